/*
 * Stands in for the app's backend server (the "mobileapi" host that the app's requests name, which
 * can't be had here). A small local HTTP server: every form POST with an "action" parameter, on any
 * path, is answered from the data file (stubs/backend/data.json) in the shape the app's response
 * listeners read. Pictures are plain one-colour PNGs served under /img/, web channels a plain page
 * under /web/, the FAQ page at /mobileFaqs from the data file's questions and answers.
 * Verification codes are printed to stdout where an SMS gateway would send them.
 * Payment is billing: every number is unpaid until a test calls markPaid(phone).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class BackendServer {

    private final HttpServer server;
    private final JSONObject data;
    private final int contentLimit;
    private final Map<Integer, JSONObject> bouquets = new HashMap<>();
    private final Map<Integer, JSONObject> channels = new HashMap<>();
    private final Map<Integer, JSONObject> subChannels = new HashMap<>();
    private final Map<Integer, JSONObject> movies = new HashMap<>();
    private final Map<Integer, Integer> bouquetOfItem = new HashMap<>();
    private final Map<Integer, Integer> channelOfSubChannel = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Map<Integer, String>> subscriptions = new HashMap<>();
    private final Set<String> paid = new HashSet<>();
    private final Map<Integer, Integer> likes = new HashMap<>();
    private final Set<String> liked = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    private BackendServer(int port, String dataPath) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8));
        contentLimit = data.optInt("content_limit", 10);
        JSONArray list = data.getJSONArray("bouquets");
        for (int i = 0; i < list.length(); i++) {
            JSONObject b = list.getJSONObject(i);
            bouquets.put(b.getInt("id"), b);
            JSONArray ids = b.optJSONArray("items");
            for (int j = 0; ids != null && j < ids.length(); j++) bouquetOfItem.put(ids.getInt(j), b.getInt("id"));
            JSONArray cats = b.optJSONArray("categories");
            for (int j = 0; cats != null && j < cats.length(); j++) {
                JSONArray chs = cats.getJSONObject(j).getJSONArray("channels");
                for (int k = 0; k < chs.length(); k++) bouquetOfItem.put(chs.getInt(k), b.getInt("id"));
            }
        }
        index(data.getJSONArray("channels"), channels);
        index(data.getJSONArray("sub_channels"), subChannels);
        index(data.getJSONArray("movies"), movies);
        for (JSONObject m : movies.values()) likes.put(m.getInt("id"), m.optInt("likes"));
        for (JSONObject c : channels.values()) {
            JSONArray subs = c.optJSONArray("sub_channels");
            for (int j = 0; subs != null && j < subs.length(); j++) channelOfSubChannel.put(subs.getInt(j), c.getInt("id"));
            JSONArray films = c.optJSONArray("movies");
            for (int j = 0; films != null && j < films.length(); j++) bouquetOfItem.put(films.getInt(j), bouquetOfItem.get(c.getInt("id")));
        }
        JSONArray accounts = data.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject a = accounts.getJSONObject(i);
            if (a.has("bouquet")) subscription(a.getString("phone")).put(a.getInt("bouquet"), a.optString("sub_type", ""));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    private static void index(JSONArray list, Map<Integer, JSONObject> into) throws JSONException {
        for (int i = 0; i < list.length(); i++) into.put(list.getJSONObject(i).getInt("id"), list.getJSONObject(i));
    }

    public static BackendServer start(int port, String dataPath) {
        try {
            return new BackendServer(port, dataPath);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("backend stand-in could not start: " + e, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** The billing side: only a test calls this, to say the number's payment went through. */
    public synchronized void markPaid(String phone) {
        paid.add(phone);
    }

    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? args[1] : "stubs/backend/data.json");
        System.out.println(backend.port());
        System.out.println("yangetv.backend=http://127.0.0.1:" + backend.port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + port();
            if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", png(path.hashCode()));
            } else if (path.startsWith("/web/")) {
                send(exchange, 200, "text/html", ("<html><body><h1>" + path.substring(5)
                        + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/mobileFaqs")) {
                StringBuilder page = new StringBuilder("<html><body><h1>FAQs</h1>");
                JSONArray faqs = data.getJSONArray("faqs");
                for (int i = 0; i < faqs.length(); i++)
                    page.append("<h3>").append(faqs.getJSONObject(i).getString("question")).append("</h3><p>")
                            .append(faqs.getJSONObject(i).getString("answer")).append("</p>");
                send(exchange, 200, "text/html", page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
            } else {
                Map<String, String> p = form(exchange.getRequestURI().getRawQuery());
                p.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                JSONObject reply;
                synchronized (this) {
                    reply = answer(p, "http://" + host);
                }
                send(exchange, reply == null ? 404 : 200, "application/json; charset=utf-8",
                        String.valueOf(reply == null ? "{\"error\":\"unknown action\"}" : reply)
                                .replace("{host}", host).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        if (body == null || body.isEmpty()) return params;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private JSONObject answer(Map<String, String> p, String base) throws JSONException {
        String phone = p.getOrDefault("phone", "");
        switch (p.getOrDefault("action", "")) {
            case "list_bouquets": {
                JSONArray list = new JSONArray();
                for (int i = 0; i < data.getJSONArray("bouquets").length(); i++) {
                    JSONObject b = data.getJSONArray("bouquets").getJSONObject(i);
                    list.put(new JSONObject().put("id", b.getInt("id")).put("name", b.getString("name"))
                            .put("image_url", img(base, b)).put("isFree", b.getBoolean("isFree")));
                }
                return new JSONObject().put("success", true).put("bouquets", list);
            }
            case "send_verification_code": {
                if (!phone.matches("\\d{10}")) {
                    return new JSONObject().put("success", false).put("phone", phone).put("error", "Invalid phone number");
                }
                int digits = 4 + random.nextInt(3);
                String code = String.valueOf((int) Math.pow(10, digits - 1) + random.nextInt(9 * (int) Math.pow(10, digits - 1)));
                codes.put(phone, code);
                lastCodes.put(phone, code);
                System.out.println("SMS to " + phone + ": " + code);
                return new JSONObject().put("success", true).put("phone", phone).put("error", "");
            }
            case "verify_otp": {
                String code = codes.get(phone);
                if (code == null || !code.equals(p.get("otp"))) {
                    return new JSONObject().put("success", false).put("message",
                            code == null ? "No verification code was sent to this number." : "Invalid verification code.");
                }
                codes.remove(phone);
                return new JSONObject().put("success", true).put("message", "Your phone number has been verified.");
            }
            case "list_channels": {
                JSONObject b = bouquets.get(num(p, "bouquet"));
                if (b == null) return fail("Bouquet not found.", false).put("message", "The bouquet could not be loaded");
                if (!b.getBoolean("isFree")) {
                    JSONArray cats = new JSONArray();
                    for (int i = 0; i < b.getJSONArray("categories").length(); i++) {
                        JSONObject cat = b.getJSONArray("categories").getJSONObject(i);
                        JSONArray chs = new JSONArray();
                        for (int j = 0; j < cat.getJSONArray("channels").length(); j++) {
                            JSONObject c = channels.get(cat.getJSONArray("channels").getInt(j));
                            chs.put(new JSONObject().put("id", c.getInt("id")).put("name", c.getString("name")).put("image_url", img(base, c)));
                        }
                        cats.put(new JSONObject().put("name", cat.getString("name")).put("channels", chs));
                    }
                    return new JSONObject().put("status", true).put("content", cats);
                }
                JSONArray items = new JSONArray();
                String flag = b.getString("flag");
                if (flag.equals("clips")) items = clips(b.getJSONArray("clips"), base, 1, Integer.MAX_VALUE, "name", "file");
                for (int i = 0; i < b.getJSONArray("items").length(); i++) {
                    int id = b.getJSONArray("items").getInt(i);
                    JSONObject o = flag.equals("movies") ? movies.get(id) : channels.get(id);
                    items.put(new JSONObject().put("id", id).put("name", o.getString("name")).put("image_url", img(base, o)));
                }
                return new JSONObject().put("status", true).put("message", b.optString("message")).put("error", "")
                        .put("content", new JSONObject().put("flag", flag).put("content", items));
            }
            case "get_channel": {
                JSONObject c = channels.get(num(p, "channel"));
                if (c == null) return fail("Channel not found.", false).put("success", false);
                JSONObject refusal = refusal(bouquetOfItem.get(c.getInt("id")), phone, p.get("session_id"));
                if (refusal != null) return refusal.put("success", false);
                Object content = c.optString("stream", "");
                if (c.has("sub_channels")) {
                    JSONArray subs = new JSONArray();
                    for (int i = 0; i < c.getJSONArray("sub_channels").length(); i++) {
                        JSONObject s = subChannels.get(c.getJSONArray("sub_channels").getInt(i));
                        subs.put(new JSONObject().put("id", s.getInt("id")).put("name", s.getString("name")));
                    }
                    content = subs;
                }
                return new JSONObject().put("status", true).put("success", true).put("error", "").put("login", false)
                        .put("flag", c.optString("flag", "clips")).put("type", c.optString("type", "VOD")).put("content", content);
            }
            case "get_local_content": {
                JSONObject c = channels.get(num(p, "channel"));
                if (c == null) return fail("Channel not found.", false);
                if (c.has("movies")) {
                    JSONArray list = new JSONArray();
                    for (int i = 0; i < c.getJSONArray("movies").length(); i++) {
                        JSONObject m = movies.get(c.getJSONArray("movies").getInt(i));
                        list.put(new JSONObject().put("id", m.getInt("id")).put("name", m.getString("name"))
                                .put("image_url", img(base, m)).put("file", ""));
                    }
                    return paged(list, num(p, "page"), "files");
                }
                return paged(clips(c.optJSONArray("clips"), base, 1, Integer.MAX_VALUE, "name", "file"), num(p, "page"), "files");
            }
            case "get_premium_vod": {
                JSONObject c = channels.get(num(p, "channel"));
                JSONArray list = new JSONArray();
                JSONArray videos = c == null ? null : c.optJSONArray("videos");
                for (int i = 0; videos != null && i < videos.length(); i++) {
                    JSONObject v = videos.getJSONObject(i);
                    list.put(new JSONObject().put("id", v.getInt("id")).put("name", v.getString("name")).put("preview", img(base, v)));
                }
                return paged(list, num(p, "page"), "files");
            }
            case "get_video_url":
            case "get_stream_url": {
                JSONObject c = channels.get(num(p, "channel"));
                if (c == null) return fail("Channel not found.", false);
                JSONObject refusal = refusal(bouquetOfItem.get(c.getInt("id")), phone, p.get("session_id"));
                if (refusal != null) return refusal;
                String url = c.optString("stream", "");
                JSONArray videos = c.optJSONArray("videos");
                for (int i = 0; p.get("action").equals("get_video_url") && videos != null && i < videos.length(); i++) {
                    if (videos.getJSONObject(i).getInt("id") == num(p, "video_id")) url = videos.getJSONObject(i).getString("file");
                }
                if (url.isEmpty()) return fail("The video is not available.", false);
                return new JSONObject().put("status", true).put("url", url).put("error", "");
            }
            case "get_sub_channel_content": {
                JSONObject s = subChannels.get(num(p, "sub_channel"));
                if (s == null) return fail("Channel not found.", false);
                JSONObject refusal = refusal(bouquetOfItem.get(channelOfSubChannel.get(s.getInt("id"))), phone, p.get("session_id"));
                if (refusal != null) return refusal;
                if (s.has("stream")) {
                    return new JSONObject().put("status", true).put("flag", "live_stream").put("content", s.getString("stream"))
                            .put("error", "").put("login", false);
                }
                JSONArray all = clips(s.getJSONArray("clips"), base, 1, Integer.MAX_VALUE, "name", "file");
                return paged(all, num(p, "page"), "content").put("status", true).put("flag", s.getString("flag"))
                        .put("error", "").put("login", false);
            }
            case "get_movie_clips": {
                JSONObject m = movies.get(num(p, "movie_id"));
                if (m == null) return fail("Movie not found.", false);
                JSONArray eps = clips(m.getJSONArray("episodes"), base, 1, Integer.MAX_VALUE, "name", "file");
                return paged(eps, num(p, "page"), "files").put("status", true).put("description", m.getString("description"))
                        .put("actors", m.getString("actors")).put("hasLiked", liked.contains(m.getInt("id") + "/" + phone))
                        .put("likes", (int) likes.get(m.getInt("id"))).put("image_url", img(base, m));
            }
            case "like_movie": {
                JSONObject m = movies.get(num(p, "movie_id"));
                if (m == null) return fail("Movie not found.", false);
                if (phone.isEmpty() || !liked.add(m.getInt("id") + "/" + phone)) {
                    return fail("You have already liked this movie.", false).put("likes", (int) likes.get(m.getInt("id")));
                }
                likes.put(m.getInt("id"), likes.get(m.getInt("id")) + 1);
                return new JSONObject().put("status", true).put("likes", (int) likes.get(m.getInt("id")));
            }
            case "get_free_content": {
                int id = num(p, "content_id");
                JSONObject c = channels.get(id);
                Integer owner = bouquetOfItem.get(id);
                JSONArray list = movies.containsKey(id) ? movies.get(id).getJSONArray("episodes") : c == null ? null : c.optJSONArray("clips");
                if (c == null && list == null || owner != null && !bouquets.get(owner).getBoolean("isFree")) {
                    return fail("This content is not available.", false);
                }
                if (list != null) {
                    return new JSONObject().put("status", true).put("content",
                            clips(list, base, 1, Integer.MAX_VALUE, "clip_name", "clip_file"));
                }
                return new JSONObject().put("status", true).put("content", c.getString("stream"));
            }
            case "login": {
                String user = p.getOrDefault("username", "");
                JSONArray accounts = data.getJSONArray("accounts");
                for (int i = 0; i < accounts.length(); i++) {
                    JSONObject a = accounts.getJSONObject(i);
                    if (a.getString("phone").equals(user) && a.getString("password").equals(p.get("password"))) {
                        int bouquet = a.optInt("bouquet", 0);
                        if (bouquet == 0 && !subscription(user).isEmpty()) bouquet = subscription(user).keySet().iterator().next();
                        if (bouquet == 0) return new JSONObject().put("success", false).put("bouquet", firstPaidBouquet())
                                .put("bouquet_name", bouquets.get(firstPaidBouquet()).getString("name"))
                                .put("error", "Please subscribe to a bouquet to use your account.");
                        return session(user, bouquet, a.optInt("subscription_id", 1));
                    }
                }
                return new JSONObject().put("success", false).put("error", "Invalid phone number or password.");
            }
            case "get_form_data": {
                JSONArray list = new JSONArray();
                for (int i = 0; i < data.getJSONArray("bouquets").length(); i++) {
                    JSONObject b = data.getJSONArray("bouquets").getJSONObject(i);
                    if (!b.getBoolean("isFree")) {
                        list.put(new JSONObject().put("id", b.getInt("id")).put("name", b.getString("name"))
                                .put("durations", b.getJSONObject("durations")));
                    }
                }
                return new JSONObject().put("payment_wait_msg", data.getString("payment_wait_msg")).put("bouquets", list)
                        .put("payment_options", data.getJSONObject("payment_options"));
            }
            case "subscribe": {
                JSONObject b = bouquets.get(num(p, "bouquet"));
                String subType = p.getOrDefault("sub_type", "");
                if (!phone.matches("\\d{10}")) return fail("Invalid phone number.", false).put("success", false);
                if (b == null || b.getBoolean("isFree")) return fail("Please choose a bouquet.", false).put("success", false);
                if (!data.getJSONObject("payment_options").has(p.getOrDefault("payment_option", ""))) {
                    return fail("Please choose a payment option.", false).put("success", false);
                }
                int subscriptionId = 0;
                Iterator<String> keys = b.getJSONObject("durations").keys();
                for (int i = 1; keys.hasNext(); i++) {
                    String key = keys.next();
                    if (key.equals(subType) || b.getJSONObject("durations").getString(key).equals(subType)) subscriptionId = i;
                }
                if (subscriptionId == 0) return fail("Please choose a subscription duration.", false).put("success", false);
                subscription(phone).put(b.getInt("id"), subType);
                if (!paid.contains(phone)) {
                    return new JSONObject().put("success", false).put("message", "").put("error", "Your subscription to "
                            + b.getString("name") + " is pending: the payment has not been received yet.");
                }
                return session(phone, b.getInt("id"), subscriptionId)
                        .put("message", "Your subscription to " + b.getString("name") + " is now active.");
            }
            default:
                return null;
        }
    }

    /** Why the phone/session may not open content of the bouquet, or null when it may. */
    private JSONObject refusal(Integer bouquetId, String phone, String sessionId) throws JSONException {
        JSONObject b = bouquetId == null ? null : bouquets.get(bouquetId);
        if (b == null || b.getBoolean("isFree")) return null;
        if (sessionId == null || phone.isEmpty() || !phone.equals(sessions.get(sessionId))) {
            return fail("Please login to your account to watch this channel.", true);
        }
        if (!paid.contains(phone) || !subscription(phone).containsKey(bouquetId)) {
            return fail("Please subscribe to " + b.getString("name") + " to watch this channel.", false);
        }
        return null;
    }

    private JSONObject session(String phone, int bouquet, int subscriptionId) throws JSONException {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, phone);
        return new JSONObject().put("success", true).put("session_id", id).put("user", phone).put("error", "")
                .put("bouquet_name", bouquets.get(bouquet).getString("name")).put("bouquet", bouquet)
                .put("subscription_id", subscriptionId);
    }

    private Map<Integer, String> subscription(String phone) {
        return subscriptions.computeIfAbsent(phone, k -> new HashMap<>());
    }

    private int firstPaidBouquet() throws JSONException {
        for (int i = 0; i < data.getJSONArray("bouquets").length(); i++) {
            if (!data.getJSONArray("bouquets").getJSONObject(i).getBoolean("isFree")) {
                return data.getJSONArray("bouquets").getJSONObject(i).getInt("id");
            }
        }
        return 0;
    }

    private static JSONObject fail(String error, boolean login) throws JSONException {
        return new JSONObject().put("status", false).put("error", error).put("login", login);
    }

    private static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(p.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String img(String base, JSONObject item) {
        String image = item.optString("image", "placeholder");
        return image.startsWith("http") ? image : base + "/img/" + image + ".png";
    }

    private static JSONArray clips(JSONArray list, String base, int from, int to, String nameKey, String fileKey)
            throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = from - 1; list != null && i < list.length() && i < to; i++) {
            JSONObject c = list.getJSONObject(i);
            out.put(new JSONObject().put("id", c.optInt("id")).put(nameKey, c.getString("name"))
                    .put(fileKey, c.getString("file")).put("image_url", img(base, c)));
        }
        return out;
    }

    /** One page (1-based; 0 or less counts as 1) of content_limit items, with the page count. */
    private JSONObject paged(JSONArray all, int page, String key) throws JSONException {
        JSONArray out = new JSONArray();
        int first = (Math.max(page, 1) - 1) * contentLimit;
        for (int i = first; i < all.length() && i < first + contentLimit; i++) out.put(all.get(i));
        return new JSONObject().put("pages", (all.length() + contentLimit - 1) / contentLimit)
                .put("content_limit", contentLimit).put(key, out);
    }

    /** A small PNG of one colour, the colour taken from the seed. */
    static byte[] png(int seed) throws IOException {
        int size = 16;
        byte[] raw = new byte[size * (1 + 3 * size)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                raw[y * (1 + 3 * size) + 1 + 3 * x] = (byte) (seed >> 16 | 0x40);
                raw[y * (1 + 3 * size) + 2 + 3 * x] = (byte) (seed >> 8 | 0x40);
                raw[y * (1 + 3 * size) + 3 + 3 * x] = (byte) (seed | 0x40);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] idat = java.util.Arrays.copyOf(buf, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[] {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        out.write(new byte[] {(byte) (body.length >> 24), (byte) (body.length >> 16), (byte) (body.length >> 8), (byte) body.length});
        out.write(typeBytes);
        out.write(body);
        long c = crc.getValue();
        out.write(new byte[] {(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
