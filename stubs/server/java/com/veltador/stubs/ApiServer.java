/*
 * Stands in for the streaming service's API server, which cannot be had here. It answers every path
 * the app's DAOs call, computing each reply from the request and from its catalogue
 * (api-catalogue.json beside it): lists with paging, details, login and tokens, links, redeem codes,
 * notifications, the preroll's VAST document, the app version, subtitle files and placeholder
 * images. It listens on 127.0.0.1 and is reached through the JVM's proxy settings, so the hosts in
 * the app's URLs never change; it dispatches on the path alone. Its users are not VIP, and it
 * accepts no redeem code but those a test adds with addRedeemCode.
 */
package com.veltador.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * One synchronized handler serves each request: image, subtitle and VAST paths are chosen by
 * suffix or prefix, and the rest parse the "request" form field into JSON and go through a switch
 * on the exact path, with unknown paths getting 404 and any exception 500. List paths filter and
 * sort catalogue entries, map each to a list item, then slice by startIndex and pageCount. Link
 * and token checks pass only once a login has stored that user's token, and a redeemed code puts
 * the user in the VIP set that later logins, links and token checks read. start sets the proxy
 * properties and stop clears them.
 */
public class ApiServer {
	private static final String IMG = "http://img.streamapp.example/";
	private static final String CDN = "http://cdn.streamapp.example/";
	private static final String FULL_HD_TAG = "263";

	private final JSONObject catalogue;
	private final HttpServer server;
	private final Map<String, String> tokens = new HashMap<>();
	private final Set<String> vipUsers = new HashSet<>();
	private final Set<String> redeemCodes = new HashSet<>();
	private final Map<String, String> pushTokens = new HashMap<>();
	private String version;

