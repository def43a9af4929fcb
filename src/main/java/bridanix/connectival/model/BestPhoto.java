/*
 * Carries one photo entry together with its album and the details of the user shown beside it, as
 * ten plain String fields with a getter and a setter each. Nothing is computed or checked: every
 * getter returns exactly what the matching setter last stored, and null until then. The class
 * implements Serializable, so an instance can be passed whole through Java serialization.
 */
package bridanix.connectival.model;

import java.io.Serializable;

/**
 * Serialization works here because every field is a String; adding a field of a type that is not
 * serializable would make writing an instance throw NotSerializableException.
 */
public class BestPhoto implements Serializable {
    private String album_image_id;
    private String album_image_name;
    private String image_url;
    private String user_sap_code;
    private String album_name;
    private String depot_name;
    private String division_name;
    private String position;
    private String user_firm_name;
    private String user_name;

    public String getAlbum_image_id() {
        return album_image_id;
    }

    public void setAlbum_image_id(String album_image_id) {
        this.album_image_id = album_image_id;
    }

    public String getAlbum_image_name() {
        return album_image_name;
    }

    public void setAlbum_image_name(String album_image_name) {
        this.album_image_name = album_image_name;
    }

    /**
     * Stored as given; nothing checks that the text is a well-formed URL.
     */
    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getUser_sap_code() {
        return user_sap_code;
    }

    public void setUser_sap_code(String user_sap_code) {
        this.user_sap_code = user_sap_code;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public String getDepot_name() {
        return depot_name;
    }

    public void setDepot_name(String depot_name) {
        this.depot_name = depot_name;
    }

    public String getDivision_name() {
        return division_name;
    }

    public void setDivision_name(String division_name) {
        this.division_name = division_name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getUser_firm_name() {
        return user_firm_name;
    }

    public void setUser_firm_name(String user_firm_name) {
        this.user_firm_name = user_firm_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
