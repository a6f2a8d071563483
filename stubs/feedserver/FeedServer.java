// Stand-in for the remote video site's feed: answers the channel search (/results) and a channel's
// video list (/channel/{id}/videos) from feed.json, and serves solid-colour PNGs under /img/.
package feedserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class FeedServer {
    private static final Pattern VIDEOS = Pattern.compile("/channel/([^/]+)/videos");

    private final HttpServer server;
    private final JsonArray channels;

    private FeedServer(HttpServer server, JsonArray channels) {
        this.server = server;
        this.channels = channels;
    }

    /** Starts on 127.0.0.1:port (0 picks a free port). */
    public static FeedServer start(int port) throws IOException {
        JsonObject data;
        try (InputStreamReader in = new InputStreamReader(
                FeedServer.class.getResourceAsStream("feed.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        FeedServer feed = new FeedServer(http, data.getAsJsonArray("channels"));
        http.createContext("/", feed::handle);
        http.start();
        return feed;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Replaces a channel's videos (same fields as in feed.json). */
    public synchronized void setVideos(String channelId, JsonArray videos) {
        channel(channelId).add("videos", videos);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Matcher m = VIDEOS.matcher(path);
        if (path.startsWith("/img/")) {
            BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
            // Each image is one flat colour taken from the path's hash, so a path always gives the
            // same 32x32 PNG, where the real site serves the actual picture.
            int rgb = path.hashCode() & 0xFFFFFF;
            for (int y = 0; y < 32; y++) for (int x = 0; x < 32; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
        } else if (path.equals("/results")) {
            send(ex, 200, "application/json; charset=UTF-8", search(query(ex, "search_query")).toString().getBytes(StandardCharsets.UTF_8));
        } else if (m.matches() && channel(m.group(1)) != null) {
            send(ex, 200, "application/json; charset=UTF-8", videos(channel(m.group(1))).toString().getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private JsonObject search(String keyword) {
        String needle = keyword.toLowerCase(Locale.ROOT);
        JsonArray items = new JsonArray();
        for (JsonElement e : channels) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("name").getAsString().toLowerCase(Locale.ROOT).contains(needle)) continue;
            String id = c.get("id").getAsString();
            JsonObject r = new JsonObject();
            r.addProperty("channelId", id);
            r.add("displayName", runs(c.get("name").getAsString()));
            // No scheme: the app prefixes "https:".
            r.add("thumbnail", thumbnails("//127.0.0.1:" + server.getAddress().getPort() + "/img/icon/" + id + ".png"));
            r.add("subscriberCountText", runs(c.get("subscribers").getAsString()));
            JsonArray badges = new JsonArray();
            if (c.get("verified").getAsBoolean()) badges.add(obj("metadataBadgeRenderer", obj("style", "BADGE_STYLE_TYPE_VERIFIED")));
            r.add("ownerBadges", badges);
            r.add("videoCountText", runs(String.valueOf(c.getAsJsonArray("videos").size()), "videos"));
            items.add(obj("compactChannelRenderer", r));
        }
        JsonArray sections = new JsonArray();
        sections.add(obj("itemSectionRenderer", obj("contents", items)));
        return obj("response", obj("contents", obj("sectionListRenderer", obj("contents", sections))));
    }

    private JsonObject videos(JsonObject c) {
        JsonArray items = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            String id = v.get("id").getAsString();
            JsonObject r = new JsonObject();
            r.addProperty("videoId", id);
            r.add("title", runs(v.get("title").getAsString()));
            r.add("thumbnail", thumbnails(url() + "/img/thumb/" + id + "_s.png", url() + "/img/thumb/" + id + ".png"));
            r.add("publishedTimeText", runs(v.get("published").getAsString()));
            r.add("viewCountText", runs(v.get("views").getAsString()));
            r.add("lengthText", runs(v.get("length").getAsString()));
            items.add(obj("compactVideoRenderer", r));
        }
        JsonArray sections = new JsonArray();
        sections.add(obj("itemSectionRenderer", obj("contents", items)));
        JsonArray tabs = new JsonArray();
        tabs.add(obj("tabRenderer", obj("title", "Home")));
        JsonObject videosTab = obj("title", "Videos");
        videosTab.add("content", obj("sectionListRenderer", obj("contents", sections)));
        tabs.add(obj("tabRenderer", videosTab));
        JsonObject header = obj("channelId", c.get("id").getAsString());
        header.addProperty("title", c.get("name").getAsString());
        JsonObject response = obj("header", obj("c4TabbedHeaderRenderer", header));
        response.add("contents", obj("singleColumnBrowseResultsRenderer", obj("tabs", tabs)));
        return obj("response", response);
    }

    private JsonObject channel(String id) {
        for (JsonElement e : channels) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String query(HttpExchange ex, String name) {
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.startsWith(name + "=")) return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static JsonObject runs(String... texts) {
        JsonArray runs = new JsonArray();
        for (String t : texts) runs.add(obj("text", t));
        return obj("runs", runs);
    }

    private static JsonObject thumbnails(String... urls) {
        JsonArray list = new JsonArray();
        for (String u : urls) list.add(obj("url", u));
        return obj("thumbnails", list);
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) o.add(key, (JsonElement) value);
        else o.addProperty(key, (String) value);
        return o;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
