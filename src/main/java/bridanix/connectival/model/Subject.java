package bridanix.connectival.model;

/**
 * An id/name pair: a document type in the profile spinners, or, in Constant.colorList, a pair of
 * "#RRGGBB" colours (subject_id the first colour, subject_name the second).
 */
public class Subject {
    private String subject_id;
    private String subject_name;

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }
}
