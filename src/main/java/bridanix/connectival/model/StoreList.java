/*
 * Holds one store entry as four Strings with plain accessors: a gift id, its point count, an image
 * url and a status.
 */
package bridanix.connectival.model;

public class StoreList {
    private String gifts_id;
    /**
     * The point count is text, so comparing it against a balance requires parsing, and null or
     * input that is not digits must be handled first.
     */
    private String gift_point_count;
    private String image_url;
    private String gift_status;

    public String getGift_point_count() {
        return gift_point_count;
    }

    public void setGift_point_count(String gift_point_count) {
        this.gift_point_count = gift_point_count;
    }

    public String getGifts_id() {
        return gifts_id;
    }

    public void setGifts_id(String gifts_id) {
        this.gifts_id = gifts_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getGift_status() {
        return gift_status;
    }

    public void setGift_status(String gift_status) {
        this.gift_status = gift_status;
    }
}
