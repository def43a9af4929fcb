/*
 * Loads contacts grouped under headers for one user and offer, and passes the groups to a
 * ContactsView. loadContacts sends the credentials, offer id and contact type to
 * ServerExecuteApi.Parse under Constant.Emergency. responseListener parses each item of data into
 * a ContactsGroup that holds three titles and a nested list of Contacts, then calls onLoadList
 * once with all the groups.
 */
package bridanix.connectival.presenter;

import android.content.Context;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import bridanix.connectival.model.Contacts;
import bridanix.connectival.model.ContactsGroup;
import bridanix.connectival.server.Constant;
import bridanix.connectival.server.ServerExecuteApi;
import bridanix.connectival.view.ContactsView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactsPresenter {
    ContactsView contactsView;
    Context context;

    public ContactsPresenter(ContactsView contactsView, Context context) {
        this.contactsView = contactsView;
        this.context = context;
    }

    /**
     * contact_type is sent as given; this class does not check or interpret it.
     */
    public void loadContacts(String user_security_hash, String user_login_salt, String users_id, String offers_id,String contact_type) {
        HashMap<String, String> hashMap = new HashMap<>();
        try {

            hashMap.put("user_security_hash", user_security_hash);
            hashMap.put("user_login_salt", user_login_salt);
            hashMap.put("users_id", users_id);
            hashMap.put("offers_id", offers_id);
            hashMap.put("contact_type", contact_type);
        }catch (Exception e){
            e.printStackTrace();
        }

        ServerExecuteApi.Parse(context, "login", Constant.Emergency, hashMap, responseListener);
    }

    ServerExecuteApi.ApiResponseListener responseListener = new ServerExecuteApi.ApiResponseListener() {
        @Override
        public void onResponse(String response, String requestType, Gson gson) {
            // Replies tagged with any other request type are dropped without a callback.
            if (requestType.equals(Constant.Emergency)) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    // Code "0" passes the server's message to the view. Codes other than "0" and
                    // "1" produce no callback.
                    if (code.equalsIgnoreCase("0")) {
                        contactsView.onError(message);
                    }

                    if (code.equalsIgnoreCase("1")) {

                        JSONArray data = jsonObject.getJSONArray("data");
                        ArrayList<ContactsGroup> list = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            ContactsGroup group = new ContactsGroup();
                            // Each title sits in its own catch, so a missing key leaves only that
                            // title unset and the group is still added.
                            try {
                                group.setOffer_contact_header_main_title(data.getJSONObject(i).getString("offer_contact_header_main_title"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                group.setOffer_contact_header_detail_title(data.getJSONObject(i).getString("offer_contact_header_detail_title"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                group.setOffer_contact_header_number_title(data.getJSONObject(i).getString("offer_contact_header_number_title"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // Unlike the titles, the nested array has no catch of its own. A group
                            // without contact_details_array, or a data item that is not an object,
                            // throws to the outer catch and discards every group.
                            JSONArray contact_details_array = data.getJSONObject(i).getJSONArray("contact_details_array");
                            ArrayList<Contacts> contacts = new ArrayList<>();
                            // Each contact field is also read separately. For example, an entry
                            // holding only offer_contact_number yields a Contacts with that field
                            // set and two stack traces printed, and the entry is still added.
                            for (int j=0;j<contact_details_array.length();j++){
                                Contacts contact=new Contacts();
                                try {
                                    contact.setOffer_contact_id(contact_details_array.getJSONObject(j).getString("offer_contact_id"));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                try {
                                    contact.setOffer_contact_label(contact_details_array.getJSONObject(j).getString("offer_contact_label"));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                try {
                                    contact.setOffer_contact_number(contact_details_array.getJSONObject(j).getString("offer_contact_number"));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                contacts.add(contact);
                            }
                            // The inner list is attached before the group is added. An empty
                            // contact_details_array gives the group an empty list rather than
                            // skipping the group.
                            group.setList(contacts);
                            list.add(group);

                        }

                        contactsView.onLoadList(list);

                    }

                } catch (Exception e) {
                    // Parse failures are only logged here. No onError is sent, so the view
                    // receives no callback at all for a malformed reply, including one that is
                    // missing code, message or data.
                    e.printStackTrace();
                }


            }
        }
        @Override
        public void onError(ANError anError) {
            // Request failures from the networking library reach the view as the error detail.
            contactsView.onError(anError.getErrorDetail());
        }

        @Override
        public void onApiProgress(long downloadedBytes, long totalBytes) {

        }
    };
}
