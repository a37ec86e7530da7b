package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the backend stand-in (see Backend): the endpoints of the reminder screens.
 *
 * An item's reminder settings live in Car.settings.get(itemId), a Map<String, String> with these
 * keys (a key that is absent, "" or "null" is unset, and is answered as JSON null; save() stores
 * what a form sends):
 * - "notification": "1" the item's reminders are on, "0" off.
 * - "time_notification", "mile_notification": "1"/"0", the switches of the date and the mileage
 *   reminder (absent counts as on).
 * - "time": the duration code, "<count>_W" weeks or "<count>_M" months, e.g. "1_W", "3_M".
 *   An item in PERIODS has a fixed period: its screens show it without a picker, and
 *   /api/setting/show answers it as "time" while none is saved.
 * - "time_start": yyyy-MM-dd, the day the duration counts from: set to the day "time" is first
 *   saved or changed here; a recorded service (POST /api/history) sets it to that day.
 * - "mile": the distance in km between reminders, as the screen sends it.
 * - "mile_near": the car's mileage (km) at which the item is due.
 *
 * Due rule (the to-do list and the item badges of /api/list/item both use dueStatus):
 * - Only an item whose "notification" is "1" is ever due.
 * - By mileage: left = mile_near - the car's mile_number; due when left <= 0, due soon when
 *   left <= SOON_KM (1000 km).
 * - By date: the due day is time_start plus the duration; due when it is today or past, due
 *   soon when it is at most SOON_DAYS (14 days) away.
 * - /api/notification lists each reminder that is due or due soon, one row by mileage ("MILE", km
 *   left) and one by date ("DATE", days left and the due day), 0 left once it is past.
 * - The act and insurance dates (car.fields "act_date", "insurance_date", yyyy-MM-dd) give
 *   "EXPIRED" when past and "WARNING" when at most PAPER_DAYS (30 days) away.
 */
class ReminderApi {

	static final int SOON_KM = 1000;
	static final int SOON_DAYS = 14;
	static final int PAPER_DAYS = 30;

	/** The fixed period of each item whose screens show the duration row without a picker. */
	static final Map<Integer, String> PERIODS = Map.ofEntries(
			Map.entry(3, "6_M"), Map.entry(5, "3_M"), Map.entry(7, "6_M"), Map.entry(8, "1_M"), Map.entry(9, "6_M"),
			Map.entry(13, "12_M"), Map.entry(16, "1_M"), Map.entry(19, "12_M"), Map.entry(20, "6_M"), Map.entry(22, "24_M"),
			Map.entry(23, "24_M"), Map.entry(24, "24_M"), Map.entry(25, "24_M"), Map.entry(26, "6_M"), Map.entry(28, "12_M"),
			Map.entry(30, "24_M"), Map.entry(31, "12_M"), Map.entry(32, "24_M"), Map.entry(33, "24_M"), Map.entry(34, "12_M"),
			Map.entry(35, "24_M"), Map.entry(36, "24_M"), Map.entry(37, "12_M"));

	static final String[] KEYS = {"notification", "time_notification", "mile_notification", "time", "mile", "mile_near"};

	static void register() {
		// The item's settings; setting_id is the item's global id.
		Backend.route("/api/setting/show", request -> {
			Backend.Car car = Backend.car(request.account(), request.get("car_id"));
			if (car == null) {
				return new JSONObject().put("status", "Fail").put("message", "no car");
			}
			int item = Integer.parseInt(request.get("setting_id"));
			Map<String, String> settings = car.settings.get(item);
			JSONObject answer = new JSONObject().put("id", request.get("setting_id")).put("car_id", car.id);
			for (String key : KEYS) {
				String value = value(settings, key);
				if (value == null && key.equals("time")) {
					value = PERIODS.get(item);
				}
				answer.put(key, value == null ? JSONObject.NULL : value);
			}
			return answer;
		});

		// Saves the item's settings (the item's global id in the URL); keys not sent stay as they were.
		Backend.route("/api/setting/", request -> {
			Backend.Car car = Backend.car(request.account(), request.get("car_id"));
			if (car == null) {
				return new JSONObject().put("status", "Fail").put("message", "no car");
			}
			save(car, Integer.parseInt(request.rest), request.form);
			return new JSONObject().put("status", "Success");
		});

		Backend.route("/api/notification", request -> {
			Backend.Car car = Backend.car(request.account(), request.get("car_id"));
			if (car == null) {
				return new JSONObject().put("status", "Fail").put("message", "no car");
			}
			LocalDate today = LocalDate.now();
			JSONArray near = new JSONArray();
			for (int item = 1; item <= MainApi.ITEMS; item++) {
				Map<String, String> settings = car.settings.get(item);
				Integer left = kmLeft(car, settings);
				if (left != null && left <= SOON_KM) {
					near.put(new JSONObject().put("id", String.valueOf(item)).put("type_notification", "MILE")
							.put("limit", String.valueOf(Math.max(left, 0))).put("date", JSONObject.NULL));
				}
				LocalDate due = dueDay(settings);
				if (due != null && !due.isAfter(today.plusDays(SOON_DAYS))) {
					near.put(new JSONObject().put("id", String.valueOf(item)).put("type_notification", "DATE")
							.put("limit", String.valueOf(Math.max(ChronoUnit.DAYS.between(today, due), 0))).put("date", due.toString()));
				}
			}
			JSONArray other = new JSONArray();
			String act = paperState(car.fields.get("act_date"));
			if (act != null) {
				other.put(new JSONObject().put("id", car.id).put("act_type", act).put("act_date", car.fields.get("act_date"))
						.put("insurance_type", JSONObject.NULL).put("insurance_date", JSONObject.NULL));
			}
			String insurance = paperState(car.fields.get("insurance_date"));
			if (insurance != null) {
				other.put(new JSONObject().put("id", car.id).put("act_type", JSONObject.NULL).put("act_date", JSONObject.NULL)
						.put("insurance_type", insurance).put("insurance_date", car.fields.get("insurance_date")));
			}
			return new JSONObject().put("near", near).put("other", other);
		});
	}

