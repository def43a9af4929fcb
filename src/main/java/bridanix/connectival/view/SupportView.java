package bridanix.connectival.view;

/**
 * Reports a validation message or a success message; there is no error callback.
 */
public interface SupportView {
    void onValidation(String message);
    void onSucess(String message);
}
