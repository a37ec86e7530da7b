package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the backend stand-in (see Backend): the endpoints of the main screens.
 *
 * Rules: a car has ITEMS items with global ids (check 1-13, clean 14-20, change 21-25, repair
 * 26-38); an item is locked ("0") until it is in the car's unlocked set, else open ("1") or the
 * badge state that ReminderApi.dueStatus gives ("2" due soon, "3" due). A car's
 * total_notification counts its items with a badge. Unlocking costs Backend.UNLOCK_POINTS.
 */
class MainApi {

	static final int ITEMS = 38;

	static void register() {
		// The account's cars and points.
		Backend.route("/api/list/car", request -> {
			Backend.Account account = request.account();
			if (account == null) {
				return new JSONObject().put("status", "Fail").put("message", "no account");
			}
			JSONArray cars = new JSONArray();
			for (Backend.Car car : account.cars) {
				int badges = 0;
				for (int id = 1; id <= ITEMS; id++) {
					String status = status(car, id);
					if (status.equals("2") || status.equals("3")) {
						badges++;
					}
				}
				cars.put(new JSONObject()
						.put("id", car.id)
						.put("brand", field(car, "brand"))
						.put("model", field(car, "model"))
						.put("license_number", field(car, "license_number"))
						.put("mile_number", field(car, "mile_number"))
						.put("total_notification", String.valueOf(badges))
						.put("image", field(car, "image")));
			}
			return new JSONObject().put("point", String.valueOf(account.points)).put("car", cars);
		});

		// The car's items, each with its status, and the account's points.
		Backend.route("/api/list/item", request -> {
			Backend.Account account = request.account();
			Backend.Car car = Backend.car(account, request.get("car_id"));
			if (car == null) {
				return new JSONObject().put("status", "Fail").put("message", "no car");
			}
			JSONArray items = new JSONArray();
			for (int id = 1; id <= ITEMS; id++) {
				items.put(new JSONObject().put("id", String.valueOf(id)).put("status", status(car, id)));
			}
			return new JSONObject().put("point", String.valueOf(account.points)).put("item", items);
		});

		// Unlocks one item of a car for Backend.UNLOCK_POINTS points.
		Backend.route("/api/setting/unlock", request -> {
			Backend.Account account = request.account();
			Backend.Car car = Backend.car(account, request.get("car_id"));
			JSONObject answer = new JSONObject();
			int id = Integer.parseInt(request.get("setting_id"));
			if (car == null || id < 1 || id > ITEMS) {
				return answer.put("status", "Fail").put("message", "no item");
			}
			if (car.unlocked.contains(id)) {
				return answer.put("status", "Fail").put("message", "already unlocked");
			}
			if (account.points < Backend.UNLOCK_POINTS) {
				return answer.put("status", "Fail").put("message", "not enough points");
			}
			account.points -= Backend.UNLOCK_POINTS;
			car.unlocked.add(id);
			return answer.put("status", "Success").put("point", String.valueOf(account.points));
		});
	}

	/** "0" locked, "1" open, or the item's badge state from its reminder settings. */
	static String status(Backend.Car car, int id) {
		if (!car.unlocked.contains(id)) {
			return "0";
		}
		String due = ReminderApi.dueStatus(car, id);
		return "2".equals(due) || "3".equals(due) ? due : "1";
	}

	private static String field(Backend.Car car, String key) {
		String value = car.fields.get(key);
		return value == null ? "" : value;
	}
}
