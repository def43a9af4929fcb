/*
 * Shows one category of survey questions fetched from the server and posts the user's answers
 * back. onCreate takes the category id from the launching intent and starts ProfileAsync. Its
 * onPostExecute parses the reply into Section objects, then builds one card per question in the
 * scroll container, adding each free-text EditText to commentsList and each RatingBar to
 * ratingList, with the option id as the view id. The save button turns those two lists into an
 * array of {question_option_id, answer_text} objects and hands it to SurveyAnswerAsync, which
 * closes the screen once the server replies with a message. onActivityResult decodes a camera or
 * gallery image into the ImageView held in button and appends it to bitMapList.
 */
package bridanix.connectival.activity.feedback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.model.ExtendedProfileServaAnswer;
import bridanix.connectival.model.ExtendedProfileServaQuestion;
import bridanix.connectival.model.MyCheckBox;
import bridanix.connectival.model.Section;
import bridanix.connectival.server.ServerAgent;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExtendedProfileServaActivity extends Activity {
    LinearLayout linearLayout, layoutOne, layoutTwo, layoutThree, contentLayout;
    ImageView button, profile;
    int imageButtonID;
    String imageQuestionID;
    /**
     * Grows on every activity result, including cancelled ones and unmatched request codes.
     */
    int imageCount = 0;
    Bitmap bitmap;
    TextView secNameTv, secDescTv, secRatingTv;
    ArrayList<Section> sectionList;
    ArrayList<EditText> emailList = new ArrayList<>();
    ArrayList<ImageView> singleImageList = new ArrayList<>();
    ArrayList<ImageView> multiImageList = new ArrayList<>();
    ArrayList<EditText> textList = new ArrayList<>();
    /**
     * One field per question of types 4 to 7. Each field's view id is that question's first option
     * id, so save can send it back as question_option_id.
     */
    ArrayList<EditText> commentsList = new ArrayList<>();
    /**
     * One bar per option of each type-3 question. Each bar's view id is that option's id.
     */
    ArrayList<RatingBar> ratingList = new ArrayList<>();
    ArrayList<RadioGroup> radioList = new ArrayList<>();
    ArrayList<ArrayList<MyCheckBox>> checkBoxList = new ArrayList<>();
    /**
     * Set by myToast. Save posts only while this stays false, and it is reset at the start of each
     * press.
     */
    boolean alreadyToast = false;
    /**
     * Taken from the intent extra "id" and passed to servaQuestion as the category id.
     */
    String catID;
    Button save;
    LinearLayout extendedprofile_serva_linear_la;
    /**
     * Replaced with a fresh array on each save press.
     */
    JSONArray mainJsonArray;

    int SELECT_FILE = 0;
    int REQUEST_CAMERA = 1;
    ArrayList<Bitmap> bitMapList = new ArrayList<>();
    /**
     * For this request code the image is read back from a fixed file, not from the result intent.
     */
    final int CAPTURE_IMAGE_FULLSIZE_ACTIVITY_REQUEST_CODE = 1777;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extended_profile_serva);
        mainJsonArray = new JSONArray();
        secNameTv = findViewById(R.id.extendedprofile_sectionname_btn);
        secDescTv = findViewById(R.id.extendedprofile_sectiondesc_btn);
        secRatingTv = findViewById(R.id.extendedprofile_ratingdesc_btn);
        // Both this layout and profile_iv close the screen. Only this one plays the closing
        // animation.
        linearLayout = findViewById(R.id.linear_lay);//back button
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
            }
        });
        profile = findViewById(R.id.profile_iv);//back button
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layoutOne = new LinearLayout(getApplicationContext());
        layoutOne.setOrientation(LinearLayout.HORIZONTAL);
        layoutTwo = new LinearLayout(getApplicationContext());
        layoutTwo.setOrientation(LinearLayout.HORIZONTAL);
        layoutThree = new LinearLayout(getApplicationContext());
        layoutThree.setOrientation(LinearLayout.HORIZONTAL);
        // Must be set before ProfileAsync starts, because doInBackground reads it on the worker
        // thread.
        catID = getIntent().getStringExtra("id");
        // The form is built only when this task's onPostExecute runs. Until then both answer lists
        // are empty, so a save press posts an empty array.
        new ProfileAsync().execute();

        extendedprofile_serva_linear_la = findViewById(R.id.extendedprofile_serva_linear_la);
        save = findViewById(R.id.extendedprofile_save_btn);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float[] rating;
                // Rebuilt on each press, so answers from an earlier press are not sent again.
                mainJsonArray = new JSONArray();
                alreadyToast = false;
                // Text answers go in first, then ratings, each in the order the views were built.
                // Example: a text field with id 12 holding "ok" and a rating bar with id 15 at 3.5
                // stars give
                // [{"question_option_id":"12","answer_text":"ok"},{"question_option_id":"15","answer_text":"3.5"}].
                if (commentsList.size() > 0) {
                    for (int i = 0; i < commentsList.size(); i++) {
                        JSONObject answer = null;
                        try {
                            answer = new JSONObject();
                            // The view id set while building the form serves as the option id.
                            // Prefixing "" sends it as a JSON string.
                            answer.put("question_option_id", "" + commentsList.get(i).getId());
                            answer.put("answer_text", "" + commentsList.get(i).getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mainJsonArray.put(answer);
                    }
                }

                if (ratingList.size() > 0) {
                    for (int i = 0; i < ratingList.size(); i++) {
                        rating = new float[1];
                        // An untouched bar reports its default, or the saved answer the server
                        // sent back.
                        rating[0] = ratingList.get(i).getRating();
                        Log.e("", "Rating=" + rating[0]);
                        JSONObject answer = null;
                        try {
                            answer = new JSONObject();
                            answer.put("question_option_id", "" + ratingList.get(i).getId());
                            answer.put("answer_text", "" + rating[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mainJsonArray.put(answer);
                    }
                }

                Log.e("", "mainJsonArray=" + mainJsonArray.toString());
                // The gate lets a required-question warning from myToast stop the post.
                if (!alreadyToast) {
                    new SurveyAnswerAsync(mainJsonArray).execute();
                }
            }
        });
    }


    /**
     * Warns about required questions and raises alreadyToast, so a save press in progress skips
     * the post.
     */
    private void myToast() {
        Toast.makeText(this, "Please fill required question's (*)", Toast.LENGTH_SHORT).show();
        alreadyToast = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no network only the alert is shown, and profile keeps its current visibility.
        if (!Utils.isNetwork(this)) {
            Utils.showNetworkAlert(ExtendedProfileServaActivity.this);
        } else {
            // A missing "RegisterSucessfully" flag reads as false, so the icon stays hidden.
            SharedPreferences prefs = getSharedPreferences("BzzBee", MODE_PRIVATE);
            boolean isAlreadyRegister = prefs.getBoolean("RegisterSucessfully", false);
            Log.e("", "isAlreadyRegister===" + isAlreadyRegister);
            if (isAlreadyRegister) {
                profile.setVisibility(View.VISIBLE);
            } else {
                profile.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imageCount++;
        if (requestCode == CAPTURE_IMAGE_FULLSIZE_ACTIVITY_REQUEST_CODE) {
            // The fixed path is the external storage root joined with "image.jpg".
            String path = Environment.getExternalStorageDirectory() + File.separator + "image.jpg";
            File file = new File(path);
            // Target size of the preview image
            final int dstWidth = 100;
            final int dstHeight = 100;
            // Resize the full image to fit in the ImageView
            Bitmap pic = decodeSampledBitmapFromFile(file.getAbsolutePath(), dstWidth, dstHeight);
            // decodeSampledBitmapFromFile gives a bitmap of roughly 100x100 or smaller.
            bitMapList.add(pic);
            button.setImageBitmap(pic);
        }
        // A gallery pick returns a content URI. The DATA column resolves it to a file path.
        if (requestCode == SELECT_FILE) {
            Uri selectedImageUri = data.getData();
            String[] projection = {MediaStore.MediaColumns.DATA};
            // managedQuery ties the cursor to the activity's lifecycle.
            Cursor cursor = managedQuery(selectedImageUri, projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            // The first row is the picked image.
            cursor.moveToFirst();
            String selectedImagePath = cursor.getString(column_index);
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            // down sizing large images before decoding
            bitmapOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(selectedImagePath, bitmapOptions);
            int inSampleSize = 1;

            // Doubles the sample size while both halved dimensions stay at 400 or more. Example:
            // for 3000x2000, size 1 gives 1500 and 1000, so it becomes 2. Size 2 gives 750 and
            // 500, so it becomes 4. Size 4 gives 375, so the loop stops and the image decodes at
            // 750x500.
            while ((bitmapOptions.outWidth / inSampleSize) / 2 >= 400 &&
                    (bitmapOptions.outHeight / inSampleSize / 2) >= 400) {
                inSampleSize *= 2;
            }

            bitmapOptions.inSampleSize = inSampleSize;

            bitmapOptions.inJustDecodeBounds = false;
            // The second decode, with bounds-only off, loads the pixels at the chosen sample size.
            bitmap = BitmapFactory.decodeFile(selectedImagePath, bitmapOptions);
            bitMapList.add(bitmap);
            button.setImageBitmap(bitmap);
        }
    }

    /**
     * Decodes an image at a reduced sample size. A first pass reads only the dimensions, and a
     * second pass decodes the pixels.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        // Read with options to get the original image size
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Set inSampleSize to the rounded ratio of the image size to the requested size
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        // RGB_565 stores 2 bytes per pixel and no alpha, which halves memory compared with
        // ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        if (height > reqHeight) {
            inSampleSize = Math.round((float) height / (float) reqHeight);
        }

        // The width ratio replaces the height ratio rather than combining with it. Example:
        // 4000x3000 at 100x100 gives 30 from the height. 4000/30 is 133, which is over 100, so the
        // size becomes 40.
        if ((width / inSampleSize) > reqWidth) {
            inSampleSize = Math.round((float) width / (float) reqWidth);
        }
        options.inSampleSize = inSampleSize;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Stretches bm to exactly newWidth by newHeight without keeping the aspect ratio. Note that
     * the height argument comes first. Example: a 200x100 bitmap with newHeight 50 and newWidth 50
     * scales by 0.25 across and 0.5 down.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newHeight,
                                          int newWidth) {

        int width = bm.getWidth();
        int height = bm.getHeight();

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        // create a matrix for the manipulation
        Matrix matrix = new Matrix();

        // resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);

        // recreate the new Bitmap
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
                matrix, false);

        return resizedBitmap;
    }

    /**
     * Fits bmp inside a square of boundBoxInDp, keeps the aspect ratio, then sizes the view to the
     * result. The bound is applied as given, without dpToPx.
     */
    private void scaleImage(ImageView view, Bitmap bmp, int boundBoxInDp) {
        Bitmap bitmap = bmp;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float xScale = ((float) boundBoxInDp) / width;
        float yScale = ((float) boundBoxInDp) / height;
        // The smaller factor keeps both sides inside the box. Example: 400x200 with bound 100
        // gives 0.25 and 0.5, so the bitmap becomes 100x50.
        float scale = (xScale <= yScale) ? xScale : yScale;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        BitmapDrawable result = new BitmapDrawable(bitmap);
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        view.setImageDrawable(result);
        // The view must sit in a LinearLayout, or this cast throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Rounds dp times screen density. Example: at density 1.5, 15 dp is 22.5, which rounds to 23
     * px.
     */
    private int dpToPx(int dp) {
        Context context = getApplicationContext();
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the same closing animation as the back layout.
        overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
        finish();
    }

    /**
     * Posts the serialised answers together with the user's id, hash and salt.
     */
    class SurveyAnswerAsync extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;
        String response;
        String myJson = "";
        JSONArray jsonArray;

        public SurveyAnswerAsync(JSONArray jsonArray) {
            this.jsonArray = jsonArray;
            // The string is fixed here, so later save presses that replace mainJsonArray do not
            // change this request.
            myJson = jsonArray.toString();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(ExtendedProfileServaActivity.this);
            pd.setMessage("Please wait..");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The argument order is user id, hash, salt, answers. This differs from servaQuestion,
            // which takes hash, salt, category, user id.
            response = new ServerAgent().surveyQuestioAnswer(SharePref.getInstance(getApplicationContext()).getUserId(),
                    SharePref.getInstance(getApplicationContext()).getUserSecurityHash(),
                    SharePref.getInstance(getApplicationContext()).getUserLoginSalt(), myJson);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Finishes once the reply's "message" is shown. A failed request (null response) or a
            // reply without a message keeps the screen and its answers, and says so.
            if (pd != null) {
                pd.dismiss();
                try {
                    JSONObject jb = new JSONObject(response);
                    String msg = jb.getString("message");
                    Toast.makeText(ExtendedProfileServaActivity.this, "" + msg, Toast.LENGTH_LONG).show();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ExtendedProfileServaActivity.this, "Your answers could not be saved. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Fetches the category's sections, questions and saved answers, then builds the form from
     * them.
     */
    class ProfileAsync extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;
        String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // If the dialog cannot be shown, pd stays null and onPostExecute skips parsing.
            try {
                pd = new ProgressDialog(ExtendedProfileServaActivity.this);
                pd.setMessage("Please wait...");
                pd.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The argument order is hash, salt, category id, user id.
            response = new ServerAgent().servaQuestion(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(),
                    SharePref.getInstance(getApplicationContext()).getUserLoginSalt(),
                    catID, SharePref.getInstance(getApplicationContext()).getUserId());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (pd != null) {
                pd.dismiss();

                try {
                    // Reset before parsing. If parsing throws midway, the sections already added
                    // are still rendered below.
                    sectionList = new ArrayList<>();
                    JSONObject jb = new JSONObject(response);
                    // The reply code is compared as a string, so only "1" counts as success. Any
                    // other code shows the server's message and closes the screen.
                    if (jb.getString("code").equalsIgnoreCase("1")) {
                        // The value is discarded, but getString throws when "message" is missing,
                        // so such a reply renders no sections.
                        jb.getString("message");

                        // optJSONArray returns null when "data" is absent, and the length call
                        // then ends parsing in the catch with no sections.
                        JSONArray sectionArray = jb.optJSONArray("data");
                        for (int i = 0; i < sectionArray.length(); i++) {
                            ArrayList<ExtendedProfileServaQuestion> questionList = new ArrayList<>();
                            Section section = new Section();
                            section.setSection_name(sectionArray.getJSONObject(i).getString("section_name"));
                            section.setSection_discription(sectionArray.getJSONObject(i).getString("section_discription"));
                            section.setSection_rating_discription(sectionArray.getJSONObject(i).getString("section_rating_discription"));
                            //questionArray
                            JSONArray questionJSONArray = sectionArray.getJSONObject(i).getJSONArray("questions_array");
                            for (int j = 0; j < questionJSONArray.length(); j++) {
                                ExtendedProfileServaQuestion question = new ExtendedProfileServaQuestion();
                                question.setExtended_profile_question_id(questionJSONArray.getJSONObject(j).getString("question_id"));//question id
                                question.setExtended_profile_question_value(questionJSONArray.getJSONObject(j).getString("question_text"));
                                question.setFeedback_question_type_value(questionJSONArray.getJSONObject(j).getString("question_type_id"));
                                //answerArray
                                JSONArray answerJArr = questionJSONArray.getJSONObject(j).getJSONArray("question_options");
                                ArrayList<ExtendedProfileServaAnswer> answerList = new ArrayList<>();
                                for (int k = 0; k < answerJArr.length(); k++) {
                                    ExtendedProfileServaAnswer answer = new ExtendedProfileServaAnswer();
                                    answer.setExtended_profile_question_option_id(answerJArr.getJSONObject(k).getString("question_option_id"));
                                    answer.setExtended_profile_question_option_value(answerJArr.getJSONObject(k).getString("question_option_value"));
                                    // The previously saved answer is used to pre-fill the matching
                                    // view.
                                    answer.setQuestion_option_answer(answerJArr.getJSONObject(k).getString("question_option_answer"));
                                    answerList.add(answer);
                                }
                                question.setList(answerList);
                                questionList.add(question);
                                section.setList(questionList);
                            }
                            sectionList.add(section);
                        }
                    } else {
                        String msg = jb.getString("message");
                        Toast.makeText(ExtendedProfileServaActivity.this, "" + msg, Toast.LENGTH_LONG).show();
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each card starts with its section heading if needed, then the question text, then
            // its answer views.
            LinearLayout ll = findViewById(R.id.extendedprofile_serva_linear_la);
            for (int i = 0; i < sectionList.size(); i++) {
                ArrayList<ExtendedProfileServaQuestion> qList = new ArrayList<>();
                qList = sectionList.get(i).getList();
                // the section heading goes above the first question of each section
                boolean header = true;

                for (int j = 0; j < qList.size(); j++) {
                    final LinearLayout child = new LinearLayout(ExtendedProfileServaActivity.this);
                    child.setBackgroundResource(R.drawable.extendedprofile_qa_bg);
                    child.setPadding(25, 25, 25, 25);
                    child.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, 5);
                    child.setLayoutParams(params);

                    if (header) {
                        LayoutInflater headingInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View headingView = headingInflater.inflate(R.layout.text_view_heading, null);
                        TextView header_tv = headingView.findViewById(R.id.heading_tv);
                        TextView header_stv = headingView.findViewById(R.id.heading_sec_tv);
                        header_tv.setText(sectionList.get(i).getSection_name());
                        header_stv.setText(sectionList.get(i).getSection_discription());
                        child.addView(headingView);
                        header = false;
                    }

                    LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View viewMain = inflater.inflate(R.layout.text_view, null);
                    TextView num = viewMain.findViewById(R.id.textView_num);
                    TextView ques = viewMain.findViewById(R.id.question_tv);
                    // Numbering restarts at 1 in each section because j counts questions within
                    // the section.
                    num.setText("" + (j + 1));
                    ques.setText(" " + qList.get(j).getExtended_profile_question_value().toString());
                    child.addView(viewMain);

                    // Types 4 to 7 get one text field, type 3 gets one rating bar per option, and
                    // any other type shows only the question text.
                    String questionType = qList.get(j).getFeedback_question_type_value().toString();
                    ArrayList<String> freeTextTypes = new ArrayList<>();
                    freeTextTypes.add("4");
                    freeTextTypes.add("5");
                    freeTextTypes.add("6");
                    freeTextTypes.add("7");

                    if (freeTextTypes.contains(questionType)) {
                        LayoutInflater editTextInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View editTextView = editTextInflater.inflate(R.layout.edit_text, null);

                        EditText et = editTextView.findViewById(R.id.editText);
                        // Requires at least one option with a numeric id. Otherwise this throws
                        // outside any try block.
                        et.setId(Integer.parseInt(qList.get(j).getList().get(0).getExtended_profile_question_option_id().toString()));
                        et.setHint("Enter here");
                        et.setHintTextColor(Color.BLACK);
                        try {
                            // If the saved answer cannot be read, the field is left empty with its
                            // hint.
                            et.setText(qList.get(j).getList().get(0).getQuestion_option_answer().toString());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        child.addView(editTextView);
                        commentsList.add(et);
                    }

                    if (questionType.equalsIgnoreCase("3")) {
                        // Each option becomes its own bar, labelled with the option's value.
                        for (int k = 0; k < qList.get(j).getList().size(); k++) {
                            LayoutInflater ratingInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View ratingView = ratingInflater.inflate(R.layout.star_rating, null);
                            RatingBar rb = ratingView.findViewById(R.id.ratingbar);
                            TextView rtext_tv = ratingView.findViewById(R.id.rtextview);
                            child.addView(ratingView);
                            rtext_tv.setText(qList.get(j).getList().get(k).getExtended_profile_question_option_value().toString());
                            rb.setId(Integer.parseInt(qList.get(j).getList().get(k).getExtended_profile_question_option_id().toString()));
                            try {
                                String rate = qList.get(j).getList().get(k).getQuestion_option_answer().toString();
                                // The saved text is parsed as stars, so "4" gives 4. An empty or
                                // non-numeric answer throws, and the throw is caught, leaving the
                                // bar at its default.
                                rb.setRating(Float.parseFloat(rate));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            ratingList.add(rb);

                            // The listener only echoes the value. Save reads each bar's rating
                            // again with getRating.
                            rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                                @Override
                                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                                    Toast.makeText(ExtendedProfileServaActivity.this, "Rating " + rating, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                    // Cards are appended in section then question order, the same order in which
                    // the answer lists were filled.
                    ll.addView(child);
                }

            }


        }
    }
}
