package bridanix.connectival.view;

import java.util.ArrayList;

/**
 * onPincodeDetails passes single pincode, state and district strings plus lists of state and
 * district ids.
 */
public interface MyAccountView {
    void onLoadProfile(String fName, String lName, String mobile, String email, String countOfEnrollment, String partnerId, String createDate);

    void onSendOtpSuccess(String message);

    void onChangePassword(String message);

    void onProfileUpdate(String message, String cupon_length);

    void onPincodeDetails(String pincode, String states, String district, ArrayList<String> states_id, ArrayList<String> district_id);

    void onError(String title);
}
