// Stand-in for the Connectival app's backend (stubs/server): its state and the JSON calls under /api/NAME.
// Every reply is computed from the state loaded from data.json and changed by what the app sends.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Dispatches each JSON call by route name: call looks up the Route, resolves the session user
 * according to its Auth level, runs the handler, turns any Fail into a reply with code "0" and its
 * message, and then adds each key from always() that the reply lacks. Handlers read and change
 * shared state in place: the parsed data.json tree, plus in-memory maps of sessions, SMS texts,
 * pending OTPs, survey answers, proof documents and decoded images. The helpers str, array and
 * find turn absent keys into empty strings or arrays, and array attaches a new empty array to its
 * object when the key is absent or null, so later additions persist. Because call is synchronized,
 * only one request at a time touches this state.
 */
final class Api {
    /** A logical error: the reply is HTTP 200 with code "0" and this message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        Fail(String message) { super(message, null, false, false); }
    }

    /** Who may call a route: anyone, a guest too (empty session), a hash+salt session without users_id, a full session. */
    enum Auth { NONE, GUEST, HASH, USER }

    /** One request: its form fields and the session's user (null for a guest). */
    static final class Req {
        final Map<String, String> params;
        JsonObject user;
        Req(Map<String, String> params) { this.params = params; }
        String param(String k) { String v = params.get(k); return v == null ? "" : v; }
        String uid() { return str(user, "user_id"); }
    }

    private static final class Route {
        final Auth auth; final Function<Req, JsonObject> handler;
        Route(Auth auth, Function<Req, JsonObject> handler) { this.auth = auth; this.handler = handler; }
    }

    static final int PAGE_SIZE = 10;
    static final String[] OFFER_KEYS = {"offer_id", "offer_name", "offer_nick_name", "offer_from_date", "offer_to_date",
            "offer_descriptions", "offer_image", "offer_main_image", "offer_location"};
    static final String[] ALBUM_KEYS = {"album_id", "album_name", "album_image", "album_created", "album_type",
            "album_description", "album_instructions"};
    static final String[] DOCS = {"user_address_proof_front", "user_address_proof_back",
            "user_supose_address_proof_front", "user_supose_address_proof_back"};

    final JsonObject root;                                             // data.json, changed in place
    final Map<String, String[]> sessions = new HashMap<>();            // hash -> {salt, user id}
    final Map<String, String> sms = new LinkedHashMap<>();             // mobile -> last SMS text (see StubServer /sms/)
    final Map<String, String[]> otps = new HashMap<>();                // user id -> {new mobile, OTP}
    final Map<String, Map<String, String>> answers = new HashMap<>();  // user id -> survey option id -> answer
    final Map<String, JsonObject[]> documents = new HashMap<>();       // user id -> the four proof uploads
    final Map<String, byte[]> uploads = new HashMap<>();               // image file name -> bytes
    final JsonArray supportMessages = new JsonArray(), visitingCards = new JsonArray();
    private final Map<String, Route> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    Api(JsonObject root) {
        this.root = root;
        route("Login", Auth.NONE, this::login);
        route("ForgotPass", Auth.NONE, this::forgotPassword);
        route("Dashboard", Auth.GUEST, this::dashboard);
        route("ChangePassword", Auth.USER, this::changePassword);
        route("Profile", Auth.USER, this::profile);
        route("UpdateProfile", Auth.USER, this::updateProfile);
        route("UpdateBasicProfile", Auth.USER, this::updateBasicProfile);
        route("GetPincodeDetail", Auth.HASH, this::pincode);
        route("UploadDocuments", Auth.USER, this::uploadDocuments);
        route("ProfileImage", Auth.USER, this::profileImage);
        route("Offers", Auth.GUEST, this::offers);
        route("Exhibitions", Auth.USER, this::exhibitions);
        route("Days", Auth.USER, this::days);
        route("DayDetails", Auth.USER, this::dayDetails);
        route("Logistic", Auth.USER, r -> ok("Logistics", "data", array(event(r), "logistics").deepCopy()));
        route("Emergency", Auth.USER, this::contacts);
        route("Tickts", Auth.USER, this::tickets);
        route("AlbumList", Auth.USER, this::albumList);
        route("Gallery", Auth.USER, this::gallery);
        route("Photo", Auth.USER, this::photos);
        route("EventAlbums", Auth.USER, this::eventAlbums);
        route("GetAlbumImages", Auth.USER, this::albumImages);
        route("AddAlbum", Auth.USER, this::addAlbum);
        route("Commuication", Auth.USER, this::communications);
        route("CommunicationDetail", Auth.USER, this::communicationDetail);
        route("ProductServices", Auth.USER, this::productServices);
        route("NewsLetters", Auth.USER, this::newsLetters);
        route("FeedbackSections", Auth.USER, this::feedbackSections);
        route("SurveyQuestions", Auth.USER, this::surveyQuestions);
        route("SurveyAnswers", Auth.USER, this::surveyAnswers);
        route("Support", Auth.HASH, this::support);
        route("CustomerRegister", Auth.USER, this::customerRegister);
        route("PreviousRegistration", Auth.USER, this::previousRegistrations);
        route("OfflineData", Auth.NONE, this::offlineData);
    }

