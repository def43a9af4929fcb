/*
 * Fetches the flight tickets for an offer through ServerExecuteApi.Parse and parses the reply into
 * Ticket objects. It also reads a ticket URL and four visa fields from the "visa_array" object.
 * loadTickets sends the credentials and offer id, and the shared listener handles only replies
 * tagged Constant.Tickts. Code "0" goes to onError, and "1" passes the list and the extra values
 * to onLoadList in one call.
 */
package bridanix.connectival.presenter;

import android.content.Context;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import bridanix.connectival.model.Ticket;
import bridanix.connectival.server.Constant;
import bridanix.connectival.server.ServerExecuteApi;
import bridanix.connectival.view.TicketView;

import org.json.JSONArray;
import org.json.JSONObject;

public class TicketPresenter {
    Context context;
    TicketView ticketView;


    public TicketPresenter(TicketView ticketView, Context context) {

        this.ticketView = ticketView;
        this.context = context;

    }


    /**
     * No argument is validated here. Each value is added to the map as given, and the request is
     * always sent.
     */
    public void loadTickets(String user_security_hash, String user_login_salt, String users_id,String offers_id) {

        HashMap<String, String> params = new HashMap<>();

        try {
            params.put("user_security_hash", user_security_hash);
            params.put("user_login_salt", user_login_salt);
            params.put("users_id", users_id);
            params.put("offers_id", offers_id);


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent after the try, so the request goes out regardless of how building the map ended.
        ServerExecuteApi.Parse(context, "login", Constant.Tickts, params, responseListener);
    }

    ServerExecuteApi.ApiResponseListener responseListener = new ServerExecuteApi.ApiResponseListener() {
        // A failed request shows its reason through the view.
        @Override
        public void onError(ANError anError) {
            ticketView.onError(anError.getErrorDetail());
        }

        @Override
        public void onResponse(String jsonString, String apiMethodName, Gson gson) {


            // Replies for any other method name are skipped, and the view gets no callback for
            // them.
            if (apiMethodName.equals(Constant.Tickts)) {

                try {
                    JSONObject obj = new JSONObject(jsonString);

                    String code = obj.getString("code");
                    String message = obj.getString("message");
                    // ticket_url is read before code is checked, so it is optional: an error reply
                    // without it still reaches onError, and a missing one is passed on as "".
                    String ticket_url = obj.optString("ticket_url");
                    // These default to "", so a missing "visa_array", or a missing key inside it,
                    // reaches the view as an empty string rather than null.
                    String visa_title = "";
                    String visa_description = "";
                    String image_url = "";
                    String visa_url = "";

                    // Two separate ifs. A code other than "0" or "1", such as "2", calls neither
                    // onError nor onLoadList.
                    if(code.equalsIgnoreCase("0"))
                    {
                        ticketView.onError(message);
                    }
                    if (code.equalsIgnoreCase("1")) {


                        // Each visa field looks up "visa_array" again inside its own try. If the
                        // object is absent, all four lookups fail one by one and all four stay "",
                        // while ticket parsing still goes on.
                        try {
                            visa_title = obj.getJSONObject("visa_array").getString("visa_title");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            visa_description = obj.getJSONObject("visa_array").getString("visa_description");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            image_url = obj.getJSONObject("visa_array").getString("image_url");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            visa_url = obj.getJSONObject("visa_array").getString("visa_url");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ArrayList<Ticket> tickets = new ArrayList<Ticket>();
                        // A missing "data" array throws into the outer catch, so onLoadList is
                        // skipped even though the visa fields were already read.
                        JSONArray jsonArray = obj.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            Ticket ticket = new Ticket();


                            // Every ticket field is read in its own try. A missing key leaves only
                            // that setter uncalled, and the other fields of the same ticket still
                            // fill.
                            try {
                                ticket.setOffer_flight_number(jsonArray.getJSONObject(i).getString("offer_flight_number"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                ticket.setOffer_flight_from_city(jsonArray.getJSONObject(i).getString("offer_flight_from_city"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                ticket.setOffer_flight_arrival_date(jsonArray.getJSONObject(i).getString("offer_flight_arrival_date"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                ticket.setOffer_user_ticket_id(jsonArray.getJSONObject(i).getString("offer_user_ticket_id"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                ticket.setOffer_user_ticket_pnr(jsonArray.getJSONObject(i).getString("offer_user_ticket_pnr"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                ticket.setOffer_user_ticket_e_number(jsonArray.getJSONObject(i).getString("offer_user_ticket_e_number"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                ticket.setOffer_user_ticket_date(jsonArray.getJSONObject(i).getString("offer_user_ticket_date"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                ticket.setOffer_user_ticket_day(jsonArray.getJSONObject(i).getString("offer_user_ticket_day"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                ticket.setOffer_user_ticket_departure(jsonArray.getJSONObject(i).getString("offer_user_ticket_departure"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                ticket.setOffer_user_ticket_arrival(jsonArray.getJSONObject(i).getString("offer_user_ticket_arrival"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                ticket.setOffer_user_ticket_from(jsonArray.getJSONObject(i).getString("offer_user_ticket_from"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                ticket.setOffer_user_ticket_to(jsonArray.getJSONObject(i).getString("offer_user_ticket_to"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                ticket.setOffer_user_ticket_confirm_status(jsonArray.getJSONObject(i).getString("offer_user_ticket_confirm_status"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                ticket.setAirline_image(jsonArray.getJSONObject(i).getString("airline_image"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Each element is added even if every field failed. An empty "data"
                            // array gives onLoadList an empty list.
                            tickets.add(ticket);
                        }
                        // Arguments are passed in this order: the list, ticket_url, then the
                        // title, description, image URL and link read from "visa_array".
                        ticketView.onLoadList(tickets, ticket_url,visa_title,visa_description,image_url,visa_url);
                    }

                } catch (Exception e) {
                    // A reply that is not JSON, or that lacks code or message, ends here with only
                    // a stack trace and no view callback.
                    e.printStackTrace();
                }
            }

        }

        // The listener contract requires this method, but upload progress is not used for this
        // request.
        @Override
        public void onApiProgress(long bytesUploaded, long totalBytes) {

        }
    };

}
