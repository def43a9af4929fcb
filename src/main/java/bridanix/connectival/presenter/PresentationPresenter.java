/*
 * Fetches the detail entries of one communication and hands them to a PresentationView as
 * Presentation objects. loadPresentations sends the session values and communications_id to
 * ServerExecuteApi.Parse under Constant.CommunicationDetail. responseListener checks that type,
 * reads code and message, and for code "1" maps each element of "data" into a Presentation before
 * calling onLoadList. A code "0" reply and a network failure both go to onError.
 */
package bridanix.connectival.presenter;

import android.content.Context;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import bridanix.connectival.model.Presentation;
import bridanix.connectival.server.Constant;
import bridanix.connectival.server.ServerExecuteApi;
import bridanix.connectival.view.PresentationView;

import org.json.JSONArray;
import org.json.JSONObject;

public class PresentationPresenter{
    /**
     * Receives onLoadList on success and onError for code "0" replies and network failures.
     */
    PresentationView presentationView;
    /**
     * Passed to ServerExecuteApi.Parse with each request.
     */
    Context context;

    public PresentationPresenter(PresentationView presentationView, Context context)
    {
        this.presentationView = presentationView;
        this.context = context;
    }

    /**
     * The result is not returned; it comes back later through responseListener as a call on
     * presentationView.
     */
    public void loadPresentations(String user_security_hash,String user_login_salt,String users_id,String communications_id)
    {
        // Keys are the field names the request is sent with; a null argument is stored as a null
        // value, since HashMap accepts null values.
        HashMap<String,String> mapping = new HashMap<>();
        try
        {
            mapping.put("user_security_hash",user_security_hash);
            mapping.put("user_login_salt",user_login_salt);
            mapping.put("users_id",users_id);
            mapping.put("communications_id",communications_id);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        ServerExecuteApi.Parse(context,"login", Constant.CommunicationDetail,mapping,responseListener);
    }

    /**
     * Built by an instance field initializer, so it exists before the constructor body runs and is
     * ready when loadPresentations passes it to Parse.
     */
    ServerExecuteApi.ApiResponseListener responseListener = new ServerExecuteApi.ApiResponseListener(){
        @Override
        public void onResponse(String data, String type, Gson gson) {
            // Replies tagged with any other type are ignored.
            if(type.equals(Constant.CommunicationDetail))
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(data);
                    // code and message are both required; if either is missing, the catch at the
                    // end only prints the trace and the view gets no callback.
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    // Only "0" and "1" are handled; any other code, for example "2", reaches no
                    // view method.
                    if(code.equalsIgnoreCase("0"))
                    {
                        presentationView.onError(message);
                    }

                    if(code.equalsIgnoreCase("1"))
                    {
                        ArrayList<Presentation> arrayList = new ArrayList<>();
                        JSONArray array = jsonObject.getJSONArray("data");
                        // Each of the nine fields below is read in its own try, so a missing key
                        // only skips its setter and the item is still added. For example, data
                        // [{"communication_detail_id":"5","communication_detail_url":"u"}] gives
                        // one Presentation with only id and URL set. An element that is not a JSON
                        // object yields a Presentation with no setter called.
                        for(int i = 0 ; i < array.length();i++)
                        {
                            Presentation presentation = new Presentation();
                            try
                            {
                                presentation.setCommunication_detail_id(array.getJSONObject(i).getString("communication_detail_id"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                presentation.setCommunications_id(array.getJSONObject(i).getString("communications_id"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                presentation.setCommunication_detail_name(array.getJSONObject(i).getString("communication_detail_name"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                presentation.setCommunication_detail_date(array.getJSONObject(i).getString("communication_detail_date"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                presentation.setCommunication_detail_description(array.getJSONObject(i).getString("communication_detail_description"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                presentation.setCommunication_detail_url(array.getJSONObject(i).getString("communication_detail_url"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                presentation.setCommunication_detail_status(array.getJSONObject(i).getString("communication_detail_status"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                presentation.setCommunication_detail_created(array.getJSONObject(i).getString("communication_detail_created"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                presentation.setCommunication_detail_download_url(array.getJSONObject(i).getString("communication_detail_download_url"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            arrayList.add(presentation);
                        }
                        presentationView.onLoadList(arrayList);
                    }
                }
                catch (Exception e)
                {
                    // Failures outside the per-field tries, such as a missing "data" array or
                    // malformed JSON, stop here with only a stack trace, so the view receives
                    // neither onLoadList nor onError.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(ANError anError) {
            // Forwards the library's error detail string to the same onError used for server
            // messages.
            presentationView.onError(anError.getErrorDetail());
        }

        @Override
        public void onApiProgress(long progress, long total) {

        }
    };

}
