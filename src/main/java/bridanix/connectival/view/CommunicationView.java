package bridanix.connectival.view;

import java.util.ArrayList;

import bridanix.connectival.model.Communication;

/**
 * Has two success paths: a list with reply counts, or exhibition codes.
 */
public interface CommunicationView {
    void onSuccess(ArrayList<Communication> campaignResponse, String msgReplyCount, String msgReplyExisting);

    void onSuccessExhibition(String sku_code, String productCode);

    void onError(String title);
}
