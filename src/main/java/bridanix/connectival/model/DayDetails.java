/*
 * Holds the detail of one itinerary entry, namely id, title, description and an image reference,
 * as four Strings with plain accessors. Unlike Day it does not implement Serializable, and nothing
 * in it refers to a Day, so whoever builds the two objects must keep them paired.
 */
package bridanix.connectival.model;

public class DayDetails {
    private String offer_itinerary_detail_id;
    private String offer_itinerary_detail_title;
    private String offer_itinerary_detail_description;
    private String offer_itinerary_image;

    public String getOffer_itinerary_detail_id() {
        return offer_itinerary_detail_id;
    }

    public void setOffer_itinerary_detail_id(String offer_itinerary_detail_id) {
        this.offer_itinerary_detail_id = offer_itinerary_detail_id;
    }

    public String getOffer_itinerary_detail_title() {
        return offer_itinerary_detail_title;
    }

    public void setOffer_itinerary_detail_title(String offer_itinerary_detail_title) {
        this.offer_itinerary_detail_title = offer_itinerary_detail_title;
    }

    public String getOffer_itinerary_detail_description() {
        return offer_itinerary_detail_description;
    }

    public void setOffer_itinerary_detail_description(String offer_itinerary_detail_description) {
        this.offer_itinerary_detail_description = offer_itinerary_detail_description;
    }

    /**
     * Returned as stored, and null when no image was set.
     */
    public String getOffer_itinerary_image() {
        return offer_itinerary_image;
    }

    public void setOffer_itinerary_image(String offer_itinerary_image) {
        this.offer_itinerary_image = offer_itinerary_image;
    }
}
