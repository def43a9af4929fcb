// Stand-in for the Connectival app's backend (stubs/server): the web pages under /page/, built from its state.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.Api.array;
import static stubserver.Api.find;
import static stubserver.Api.objs;
import static stubserver.Api.str;

final class Pages {
    private final Api api;

    Pages(Api api) { this.api = api; }

    /** The HTML page for /page/KIND/ID[/...], or null when there is none. */
    String render(String[] seg) {
        if (seg.length < 3) return null;
        String kind = seg[1], id = seg[2];
        synchronized (api) {
            JsonObject event = find(array(api.root, "events"), "offer_id", id);
            // DoAndDots and Quiz end with the user id; the last segment is taken, so a repeated prefix does no harm.
            JsonObject user = seg.length > 3 ? find(array(api.root, "users"), "user_id", seg[seg.length - 1]) : null;
            String hello = user == null ? "" : "<p>Hello " + esc(str(user, "user_first_name")) + ",</p>";
            switch (kind) {
                case "CountryInfo":
                    return event == null ? null : html(str(event, "offer_name"), str(event, "country_info"));
                case "DoAndDots":
                    return event == null ? null : html("Do's and don'ts: " + str(event, "offer_name"),
                            hello + "<h2>Do</h2>" + list(event, "dos") + "<h2>Do NOT forget / Don't</h2>" + list(event, "donts"));
                case "Quiz": {
                    if (event == null) return null;
                    StringBuilder b = new StringBuilder(hello);
                    for (JsonObject album : objs(array(event, "albums"))) {
                        if (!str(album, "album_type").equals("2")) continue;
                        b.append("<h2>").append(esc(str(album, "album_name"))).append("</h2><p>").append(esc(str(album, "album_description")))
                                .append("</p><p><i>").append(esc(str(album, "album_instructions"))).append("</i></p><form><ol>");
                        int q = 0;
                        for (JsonObject question : objs(array(album, "questions"))) {
                            b.append("<li>").append(esc(str(question, "q")));
                            for (JsonElement option : array(question, "options"))
                                b.append("<br><label><input type=\"radio\" name=\"q").append(q).append("\"> ").append(esc(option.getAsString())).append("</label>");
                            b.append("</li>");
                            q++;
                        }
                        b.append("</ol></form>");
                    }
                    return html("Quiz: " + str(event, "offer_name"), b.toString());
                }
                case "ProductsAndServices": {
                    JsonObject c = find(array(Api.object(api.root, "products_services"), "categories"), "product_category_id", id);
                    if (c == null) return null;
                    StringBuilder b = new StringBuilder("<ul>");
                    for (JsonObject p : objs(array(c, "products")))
                        b.append("<li><b>").append(esc(str(p, "name"))).append("</b>: ").append(esc(str(p, "text"))).append("</li>");
                    return html(str(c, "product_category_name"), b.append("</ul>").toString());
                }
                case "NewsLetter":
                    for (JsonObject e : objs(array(api.root, "events"))) {
                        JsonObject n = find(array(e, "newsletters"), "newsletter_id", id);
                        if (n != null) return html(str(n, "offer_name"), str(n, "body"));
                    }
                    return null;
                default:
                    return null;
            }
        }
    }

    private static String list(JsonObject o, String key) {
        StringBuilder b = new StringBuilder("<ul>");
        for (JsonElement e : array(o, key)) b.append("<li>").append(esc(e.getAsString())).append("</li>");
        return b.append("</ul>").toString();
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
