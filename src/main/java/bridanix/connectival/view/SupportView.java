package bridanix.connectival.view;

/**
 * Reports a validation message or a success title; there is no error callback.
 */
public interface SupportView {
    void onValidation(String title);
    void onSucess(String title);
}
