package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Part of the backend stand-in (see Backend): the endpoints of the profile screens.
 *
 * Rules: the profile is the account's Account.profile map (firstname, lastname, gender_id,
 * birthday as yyyy-MM-dd, tel, house_number, road, province_id, amphur_id, district_id,
 * postcode) plus its e-mail; a value never set, or saved blank, is answered as JSON null. Names
 * (gender, places) are answered in English for lang "EN" and in Thai otherwise. A save needs a
 * first and a last name, and each place id must lie under the place above it. A password change
 * needs the account's current password and a non-blank new one equal to its confirmation.
 */
class ProfileApi {

	/** Stand-in places: id, id of the place it lies under ("0" for a province), Thai, English. */
	static final String[][] PLACES = {
		{"1", "0", "กรุงเทพมหานคร", "Bangkok"},
		{"101", "1", "พระนคร", "Phra Nakhon"},
		{"10101", "101", "พระบรมมหาราชวัง", "Phra Borom Maha Ratchawang"},
		{"10102", "101", "วังบูรพาภิรมย์", "Wang Burapha Phirom"},
		{"102", "1", "ดุสิต", "Dusit"},
		{"10201", "102", "ดุสิต", "Dusit"},
		{"10202", "102", "วชิรพยาบาล", "Wachiraphayaban"},
		{"2", "0", "เชียงใหม่", "Chiang Mai"},
		{"201", "2", "เมืองเชียงใหม่", "Mueang Chiang Mai"},
		{"20101", "201", "ศรีภูมิ", "Si Phum"},
		{"20102", "201", "พระสิงห์", "Phra Sing"},
		{"202", "2", "แม่ริม", "Mae Rim"},
		{"20201", "202", "ริมใต้", "Rim Tai"},
		{"20202", "202", "ริมเหนือ", "Rim Nuea"},
		{"3", "0", "ภูเก็ต", "Phuket"},
		{"301", "3", "เมืองภูเก็ต", "Mueang Phuket"},
		{"30101", "301", "ตลาดใหญ่", "Talat Yai"},
		{"30102", "301", "ตลาดเหนือ", "Talat Nuea"},
		{"302", "3", "กะทู้", "Kathu"},
		{"30201", "302", "กะทู้", "Kathu"},
		{"30202", "302", "ป่าตอง", "Patong"},
	};

	/** Gender ids "1" and "2": Thai, English. */
	static final String[][] GENDERS = {{"ชาย", "Male"}, {"หญิง", "Female"}};

	static final String[] FIELDS = {"firstname", "lastname", "gender_id", "birthday", "tel", "house_number", "road", "province_id", "amphur_id", "district_id", "postcode"};

	static void register() {
		Backend.route("/api/profile/show", request -> {
			Backend.Account account = request.account();
			if (account == null) {
				return new JSONObject().put("status", "Fail").put("message", "no account");
			}
			boolean en = "EN".equals(request.get("lang"));
			Map<String, String> profile = account.profile;
			JSONObject answer = new JSONObject().put("email", account.email);
			for (String field : FIELDS) {
				answer.put(field, value(profile.get(field)));
			}
			String gender = profile.get("gender_id");
			answer.put("gender", value(gender == null ? null : GENDERS[Integer.parseInt(gender) - 1][en ? 1 : 0]));
			answer.put("province", value(name(profile.get("province_id"), en)));
			answer.put("amphur", value(name(profile.get("amphur_id"), en)));
			answer.put("district", value(name(profile.get("district_id"), en)));
			return answer;
		});

		Backend.route("/api/province", request -> places("0", request.get("lang")));
		Backend.route("/api/amphur", request -> places(request.get("province_id"), request.get("lang")));
		Backend.route("/api/district", request -> places(request.get("amphur_id"), request.get("lang")));

		// The token is the last part of the path.
		Backend.route("/api/register/", request -> {
			Backend.Account account = Backend.account(request.rest);
			if (account == null) {
				return new JSONObject().put("status", "Fail").put("message", "no account");
			}
			if (blank(request.get("firstname")) || blank(request.get("lastname"))) {
				return new JSONObject().put("status", "Fail").put("message", "name required");
			}
			String gender = request.get("gender_id");
			if (!blank(gender) && !gender.equals("1") && !gender.equals("2")) {
				return new JSONObject().put("status", "Fail").put("message", "wrong gender");
			}
			if (!under(request.get("province_id"), "0") || !under(request.get("amphur_id"), request.get("province_id"))
					|| !under(request.get("district_id"), request.get("amphur_id"))) {
				return new JSONObject().put("status", "Fail").put("message", "wrong place");
			}
			for (String field : FIELDS) {
				String value = request.get(field);
				if (blank(value)) {
					account.profile.remove(field);
				} else {
					account.profile.put(field, value.trim());
				}
			}
			return new JSONObject().put("status", "Success");
		});

		Backend.route("/api/changepassword", request -> {
			Backend.Account account = request.account();
			String password = request.get("new_password");
			if (account == null || account.password == null || !account.password.equals(request.get("old_password"))) {
				return new JSONObject().put("status", "Fail").put("message", "wrong password");
			}
			if (blank(password) || !password.equals(request.get("confirm_password"))) {
				return new JSONObject().put("status", "Fail").put("message", "password not match");
			}
			account.password = password;
			return new JSONObject().put("status", "Success");
		});
	}

	/** The places that lie under the given one, with their names in the language asked. */
	private static JSONArray places(String parent, String lang) throws Exception {
		JSONArray list = new JSONArray();
		for (String[] place : PLACES) {
			if (place[1].equals(parent)) {
				list.put(new JSONObject().put("id", place[0]).put("name", place["EN".equals(lang) ? 3 : 2]));
			}
		}
		return list;
	}

	private static String name(String id, boolean en) {
		for (String[] place : PLACES) {
			if (place[0].equals(id)) {
				return place[en ? 3 : 2];
			}
		}
		return null;
	}

	/** True for an unset id, or one that lies under the given parent. */
	private static boolean under(String id, String parent) {
		if (blank(id)) {
			return true;
		}
		for (String[] place : PLACES) {
			if (place[0].equals(id)) {
				return place[1].equals(parent);
			}
		}
		return false;
	}

	private static boolean blank(String value) {
		return value == null || value.trim().isEmpty();
	}

	private static Object value(String value) {
		return value == null ? JSONObject.NULL : value;
	}
}