    private void route(String name, Auth auth, Function<Req, JsonObject> handler) { routes.put(name, new Route(auth, handler)); }

    /** Runs the call NAME; null when there is no such route. */
    synchronized JsonObject call(String name, Map<String, String> params) {
        Route route = routes.get(name);
        if (route == null) return null;
        JsonObject out;
        try {
            Req r = new Req(params);
            r.user = sessionUser(route.auth, r);
            out = route.handler.apply(r);
        } catch (Fail f) {
            out = obj("code", "0", "message", f.getMessage());
            if (name.equals("OfflineData")) out.addProperty("success_message", f.getMessage());
        } catch (RuntimeException e) {   // a bug here, or a request far off what the app sends
            e.printStackTrace();
            out = obj("code", "0", "message", "Server error: " + e);
        }
        for (Map.Entry<String, JsonElement> e : always(name).entrySet()) if (!out.has(e.getKey())) out.add(e.getKey(), e.getValue());
        return out;
    }

    /** Keys that the presenters read before they look at `code`, so that every reply of the route carries them. */
    private JsonObject always(String name) {
        JsonObject settings = object(root, "settings");
        switch (name) {
            case "Dashboard": return obj("version", str(settings, "app_version"), "user_device_image", str(settings, "user_device_image"),
                    "force_change_profile", "2", "product_nav_status", str(settings, "product_nav_status"), "order_nav_status",
                    str(settings, "order_nav_status"), "profile_image_thumbnail", str(settings, "guest_profile_image"), "pop_detail", new JsonObject());
            case "Tickts": return obj("ticket_url", "");
            case "AlbumList": return obj("album_title", "", "total_images", "0", "total_processed_images", "0", "album_description", "");
            case "Photo": return obj("album_description", "");
            case "FeedbackSections": return obj("rating_description", "");
            case "DayDetails": return obj("weather_status", "0");
            case "PreviousRegistration": return obj("header_text", "");
            case "OfflineData": return obj("success_message", "", "failure_message", "");
            default: return new JsonObject();
        }
    }

    // ---- sessions ----

    private JsonObject sessionUser(Auth auth, Req r) {
        if (auth == Auth.NONE) return null;
        String hash = r.param("user_security_hash"), salt = r.param("user_login_salt"), uid = r.param("users_id");
        if (hash.isEmpty() && salt.isEmpty() && uid.isEmpty()) {
            if (auth == Auth.GUEST) return null;
            throw new Fail("Please login to continue");
        }
        JsonObject user = sessionUser(hash, salt, auth == Auth.HASH && uid.isEmpty() ? null : uid);
        if (user == null) throw new Fail("Your session has expired. Please login again");
        return user;
    }

    /** The user of session hash+salt (and of uid unless null), or null. */
    JsonObject sessionUser(String hash, String salt, String uid) {
        String[] session = sessions.get(hash);
        if (session == null || !session[0].equals(salt) || (uid != null && !session[1].equals(uid))) return null;
        return find(array(root, "users"), "user_id", session[1]);
    }

    private String[] newSession(String uid) {
        String hash = hex(16), salt = hex(8);
        sessions.put(hash, new String[]{salt, uid});
        return new String[]{hash, salt};
    }

