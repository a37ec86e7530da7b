package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the backend stand-in (see Backend): the endpoints of the setting screens.
 *
 * Rules: /api/client/setting/{token} answers the account's notification switch ("1" on, "0" off);
 * with ?notification=0 or 1 it sets it first. /api/logout ends the token it is sent (and forgets
 * the account's push token when it is this device's). An unknown token fails both.
 * /api/symbol answers the stand-in's dashboard symbols, whose images are placeholders.
 */
class SettingApi {

	/** The stand-in's symbols: id, Thai name, English name, image name. */
	static final String[][] SYMBOLS = {
		{"1", "ไฟเตือนเครื่องยนต์", "Check engine", "symbol1.png"},
		{"2", "ไฟเตือนแบตเตอรี่", "Battery", "symbol2.png"},
		{"3", "ไฟเตือนแรงดันน้ำมันเครื่อง", "Oil pressure", "symbol3.png"},
		{"4", "ไฟเตือนระบบเบรก", "Brake system", "symbol4.png"},
	};

	static void register() {
		Backend.route("/api/client/setting/", request -> {
			Backend.Account account = Backend.account(request.rest);
			if (account == null) {
				return fail("token expired");
			}
			String notification = request.get("notification");
			if (notification != null) {
				if (!notification.equals("0") && !notification.equals("1")) {
					return fail("notification must be 0 or 1");
				}
				account.notification = notification.equals("1");
			}
			return new JSONObject().put("status", "Success").put("notification", account.notification ? "1" : "0");
		});

		Backend.route("/api/logout", request -> {
			Backend.Account account = request.account();
			if (account == null) {
				return fail("token expired");
			}
			Backend.logout(request.get("token_id"));
			String pushToken = request.get("push_token");
			if (pushToken != null && pushToken.equals(account.pushToken)) {
				account.pushToken = null;
			}
			return new JSONObject().put("status", "Success");
		});

		Backend.route("/api/symbol", request -> {
			JSONArray symbols = new JSONArray();
			for (String[] symbol : SYMBOLS) {
				symbols.put(new JSONObject().put("id", symbol[0]).put("name_th", symbol[1])
						.put("name_en", symbol[2]).put("image", Backend.fileUrl(symbol[3])));
			}
			return symbols;
		});
	}

	private static JSONObject fail(String message) throws Exception {
		return new JSONObject().put("status", "Fail").put("message", message);
	}
}
