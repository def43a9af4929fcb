/*
 * Holds one logistics entry of an offer, all as Strings with plain accessors: title, address,
 * phone number, image, a free-text about section and a map position. Nothing is derived or
 * validated; each getter returns what its setter stored, or null.
 */
package bridanix.connectival.model;

public class Logstic {
    private String offer_logistic_id;
    private String offer_logistic_title;
    private String offer_logistic_address;
    /**
     * The number is text, so spaces, a leading plus or leading zeros are kept as stored.
     */
    private String offer_logistic_number;
    private String offer_logistic_image;
    private String offer_logistic_about;
    /**
     * Latitude and longitude are text, so using them as coordinates requires parsing, for example
     * "12.97" to the double 12.97. A null value makes Double.parseDouble throw
     * NullPointerException, and a value that is not numeric makes it throw NumberFormatException.
     */
    private String offer_logistic_latitude;
    private String offer_logistic_longitude;

    /**
     * The two coordinate fields are set separately, so one may be set while the other is still
     * null.
     */
    public String getOffer_logistic_latitude() {
        return offer_logistic_latitude;
    }

    public void setOffer_logistic_latitude(String offer_logistic_latitude) {
        this.offer_logistic_latitude = offer_logistic_latitude;
    }

    public String getOffer_logistic_longitude() {
        return offer_logistic_longitude;
    }

    public void setOffer_logistic_longitude(String offer_logistic_longitude) {
        this.offer_logistic_longitude = offer_logistic_longitude;
    }

    public String getOffer_logistic_about() {
        return offer_logistic_about;
    }

    public void setOffer_logistic_about(String offer_logistic_about) {
        this.offer_logistic_about = offer_logistic_about;
    }

    public String getOffer_logistic_id() {
        return offer_logistic_id;
    }

    public void setOffer_logistic_id(String offer_logistic_id) {
        this.offer_logistic_id = offer_logistic_id;
    }

    public String getOffer_logistic_title() {
        return offer_logistic_title;
    }

    public void setOffer_logistic_title(String offer_logistic_title) {
        this.offer_logistic_title = offer_logistic_title;
    }

    public String getOffer_logistic_address() {
        return offer_logistic_address;
    }

    public void setOffer_logistic_address(String offer_logistic_address) {
        this.offer_logistic_address = offer_logistic_address;
    }

    public String getOffer_logistic_number() {
        return offer_logistic_number;
    }

    public void setOffer_logistic_number(String offer_logistic_number) {
        this.offer_logistic_number = offer_logistic_number;
    }

    public String getOffer_logistic_image() {
        return offer_logistic_image;
    }

    public void setOffer_logistic_image(String offer_logistic_image) {
        this.offer_logistic_image = offer_logistic_image;
    }
}
