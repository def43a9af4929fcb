/*
 * Holds one communication detail entry: its own id, a communications id, name, date, description,
 * status, creation time and two links, a view url and a download url. Every value is a String with
 * a plain getter and setter, and no field is computed from another.
 */
package bridanix.connectival.model;

public class Presentation {
    private String communication_detail_id;
    /**
     * communications_id is separate from communication_detail_id; nothing here stops several
     * entries sharing one value or checks what it refers to.
     */
    private String communications_id;
    private String communication_detail_name;
    /**
     * Both the date and the created value are text and never parsed, so their formats are whatever
     * the setters received.
     */
    private String communication_detail_date;
    private String communication_detail_description;
    /**
     * communication_detail_url and communication_detail_download_url are independent fields, and
     * setting one never fills in the other, so code that needs a download link must read the
     * download getter.
     */
    private String communication_detail_url;
    /**
     * The status is a String, so callers compare it as text against whatever values they expect.
     */
    private String communication_detail_status;
    private String communication_detail_created;
    private String communication_detail_download_url;

    public String getCommunication_detail_download_url() {
        return communication_detail_download_url;
    }

    public void setCommunication_detail_download_url(String communication_detail_download_url) {
        this.communication_detail_download_url = communication_detail_download_url;
    }

    public String getCommunication_detail_id() {
        return communication_detail_id;
    }

    public void setCommunication_detail_id(String communication_detail_id) {
        this.communication_detail_id = communication_detail_id;
    }

    public String getCommunications_id() {
        return communications_id;
    }

    public void setCommunications_id(String communications_id) {
        this.communications_id = communications_id;
    }

    public String getCommunication_detail_name() {
        return communication_detail_name;
    }

    public void setCommunication_detail_name(String communication_detail_name) {
        this.communication_detail_name = communication_detail_name;
    }

    public String getCommunication_detail_date() {
        return communication_detail_date;
    }

    public void setCommunication_detail_date(String communication_detail_date) {
        this.communication_detail_date = communication_detail_date;
    }

    public String getCommunication_detail_description() {
        return communication_detail_description;
    }

    public void setCommunication_detail_description(String communication_detail_description) {
        this.communication_detail_description = communication_detail_description;
    }

    public String getCommunication_detail_url() {
        return communication_detail_url;
    }

    public void setCommunication_detail_url(String communication_detail_url) {
        this.communication_detail_url = communication_detail_url;
    }

    public String getCommunication_detail_status() {
        return communication_detail_status;
    }

    public void setCommunication_detail_status(String communication_detail_status) {
        this.communication_detail_status = communication_detail_status;
    }

    public String getCommunication_detail_created() {
        return communication_detail_created;
    }

    public void setCommunication_detail_created(String communication_detail_created) {
        this.communication_detail_created = communication_detail_created;
    }
}
