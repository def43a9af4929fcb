package bridanix.connectival.view;

import java.util.ArrayList;

import bridanix.connectival.model.ProductAndServices;

/**
 * The success callback carries the header image URL and header text along with the list.
 */
public interface ProductAndServicesView {
    void onSuccess(ArrayList<ProductAndServices> categories, String imageUrl, String headerText);

    void onError(String title);
}