	private ApiServer() throws IOException {
		try {
			catalogue = new JSONObject(new String(resource("api-catalogue.json"), StandardCharsets.UTF_8));
			version = catalogue.getString("version");
		} catch (JSONException e) {
			throw new IOException("api-catalogue.json: " + e.getMessage());
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
	}

	/** Starts on a free port and points the JVM's HTTP proxy settings at it. */
	public static ApiServer start() throws IOException {
		ApiServer api = new ApiServer();
		api.server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(api.server.getAddress().getPort()));
		return api;
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	/** A code that /payment/active_code then accepts once. */
	public synchronized void addRedeemCode(String code) {
		redeemCodes.add(code);
	}

	/** The version /category/services_stick_android reports from now on. */
	public synchronized void setVersion(String version) {
		this.version = version;
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			if (path.endsWith(".png") || path.endsWith(".jpg")) {
				send(ex, "image/png", resource("placeholder.png"));
			} else if (path.endsWith(".srt")) {
				send(ex, "text/plain; charset=utf-8", srt(path).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/ads/vast/")) {
				send(ex, "text/xml; charset=utf-8", vast(path).getBytes(StandardCharsets.UTF_8));
			} else {
				JSONObject answer = answer(path, request(ex));
				if (answer == null) {
					ex.sendResponseHeaders(404, -1);
				} else {
					send(ex, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	/** The JSON of the form field "request", or an empty object. */
	private static JSONObject request(HttpExchange ex) throws IOException, JSONException {
		String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
		for (String field : body.split("&")) {
			if (field.startsWith("request=")) {
				return new JSONObject(URLDecoder.decode(field.substring("request=".length()), "UTF-8"));
			}
		}
		return new JSONObject();
	}

	private JSONObject answer(String path, JSONObject req) throws JSONException {
		switch (path) {
		case "/hot/newest_movies":
			return page(titles("films", t -> true, "date"), req);
		case "/hot/newest_single_movies":
			return page(titles("films", type("1"), "date"), req);
		case "/hot/newest_bundle_movies":
			return page(titles("films", type("2"), "date"), req);
		case "/hot/cinema_movies":
			return page(titles("films", t -> t.optBoolean("cinema"), "date"), req);
		case "/hot/hot_movies":
			return page(titles("films", t -> t.optBoolean("hot"), "views"), req);
		case "/movie/movie_tags":
			return page(titles("films", tagged(req.optString("tag_id")), "date"), req);
		case "/search/filter":
			return page(titles("films", type(req.optString("type_film")).and(field("category_id", req)).and(field("country_id", req)),
					orderSort(req.optString("order_id", "1"))), req);
		case "/single_movies":
			return page(titles("films", type("1").and(field("category_id", req)), "date"), req);
		case "/bundle_movies":
			return page(titles("films", type("2").and(field("country_id", req)), "date"), req);
		case "/show":
			return page(titles("shows", t -> true, "date"), req);
		case "/show/show_category":
			return page(titles("shows", field("category_id", req), "date"), req);
		case "/movie/trailer":
			return page(titles("films", t -> t.optBoolean("trailer"), "date"), req);
		case "/search":
			String key = req.optString("key").toLowerCase(Locale.ROOT);
			return page(titles("films", t -> t.optString("name").toLowerCase(Locale.ROOT).contains(key), "date"), req);
		case "/movie/related_content":
			return page(related("films", req.optString("movie_id")), req);
		case "/show/related_content":
			return page(related("shows", req.optString("show_id")), req);
		case "/tv_channels":
			return page(channels(), req);
		case "/category":
			return ok().put("data", names(catalogue.getJSONArray("categories")));
		case "/category/category_show":
			return ok().put("data", names(catalogue.getJSONArray("show_categories")));
		case "/countries":
			return ok().put("data", names(catalogue.getJSONArray("countries")));
		case "/search/order":
			return ok().put("data", names(catalogue.getJSONArray("orders")));
		case "/movie/movie_detail":
			return detail(find("films", req.optString("movie_id")));
		case "/show/show_detail":
			return detail(find("shows", req.optString("show_id")));
		case "/user/login":
			return login(req.getJSONArray("data").getJSONObject(0));
		case "/user/check_valid_token":
			return checkToken(req);
		case "/getlink/movie":
		case "/getlink/movie_episode":
			return link(req.optString("movie_id"), req);
		case "/getlink/show_episode":
			return link(req.optString("show_id"), req);
		case "/payment/active_code":
			return redeem(req.optString("user_id"), req.optString("redeem_code"));
		case "/user/notification":
			JSONObject reg = req.getJSONArray("data").getJSONObject(0);
			pushTokens.put(reg.getString("uid"), reg.getString("token_url"));
			return ok();
		case "/user/notification_detail":
			JSONObject note = find("notifications", req.getJSONArray("data").getJSONObject(0).optString("id"));
			return note == null ? fail("Không tìm thấy thông báo") : ok().put("data", new JSONObject().put("data_content", note.getString("content")));
		case "/ads/preroll":
			JSONObject ad = catalogue.getJSONArray("ads").getJSONObject(0);
			return ok().put("data", "http://api.movieapp.example/ads/vast/" + ad.getString("id") + ".xml");
		case "/category/services_stick_android":
			return ok().put("data", new JSONObject().put("version_name", "Veltador " + version)
					.put("download_url", catalogue.getString("download_url")).put("version", version));
		default:
			return null;
		}
	}

	private static JSONObject ok() throws JSONException {
		return new JSONObject().put("status", "1").put("message", "OK");
	}

	private static JSONObject fail(String message) throws JSONException {
		return new JSONObject().put("status", "0").put("message", message);
	}

	// ---- lists

	private static Predicate<JSONObject> type(String type) {
		return t -> t.optString("type").equals(type);
	}

	/** "-1" or a missing value matches every title. */
	private static Predicate<JSONObject> field(String name, JSONObject req) {
		String wanted = req.optString(name, "-1");
		return t -> wanted.equals("-1") || wanted.equals(t.optString(name));
	}

	private static Predicate<JSONObject> tagged(String tag) {
		return t -> t.has("tags") && t.optJSONArray("tags").toString().contains("\"" + tag + "\"");
	}

	private String orderSort(String orderId) throws JSONException {
		JSONObject order = find("orders", orderId);
		return order == null ? "date" : order.getString("sort");
	}

	/** Titles of a kind that pass the filter, as list items, sorted: name ascending, else descending. */
	private List<JSONObject> titles(String kind, Predicate<JSONObject> filter, String sort) throws JSONException {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject o : objects(catalogue.getJSONArray(kind))) {
			if (filter.test(o)) {
				found.add(o);
			}
		}
		Comparator<JSONObject> cmp;
		if (sort.equals("name")) {
			cmp = Comparator.comparing(t -> t.optString("name"));
		} else if (sort.equals("views")) {
			cmp = Comparator.comparingLong((JSONObject t) -> t.optLong("views")).reversed();
		} else {
			cmp = Comparator.comparing((JSONObject t) -> t.optString(sort)).reversed();
		}
		found.sort(cmp);
		List<JSONObject> items = new ArrayList<>();
		for (JSONObject t : found) {
			items.add(item(t));
		}
		return items;
	}

	private List<JSONObject> related(String kind, String id) throws JSONException {
		JSONObject title = find(kind, id);
		String category = title == null ? "" : title.getString("category_id");
		return titles(kind, t -> t.optString("category_id").equals(category) && !t.optString("id").equals(id), "date");
	}

	private JSONObject item(JSONObject t) throws JSONException {
		int episodes = t.optInt("episodes");
		return new JSONObject().put("id", t.getString("id")).put("name", t.getString("name"))
				.put("image", IMG + "poster/" + t.getString("id") + ".jpg").put("banner_image", IMG + "banner/" + t.getString("id") + ".jpg")
				.put("publish_year", t.getString("year")).put("extension", t.getString("extension")).put("imdb", t.getString("imdb"))
				.put("last_episode", episodes > 0 ? "Tập " + episodes : "").put("category", categoryName(t));
	}

	private List<JSONObject> channels() throws JSONException {
		List<JSONObject> items = new ArrayList<>();
		for (JSONObject o : objects(catalogue.getJSONArray("channels"))) {
			JSONObject c = o;
			items.add(new JSONObject().put("id", c.getString("id")).put("name", c.getString("name"))
					.put("image", IMG + "channel/" + c.getString("id") + ".png").put("intro_text", c.getString("intro"))
					.put("link_play", new JSONArray().put(linkPlay("480", CDN + "live/" + c.getString("id") + ".m3u8"))));
		}
		return items;
	}

	/** The items from startIndex, pageCount of them (all when pageCount is missing or -1). */
	private static JSONObject page(List<JSONObject> items, JSONObject req) throws JSONException {
		int start = Math.min(Integer.parseInt(req.optString("startIndex", "0")), items.size());
		int count = Integer.parseInt(req.optString("pageCount", "-1"));
		int end = count < 0 ? items.size() : Math.min(items.size(), start + count);
		return ok().put("total", String.valueOf(items.size())).put("data", new JSONArray(items.subList(start, end)));
	}

	private static JSONArray names(JSONArray list) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject o : objects(list)) {
			JSONObject e = o;
			out.put(new JSONObject().put("id", e.getString("id")).put("name", e.getString("name")));
		}
		return out;
	}

	// ---- details and links

	private JSONObject detail(JSONObject t) throws JSONException {
		if (t == null) {
			return fail("Không tìm thấy phim");
		}
		String id = t.getString("id");
		boolean show = t.getString("type").equals("3");
		JSONObject data = new JSONObject().put("id", id).put("image", IMG + "poster/" + id + ".jpg").put("name", t.getString("name"))
				.put("extension", t.getString("extension")).put("intro_text", t.getString("intro")).put("actor", t.getString("actor"))
				.put("director", t.getString("director")).put("country", name("countries", t.getString("country_id")))
				.put("category", categoryName(t)).put("publish_year", t.getString("year")).put("tags", tagNames(t))
				.put("danh_gia_phim", t.getString("imdb")).put(show ? "show_amount" : "film_amount", t.getString("duration"));
		putSubtitles(data, t, id);
		putLinks(data, id);
		if (t.optBoolean("trailer")) {
			data.put("link_trailer", new JSONArray().put(linkPlay("480", CDN + "trailer/" + id + ".m3u8")));
		}
		JSONArray episodes = new JSONArray();
		for (int n = 1; n <= t.optInt("episodes"); n++) {
			JSONObject e = new JSONObject().put("id", id + "-" + n).put("name", "Tập " + n).put("film_amount", t.getString("duration"));
			putSubtitles(e, t, id + "-" + n);
			episodes.put(putLinks(e, id + "-" + n));
		}
		return ok().put("data", data.put("list_episode", episodes));
	}

	private static void putSubtitles(JSONObject target, JSONObject title, String id) throws JSONException {
		boolean sub = title.optBoolean("subtitle");
		target.put("vn_subtitle", sub ? CDN + "sub/" + id + ".vi.srt" : "").put("en_subtitle", sub ? CDN + "sub/" + id + ".en.srt" : "");
	}

	private static JSONObject putLinks(JSONObject target, String id) throws JSONException {
		return target.put("link_play", new JSONArray().put(linkPlay("480", video(id, "480"))))
				.put("link_play_vip", new JSONArray().put(linkPlay("720", video(id, "720"))).put(linkPlay("1080", video(id, "1080"))));
	}

	private static String video(String id, String resolution) {
		return CDN + "video/" + id + "/" + resolution + ".m3u8";
	}

	private static JSONObject linkPlay(String resolution, String url) throws JSONException {
		return new JSONObject().put("resolution", resolution).put("mp3u8_link", url);
	}

	/** Links for a film or an episode ("21-3"): one for everybody, a Full HD one more for VIP users. */
	private JSONObject link(String id, JSONObject req) throws JSONException {
		String userId = req.optString("user_id");
		if (!validToken(userId, req.optString("token"))) {
			return fail("Phiên đăng nhập đã hết hạn");
		}
		JSONObject title = find("films", id.split("-")[0]);
		if (title == null) {
			title = find("shows", id.split("-")[0]);
		}
		if (title == null) {
			return fail("Không tìm thấy phim");
		}
		boolean vip = vipUsers.contains(userId);
		JSONArray links = new JSONArray().put(linkPlay(vip ? "720" : "480", video(id, vip ? "720" : "480")).put("bk_link", CDN + "backup/" + id + ".m3u8"));
		if (vip) {
			links.put(linkPlay("1080", video(id, "1080")).put("bk_link", CDN + "backup/" + id + ".m3u8"));
		}
		return ok().put("data", new JSONObject().put("link_play", links));
	}

	// ---- users

	private JSONObject login(JSONObject credentials) throws JSONException {
		JSONObject user = userBy("email", credentials.optString("email"));
		if (user == null || !user.getString("password").equals(credentials.optString("password"))) {
			return fail("Email hoặc mật khẩu không đúng");
		}
		String userId = user.getString("user_id");
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(userId, token);
		boolean vip = vipUsers.contains(userId);
		JSONObject vipInfo = new JSONObject().put("balance", "0");
		if (vip) {
			vipInfo.put("remove_ads", new JSONObject().put("id", "1").put("expired", "30"));
		}
		JSONObject data = new JSONObject(user.toString()).put("vip", vip ? "1" : "0").put("vip_info", vipInfo).put("token_app", token)
				.put("avatar", IMG + "avatar/" + userId + ".png")
				.put("user_uid_encode", Base64.getEncoder().encodeToString(userId.getBytes(StandardCharsets.UTF_8)));
		return ok().put("data", data);
	}

	private boolean validToken(String userId, String token) {
		return token != null && token.equals(tokens.get(userId));
	}

	/** user_status: 1 VIP, 0 not VIP, 2 the token is not valid. */
	private JSONObject checkToken(JSONObject req) throws JSONException {
		String userId = req.optString("user_id");
		boolean valid = validToken(userId, req.optString("token"));
		JSONObject answer = valid ? ok() : fail("Phiên đăng nhập đã hết hạn");
		String status = !valid ? "2" : vipUsers.contains(userId) ? "1" : "0";
		return answer.put("data", new JSONObject().put("user_status", status).put("new_token", ""));
	}

	private JSONObject redeem(String userId, String code) throws JSONException {
		if (userBy("user_id", userId) == null) {
			return fail("Tài khoản không tồn tại");
		}
		if (!redeemCodes.remove(code)) {
			return fail("Mã thẻ không đúng hoặc đã được sử dụng");
		}
		vipUsers.add(userId);
		return new JSONObject().put("status", "1").put("message", "Nạp mã thành công, tài khoản của bạn đã là VIP");
	}

	private JSONObject userBy(String field, String value) throws JSONException {
		for (JSONObject o : objects(catalogue.getJSONArray("users"))) {
			if ((o).getString(field).equals(value)) {
				return o;
			}
		}
		return null;
	}

	// ---- files

	/** /sub/21-3.vi.srt: the catalogue's lines for that language, one every four seconds from 00:00:01. */
	private String srt(String path) throws JSONException {
		String lang = path.substring(0, path.length() - ".srt".length());
		lang = lang.substring(lang.lastIndexOf('.') + 1);
		StringBuilder sb = new StringBuilder();
		JSONArray lines = catalogue.getJSONObject("subtitle_lines").getJSONArray(lang);
		for (int i = 0; i < lines.length(); i++) {
			int start = 1 + 4 * i;
			sb.append(i + 1).append('\n').append(time(start)).append(" --> ").append(time(start + 3)).append('\n')
					.append(lines.getString(i)).append("\n\n");
		}
		return sb.toString();
	}

	private static String time(int seconds) {
		return String.format(Locale.ROOT, "%02d:%02d:%02d,000", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	private String vast(String path) throws JSONException {
		String id = path.substring("/ads/vast/".length()).replace(".xml", "");
		JSONObject ad = find("ads", id);
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><VAST version=\"2.0\"><Ad id=\"" + id + "\"><InLine><AdSystem>ApiServer</AdSystem>"
				+ "<AdTitle>" + ad.getString("title") + "</AdTitle><Creatives><Creative><Linear><Duration>" + ad.getString("duration")
				+ "</Duration><MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\">" + ad.getString("media")
				+ "</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
	}

	// ---- catalogue look-ups

	private JSONObject find(String list, String id) throws JSONException {
		for (JSONObject o : objects(catalogue.getJSONArray(list))) {
			if ((o).getString("id").equals(id)) {
				return o;
			}
		}
		return null;
	}

	private String name(String list, String id) throws JSONException {
		JSONObject e = find(list, id);
		return e == null ? "" : e.getString("name");
	}

	private String categoryName(JSONObject t) throws JSONException {
		return name(t.getString("type").equals("3") ? "show_categories" : "categories", t.getString("category_id"));
	}

	private String tagNames(JSONObject t) throws JSONException {
		List<String> names = new ArrayList<>();
		JSONArray tags = t.optJSONArray("tags");
		for (int i = 0; tags != null && i < tags.length(); i++) {
			names.add(catalogue.getJSONObject("tags").getString(tags.getString(i)));
		}
		return String.join(", ", names);
	}

	private static List<JSONObject> objects(JSONArray array) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private static byte[] resource(String name) throws IOException {
		try (InputStream is = ApiServer.class.getResourceAsStream("/" + name)) {
			return readAll(is);
		}
	}

	private static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = is.read(buffer)) != -1; ) {
			bos.write(buffer, 0, n);
		}
		return bos.toByteArray();
	}
}
