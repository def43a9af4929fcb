/*
 * Holds one feedback question category as four strings, filled through setters; getters return the
 * stored values unchanged, and unset fields read as null.
 */
package bridanix.connectival.model;

/**
 * A feedback question category. The status is "0" empty, "1" incomplete or "2" complete.
 */
public class Feedback {
    private String question_category_id;
    private String question_category_name;
    private String question_category_description;
    /**
     * Stored as given with no check, so a value outside "0", "1" and "2", or null when never set,
     * can reach callers that branch on it.
     */
    private String question_category_status;

    public String getQuestion_category_id() {
        return question_category_id;
    }

    public void setQuestion_category_id(String question_category_id) {
        this.question_category_id = question_category_id;
    }

    public String getQuestion_category_name() {
        return question_category_name;
    }

    public void setQuestion_category_name(String question_category_name) {
        this.question_category_name = question_category_name;
    }

    public void setQuestion_category_description(String question_category_description) {
        this.question_category_description = question_category_description;
    }

    public String getQuestion_category_status() {
        return question_category_status;
    }

    public void setQuestion_category_status(String question_category_status) {
        this.question_category_status = question_category_status;
    }
}
