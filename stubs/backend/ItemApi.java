package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Part of the backend stand-in (see Backend): the endpoints of the item screens.
 *
 * Rules of these endpoints:
 * - Recording a service of an item (POST /api/history) earns the account RECORD_POINTS points;
 *   the entry keeps its price, the car's mileage, the location, the date and the points it earned.
 * - A car's item may be recorded once a day: a second record of the same item of the same car on
 *   the same day is refused with the message "stamp again the next day".
 * - Deleting an entry (/api/history/{id}) gives back the points it earned: they are taken from its
 *   account again (never below 0), and the answer is the account's new points. The item may then
 *   be recorded again that day.
 * - A car's mileage is out of date MILE_DAYS days after it was last set: /api/checkMile then
 *   answers "NOUPDATE" (the app asks for the mileage first), else "UPDATE".
 * - The status of /api/history/show is the item's state as the main screen's rows read it
 *   (MainApi.status: "0" locked, "1" open, "2" due soon, "3" due).
 * - A record stores the item's reminder settings as ReminderApi.save does, and the duration of
 *   its date reminder counts from the day of the record (time_start).
 */
class ItemApi {

	static final int RECORD_POINTS = 10;
	static final int MILE_DAYS = 30;
	static final String NEXT_DAY = "stamp again the next day";
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

	static void register() {
		// The item's history for the car, its total price and the item's state.
		Backend.route("/api/history/show", request -> {
			Backend.Car car = Backend.car(request.account(), request.get("car_id"));
			if (car == null) {
				return new JSONObject().put("status", "Fail").put("message", "no car");
			}
			int item = Integer.parseInt(request.get("setting_id"));
			JSONArray history = new JSONArray();
			int total = 0;
			for (Map<String, String> entry : car.history) {
				if (entry.get("item_id").equals(String.valueOf(item))) {
					history.put(new JSONObject().put("id", entry.get("id")).put("mile_number", entry.get("mile_number"))
							.put("date", entry.get("date")).put("price", entry.get("price")));
					total += Integer.parseInt(entry.get("price"));
				}
			}
			return new JSONObject().put("status", MainApi.status(car, item)).put("total_price", String.valueOf(total)).put("history", history);
		});

		// Records a service of an item: price, location and the item's reminder settings.
		Backend.route("/api/history", request -> {
			Backend.Car car = Backend.car(request.account(), request.get("car_id"));
			JSONObject answer = new JSONObject();
			if (car == null) {
				return answer.put("status", "Fail").put("message", "no car");
			}
			String price = request.get("price");
			if (price == null || !price.matches("[0-9]{1,9}")) {
				return answer.put("status", "Fail").put("message", "price");
			}
			String item = String.valueOf(Integer.parseInt(request.get("setting_id")));
			String today = LocalDate.now().format(DATE);
			for (Map<String, String> entry : car.history) {
				if (entry.get("item_id").equals(item) && entry.get("date").equals(today)) {
					return answer.put("status", "Fail").put("message", NEXT_DAY);
				}
			}
			Map<String, String> entry = new HashMap<String, String>();
			entry.put("id", Backend.newId());
			entry.put("item_id", item);
			entry.put("price", String.valueOf(Integer.parseInt(price)));
			entry.put("mile_number", car.fields.containsKey("mile_number") ? car.fields.get("mile_number") : "0");
			entry.put("location", request.get("lat") + "," + request.get("lng"));
			entry.put("date", today);
			entry.put("points", String.valueOf(RECORD_POINTS));
			car.history.add(entry);
			car.owner.points += RECORD_POINTS;

			// The reminder settings as ReminderApi keeps them; the service restarts the duration.
			ReminderApi.save(car, Integer.parseInt(item), request.form);
			car.settings.get(Integer.parseInt(item)).put("time_start", LocalDate.now().toString());
			return answer.put("status", "Success").put("message", "Success");
		});

		// Deletes the entry named by the path and gives back the points it earned.
		Backend.route("/api/history/", request -> {
			for (Backend.Car car : Backend.cars.values()) {
				for (Iterator<Map<String, String>> it = car.history.iterator(); it.hasNext(); ) {
					Map<String, String> entry = it.next();
					if (entry.get("id").equals(request.rest)) {
						it.remove();
						car.owner.points = Math.max(0, car.owner.points - Integer.parseInt(entry.get("points")));
						return new JSONObject().put("status", "Success").put("point", String.valueOf(car.owner.points));
					}
				}
			}
			return new JSONObject().put("status", "Fail").put("message", "no entry");
		});

		// "NOUPDATE" once the car's mileage is MILE_DAYS days old, else "UPDATE".
		Backend.route("/api/checkMile", request -> {
			Backend.Car car = request.get("car_id") == null ? null : Backend.cars.get(request.get("car_id"));
			if (car == null) {
				return new JSONObject().put("status", "Fail").put("message", "no car");
			}
			boolean old = System.currentTimeMillis() - car.mileSetAt >= MILE_DAYS * 24L * 60 * 60 * 1000;
			return new JSONObject().put("status", old ? "NOUPDATE" : "UPDATE");
		});
	}
}
