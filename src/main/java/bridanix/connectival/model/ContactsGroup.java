/*
 * Groups a list of Contacts under three header titles; the titles and the list are set
 * independently, so a group may have titles and a null list, or the reverse.
 */
package bridanix.connectival.model;

import java.util.ArrayList;

public class ContactsGroup {
    private String offer_contact_header_main_title;
    private String offer_contact_header_detail_title;
    private String offer_contact_header_number_title;
    /**
     * Package-private, so other classes in this package can read or replace it without going
     * through the accessors.
     */
    ArrayList<Contacts> list;

    /**
     * Returns the stored list itself, so changes made through it show up in this group.
     */
    public ArrayList<Contacts> getList() {
        return list;
    }

    public void setList(ArrayList<Contacts> list) {
        this.list = list;
    }

    public String getOffer_contact_header_main_title() {
        return offer_contact_header_main_title;
    }

    public void setOffer_contact_header_main_title(String offer_contact_header_main_title) {
        this.offer_contact_header_main_title = offer_contact_header_main_title;
    }

    public String getOffer_contact_header_detail_title() {
        return offer_contact_header_detail_title;
    }

    public void setOffer_contact_header_detail_title(String offer_contact_header_detail_title) {
        this.offer_contact_header_detail_title = offer_contact_header_detail_title;
    }

    public String getOffer_contact_header_number_title() {
        return offer_contact_header_number_title;
    }

    public void setOffer_contact_header_number_title(String offer_contact_header_number_title) {
        this.offer_contact_header_number_title = offer_contact_header_number_title;
    }
}
