package bridanix.connectival.server;

import java.util.ArrayList;
import java.util.List;

import bridanix.connectival.activity.exhibition.registration.Category;
import bridanix.connectival.model.Subject;

/**
 * The server's addresses and the state that the screens share. Every address is built from one
 * base address, the system property "connectival.server.url" (this machine by default), so that
 * the app can be pointed at any backend. Listeners tell replies apart by these strings, so each
 * one is distinct.
 */
public class Constant {
    public static final String BASE_URL = System.getProperty("connectival.server.url", "http://127.0.0.1:8080/");
    private static final String API = BASE_URL + "api/";
    private static final String PAGE = BASE_URL + "page/";

    public static final String Login = API + "Login";
    public static final String ForgotPass = API + "ForgotPass";
    public static final String Dashboard = API + "Dashboard";
    public static final String ChangePassword = API + "ChangePassword";
    public static final String Profile = API + "Profile";
    public static final String UpdateProfile = API + "UpdateProfile";
    public static final String UpdateBasicProfile = API + "UpdateBasicProfile";
    public static final String GetPincodeDetail = API + "GetPincodeDetail";
    public static final String Offers = API + "Offers";
    public static final String Exhibitions = API + "Exhibitions";
    public static final String Days = API + "Days";
    public static final String DayDetails = API + "DayDetails";
    public static final String Logistic = API + "Logistic";
    public static final String Emergency = API + "Emergency";
    public static final String Tickts = API + "Tickts";
    public static final String AlbumList = API + "AlbumList";
    public static final String Gallery = API + "Gallery";
    public static final String Photo = API + "Photo";
    public static final String EventAlbums = API + "EventAlbums";
    public static final String GetAlbumImages = API + "GetAlbumImages";
    public static final String Commuication = API + "Commuication";
    public static final String CommunicationDetail = API + "CommunicationDetail";
    public static final String ProductServices = API + "ProductServices";
    public static final String NewsLetters = API + "NewsLetters";
    public static final String FeedbackSections = API + "FeedbackSections";
    public static final String Support = API + "Support";
    public static final String CustomerRegister = API + "CustomerRegister";
    public static final String PreviousRegistration = API + "PreviousRegistration";
    public static final String AddAlbum = API + "AddAlbum";
    public static final String UploadDocuments = API + "UploadDocuments";
    public static final String ProfileImage = API + "ProfileImage";
    public static final String OfflineData = API + "OfflineData";
    public static final String SurveyQuestions = API + "SurveyQuestions";
    public static final String SurveyAnswers = API + "SurveyAnswers";

    // Web pages: the screens append the ids.
    public static final String CountryInfo = PAGE + "CountryInfo/";
    public static final String DoAndDots = PAGE + "DoAndDots/";
    public static final String Quiz = PAGE + "Quiz/";
    public static final String ProductsAndServices = PAGE + "ProductsAndServices/";

    /** Set when a screen changed the session or profile, so that HomeActivity reloads on resume. */
    public static boolean loadHome;
    /** The chosen exhibition, sent with a visitor's registration. */
    public static String exhibitionID;
    /** The product categories of the last exhibition reply. */
    public static List<Category> categoryList = new ArrayList<>();
    /** Colour pairs of the list rows: the heading colour as the id, the body colour as the name. */
    public static final ArrayList<Subject> colorList = new ArrayList<>();

    static {
        String[][] colors = {
                {"#0182FE", "#E3F1FF"}, {"#F30C49", "#FDE4EB"}, {"#2E9E44", "#E2F4E6"},
                {"#F28C00", "#FDF0DD"}, {"#7B3FC4", "#EEE5F8"}, {"#00897B", "#DDF2F0"},
                {"#C2185B", "#F8E1EB"}, {"#5D4037", "#EFE7E4"}, {"#3949AB", "#E4E6F5"},
                {"#AFB42B", "#F4F5DF"}, {"#546E7A", "#E6EBED"}};
        for (String[] pair : colors) {
            Subject subject = new Subject();
            subject.setSubject_id(pair[0]);
            subject.setSubject_name(pair[1]);
            colorList.add(subject);
        }
    }
}
