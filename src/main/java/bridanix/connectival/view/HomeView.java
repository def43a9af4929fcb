/*
 * Callbacks for the home screen: success or error text, prompts to update, change password or edit
 * profile, and welcome offer details.
 */
package bridanix.connectival.view;

public interface HomeView {
    void onSucess(String message);

    void onError(String title);

    void showUpdate();

    void changePassword();

    void updateProfile();

    void welcomeOffer(String profileImageThumbnail, String productNavStatus, String orderNavStatus, String userDeviceImage, String welcomeMessageTitle, String welcomeMessageBody, String welcomeMessageImage);
}
