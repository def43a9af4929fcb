/*
 * Callback that receives the text of an incoming message as a string.
 */
package bridanix.connectival.utils;

public interface SmsListener {
    public void messageReceived(String messageText);
}
