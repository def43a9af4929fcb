/*
 * Holds one offer as seven Strings: id, name, description, image and newsletter links, and a from
 * date and a to date. As a Serializable type it can be passed whole through Java serialization.
 */
package bridanix.connectival.model;

import java.io.Serializable;

public class Offer implements Serializable {
    private String image_url;
    private String offer_id;
    private String offer_name;
    private String offer_descriptions;
    /**
     * Both dates are text and are never compared here, so this class does not ensure the from date
     * comes before the to date.
     */
    private String offer_from_date;
    private String offer_to_date;
    /**
     * Kept apart from image_url; each link is stored and returned exactly as set.
     */
    private String newsletter_url;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getOffer_id() {
        return offer_id;
    }

    public void setOffer_id(String offer_id) {
        this.offer_id = offer_id;
    }

    public String getOffer_name() {
        return offer_name;
    }

    public void setOffer_name(String offer_name) {
        this.offer_name = offer_name;
    }

    public String getOffer_descriptions() {
        return offer_descriptions;
    }

    public void setOffer_descriptions(String offer_descriptions) {
        this.offer_descriptions = offer_descriptions;
    }

    public String getOffer_from_date() {
        return offer_from_date;
    }

    public void setOffer_from_date(String offer_from_date) {
        this.offer_from_date = offer_from_date;
    }

    public String getOffer_to_date() {
        return offer_to_date;
    }

    public void setOffer_to_date(String offer_to_date) {
        this.offer_to_date = offer_to_date;
    }

    public String getNewsletter_url() {
        return newsletter_url;
    }

    public void setNewsletter_url(String newsletter_url) {
        this.newsletter_url = newsletter_url;
    }
}
