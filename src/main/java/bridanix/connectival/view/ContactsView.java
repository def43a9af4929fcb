/*
 * Callbacks delivering a loaded list of contact groups, or an error title instead.
 */
package bridanix.connectival.view;

import java.util.ArrayList;

import bridanix.connectival.model.ContactsGroup;

public interface ContactsView {
    void onLoadList(ArrayList<ContactsGroup> contactsGroups);
    void onError(String title);
}
