/*
 * Holds one flight ticket record as plain text fields, each read and written through its own
 * getter and setter pair. No method checks, parses or links values, so dates, times, the day, the
 * status and the image reference stay exactly as given, and a field never set reads as null. Any
 * ordering or format rule on these values must be kept by whatever fills the object.
 */
package bridanix.connectival.model;

/**
 * A mutable bean with no constructor of its own, so the default constructor yields an object whose
 * fourteen fields are all null until their setters run.
 */
public class Ticket {

    private String offer_user_ticket_id;
    private String offer_flight_number;
    private String offer_flight_from_city;
    private String offer_user_ticket_pnr;
    private String offer_user_ticket_e_number;
    /**
     * The ticket date and the flight arrival date are separate strings; nothing here compares
     * them, so an arrival before the date is stored as is.
     */
    private String offer_user_ticket_date;
    private String offer_flight_arrival_date;
    /**
     * The day is kept apart from the date and is not derived from it, so the two can disagree if a
     * caller sets only one.
     */
    private String offer_user_ticket_day;
    private String offer_user_ticket_departure;
    private String offer_user_ticket_arrival;
    private String offer_user_ticket_from;
    private String offer_user_ticket_to;
    /**
     * Any status text is accepted; no set of allowed values is enforced here.
     */
    private String offer_user_ticket_confirm_status;
    /**
     * Holds the airline image as a string value, not as decoded image data.
     */
    private String airline_image;

    public String getOffer_user_ticket_id() {
        return offer_user_ticket_id;
    }

    /**
     * Setters store the argument directly, including null or empty strings, and replace any
     * earlier value.
     */
    public void setOffer_user_ticket_id(String offer_user_ticket_id) {
        this.offer_user_ticket_id = offer_user_ticket_id;
    }

    public String getOffer_flight_number() {
        return offer_flight_number;
    }

    public void setOffer_flight_number(String offer_flight_number) {
        this.offer_flight_number = offer_flight_number;
    }

    public String getOffer_flight_from_city() {
        return offer_flight_from_city;
    }

    public void setOffer_flight_from_city(String offer_flight_from_city) {
        this.offer_flight_from_city = offer_flight_from_city;
    }

    public String getOffer_user_ticket_pnr() {
        return offer_user_ticket_pnr;
    }

    public void setOffer_user_ticket_pnr(String offer_user_ticket_pnr) {
        this.offer_user_ticket_pnr = offer_user_ticket_pnr;
    }

    public String getOffer_user_ticket_e_number() {
        return offer_user_ticket_e_number;
    }

    public void setOffer_user_ticket_e_number(String offer_user_ticket_e_number) {
        this.offer_user_ticket_e_number = offer_user_ticket_e_number;
    }

    public String getOffer_user_ticket_date() {
        return offer_user_ticket_date;
    }

    public void setOffer_user_ticket_date(String offer_user_ticket_date) {
        this.offer_user_ticket_date = offer_user_ticket_date;
    }

    public String getOffer_flight_arrival_date() {
        return offer_flight_arrival_date;
    }

    public void setOffer_flight_arrival_date(String offer_flight_arrival_date) {
        this.offer_flight_arrival_date = offer_flight_arrival_date;
    }

    public String getOffer_user_ticket_day() {
        return offer_user_ticket_day;
    }

    public void setOffer_user_ticket_day(String offer_user_ticket_day) {
        this.offer_user_ticket_day = offer_user_ticket_day;
    }

    public String getOffer_user_ticket_departure() {
        return offer_user_ticket_departure;
    }

    public void setOffer_user_ticket_departure(String offer_user_ticket_departure) {
        this.offer_user_ticket_departure = offer_user_ticket_departure;
    }

    public String getOffer_user_ticket_arrival() {
        return offer_user_ticket_arrival;
    }

    public void setOffer_user_ticket_arrival(String offer_user_ticket_arrival) {
        this.offer_user_ticket_arrival = offer_user_ticket_arrival;
    }

    public String getOffer_user_ticket_from() {
        return offer_user_ticket_from;
    }

    public void setOffer_user_ticket_from(String offer_user_ticket_from) {
        this.offer_user_ticket_from = offer_user_ticket_from;
    }

    public String getOffer_user_ticket_to() {
        return offer_user_ticket_to;
    }

    public void setOffer_user_ticket_to(String offer_user_ticket_to) {
        this.offer_user_ticket_to = offer_user_ticket_to;
    }

    public String getOffer_user_ticket_confirm_status() {
        return offer_user_ticket_confirm_status;
    }

    public void setOffer_user_ticket_confirm_status(String offer_user_ticket_confirm_status) {
        this.offer_user_ticket_confirm_status = offer_user_ticket_confirm_status;
    }

    public String getAirline_image() {
        return airline_image;
    }

    public void setAirline_image(String airline_image) {
        this.airline_image = airline_image;
    }
}
