package bridanix.connectival.view;

/**
 * Besides success and error, can show an update, password change, profile update, or offer.
 */
public interface HomeView {
    void onSucess(String message);

    void onError(String title);

    void showUpdate();

    void changePassword();

    void updateProfile();

    void welcomeOffer(String offerOn, String offerImage, String offerTitle, String offerSubTitle, String offerType, String offerRedirect, String offerSize);
}
