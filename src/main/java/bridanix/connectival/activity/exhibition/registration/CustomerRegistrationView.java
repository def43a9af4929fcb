/*
 * Callbacks by which the presenter hands a registration's server message or failure detail to its
 * screen.
 */
package bridanix.connectival.activity.exhibition.registration;

import java.util.ArrayList;

public interface CustomerRegistrationView {

    public void onLoadCategory(ArrayList<Category> arrayList);

    public void onError(String errorResponse);

    public void onSucces(String registrationResponse);

}
