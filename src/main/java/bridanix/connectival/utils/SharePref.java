/*
 * Persists the user's session and profile values as key/value pairs in one private
 * SharedPreferences file named after the app's package. Callers get the single instance through
 * getInstance, which opens the file and its shared Editor on the first call. After that, every
 * setter writes one key through that Editor and commits it at once, and every getter reads the key
 * back with a fixed default. clearAll wipes the whole file, after which each getter returns its
 * default again.
 */
package bridanix.connectival.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePref {

    /**
     * Created eagerly and returned by every getInstance call; only the static preference handles
     * below are filled lazily.
     */
    private static SharePref sharePref = new SharePref();
    /**
     * Null until the first getInstance call; because the field is static, every caller reads
     * through the same handle.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * One Editor reused by all setters and clearAll; each of them commits right after its change,
     * so no edits stay pending between calls.
     */
    private static SharedPreferences.Editor editor;

    /**
     * Keys under which the values are stored in the file; changing a key string makes values saved
     * under the old key unreachable, and the getter then returns its default.
     */
    private static final String USER_MOBILE = "user_mobile";
    private static final String USER_MOBILE_SECOUNDARY = "user_mobile_secondary";
    private static final String USER_FNAME = "user_fame";
    private static final String USER_EMAIL = "user_email";
    private static final String USER_LNAME = "user_lname";
    private static final String USER_ID = "user_id";
    private static final String OFFER_ID = "offer_id";
    private static final String USER_LOGIN_SALT = "user_login_salt";
    private static final String USER_SECURITY_HASH = "user_security_hash";
    private static final String USER_REGISTED_SUCESSFULLY = "register_sucessfully";
    private static final String IS_PROFILE_FILL = "is_profile_fill";
    private static final String SUPPORT_NUMBER = "support_number";
    private static final String COUPON_LENGTH = "coupon_length";
    private static final String GROUPS_ID = "groups_id";
    private static final String PINCODE = "pincode";
    private static final String STATES_NAME = "states_name";
    private static final String DISTRICT_NAME = "district_name";
    private static final String PINCODE_ID = "pincode_id";
    private static final String STATES_ID = "states_id";
    private static final String USER_CODE = "user_code";
    private static final String CATEGORY = "category";
    private static final String USER_FIRM_NAME = "user_firm_name:";
    private static final String DATE_OF_JOINING = "date_of_joining";
    private static final String USER_TYPES_ID = "user_types_id";
    private static final String USER_ADDRESS_LANDMARK = "user_address_landmark";
    private static final String USER_ADDRESS_CITY = "user_address_city";
    private static final String USER_ADDRESS1 = "user_address1";
    private static final String USER_ADDRESS2 = "user_address2";
    private static final String USER_ADDRESS3 = "user_address3";

    private SharePref() {
    }

    /**
     * Opens the file only when no handle exists yet, so the context passed on later calls is
     * ignored. The package name becomes the file name, and MODE_PRIVATE limits access to the
     * calling app.
     */
    public static SharePref getInstance(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
        }
        return sharePref;
    }

    /**
     * Removes every key in the file, including the login salt, security hash and both flags;
     * afterwards isRegisterSucessfully returns false and getCouponLength returns "0".
     */
    public void clearAll() {
        editor.clear();
        editor.commit();
    }

    /**
     * Each setter stores one value and commits synchronously, so a getter called right after
     * returns the new value. Passing null for a string acts as removing the key, so the getter
     * then yields "".
     */
    public void setUserMobile(String userMobile) {
        editor.putString(USER_MOBILE, userMobile);
        editor.commit();
    }

    public void setUserSecurityHash(String userSecurityHash) {
        editor.putString(USER_SECURITY_HASH, userSecurityHash);
        editor.commit();
    }

    public void setUserLoginSalt(String userLoginSalt) {
        editor.putString(USER_LOGIN_SALT, userLoginSalt);
        editor.commit();
    }

    public void setUserEmail(String userEmail) {
        editor.putString(USER_EMAIL, userEmail);
        editor.commit();
    }

    public void setUserFName(String userFName) {
        editor.putString(USER_FNAME, userFName);
        editor.commit();
    }

    public void setUserLName(String userLName) {
        editor.putString(USER_LNAME, userLName);
        editor.commit();
    }

    public void setUserId(String userId) {
        editor.putString(USER_ID, userId);
        editor.commit();
    }

    /**
     * Takes a boxed Boolean that is unboxed for putBoolean, so a null argument throws a
     * NullPointerException instead of being stored.
     */
    public void setRegisterSucessfully(Boolean registerSucessfully) {
        editor.putBoolean(USER_REGISTED_SUCESSFULLY, registerSucessfully);
        editor.commit();
    }

    public void setSupportNumber(String supportNumber) {
        editor.putString(SUPPORT_NUMBER, supportNumber);
        editor.commit();
    }

    /**
     * Same unboxing rule as setRegisterSucessfully: a null argument throws rather than clearing
     * the flag.
     */
    public void setIsProfileFill(Boolean isProfileFill) {
        editor.putBoolean(IS_PROFILE_FILL, isProfileFill);
        editor.commit();
    }
    public void setUserAddress1(String user_address1) {
        editor.putString(USER_ADDRESS1, user_address1);
        editor.commit();
    }
    public void setUserAddress2(String user_address2) {
        editor.putString(USER_ADDRESS2, user_address2);
        editor.commit();
    }
    public void setUserAddress3(String user_address3) {
        editor.putString(USER_ADDRESS3, user_address3);
        editor.commit();
    }
    public void setUserAddressLandmark(String user_address_landmark) {
        editor.putString(USER_ADDRESS_LANDMARK, user_address_landmark);
        editor.commit();
    }

    public void setUserAddressCity(String user_address_city) {
        editor.putString(USER_ADDRESS_CITY, user_address_city);
        editor.commit();
    }

    public void setPincodeId(String pincode_id) {
        editor.putString(PINCODE_ID, pincode_id);
        editor.commit();
    }

    public void setStatesId(String states_id) {
        editor.putString(STATES_ID, states_id);
        editor.commit();
    }

    public void setUserMobileSecoundary(String userMobileSecoundary) {
        editor.putString(USER_MOBILE_SECOUNDARY, userMobileSecoundary);
        editor.commit();
    }

    public void setCouponLength(String couponLength) {
        editor.putString(COUPON_LENGTH, couponLength);
        editor.commit();
    }
    public void setDistrictName(String district_name) {
        editor.putString(DISTRICT_NAME, district_name);
        editor.commit();
    }

    public void setStatesName(String states_name) {
        editor.putString(STATES_NAME, states_name);
        editor.commit();
    }
    public void setPincode(String pincode) {
        editor.putString(PINCODE, pincode);
        editor.commit();
    }
    public void setGroupsId(String groupsId) {
        editor.putString(GROUPS_ID, groupsId);
        editor.commit();
    }

    public void setUserFirmName(String user_firm_name) {
        editor.putString(USER_FIRM_NAME, user_firm_name);
        editor.commit();
    }
    public void setDateOfJoining(String date_of_joining) {
        editor.putString(DATE_OF_JOINING, date_of_joining);
        editor.commit();
    }
    public void setUserTypesId(String userTypesId) {
        editor.putString(USER_TYPES_ID, userTypesId);
        editor.commit();
    }

    /**
     * Getters return the default when the key was never set or was cleared, so "" cannot tell an
     * unset value from an empty one that was stored.
     */
    public String getUserTypesId() {
        return sharedPreferences.getString(USER_TYPES_ID, "");
    }
    public String getUserFirmName() {
        return sharedPreferences.getString(USER_FIRM_NAME, "");
    }
    public String getUserAddress1() {
        return sharedPreferences.getString(USER_ADDRESS1, "");
    }
    public String getUserAddress2() {
        return sharedPreferences.getString(USER_ADDRESS2, "");
    }
    public String getUserAddress3() {
        return sharedPreferences.getString(USER_ADDRESS3, "");
    }

    public String getUserAddressLandmark() {
        return sharedPreferences.getString(USER_ADDRESS_LANDMARK, "");
    }
    public String getUserAddressCity() {
        return sharedPreferences.getString(USER_ADDRESS_CITY, "");
    }
    /**
     * Unlike the other getters, the default is prompt text, so an unset date comes back as "Select
     * Date Of Joining" rather than empty.
     */
    public String getDateOfJoining() {
        return sharedPreferences.getString(DATE_OF_JOINING, "Select Date Of Joining");
    }
    public String getPincodeId() {
        return sharedPreferences.getString(PINCODE_ID, "");
    }
    public String getStatesId() {
        return sharedPreferences.getString(STATES_ID, "");
    }

    public String getUserMobileSecoundary() {
        return sharedPreferences.getString(USER_MOBILE_SECOUNDARY, "");
    }

    /**
     * An unset length reads as "0", which Integer.parseInt turns into 0, whereas an empty default
     * would make it throw NumberFormatException.
     */
    public String getCouponLength() {
        return sharedPreferences.getString(COUPON_LENGTH, "0");
    }

    public String getStatesName() {
        return sharedPreferences.getString(STATES_NAME, "");
    }
    public String getDistrictName() {
        return sharedPreferences.getString(DISTRICT_NAME, "");
    }
    public String getGroupsId() {
        return sharedPreferences.getString(GROUPS_ID, "");
    }

    public String getPincode() {
        return sharedPreferences.getString(PINCODE, "");
    }

    /**
     * Both flags read false until set, so a fresh install or a cleared file reports not registered
     * and profile not filled.
     */
    public boolean isRegisterSucessfully() {
        return sharedPreferences.getBoolean(USER_REGISTED_SUCESSFULLY, false);
    }

    public boolean isProfileFill() {
        return sharedPreferences.getBoolean(IS_PROFILE_FILL, false);
    }

    public String getSupportNumber() {
        return sharedPreferences.getString(SUPPORT_NUMBER, "");
    }

    public String getUserMobile() {
        return sharedPreferences.getString(USER_MOBILE, "");
    }

    public String getUserSecurityHash() {
        return sharedPreferences.getString(USER_SECURITY_HASH, "");
    }

    public String getUserLoginSalt() {
        return sharedPreferences.getString(USER_LOGIN_SALT, "");
    }

    public String getUserEmail() {
        return sharedPreferences.getString(USER_EMAIL, "");
    }

    public String getUserFName() {
        return sharedPreferences.getString(USER_FNAME, "");
    }

    public String getUserLName() {
        return sharedPreferences.getString(USER_LNAME, "");
    }

    public String getUserId() {
        return sharedPreferences.getString(USER_ID, "");
    }

    public String getOfferId() {
        return sharedPreferences.getString(OFFER_ID, "");
    }

    /**
     * Reads the value that setUserCode stores under USER_CODE, returning "" when none was saved.
     */
    public String getuser_code() {
        return sharedPreferences.getString(USER_CODE, "");
    }


    /**
     * Writes USER_CODE, which getuser_code reads back; like the other setters it commits at once
     * through the shared Editor.
     */
    public void setUserCode(String userCode) {
        editor.putString(USER_CODE, userCode);
        editor.commit();
    }

    public void setOfferId(String offerId) {
        editor.putString(OFFER_ID, offerId);
        editor.commit();
    }
    public void setCategory(String category) {
        editor.putString(CATEGORY, category);
        editor.commit();
    }
    public String getCategory() {
        return sharedPreferences.getString(CATEGORY, "");
    }

}