	/** Stores the sent setting values of the item; "" and "null" unset a value. */
	static void save(Backend.Car car, int item, Map<String, String> form) {
		Map<String, String> settings = car.settings.computeIfAbsent(item, k -> new HashMap<String, String>());
		String oldTime = value(settings, "time");
		for (String key : KEYS) {
			String value = form.get(key);
			if (value == null) {
				continue;
			}
			if (value.isEmpty() || value.equals("null")) {
				settings.remove(key);
			} else {
				settings.put(key, value);
			}
		}
		if (value(settings, "time") != null && (!settings.get("time").equals(oldTime) || value(settings, "time_start") == null)) {
			settings.put("time_start", LocalDate.now().toString());
		}
	}

	/**
	 * The item's badge state on the car, from its reminder settings against the car's mileage and
	 * dates: "3" when it is due, "2" when it is due soon, null when neither.
	 */
	static String dueStatus(Backend.Car car, int item) {
		Map<String, String> settings = car.settings.get(item);
		Integer left = kmLeft(car, settings);
		LocalDate due = dueDay(settings);
		LocalDate today = LocalDate.now();
		if ((left != null && left <= 0) || (due != null && !due.isAfter(today))) {
			return "3";
		}
		if ((left != null && left <= SOON_KM) || (due != null && !due.isAfter(today.plusDays(SOON_DAYS)))) {
			return "2";
		}
		return null;
	}

	/** Km left until the item's mileage reminder, or null when it has none or it is off. */
	private static Integer kmLeft(Backend.Car car, Map<String, String> settings) {
		if (!"1".equals(value(settings, "notification")) || "0".equals(value(settings, "mile_notification"))
				|| value(settings, "mile_near") == null) {
			return null;
		}
		String mile = car.fields.get("mile_number");
		return Integer.parseInt(settings.get("mile_near")) - (mile == null ? 0 : Integer.parseInt(mile));
	}

	/** The day the item's date reminder falls due, or null when it has none or it is off. */
	private static LocalDate dueDay(Map<String, String> settings) {
		if (!"1".equals(value(settings, "notification")) || "0".equals(value(settings, "time_notification"))
				|| value(settings, "time") == null || value(settings, "time_start") == null) {
			return null;
		}
		String[] time = settings.get("time").split("_");
		LocalDate start = LocalDate.parse(settings.get("time_start"));
		int count = Integer.parseInt(time[0]);
		return time[1].equals("W") ? start.plusWeeks(count) : start.plusMonths(count);
	}

	/** The setting's value; absent, "" and "null" are unset (null). */
	private static String value(Map<String, String> settings, String key) {
		String value = settings == null ? null : settings.get(key);
		return value == null || value.isEmpty() || value.equals("null") ? null : value;
	}

	/** "EXPIRED" for a past date, "WARNING" for one at most PAPER_DAYS away, else null. */
	private static String paperState(String date) {
		if (date == null || date.isEmpty()) {
			return null;
		}
		LocalDate day = LocalDate.parse(date);
		LocalDate today = LocalDate.now();
		if (day.isBefore(today)) {
			return "EXPIRED";
		}
		return day.isAfter(today.plusDays(PAPER_DAYS)) ? null : "WARNING";
	}
}
