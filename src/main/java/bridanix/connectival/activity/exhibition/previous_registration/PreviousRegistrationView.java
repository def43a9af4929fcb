package bridanix.connectival.activity.exhibition.previous_registration;

import java.util.ArrayList;

/**
 * Callbacks from PreviousRegistrationPresenter. Both receive the server's header_text; onError gets
 * null for it when the request itself failed.
 */
public interface PreviousRegistrationView {
    void onLoadList(ArrayList<PreviousRegistration> list, String header_text);
    void onError(String msg, String header_text);
}
