/*
 * Callbacks reporting a profile picture upload outcome: an error title or a success message.
 */
package bridanix.connectival.view;

public interface ProfilePicUploadView {
    void onError(String title);

    void onSucess(String message);
}
