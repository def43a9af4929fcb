package bridanix.connectival.activity.exhibition.previous_registration;

/**
 * One earlier registration, built by Gson from an element of the "data" array; the field names are
 * the JSON keys, so they must not be renamed.
 */
public class PreviousRegistration {
    private String user_name;
    private String user_mobile;
    private String user_email;
    private String user_firm_name;
    private String user_firm_mobile;
    private String exhibition_product_name;

    public String getUser_name() {
        return user_name;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public String getUser_email() {
        return user_email;
    }

    public String getUser_firm_name() {
        return user_firm_name;
    }

    public String getUser_firm_mobile() {
        return user_firm_mobile;
    }

    public String getExhibition_product_name() {
        return exhibition_product_name;
    }
}
