/*
 * Holds one quiz and contest album as seven strings filled through setters; QuizAndContestAdapter
 * shows its name and loads its image from album_image. Getters return stored values unchanged, and
 * unset ones read as null.
 */
package bridanix.connectival.model;

/**
 * An album of the quiz and contest screens. album_type "1" is a photo upload album, "2" the quiz
 * web page and "3" the best photos/winners. album_image holds the album or photo image URL.
 */
public class QuizAndContest {
    private String album_id;
    private String album_name;
    /**
     * QuizAndContestAdapter hands this straight to Picasso, and a null or empty value ends up
     * showing the loading drawable.
     */
    private String album_image;
    private String album_created;
    /**
     * The type is kept as a string, so checks against "1", "2" or "3" are text comparisons; any
     * other value is stored unchecked.
     */
    private String album_type;
    private String album_description;
    private String album_instructions;

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public String getAlbum_image() {
        return album_image;
    }

    public void setAlbum_image(String album_image) {
        this.album_image = album_image;
    }

    public void setAlbum_created(String album_created) {
        this.album_created = album_created;
    }

    public String getAlbum_type() {
        return album_type;
    }

    public void setAlbum_type(String album_type) {
        this.album_type = album_type;
    }

    public String getAlbum_description() {
        return album_description;
    }

    public void setAlbum_description(String album_description) {
        this.album_description = album_description;
    }

    public String getAlbum_instructions() {
        return album_instructions;
    }

    public void setAlbum_instructions(String album_instructions) {
        this.album_instructions = album_instructions;
    }
}
