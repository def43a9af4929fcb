package bridanix.connectival.view;

import java.util.ArrayList;

/**
 * onPincodeDetails passes the state name, pincode id and district name plus the lists of post
 * offices and localities.
 */
public interface MyAccountView {
    void onLoadProfile(String spouseName, String spouseMobile, String ownIdFrontStatus, String ownIdBackStatus, String spouseIdFrontStatus, String spouseIdBackStatus, String maritalStatus);

    void onSendOtpSuccess(String message);

    void onChangePassword(String message);

    void onProfileUpdate(String message, String code);

    void onPincodeDetails(String stateName, String pincodeId, String districtName, ArrayList<String> postOffices, ArrayList<String> localities);

    void onError(String title);
}
