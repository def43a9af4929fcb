package bridanix.connectival.model;

/**
 * Fields are public as well as exposed through getters and setters. Both routes reach the same
 * storage, so a direct field write is what the getter returns, and no setter logic can be relied
 * on to run. MessageAdapter shows the sender, the subject and message_created split into its date
 * and time parts.
 */
public class MessageModel {
    public String message_id;
    public String message_from_name;
    public String message_to_dealer_id;
    public String message_subject;
    public String message_body;
    public String message_attachment;
    /**
     * Priority and status are free strings; no allowed set is enforced here.
     */
    public String message_priority;
    public String message_status;
    /**
     * Creation time is held as an unparsed string with no format check.
     */
    public String message_created;

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getMessage_from_name() {
        return message_from_name;
    }

    public void setMessage_from_name(String message_from_name) {
        this.message_from_name = message_from_name;
    }

    public String getMessage_to_dealer_id() {
        return message_to_dealer_id;
    }

    public void setMessage_to_dealer_id(String message_to_dealer_id) {
        this.message_to_dealer_id = message_to_dealer_id;
    }

    public String getMessage_subject() {
        return message_subject;
    }

    public void setMessage_subject(String message_subject) {
        this.message_subject = message_subject;
    }

    public String getMessage_body() {
        return message_body;
    }

    public void setMessage_body(String message_body) {
        this.message_body = message_body;
    }

    public String getMessage_attachment() {
        return message_attachment;
    }

    public void setMessage_attachment(String message_attachment) {
        this.message_attachment = message_attachment;
    }

    public String getMessage_priority() {
        return message_priority;
    }

    public void setMessage_priority(String message_priority) {
        this.message_priority = message_priority;
    }

    public String getMessage_status() {
        return message_status;
    }

    public void setMessage_status(String message_status) {
        this.message_status = message_status;
    }

    public String getMessage_created() {
        return message_created;
    }

    public void setMessage_created(String message_created) {
        this.message_created = message_created;
    }

    /**
     * The sender's name, the same value as getMessage_from_name.
     */
    public String getMessage_from() {
        return message_from_name;
    }

    /**
     * The date part of message_created ("yyyy-MM-dd HH:mm:ss"), i.e. the text before the first
     * space; the whole value when it has no space, and "" when it is null.
     */
    public String getMessage_created_date() {
        if (message_created == null) {
            return "";
        }
        int space = message_created.indexOf(' ');
        return space < 0 ? message_created : message_created.substring(0, space);
    }

    /**
     * The time part of message_created, i.e. the text after the first space; "" when there is none.
     */
    public String getMessage_created_time() {
        if (message_created == null) {
            return "";
        }
        int space = message_created.indexOf(' ');
        return space < 0 ? "" : message_created.substring(space + 1);
    }
}
