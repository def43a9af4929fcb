/*
 * Registration screen for a customer at an exhibition: it gathers name, organization, mobile,
 * email and product categories. With a network available, the submit button registers the customer
 * through CustomerRegisterPresenter; without one, it runs field checks and then stores the
 * customer in a local Room database. The upload button reads every stored customer, posts them as
 * one JSON array to Constant.OfflineData, and deletes them all when the server answers with code
 * "1". Category names for the multi-select spinner come from Constant.categoryList when online and
 * from a JSON string in SharePref when offline. The visiting card images travel through static
 * fields of UploadVistingCardActivity, which this screen clears when it opens and after a
 * successful registration.
 */
package bridanix.connectival.activity.exhibition.registration;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bridanix.connectival.R;
import bridanix.connectival.activity.album.BaseActivity;
import bridanix.connectival.activity.exhibition.registration.card_upload.UploadVistingCardActivity;
import bridanix.connectival.db.entity.Customer;
import bridanix.connectival.db.entity.BridanixAppDatabase;
import bridanix.connectival.server.Constant;
import bridanix.connectival.utils.MultiSelectionSpinner;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerRegistrationActivity extends BaseActivity implements CustomerRegistrationView {

    Button uploadCardButton;
    Button submit;
    Button uploadData;
    /**
     * Category selection as returned by the spinner; empty means nothing is chosen. It is sent as
     * exhibition_products_id when online and stored with the customer when offline.
     */
    String selCat = "";

    EditText nameEdt, organizationEdt, mobileEdt;
    MultiSelectionSpinner categorySpinner;

    /**
     * Copies of the text fields, taken on each submit tap; the offline save task reads them later
     * on its background thread.
     */
    String usernameStr = "";
    String organizationStr = "";
    String mobileStr = "";
    String emailStr = "";

    EditText emailEdt;

    CustomerRegisterPresenter registerPresenter;

    private BridanixAppDatabase bridanixAppDatabase;

    /**
     * Both hooks only call super; the callback is registered on the database builder in onCreate.
     */
    RoomDatabase.Callback callback = new RoomDatabase.Callback() {
        @Override
        public void onCreate(@NonNull SupportSQLiteDatabase db) {
            super.onCreate(db);
        }

        @Override
        public void onOpen(@NonNull SupportSQLiteDatabase db) {
            super.onOpen(db);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_registration);
        // The database is built each time this screen is created. Every DAO call below runs in an
        // AsyncTask's doInBackground, because Room by default refuses queries on the main thread.
        bridanixAppDatabase = Room.databaseBuilder(getApplicationContext(), BridanixAppDatabase.class, "BridanixDB").addCallback(callback).build();
        // The activity serves as both the view that receives results and the Context for the
        // network call.
        registerPresenter = new CustomerRegisterPresenter(this, this);

        setHeading("New Registration", R.drawable.back_icon);
        // Clears card images left over from an earlier registration so they are not sent with this
        // one.
        UploadVistingCardActivity.cardFront = "";
        UploadVistingCardActivity.cardBack = "";

        uploadCardButton = findViewById(R.id.steptwo_profile_pic_btn);
        submit = findViewById(R.id.steptwo_submit_btn);

        uploadData = findViewById(R.id.steptwo_uploaddata_btn);

        uploadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network, no upload is attempted and the user is told to save offline
                // and upload later.
                if (Utils.isNetwork(CustomerRegistrationActivity.this)) {
                    // Credentials are read on the UI thread and captured by the task, so every
                    // stored customer is sent with the current user's values rather than values
                    // saved with the customer.
                    String user_security_hash = SharePref.getInstance(CustomerRegistrationActivity.this).getUserSecurityHash();
                    String user_login_salt = SharePref.getInstance(CustomerRegistrationActivity.this).getUserLoginSalt();
                    String users_id = SharePref.getInstance(CustomerRegistrationActivity.this).getUserId();
                    // Uploads the customers saved offline, then clears them on success
                    AsyncTask<Void, Void, Void> uploadTask = new AsyncTask<Void, Void, Void>() {
                        // Fields shared between the task's phases: doInBackground fills myResponse
                        // and customerArray, and onPostExecute reads myResponse.
                        ProgressDialog progressDialog;
                        JSONArray mainJsonArray;
                        // Stays empty when no request is made or when an exception is thrown
                        // before a reply is read.
                        String myResponse = "";

                        ArrayList<Customer> customerArray;

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            try {
                                progressDialog = new ProgressDialog(CustomerRegistrationActivity.this);
                                if (progressDialog != null && !progressDialog.isShowing()) {
                                    progressDialog.setMessage("Please wait...");
                                    progressDialog.show();
                                    // Tapping outside closes the dialog but does not cancel the
                                    // task.
                                    progressDialog.setCanceledOnTouchOutside(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        protected Void doInBackground(Void... voids) {
                            // Loads every stored customer; this runs off the main thread.
                            customerArray = (ArrayList<Customer>) bridanixAppDatabase.getCustomerDao().getCustomer();

                            try {
                                mainJsonArray = new JSONArray();
                                JSONObject jsonObject = null;

                                // Builds one JSON object per stored customer. For two stored
                                // customers the array holds two objects, each with six customer
                                // fields and the three credential fields.
                                for (int i = 0; i < customerArray.size(); i++) {
                                    jsonObject = new JSONObject();
                                    jsonObject.put("user_registration_mode", customerArray.get(i).getUser_registration_mode());
                                    jsonObject.put("user_name", customerArray.get(i).getName());
                                    jsonObject.put("user_mobile", customerArray.get(i).getMobile());
                                    jsonObject.put("user_firm_name", customerArray.get(i).getOrganization());
                                    jsonObject.put("user_email", customerArray.get(i).getEmail());
                                    jsonObject.put("exhibition_products_id", customerArray.get(i).getCustomer_cat_ids());
                                    jsonObject.put("user_security_hash", user_security_hash);
                                    jsonObject.put("user_login_salt", user_login_salt);
                                    jsonObject.put("users_id", users_id);
                                    mainJsonArray.put(jsonObject);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            HttpURLConnection urlConnection = null;
                            try {
                                // With no stored customers no request is sent. myResponse then
                                // stays empty, so the JSON parse in onPostExecute fails into its
                                // catch and no message appears.
                                if (mainJsonArray.length() != 0) {
                                    HashMap<String, String> params = new HashMap<>();
                                    // The whole array travels as a single form field that holds
                                    // its JSON text.
                                    params.put("offline_data", mainJsonArray.toString());

                                    String response = "";

                                    // Turns the map into key=value pairs joined by &, which form
                                    // the body of the POST.
                                    String postDataParams = getPostDataString(params);
                                    URL url = null;
                                    url = new URL(Constant.OfflineData);
                                    urlConnection = (HttpURLConnection) url
                                            .openConnection();
                                    urlConnection.setRequestMethod("POST");
                                    urlConnection.setDoOutput(true);
                                    urlConnection.setDoInput(true);


                                    OutputStream os = null;
                                    os = urlConnection.getOutputStream();
                                    BufferedWriter writer = null;
                                    writer = new BufferedWriter(
                                            new OutputStreamWriter(os, "UTF-8"));
                                    writer.write(postDataParams);

                                    writer.flush();
                                    writer.close();
                                    os.close();
                                    int responseCode = urlConnection.getResponseCode(); // To Check for 200
                                    if (responseCode == HttpURLConnection.HTTP_OK) {
                                        BufferedReader br = null;
                                        InputStream in = null;
                                        in = urlConnection.getInputStream();
                                        br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                                        // Only the first line of the body is kept as the reply.
                                        response = br.readLine();
                                        br.close();
                                        in.close();
                                        urlConnection.disconnect();
                                        myResponse = response;
                                    } else {
                                        response = "" + urlConnection.getResponseCode();
                                        // Any other status becomes the code and message, for
                                        // example "500 Internal Server Error". That text is not
                                        // JSON, so onPostExecute ends in its catch.
                                        myResponse = response + " " + urlConnection.getResponseMessage();
                                        urlConnection.disconnect();
                                    }
                                }
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (ProtocolException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                                // doInBackground runs off the UI thread, so the network alert is
                                // posted to that thread with runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.showNetworkAlert(CustomerRegistrationActivity.this);
                                    }
                                });
                            } finally {
                                // Runs whether the request succeeded or threw, so any connection
                                // that was opened is released.
                                if (urlConnection != null) {
                                    urlConnection.disconnect();
                                }
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            try {
                                // Guarded because progressDialog stays null if its creation in
                                // onPreExecute threw.
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                Log.e("", "" + myResponse);
                                // The reply must carry code, success_message and failure_message;
                                // if any is missing, the JSONException is caught and neither
                                // branch runs.
                                JSONObject jsonobject = new JSONObject(myResponse);
                                String code = jsonobject.getString("code");
                                String success_message = jsonobject.getString("success_message");
                                String failure_message = jsonobject.getString("failure_message");

                                // Code "0" only shows success_message and keeps the stored
                                // customers, so the next upload sends them again. Code "1" shows
                                // both messages and then deletes every stored customer.
                                if (code.equalsIgnoreCase("0")) {
                                    Toast.makeText(CustomerRegistrationActivity.this, success_message, Toast.LENGTH_LONG).show();
                                }
                                if (code.equalsIgnoreCase("1")) {
                                    Utils.onErrorAlert(CustomerRegistrationActivity.this, "", success_message + "\n\n" + failure_message, "OK");
                                    // Deletion runs in its own task because onPostExecute runs on
                                    // the UI thread.
                                    AsyncTask<Void, Void, Void> deleteTask = new AsyncTask<Void, Void, Void>() {
                                        @Override
                                        protected Void doInBackground(Void... voids) {
                                            bridanixAppDatabase.getCustomerDao().deleteAllCustomer();
                                            return null;
                                        }

                                    };
                                    deleteTask.execute();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    uploadTask.execute();
                } else {
                    Utils.onErrorAlert(CustomerRegistrationActivity.this, "Alert !", "Please Tap on SAVE button to save your data offline and click on UPLOAD DATA OFFLINE to upload your saved data while Internet is Connected.", "OK");
                }
            }
        });

        nameEdt = findViewById(R.id.myaccount_stepone_fname_edt);
        organizationEdt = findViewById(R.id.myaccount_stepone_lname_edt);
        mobileEdt = findViewById(R.id.myaccount_stepone_mob_edt);
        emailEdt = findViewById(R.id.myaccount_stepone_email_edt);

        categorySpinner = findViewById(R.id.myaccount_postoffice_spr1);

        try {
            // Online, the names come from Constant.categoryList as it already stands in memory.
            // Offline, that list is first rebuilt from the JSON string kept in SharePref, so
            // afterwards Constant.categoryList holds the stored categories.
            if (Utils.isNetwork(CustomerRegistrationActivity.this)) {
                List<String> list = new ArrayList<String>();
                // Spinner items are the category names, in list order.
                for (int i = 0; i < Constant.categoryList.size(); i++) {
                    list.add(Constant.categoryList.get(i).getExhibition_product_name());
                }
                categorySpinner.setItems(list);
            } else {
                Constant.categoryList = new ArrayList<>();
                Constant.categoryList = new Gson().fromJson(SharePref.getInstance(CustomerRegistrationActivity.this).getCategory(), new TypeToken<List<Category>>() {
                }.getType());
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < Constant.categoryList.size(); i++) {
                    list.add(Constant.categoryList.get(i).getExhibition_product_name());
                }
                categorySpinner.setItems(list);
            }
        } catch (Exception e) {
            // A null list or unreadable stored JSON ends here, and the spinner is left without
            // items.
            e.printStackTrace();
        }

        uploadCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the card upload screen; the presenter later reads
                // UploadVistingCardActivity.cardFront and cardBack when it builds the register
                // request.
                Intent intent = new Intent(CustomerRegistrationActivity.this, UploadVistingCardActivity.class);
                startActivity(intent);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each read is guarded on its own, so one failure leaves that string at its
                // previous value while the others are still read.
                try {
                    usernameStr = nameEdt.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    organizationStr = organizationEdt.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    mobileStr = mobileEdt.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    emailStr = emailEdt.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                selCat = "";
                // Reset first, then replaced by the spinner's current selection.
                selCat = categorySpinner.getSelectedIndicies();
                // A missing category blocks both the online and the offline path. Offline, the
                // field checks below run in order, and the first failure shows its toast and
                // stops. Example: name "Ann" with an empty organization shows "Please Enter
                // Organization name", and nothing is saved.
                if (selCat.length() == 0) {
                    Utils.onErrorAlert(CustomerRegistrationActivity.this, "Error", "Please Select Category", "OK");
                } else if (Utils.isNetwork(CustomerRegistrationActivity.this)) {
                    // Online, only a category is required; the field checks below apply only to
                    // offline saves. The firm mobile is sent empty.
                    registerPresenter.onCustomerRegister(SharePref.getInstance(CustomerRegistrationActivity.this).getUserSecurityHash(), SharePref.getInstance(CustomerRegistrationActivity.this).getUserLoginSalt(), SharePref.getInstance(CustomerRegistrationActivity.this).getUserId(), "1", usernameStr, mobileStr, organizationStr, "", selCat, emailStr);
                } else if (usernameStr.length() == 0) {
                    Toast.makeText(CustomerRegistrationActivity.this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                } else if (organizationStr.length() == 0) {
                    Toast.makeText(CustomerRegistrationActivity.this, "Please Enter Organization name", Toast.LENGTH_SHORT).show();
                } else if (mobileStr.length() == 0) {
                    Toast.makeText(CustomerRegistrationActivity.this, "Please Enter Mobile No.", Toast.LENGTH_SHORT).show();
                } else if (!isValidEmail(emailStr)) {
                    Toast.makeText(CustomerRegistrationActivity.this, "Please Enter Valid Email ID", Toast.LENGTH_SHORT).show();
                } else {
                    // Offline: keep the customer in the local database for a later upload
                    AsyncTask<Void, Void, Void> saveTask = new AsyncTask<Void, Void, Void>() {
                        long id;

                        @Override
                        protected Void doInBackground(Void... voids) {
                            // Stores the customer with registration mode "1", the same mode the
                            // online call sends, along with the category selection string.
                            // addCustomer returns the new row's id.
                            id = bridanixAppDatabase.getCustomerDao().addCustomer(new Customer(0, "1", usernameStr, mobileStr, organizationStr, emailStr, selCat));
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            // The toast needs an id other than -1, but the screen closes in both
                            // cases.
                            if (id != -1) {
                                Toast.makeText(CustomerRegistrationActivity.this, "Customer Data Save Successfully", Toast.LENGTH_LONG).show();
                            }
                            finish();
                        }
                    };
                    saveTask.execute();
                }
            }
        });
    }

    /**
     * Left empty; categories are loaded in onCreate instead.
     */
    @Override
    public void onLoadCategory(ArrayList<Category> arrayList) {
    }

    @Override
    public void onError(String errorResponse) {
        // Shows the message from a code "0" reply to the register call, or why the call failed.
        Utils.onErrorAlert(this, "Error", errorResponse, "OK");
    }

    @Override
    public void onSucces(String registrationResponse) {
        // Clears the card images so the next registration starts without them.
        UploadVistingCardActivity.cardFront = "";
        UploadVistingCardActivity.cardBack = "";
        // The dialog shows the server's message, hides its title line and cannot be cancelled.
        // Only tapping sucess_tv closes it, and that tap also closes this screen.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sucessfulupload);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView sucess_tv = dialog.findViewById(R.id.dialog_sucessfulupload_tv);
        TextView txtCaution = dialog.findViewById(R.id.txtCaution);
        TextView txtCautionTitle = dialog.findViewById(R.id.txtCautionTitle);
        txtCautionTitle.setVisibility(View.GONE);
        txtCaution.setText(registrationResponse);
        sucess_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
        // Set after show, so back presses and outside taps do not close the dialog.
        dialog.setCancelable(false);
    }

    /**
     * Each key and value is URL-encoded as UTF-8, and pairs are joined with &, with no leading &
     * before the first pair. Pairs follow HashMap iteration order. Example: offline_data mapped to
     * [{"a":1}] becomes offline_data=%5B%7B%22a%22%3A1%7D%5D.
     */
    private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue();
            if (first) {
                first = false;
                String key = entry.getKey();
                result.append(URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8"));
            } else {
                String key = entry.getKey();
                result.append("&" + URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8"));
            }
        }
        return result.toString();
    }

    public static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
}
