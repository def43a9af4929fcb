/*
 * Callbacks reporting an album add result: a success message or an error title.
 */
package bridanix.connectival.view;

public interface AddAlbumView {
    void onSucess(String message);

    void onError(String title);
}
