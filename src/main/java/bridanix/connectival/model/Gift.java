/*
 * Holds one gift record as eight Strings with plain accessors and no checks: ids, name, model
 * number, two image references, a value and a status.
 */
package bridanix.connectival.model;

public class Gift {
    private String gift_id;
    /**
     * An id kept separate from gift_id; nothing here resolves it to a type object.
     */
    private String gift_types_id;
    private String gift_name;
    private String gift_model_number;
    /**
     * gift_image and gift_image_full are stored independently, so setting one leaves the other
     * unchanged, and either may be null.
     */
    private String gift_image;
    private String gift_image_full;
    /**
     * The value is text and never parsed here, so any arithmetic on it needs a numeric conversion
     * that handles null and input that is not digits.
     */
    private String gift_value;
    private String gift_status;

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getGift_types_id() {
        return gift_types_id;
    }

    public void setGift_types_id(String gift_types_id) {
        this.gift_types_id = gift_types_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_model_number() {
        return gift_model_number;
    }

    public void setGift_model_number(String gift_model_number) {
        this.gift_model_number = gift_model_number;
    }

    public String getGift_image() {
        return gift_image;
    }

    public void setGift_image(String gift_image) {
        this.gift_image = gift_image;
    }

    public String getGift_image_full() {
        return gift_image_full;
    }

    public void setGift_image_full(String gift_image_full) {
        this.gift_image_full = gift_image_full;
    }

    public String getGift_value() {
        return gift_value;
    }

    public void setGift_value(String gift_value) {
        this.gift_value = gift_value;
    }

    public String getGift_status() {
        return gift_status;
    }

    public void setGift_status(String gift_status) {
        this.gift_status = gift_status;
    }
}
