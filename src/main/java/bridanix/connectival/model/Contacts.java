/*
 * Holds a single contact row of three String values, an id, a label and a number, with plain
 * accessors and no validation.
 */
package bridanix.connectival.model;

public class Contacts {
    private String offer_contact_id;
    private String offer_contact_label;
    private String offer_contact_number;

    public String getOffer_contact_id() {
        return offer_contact_id;
    }

    public void setOffer_contact_id(String offer_contact_id) {
        this.offer_contact_id = offer_contact_id;
    }

    public String getOffer_contact_label() {
        return offer_contact_label;
    }

    public void setOffer_contact_label(String offer_contact_label) {
        this.offer_contact_label = offer_contact_label;
    }

    /**
     * The number is text, so leading zeros or a plus sign survive exactly as stored.
     */
    public String getOffer_contact_number() {
        return offer_contact_number;
    }

    public void setOffer_contact_number(String offer_contact_number) {
        this.offer_contact_number = offer_contact_number;
    }
}
