/*
 * Holds one registration that awaits action: the user's id, type name, full name, mobile and
 * creation time, plus the name and mobile of whoever created it.
 */
package bridanix.connectival.model;

/**
 * The fields are public and also have accessors, and both routes reach the same storage, so a
 * direct write is what the getter then returns.
 */
public class PendingRegistration {
    public String user_id;
    public String user_type_name;
    /**
     * The creation time is a String and is not parsed or split here.
     */
    public String user_created;
    public String created_by_name;
    public String created_by_mobile;
    public String user_full_name;
    public String user_mobile;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_type_name() {
        return user_type_name;
    }

    public void setUser_type_name(String user_type_name) {
        this.user_type_name = user_type_name;
    }

    public String getUser_created() {
        return user_created;
    }

    public void setUser_created(String user_created) {
        this.user_created = user_created;
    }

    public String getCreated_by_name() {
        return created_by_name;
    }

    public void setCreated_by_name(String created_by_name) {
        this.created_by_name = created_by_name;
    }

    public String getCreated_by_mobile() {
        return created_by_mobile;
    }

    public void setCreated_by_mobile(String created_by_mobile) {
        this.created_by_mobile = created_by_mobile;
    }

    public String getUser_full_name() {
        return user_full_name;
    }

    public void setUser_full_name(String user_full_name) {
        this.user_full_name = user_full_name;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }
}
