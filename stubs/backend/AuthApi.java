package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the backend stand-in (see Backend): the endpoints of the auth screens.
 *
 * Rules: a login by e-mail needs that account's password; a login by facebook_token signs in the
 * account holding that Facebook token and opens one for a token it does not know. Every login
 * keeps the device's push_token and hands out a new token. A forgotten password is answered
 * "Success" only for an e-mail that has an account (no mail is sent).
 */
class AuthApi {

	/** The stand-in's adverts: served as placeholder images under these names. */
	static final String[] ADVERTS = {"advert1.png"};

	static void register() {
		Backend.route("/api/login", request -> {
			Backend.Account account;
			String facebookToken = request.get("facebook_token");
			if (facebookToken != null && !facebookToken.isEmpty()) {
				account = null;
				for (Backend.Account a : Backend.accounts.values()) {
					if (facebookToken.equals(a.facebookToken)) {
						account = a;
					}
				}
				if (account == null) {
					account = Backend.newAccount("facebook" + Backend.newId() + "@facebook.local", null);
					account.facebookToken = facebookToken;
				}
			} else {
				account = Backend.accountByEmail(request.get("email"));
				if (account == null) {
					return fail("not email exist");
				}
				if (account.password == null || !account.password.equals(request.get("password"))) {
					return fail("wrong password");
				}
			}
			account.pushToken = request.get("push_token");
			return new JSONObject().put("status", "Success").put("message", "").put("token", Backend.login(account));
		});

		Backend.route("/api/forgotpassword", request -> {
			if (Backend.accountByEmail(request.get("email")) == null) {
				return new JSONObject().put("status", "Fail").put("message", "not email exist");
			}
			return new JSONObject().put("status", "Success").put("message", "");
		});

		Backend.route("/api/register", request -> {
			String email = request.get("email");
			String password = request.get("password");
			if (email == null || email.isEmpty() || Backend.accountByEmail(email) != null) {
				return new JSONObject().put("status", "Fail").put("message", "email exist");
			}
			if (password == null || password.isEmpty() || !password.equals(request.get("confirm_password"))) {
				return new JSONObject().put("status", "Fail").put("message", "password not match");
			}
			Backend.newAccount(email, password);
			return new JSONObject().put("status", "Success").put("message", "");
		});

		Backend.route("/api/advertise", request -> {
			JSONArray adverts = new JSONArray();
			for (int i = 0; i < ADVERTS.length; i++) {
				adverts.put(new JSONObject().put("id", String.valueOf(i + 1)).put("image", Backend.fileUrl(ADVERTS[i])));
			}
			return adverts;
		});
	}

	private static JSONObject fail(String message) throws Exception {
		return new JSONObject().put("status", "Fail").put("message", message).put("token", "");
	}
}
