/*
 * Callbacks for login and forgot-password results, plus login errors and validation messages.
 */
package bridanix.connectival.view;

public interface LoginView {
    void onLoginSucess(String message);

    void onForgotPasswordSucess(String message);

    void onLoginError(String title);

    void onValidation(String title);
}
