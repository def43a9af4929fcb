/*
 * Holds one itinerary entry, an id, its text and its date, all as Strings; being Serializable, an
 * instance can be passed whole through Java serialization.
 */
package bridanix.connectival.model;

import java.io.Serializable;

public class Day implements Serializable {
    private String offer_itinerary_id;
    private String offer_itinerary_text;
    private String offer_itinerary_date;

    public String getOffer_itinerary_id() {
        return offer_itinerary_id;
    }

    public void setOffer_itinerary_id(String offer_itinerary_id) {
        this.offer_itinerary_id = offer_itinerary_id;
    }

    public String getOffer_itinerary_text() {
        return offer_itinerary_text;
    }

    public void setOffer_itinerary_text(String offer_itinerary_text) {
        this.offer_itinerary_text = offer_itinerary_text;
    }

    /**
     * The date is kept as text and never parsed here, so its format is whatever the setter
     * received.
     */
    public String getOffer_itinerary_date() {
        return offer_itinerary_date;
    }

    public void setOffer_itinerary_date(String offer_itinerary_date) {
        this.offer_itinerary_date = offer_itinerary_date;
    }
}
