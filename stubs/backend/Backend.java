package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend server, which can't be had here: a small working replacement on
 * 127.0.0.1 (JDK HttpServer, in-memory state). Each *Api class beside it serves the endpoints of
 * one part of the app, from what the app's connectors send.
 *
 * Rules of this stand-in:
 * - An account is made by /api/register (or by a first Facebook login); it starts with
 *   START_POINTS points and may keep one car; each redeem of REDEEM_POINTS points allows one more.
 * - Unlocking an item of a car costs UNLOCK_POINTS points.
 * - A login hands out a new token; a request names its account by its "token" value.
 * - Files (adverts, symbols, uploaded car documents) are served under /files/; a name that was
 *   never uploaded is served as a small solid-colour PNG made from the name.
 */
public class Backend {

	public static final int START_POINTS = 300;
	public static final int UNLOCK_POINTS = 100;
	public static final int REDEEM_POINTS = 100;

	public static class Account {
		public final String id;
		public String email, password, facebookToken, pushToken;
		public int points = START_POINTS;
		public int carSlots = 1;
		public boolean notification = true;
		public final Map<String, String> profile = new HashMap<String, String>();
		public final List<Car> cars = new ArrayList<Car>();

		Account(String id) {
			this.id = id;
		}
	}

	public static class Car {
		public final String id;
		public final Account owner;
		/** brand_id, model, license_number, car_year, mile_number, act_date, insurance_date, ... */
		public final Map<String, String> fields = new HashMap<String, String>();
		/** When mile_number was last set, in milliseconds. */
		public long mileSetAt = System.currentTimeMillis();
		public final List<String[]> licenseImages = new ArrayList<String[]>();
		public final List<String[]> insuranceImages = new ArrayList<String[]>();
		public final Set<Integer> unlocked = new HashSet<Integer>();
		/** Each item's reminder settings, by global item id. */
		public final Map<Integer, Map<String, String>> settings = new HashMap<Integer, Map<String, String>>();
		/** Service records: id, item_id, price, location, date, points. */
		public final List<Map<String, String>> history = new ArrayList<Map<String, String>>();

		Car(String id, Account owner) {
			this.id = id;
			this.owner = owner;
		}
	}

	public interface Handler {
		/** Answers a JSONObject, a JSONArray or a String. */
		Object handle(Request request) throws Exception;
	}

	public static class Request {
		public final String method;
		/** The path after the route's prefix, e.g. "12" for /api/car/12 under "/api/car/". */
		public final String rest;
		public final Map<String, String> form = new LinkedHashMap<String, String>();

		Request(String method, String rest) {
			this.method = method;
			this.rest = rest;
		}

		public String get(String key) {
			return form.get(key);
		}

		/** The account whose token (token_id) the request carries, or null. */
		public Account account() {
			return Backend.account(form.get("token_id"));
		}
	}

	static final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	static final Map<String, Account> tokens = new HashMap<String, Account>();
	static final Map<String, Car> cars = new LinkedHashMap<String, Car>();
	static final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private static final Map<String, Handler> routes = new LinkedHashMap<String, Handler>();
	private static int nextId = 1;
	private static String url;

	/** Starts the server once, on a free port of 127.0.0.1, and answers its base URL. */
	public static synchronized String start() throws IOException {
		if (url == null) {
			AuthApi.register();
			MainApi.register();
			CarApi.register();
			ItemApi.register();
			ReminderApi.register();
			ProfileApi.register();
			SettingApi.register();
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", Backend::serve);
			server.start();
			url = "http://127.0.0.1:" + server.getAddress().getPort();
		}
		return url;
	}

	/** Forgets every account, car and upload. */
	public static synchronized void reset() {
		accounts.clear();
		tokens.clear();
		cars.clear();
		files.clear();
	}

	static void route(String prefix, Handler handler) {
		routes.put(prefix, handler);
	}

	static synchronized String newId() {
		return String.valueOf(nextId++);
	}

	public static synchronized Account account(String token) {
		return token == null ? null : tokens.get(token);
	}

	public static synchronized Account accountByEmail(String email) {
		return email == null ? null : accounts.get(email.toLowerCase());
	}

	public static synchronized Account newAccount(String email, String password) {
		Account account = new Account(newId());
		account.email = email;
		account.password = password;
		accounts.put(email.toLowerCase(), account);
		return account;
	}

	/** Hands out a new token for the account. */
	public static synchronized String login(Account account) {
		String token = UUID.randomUUID().toString();
		tokens.put(token, account);
		return token;
	}

	public static synchronized void logout(String token) {
		tokens.remove(token);
	}

	public static synchronized Car newCar(Account owner) {
		Car car = new Car(newId(), owner);
		owner.cars.add(car);
		cars.put(car.id, car);
		return car;
	}

	/** The car with that id if it belongs to the account, else null. */
	public static synchronized Car car(Account account, String id) {
		Car car = id == null ? null : cars.get(id);
		return car != null && account != null && car.owner == account ? car : null;
	}

	/** Stores an upload and answers the URL it is served at. */
	public static synchronized String storeFile(byte[] data) {
		String name = "upload" + newId() + ".png";
		files.put(name, data);
		return fileUrl(name);
	}

	/** The URL of a served file; a name never uploaded is a placeholder image. */
	public static String fileUrl(String name) {
		return url + "/files/" + name;
	}

	private static void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		int code = 200;
		byte[] body;
		String type = "application/json; charset=utf-8";
		try {
			if (path.startsWith("/files/")) {
				body = file(path.substring("/files/".length()));
				type = "image/png";
			} else {
				String prefix = null;
				for (String p : routes.keySet()) {
					if ((path.equals(p) || (p.endsWith("/") && path.startsWith(p)))
							&& (prefix == null || p.length() > prefix.length())) {
						prefix = p;
					}
				}
				if (prefix == null) {
					code = 404;
					body = "{\"status\":\"Fail\",\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
				} else {
					Request request = new Request(exchange.getRequestMethod(), path.substring(prefix.length()));
					parse(exchange.getRequestURI().getRawQuery(), request.form);
					parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), request.form);
					Object answer;
					synchronized (Backend.class) {
						answer = routes.get(prefix).handle(request);
					}
					body = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Exception e) {
			code = 500;
			body = ("{\"status\":\"Fail\",\"message\":" + JSONObject.quote(e.toString()) + "}").getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static void parse(String encoded, Map<String, String> into) {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private static synchronized byte[] file(String name) throws IOException {
		byte[] data = files.get(name);
		if (data != null) {
			return data;
		}
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Color color = new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
