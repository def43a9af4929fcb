package bridanix.connectival.view;

import java.util.ArrayList;

import bridanix.connectival.model.ProductAndServices;

/**
 * The success callback carries onAppBack and onAppClose strings along with the list.
 */
public interface ProductAndServicesView {
    void onSuccess(ArrayList<ProductAndServices> campaignResponse, String onAppBack, String onAppClose);

    void onError(String title);
}
