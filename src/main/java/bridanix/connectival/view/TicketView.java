package bridanix.connectival.view;

import java.util.ArrayList;

import bridanix.connectival.model.Ticket;

/**
 * The list callback also carries the ticket URL and the visa title, description, image and URL.
 */
public interface TicketView {
    void onError(String title);
    void onLoadList(ArrayList<Ticket> ticketArrayList , String ticketUrl , String visaTitle , String visaDescription , String visaImageUrl , String visaUrl);
}
