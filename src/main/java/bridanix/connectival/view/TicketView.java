package bridanix.connectival.view;

import java.util.ArrayList;

import bridanix.connectival.model.Ticket;

/**
 * The list callback carries five extra strings, with catalogueArrayList passed as a String.
 */
public interface TicketView {
    void onError(String title);
    void onLoadList(ArrayList<Ticket> ticketArrayList , String nonMatchingUserCode , String userCode , String noActiveFound , String currentDate , String catalogueArrayList);
}