    private String hex(int bytes) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < bytes; i++) b.append(String.format("%02x", random.nextInt(256)));
        return b.toString();
    }

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    // ---- login, password, dashboard ----

    private JsonObject login(Req r) {
        String mobile = r.param("user_mobile").trim(), password = r.param("user_password");
        if (mobile.isEmpty() || password.isEmpty()) throw new Fail("Please enter mobile number and password");
        JsonObject u = find(array(root, "users"), "user_mobile", mobile);
        if (u == null) throw new Fail("This mobile number is not registered");
        if (!str(u, "password").equals(password)) throw new Fail("Invalid mobile number or password");
        String[] session = newSession(str(u, "user_id"));
        JsonObject data = pick(u, "user_id", "user_email", "groups_id", "user_firm_name", "user_mobile", "user_first_name", "user_last_name");
        data.addProperty("user_security_hash", session[0]);
        data.addProperty("user_login_salt", session[1]);
        return ok("Login successful", "data", data);
    }

    private JsonObject forgotPassword(Req r) {
        String mobile = r.param("user_mobile").trim();
        if (mobile.isEmpty()) throw new Fail("Please enter your mobile number");
        JsonObject u = find(array(root, "users"), "user_mobile", mobile);
        if (u == null) throw new Fail("This mobile number is not registered");
        String password = "cv" + digits(6);
        u.addProperty("password", password);
        u.addProperty("must_change_password", "1");
        sms.put(mobile, "Your new Connectival password is " + password + ". Please change it after you login.");
        return ok("A new password has been sent to your mobile number");
    }

    private JsonObject changePassword(Req r) {
        String password = r.param("user_password");
        if (password.trim().length() < 6) throw new Fail("Password must be at least 6 characters");
        r.user.addProperty("password", password);
        r.user.remove("must_change_password");
        sessions.remove(r.param("user_security_hash"));
        String[] session = newSession(r.uid());
        return ok("Your password has been changed", "user_security_hash", session[0], "user_login_salt", session[1]);
    }

    static boolean incomplete(JsonObject u) {
        return str(u, "user_first_name").trim().isEmpty() || str(u, "user_email").trim().isEmpty();
    }

    private JsonObject dashboard(Req r) {
        JsonObject settings = object(root, "settings"), u = r.user;
        String force = u == null ? "2" : incomplete(u) ? "0" : u.has("must_change_password") ? "1" : "2";
        String body = str(settings, "welcome_message_body");
        if (u != null && !str(u, "user_first_name").isEmpty()) body = "Dear " + str(u, "user_first_name") + ", " + body;
        String picture = u != null && !str(u, "profile_image").isEmpty() ? str(u, "profile_image") : str(settings, "guest_profile_image");
        return ok(u == null ? "Welcome guest" : "Welcome", "version", str(settings, "app_version"), "force_change_profile", force,
                "user_device_image", str(settings, "user_device_image"), "product_nav_status", str(settings, "product_nav_status"),
                "order_nav_status", str(settings, "order_nav_status"), "profile_image_thumbnail", picture,
                "pop_detail", obj("welcome_message_title", str(settings, "welcome_message_title"), "welcome_message_body", body,
                        "welcome_message_image", str(settings, "welcome_message_image")));
    }

    // ---- profile ----

    private JsonObject profile(Req r) {
        JsonObject u = r.user, data = pick(u, "user_first_name", "user_last_name", "user_mobile", "user_email", "user_firm_name",
                "user_city", "user_code", "user_mobile_secondary", "user_spouse_name", "user_spouse_mobile", "user_marital_status",
                "national_pincode_id", "user_post_office", "user_locality_office");
        JsonObject pin = find(array(root, "pincodes"), "national_pincode_id", str(u, "national_pincode_id"));
        for (String k : new String[]{"pincode", "state_id", "state_name", "district_name"}) data.addProperty(k, str(pin, k));
        JsonObject[] docs = documents.getOrDefault(r.uid(), new JsonObject[DOCS.length]);
        for (int i = 0; i < DOCS.length; i++) data.addProperty(DOCS[i], docs[i] == null ? "0" : "1");
        data.addProperty("user_profile_image", str(u, "profile_image"));
        return ok("Profile", "data", data);
    }

    private void checkMobile(String mobile, JsonObject self) {
        if (!mobile.matches("\\d{10}")) throw new Fail("Please enter a valid 10 digit mobile number");
        JsonObject other = find(array(root, "users"), "user_mobile", mobile);
        if (other != null && other != self) throw new Fail("This mobile number is already registered");
    }

    private static void checkEmail(String email) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail("Please enter a valid email address");
    }

    private JsonObject updateProfile(Req r) {
        String first = r.param("user_first_name").trim(), mobile = r.param("user_mobile").trim(), email = r.param("user_email").trim();
        String pinId = r.param("national_pincodes_id").trim();
        if (first.isEmpty()) throw new Fail("Please enter first name");
        checkMobile(mobile, r.user);
        checkEmail(email);
        if (!pinId.isEmpty() && find(array(root, "pincodes"), "national_pincode_id", pinId) == null) throw new Fail("Please enter a valid pincode");
        set(r.user, "user_first_name", first, "user_last_name", r.param("user_last_name").trim(), "user_mobile", mobile,
                "user_email", email, "national_pincode_id", pinId, "user_post_office", r.param("user_post_office"),
                "user_locality_office", r.param("user_locality_office"), "user_city", r.param("user_city").trim());
        return ok("Profile updated successfully");
    }

    private JsonObject updateBasicProfile(Req r) {
        JsonObject u = r.user;
        String name = r.param("user_name").trim(), mobile = r.param("user_mobile").trim(), email = r.param("user_email").trim();
        String otp = r.param("user_request_sms").trim();
        if (name.isEmpty()) throw new Fail("Please enter your name");
        checkMobile(mobile, u);
        checkEmail(email);
        if (!mobile.equals(str(u, "user_mobile"))) {          // a new number is confirmed with an OTP sent to it
            String[] pending = otps.get(r.uid());
            if (otp.isEmpty() || pending == null || !pending[0].equals(mobile)) {
                String code = digits(6);
                otps.put(r.uid(), new String[]{mobile, code});
                sms.put(mobile, "Your Connectival OTP is " + code);
                return obj("code", "2", "sms_type", "1", "message", "An OTP has been sent to " + mobile + ". Please enter it to confirm your number");
            }
            if (!pending[1].equals(otp)) throw new Fail("Invalid OTP. Please try again");
            otps.remove(r.uid());
        }
        int space = name.indexOf(' ');
        set(u, "user_first_name", space < 0 ? name : name.substring(0, space), "user_last_name",
                space < 0 ? "" : name.substring(space + 1).trim(), "user_mobile", mobile, "user_email", email);
        return ok("Your profile has been updated", "user_first_name", str(u, "user_first_name"), "user_last_name",
                str(u, "user_last_name"), "user_mobile", mobile, "user_email", email);
    }

    private JsonObject pincode(Req r) {
        String code = r.param("pincode").trim();
        JsonObject pin = find(array(root, "pincodes"), "pincode", code);
        if (pin == null) throw new Fail("No details found for pincode " + code);
        JsonArray offices = new JsonArray(), localities = new JsonArray();
        for (JsonElement e : array(pin, "post_offices")) offices.add(obj("national_pincode_office_name", e.getAsString()));
        for (JsonElement e : array(pin, "localities")) localities.add(obj("national_pincode_office_locality", e.getAsString()));
        return ok("Pincode details", "data", pick(pin, "pincode", "national_pincode_id", "state_id", "state_name", "district_name"),
                "post_office_array", offices, "locality_array", localities);
    }

    // ---- uploads ----

    /** Decodes a Base64 image (Android's Base64.DEFAULT breaks lines) and stores it; returns its /images/ path. */
    String saveImage(String base64, String prefix) {
        String text = base64.replaceFirst("^data:[^,]*,", "").replace(' ', '+').replaceAll("\\s", "");   // a raw "+" may arrive as a space
        byte[] bytes;
        try { bytes = Base64.getMimeDecoder().decode(text); } catch (IllegalArgumentException e) { throw new Fail("The image could not be read"); }
        if (bytes.length == 0) throw new Fail("Please select image");
        String ext = bytes.length > 3 && bytes[0] == (byte) 0x89 && bytes[1] == 'P' ? ".png"
                : bytes.length > 2 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8 ? ".jpg" : ".bin";
        String name = prefix + "_" + (nextId++) + ext;
        uploads.put(name, bytes);
        return "/images/" + name;
    }

    private JsonObject uploadDocuments(Req r) {
        if (r.params.containsKey("address_proof_image1") || r.params.containsKey("address_proof_image2")) {  // visiting card
            if (r.param("address_proof_image1").isBlank() || r.param("address_proof_image2").isBlank()) throw new Fail("Please select image");
            JsonObject card = obj("users_id", r.uid(), "visting_card_front", saveImage(r.param("address_proof_image1"), "card"),
                    "visting_card_back", saveImage(r.param("address_proof_image2"), "card"));
            visitingCards.add(card);
            return ok("Visiting card uploaded successfully", "visting_card_front", str(card, "visting_card_front"),
                    "visting_card_back", str(card, "visting_card_back"));
        }
        if (r.param("address_proof_image").isBlank()) throw new Fail("Please select image");
        String type = r.param("address_proof_type").trim(), kind = r.param("user_document_type").trim();
        if (!type.matches("[1-4]")) throw new Fail("Unknown document side");
        if (!kind.matches("[1-5]")) throw new Fail("Please select the document type");
        String url = saveImage(r.param("address_proof_image"), "doc");
        documents.computeIfAbsent(r.uid(), k -> new JsonObject[DOCS.length])[Integer.parseInt(type) - 1] = obj("image", url, "user_document_type", kind);
        return ok("Document uploaded successfully", "image_url", url);
    }

    private JsonObject profileImage(Req r) {
        if (r.param("user_profile_image").isBlank()) throw new Fail("Please select image");
        r.user.addProperty("profile_image", saveImage(r.param("user_profile_image"), "profile"));
        return ok("Profile picture updated", "profile_image_thumbnail", str(r.user, "profile_image"));
    }

    // ---- events ----

    static boolean privileged(JsonObject event, JsonObject user) {
        return user != null && array(event, "privileges").contains(user.get("user_id"));
    }

    static boolean visible(JsonObject event, JsonObject user) {
        return str(event, "public").equals("1") || privileged(event, user);
    }

    /** The event named by offers_id, if this user may see it. */
    private JsonObject event(Req r) {
        JsonObject e = find(array(root, "events"), "offer_id", r.param("offers_id"));
        if (e == null) throw new Fail("Please select an event");
        if (!visible(e, r.user)) throw new Fail("You are not registered for this event");
        return e;
    }

    private JsonObject offers(Req r) {
        // offer_privileges "1" (Memories, Quiz, Feedback, Newsletter) asks for the user's own trips; "2" (Events)
        // for every event the user may see. A guest sees the public events.
        boolean own = r.user != null && r.param("offer_privileges").equals("1");
        JsonArray data = new JsonArray();
        for (JsonObject e : objs(array(root, "events"))) {
            boolean priv = privileged(e, r.user);
            if (own ? priv : visible(e, r.user)) data.add(offer(e, priv ? "1" : "0"));
        }
        return ok(data.size() == 0 ? "No events found" : "Events", "data", data);
    }

    private static JsonObject offer(JsonObject e, String privileges) {
        JsonObject item = pick(e, OFFER_KEYS);
        item.addProperty("offer_privileges", privileges);
        item.add("images_array", new JsonArray());
        return item;
    }

    private JsonObject exhibitions(Req r) {
        JsonArray data = new JsonArray();
        for (JsonObject e : objs(array(root, "exhibitions"))) data.add(offer(e, "1"));
        JsonObject head = object(root, "exhibition_header");
        return ok("Exhibitions", "header_text", str(head, "header_text"), "image_url", str(head, "image_url"), "data", data,
                "products_array", array(root, "exhibition_products").deepCopy());
    }

    private JsonObject days(Req r) {
        JsonArray data = new JsonArray();
        for (JsonObject d : objs(array(event(r), "days"))) data.add(pick(d, "offer_itinerary_id", "offer_itinerary_text", "offer_itinerary_date"));
        return ok("Itinerary", "data", data);
    }

    private JsonObject dayDetails(Req r) {
        JsonObject day = find(array(event(r), "days"), "offer_itinerary_id", r.param("offer_itinerary_id"));
        if (day == null) throw new Fail("This day is not in the itinerary");
        JsonArray weather = new JsonArray();
        if (object(day, "weather").size() > 0) weather.add(object(day, "weather").deepCopy());
        return ok(str(day, "offer_itinerary_text"), "weather_status", weather.size() > 0 ? "1" : "0", "weather", weather,
                "data", array(day, "details").deepCopy());
    }

    private JsonObject contacts(Req r) {
        JsonArray data = new JsonArray();
        for (JsonObject g : objs(array(event(r), "contacts"))) {
            if (!str(g, "contact_type").equals(r.param("contact_type"))) continue;
            JsonObject group = g.deepCopy();
            group.remove("contact_type");
            data.add(group);
        }
        return ok(data.size() == 0 ? "No contacts for this event" : "Contacts", "data", data);
    }

    private JsonObject tickets(Req r) {
        JsonObject e = event(r);
        JsonArray data = new JsonArray();
        for (JsonObject t : objs(array(e, "tickets"))) {
            if (!str(t, "users_id").equals(r.uid())) continue;
            JsonObject item = t.deepCopy();
            item.remove("users_id");
            data.add(item);
        }
        return ok(data.size() == 0 ? "No tickets have been issued to you yet" : "Tickets", "ticket_url",
                data.size() == 0 ? "" : str(e, "ticket_url"), "visa_array", object(e, "visa").deepCopy(), "data", data);
    }

    // ---- albums, contests, memories ----

    private static List<JsonObject> albums(JsonObject event, String... types) {
        List<String> wanted = List.of(types);
        return objs(array(event, "albums")).stream().filter(al -> wanted.contains(str(al, "album_type"))).collect(Collectors.toList());
    }

    /** The album with this id in an event the user may see. */
    private JsonObject album(String id, JsonObject user) {
        for (JsonObject e : objs(array(root, "events"))) {
            JsonObject al = find(array(e, "albums"), "album_id", id);
            if (al != null && visible(e, user)) return al;
        }
        throw new Fail("Album not found");
    }

    private JsonObject photoItem(JsonObject album, JsonObject photo) {
        JsonObject u = find(array(root, "users"), "user_id", str(photo, "users_id"));
        return obj("album_image_id", str(photo, "album_image_id"), "album_image_name", str(photo, "album_image_name"),
                "image_url", str(photo, "image"), "user_sap_code", str(u, "user_code"), "album_name", str(album, "album_name"),
                "depot_name", str(u, "depot_name"), "division_name", str(u, "division_name"), "position", str(photo, "position"),
                "user_firm_name", str(u, "user_firm_name"), "user_name", (str(u, "user_first_name") + " " + str(u, "user_last_name")).trim());
    }

    private JsonObject albumList(Req r) {
        JsonObject e = event(r);
        boolean quiz = !r.param("offer_quiz_status").equals("2");   // "1": quiz & contest grid; "2": contest albums
        JsonArray data = new JsonArray();
        for (JsonObject al : albums(e, quiz ? new String[]{"1", "2", "3"} : new String[]{"1", "3"})) data.add(pick(al, ALBUM_KEYS));
        int total = 0, processed = 0;
        for (JsonObject al : albums(e, "1"))
            for (JsonObject p : objs(array(al, "photos"))) { total++; if (str(p, "processed").equals("1")) processed++; }
        return ok(data.size() == 0 ? "No quiz or contest yet" : "Albums", "album_title", str(e, "offer_name") + (quiz ? ": Quiz & Contests" : ": Contests"),
                "total_images", total, "total_processed_images", processed, "album_description", str(e, "contest_description"), "data", data);
    }

    private JsonObject gallery(Req r) {
        JsonArray data = new JsonArray();
        for (JsonObject al : albums(event(r), "1"))
            for (JsonObject p : objs(array(al, "photos"))) {
                JsonObject item = pick(al, ALBUM_KEYS);
                item.remove("album_image");
                set(item, "image_url", str(p, "image"), "album_created", str(p, "created"));
                data.add(item);
            }
        return ok(data.size() == 0 ? "No photos yet" : "Gallery", "data", data);
    }

    private JsonObject photos(Req r) {
        JsonObject e = event(r);
        boolean winners = r.param("photo_type").equals("2");
        List<JsonObject[]> found = new ArrayList<>();
        for (JsonObject al : albums(e, "1"))
            for (JsonObject p : objs(array(al, "photos")))
                if (winners ? !str(p, "position").isEmpty() : str(p, "processed").equals("1")) found.add(new JsonObject[]{al, p});
        if (winners) found.sort((x, y) -> str(x[1], "position").compareTo(str(y[1], "position")));
        JsonArray data = new JsonArray();
        for (JsonObject[] f : found) data.add(photoItem(f[0], f[1]));
        List<JsonObject> winnerAlbums = albums(e, "3");
        String description = winners && !winnerAlbums.isEmpty() ? str(winnerAlbums.get(0), "album_description") : str(e, "contest_description");
        return ok(data.size() == 0 ? "No photos yet" : "Photos", "album_description", description, "data", data);
    }

    private JsonObject eventAlbums(Req r) {
        JsonObject e = event(r);
        JsonArray data = new JsonArray();
        for (JsonObject al : albums(e, "4")) data.add(pick(al, "album_id", "album_name"));
        return ok(data.size() == 0 ? "No albums yet" : "Albums", "album_description", str(e, "memories_description"), "data", data);
    }

    private JsonObject albumImages(Req r) {
        JsonObject al = album(r.param("album_id"), r.user);
        List<JsonObject> all = objs(array(al, "photos"));
        int from = Math.min(all.size(), Math.max(0, number(r.param("start"))) * PAGE_SIZE);   // start is a page index
        JsonArray data = new JsonArray();
        for (JsonObject p : all.subList(from, Math.min(all.size(), from + PAGE_SIZE))) data.add(photoItem(al, p));
        return ok(data.size() == 0 ? "No more photos" : "Photos", "total_images", all.size(), "data", data);
    }

    private JsonObject addAlbum(Req r) {
        JsonObject al = album(r.param("albums_id"), r.user);
        if (!str(al, "album_type").equals("1")) throw new Fail("Photos cannot be added to this album");
        List<String> images = new ArrayList<>();
        for (int i = 1; i <= 4; i++) if (!r.param("album_image" + i).isBlank()) images.add(r.param("album_image" + i));
        if (images.isEmpty()) throw new Fail("Please select image");
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        for (String image : images) {
            String url = saveImage(image, "album");
            array(al, "photos").add(obj("album_image_id", nextId++, "album_image_name", str(r.user, "user_first_name") + "'s photo",
                    "image", url, "users_id", r.uid(), "processed", "0", "position", "", "created", today,
                    "latitude", r.param("image_latitude"), "longitude", r.param("image_longitude")));
        }
        return ok(images.size() + (images.size() == 1 ? " photo" : " photos") + " added to " + str(al, "album_name"));
    }

    // ---- communications, products, newsletters ----

    private JsonObject communications(Req r) {
        JsonObject c = object(root, "communication");
        JsonArray data = new JsonArray();
        for (JsonObject set : objs(array(c, "sets")))
            data.add(obj("communication_id", str(set, "communication_id"), "communication_name", str(set, "communication_name"),
                    "count_communication", array(set, "details").size()));
        return ok("Communications", "image_url", str(c, "image_url"), "header_text", str(c, "header_text"), "data", data);
    }

    private JsonObject communicationDetail(Req r) {
        JsonObject set = find(array(object(root, "communication"), "sets"), "communication_id", r.param("communications_id"));
        if (set == null) throw new Fail("Communication not found");
        JsonArray data = array(set, "details").deepCopy();
        for (JsonElement d : data) d.getAsJsonObject().addProperty("communications_id", str(set, "communication_id"));
        return ok(str(set, "communication_name"), "data", data);
    }

    private JsonObject productServices(Req r) {
        JsonObject ps = object(root, "products_services");
        JsonArray data = new JsonArray();
        for (JsonObject c : objs(array(ps, "categories")))
            data.add(obj("product_category_id", str(c, "product_category_id"), "product_category_name", str(c, "product_category_name"),
                    "product_count", array(c, "products").size()));
        return ok("Products & Services", "image_url", str(ps, "image_url"), "header_text", str(ps, "header_text"), "data", data);
    }

    private JsonObject newsLetters(Req r) {
        JsonObject e = event(r);
        JsonArray data = new JsonArray();
        for (JsonObject n : objs(array(e, "newsletters"))) {
            JsonObject item = pick(n, "offer_name", "offer_descriptions", "offer_from_date", "offer_to_date", "newsletter_url");
            item.addProperty("offer_id", str(e, "offer_id"));
            data.add(item);
        }
        if (data.size() == 0) throw new Fail("There is no newsletter for this event yet");
        return ok("Newsletters", "data", data);
    }

    // ---- feedback surveys ----

    private boolean answered(JsonObject question, Map<String, String> given) {
        List<JsonObject> options = objs(array(question, "options"));
        if (!str(question, "question_type_id").equals("3"))
            return !options.isEmpty() && !given.getOrDefault(str(options.get(0), "question_option_id"), "").isBlank();
        for (JsonObject op : options) {          // a rating question is answered when every option has stars
            try { if (Float.parseFloat(given.getOrDefault(str(op, "question_option_id"), "0")) <= 0) return false; }
            catch (NumberFormatException ex) { return false; }
        }
        return true;
    }

    private List<JsonObject> questions(JsonObject category) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject section : objs(array(category, "sections"))) list.addAll(objs(array(section, "questions")));
        return list;
    }

    private JsonObject feedbackSections(Req r) {
        JsonObject e = event(r);
        Map<String, String> given = answers.getOrDefault(r.uid(), Collections.emptyMap());
        JsonArray data = new JsonArray();
        for (JsonObject c : objs(array(e, "feedback"))) {
            List<JsonObject> qs = questions(c);
            long done = qs.stream().filter(q -> answered(q, given)).count();
            JsonObject item = pick(c, "question_category_id", "question_category_name", "question_category_description");
            item.addProperty("question_category_status", done == 0 ? "0" : done < qs.size() ? "1" : "2");
            data.add(item);
        }
        if (data.size() == 0) throw new Fail("There is no feedback form for this event");
        return ok("Feedback", "rating_description", str(e, "rating_description"), "data", data);
    }

    /** The feedback category with this id, in an event the user may see. */
    private JsonObject category(String id, JsonObject user) {
        for (JsonObject e : objs(array(root, "events"))) {
            JsonObject c = find(array(e, "feedback"), "question_category_id", id);
            if (c != null && visible(e, user)) return c;
        }
        throw new Fail("This feedback form is not available");
    }

    private JsonObject surveyQuestions(Req r) {
        JsonObject c = category(r.param("question_category_id"), r.user);
        Map<String, String> given = answers.getOrDefault(r.uid(), Collections.emptyMap());
        JsonArray data = new JsonArray();
        for (JsonObject section : objs(array(c, "sections"))) {
            JsonArray qs = new JsonArray();
            for (JsonObject q : objs(array(section, "questions"))) {
                JsonArray options = new JsonArray();
                for (JsonObject op : objs(array(q, "options"))) {
                    JsonObject item = pick(op, "question_option_id", "question_option_value");
                    item.addProperty("question_option_answer", given.getOrDefault(str(op, "question_option_id"), ""));
                    options.add(item);
                }
                JsonObject question = pick(q, "question_id", "question_text", "question_type_id");
                question.add("question_options", options);
                qs.add(question);
            }
            JsonObject item = pick(section, "section_name", "section_discription", "section_rating_discription");
            item.add("questions_array", qs);
            data.add(item);
        }
        return ok(str(c, "question_category_name"), "data", data);
    }

    private JsonObject surveyAnswers(Req r) {
        JsonArray list;
        try { list = JsonParser.parseString(r.param("answer_array")).getAsJsonArray(); } catch (RuntimeException e) { throw new Fail("No answers received"); }
        if (list.size() == 0) throw new Fail("Please answer the questions");
        Map<String, String> received = new LinkedHashMap<>();
        for (JsonElement el : list) {
            JsonObject answer = el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
            String id = str(answer, "question_option_id");
            if (!optionExists(id, r.user)) throw new Fail("Unknown question option " + id);
            received.put(id, str(answer, "answer_text").trim());
        }
        answers.computeIfAbsent(r.uid(), k -> new HashMap<>()).putAll(received);
        return ok("Thank you! Your feedback has been saved");
    }

    private boolean optionExists(String optionId, JsonObject user) {
        for (JsonObject e : objs(array(root, "events")))
            if (visible(e, user))
                for (JsonObject c : objs(array(e, "feedback")))
                    for (JsonObject q : questions(c))
                        if (find(array(q, "options"), "question_option_id", optionId) != null) return true;
        return false;
    }

    // ---- support ----

    private JsonObject support(Req r) {
        String subject = r.param("subject").trim(), message = r.param("message").trim();
        if (subject.isEmpty()) throw new Fail("Please enter subject");
        if (message.isEmpty()) throw new Fail("Please enter message");
        supportMessages.add(obj("users_id", r.uid(), "subject", subject, "message", message));
        return ok("Thank you, we have received your question (reference " + supportMessages.size() + ")");
    }

    // ---- exhibition visitors ----

    /** Checks one visitor and returns the product indices, normalised ("0,2"). */
    private String checkVisitor(String name, String mobile, String firm, String email, String products) {
        if (name.isEmpty()) throw new Fail("Please enter the visitor's name");
        if (!mobile.matches("\\d{10}")) throw new Fail("Please enter a valid 10 digit mobile number");
        if (firm.isEmpty()) throw new Fail("Please enter the organization name");
        checkEmail(email);
        if (products.isBlank()) throw new Fail("Please Select Category");
        List<String> picked = new ArrayList<>();
        int count = array(root, "exhibition_products").size();
        for (String part : products.replaceAll("[\\[\\]]", "").split(",")) {
            int i = number(part.trim());
            if (i < 0 || i >= count || part.isBlank()) throw new Fail("Please select a valid product category");
            if (!picked.contains("" + i)) picked.add("" + i);
        }
        return String.join(",", picked);
    }

    private JsonObject addVisitor(String uid, String offerId, String name, String mobile, String firm, String email, String products) {
        String indices = checkVisitor(name, mobile, firm, email, products);
        for (JsonObject v : objs(array(root, "registrations")))
            if (str(v, "offers_id").equals(offerId) && str(v, "user_mobile").equals(mobile))
                throw new Fail("A visitor with mobile " + mobile + " is already registered");
        JsonObject v = obj("users_id", uid, "offers_id", offerId, "user_name", name, "user_mobile", mobile, "user_email", email,
                "user_firm_name", firm, "user_firm_mobile", "", "products", indices);
        array(root, "registrations").add(v);
        return v;
    }

    /** A visiting-card field: Base64 image text is stored as an image, anything else (a device path) kept as text. */
    private String card(String value) {
        return value.length() > 100 && value.matches("(?s)[A-Za-z0-9+/=\\s]+") ? saveImage(value, "card") : value;
    }

    private JsonObject customerRegister(Req r) {
        JsonObject expo = find(array(root, "exhibitions"), "offer_id", r.param("offers_id"));
        if (expo == null) throw new Fail("Please select an exhibition");
        JsonObject v = addVisitor(r.uid(), r.param("offers_id"), r.param("user_name").trim(), r.param("user_mobile").trim(),
                r.param("user_firm_name").trim(), r.param("user_email").trim(), r.param("exhibition_products_id"));
        set(v, "user_firm_mobile", r.param("user_firm_mobile").trim(), "visting_card_front", card(r.param("visting_card_front")),
                "visting_card_back", card(r.param("visting_card_back")));
        return ok("Thank you! " + str(v, "user_name") + " is registered for " + str(expo, "offer_name"));
    }

    private String productNames(String indices) {
        JsonArray products = array(root, "exhibition_products");
        List<String> names = new ArrayList<>();
        for (String i : indices.split(",")) if (!i.isBlank()) names.add(str(products.get(number(i)).getAsJsonObject(), "exhibition_product_name"));
        return String.join(", ", names);
    }

    private JsonObject previousRegistrations(Req r) {
        String keyword = r.param("search_keyword").trim().toLowerCase();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject v : objs(array(root, "registrations"))) {
            if (!str(v, "users_id").equals(r.uid())) continue;
            JsonObject item = pick(v, "user_name", "user_mobile", "user_email", "user_firm_name", "user_firm_mobile");
            item.addProperty("exhibition_product_name", productNames(str(v, "products")));
            String text = item.entrySet().stream().map(en -> en.getValue().getAsString()).collect(Collectors.joining(" ")).toLowerCase();
            if (keyword.isEmpty() || text.contains(keyword)) mine.add(0, item);   // newest first
        }
        String header = keyword.isEmpty() ? "Your registrations: " + mine.size() : mine.size() + " registrations match \"" + keyword + "\"";
        if (mine.isEmpty()) return obj("code", "0", "message", keyword.isEmpty() ? "No registrations yet" : "No registration matches \"" + keyword + "\"", "header_text", header);
        // start is "0" for the first page, then 11, 21, ... (counted from 1): item `start` is the first of its page
        int from = Math.min(mine.size(), Math.max(0, number(r.param("start")) - 1));
        JsonArray data = new JsonArray();
        for (JsonObject item : mine.subList(from, Math.min(mine.size(), from + PAGE_SIZE))) data.add(item);
        return ok(data.size() == 0 ? "No more registrations" : "Registrations", "header_text", header, "data", data);
    }

    private JsonObject offlineData(Req r) {
        JsonArray rows;
        try { rows = JsonParser.parseString(r.param("offline_data")).getAsJsonArray(); } catch (RuntimeException e) { throw new Fail("No offline data received"); }
        if (rows.size() == 0) throw new Fail("No offline data received");
        int stored = 0;
        List<String> failures = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i).isJsonObject() ? rows.get(i).getAsJsonObject() : new JsonObject();
            try {
                if (sessionUser(str(row, "user_security_hash"), str(row, "user_login_salt"), str(row, "users_id")) == null)
                    throw new Fail("your session has expired, please login again");
                addVisitor(str(row, "users_id"), "", str(row, "user_name").trim(), str(row, "user_mobile").trim(),
                        str(row, "user_firm_name").trim(), str(row, "user_email").trim(), str(row, "exhibition_products_id"));
                stored++;
            } catch (Fail f) {
                failures.add("Record " + (i + 1) + " (" + str(row, "user_name") + "): " + f.getMessage());
            }
        }
        String done = stored + " of " + rows.size() + " offline registrations uploaded";
        return obj("code", stored > 0 ? "1" : "0", "message", done, "success_message", done, "failure_message", String.join("\n", failures));
    }

    // ---- JSON helpers ----

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonArray array(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e != null && e.isJsonArray()) return e.getAsJsonArray();
        JsonArray fresh = new JsonArray();
        if (o != null && (e == null || e.isJsonNull())) o.add(k, fresh);   // so that additions are kept
        return fresh;
    }

    static JsonObject object(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static List<JsonObject> objs(JsonArray arr) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr) if (e.isJsonObject()) list.add(e.getAsJsonObject());
        return list;
    }

    static JsonObject find(JsonArray arr, String key, String value) {
        for (JsonObject o : objs(arr)) if (str(o, key).equals(value)) return o;
        return null;
    }

    /** An object from key, value pairs; values that aren't JSON become strings. */
    static JsonObject obj(Object... kv) { return set(new JsonObject(), kv); }

    static JsonObject set(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else o.addProperty((String) kv[i], v == null ? "" : String.valueOf(v));
        }
        return o;
    }

    static JsonObject ok(String message, Object... kv) { return set(obj("code", "1", "message", message), kv); }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, str(src, k));
        return o;
    }

    static int number(String text) {
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return text.isBlank() ? 0 : -1; }
    }
}
