/*
 * Holds one offer's text details and a JSON array of images, filled and read through setter and
 * getter pairs with no checks or conversions. Dates and the location stay as raw strings, and
 * every field is null until its setter is called.
 */
package bridanix.connectival.model;

import org.json.JSONArray;

public class TripMeeting {

    private String offer_id;
    private String offer_name;
    private String offer_nick_name;
    /**
     * The from and to dates are independent strings; nothing here orders them or checks that the
     * range is valid.
     */
    private String offer_from_date;
    private String offer_to_date;
    private String offer_descriptions;
    private String offer_image;
    /**
     * The image and the main image are two separate fields; neither is filled from the other.
     */
    private String offer_main_image;
    private String offer_privileges;
    private String offer_location;
    /**
     * The only field that is not a string; it holds whatever JSONArray the setter receives.
     */
    private JSONArray contestIMages;

    public String getOffer_location() {
        return offer_location;
    }

    public void setOffer_location(String offer_location) {
        this.offer_location = offer_location;
    }

    public JSONArray getContestIMages() {
        return contestIMages;
    }

    /**
     * Stores the caller's array itself, not a copy, so later changes to that array through any
     * holder show up in getContestIMages.
     */
    public void setContestIMages(JSONArray contestIMages) {
        this.contestIMages = contestIMages;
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

    public String getOffer_nick_name() {
        return offer_nick_name;
    }

    public void setOffer_nick_name(String offer_nick_name) {
        this.offer_nick_name = offer_nick_name;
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

    public String getOffer_descriptions() {
        return offer_descriptions;
    }

    public void setOffer_descriptions(String offer_descriptions) {
        this.offer_descriptions = offer_descriptions;
    }

    public String getOffer_image() {
        return offer_image;
    }

    public void setOffer_image(String offer_image) {
        this.offer_image = offer_image;
    }

    public String getOffer_main_image() {
        return offer_main_image;
    }

    public void setOffer_main_image(String offer_main_image) {
        this.offer_main_image = offer_main_image;
    }

    public String getOffer_privileges() {
        return offer_privileges;
    }

    /**
     * Like the other setters, accepts null and overwrites any earlier value without checks.
     */
    public void setOffer_privileges(String offer_privileges) {

        this.offer_privileges = offer_privileges;
    }
}
