package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (see Backend): the endpoints of the car screens.
 *
 * Rules: an account may add a car while it has fewer cars than car slots (one at the start, one
 * more for each redeem of Backend.REDEEM_POINTS points). A car needs a known brand, a model and a
 * license number; year and mileage are digits; the insurance and act dates are empty or
 * yyyy-MM-dd. The brands are a small stand-in data set.
 */
class CarApi {

	/** Stand-in brand list: id to name. */
	static final Map<String, String> BRANDS = new LinkedHashMap<String, String>();

	static {
		BRANDS.put("1", "Toyota");
		BRANDS.put("2", "Honda");
		BRANDS.put("3", "Nissan");
		BRANDS.put("4", "Mazda");
		BRANDS.put("5", "Isuzu");
	}

	/** The car details that ConnectServer_CarDetail reads; unset values are JSON null. */
	private static final String[] DETAIL_KEYS = { "brand", "model", "car_type", "brand_id", "model_id", "car_type_id",
			"license_number", "car_year", "mile_number", "insurance_date", "act_date", "image" };

	static void register() {
		// GET: the brands for AddCarActivity (ConnectServer_BrandCar).
		Backend.route("/api/brand/all", request -> {
			JSONArray answer = new JSONArray();
			for (Map.Entry<String, String> brand : BRANDS.entrySet()) {
				answer.put(new JSONObject().put("id", brand.getKey()).put("name", brand.getValue()));
			}
			return answer;
		});

		// "YES" while the account may add a car.
		Backend.route("/api/checkCar", request -> {
			Backend.Account account = request.account();
			if (account == null) {
				return new JSONObject().put("status", "Fail");
			}
			return new JSONObject().put("status", account.cars.size() < account.carSlots ? "YES" : "NO");
		});

		// Adds a car (AddCarActivity); answers its id.
		Backend.route("/api/car", request -> {
			Backend.Account account = request.account();
			JSONObject answer = new JSONObject();
			String brandId = request.get("brand_id");
			if (account == null || account.cars.size() >= account.carSlots || !BRANDS.containsKey(brandId)
					|| !valid(request)) {
				return answer.put("status", "Fail");
			}
			Backend.Car car = Backend.newCar(account);
			car.fields.put("brand_id", brandId);
			car.fields.put("brand", BRANDS.get(brandId));
			car.fields.put("model", request.get("model"));
			car.fields.put("license_number", request.get("license_number"));
			car.fields.put("car_year", request.get("car_year"));
			car.fields.put("mile_number", request.get("mile_number"));
			car.fields.put("image", Backend.fileUrl("car" + brandId + ".png"));
			return answer.put("status", "Success").put("id", car.id);
		});

		// REDEEM_POINTS points for one more car slot; answers the account's points.
		Backend.route("/api/car/redeem", request -> {
			Backend.Account account = request.account();
			if (account == null) {
				return new JSONObject().put("status", "Fail");
			}
			String status = "Fail";
			if (account.points >= Backend.REDEEM_POINTS) {
				account.points -= Backend.REDEEM_POINTS;
				account.carSlots++;
				status = "Success";
			}
			return new JSONObject().put("status", status).put("points", account.points);
		});

		// GET: the car's details (the caller names the car by its id alone).
		// POST with license_number saves EditCarActivity's fields and images; POST with only
		// mile_number sets the car's mileage (main page, car detail, item detail).
		Backend.route("/api/car/", request -> {
			if ("GET".equals(request.method)) {
				Backend.Car car = Backend.cars.get(request.rest);
				if (car == null) {
					return new JSONObject().put("status", "Fail").put("message", "no car");
				}
				JSONObject answer = new JSONObject().put("id", car.id);
				for (String key : DETAIL_KEYS) {
					String value = car.fields.get(key);
					answer.put(key, value == null ? JSONObject.NULL : value);
				}
				return answer.put("license_image", images(car.licenseImages))
						.put("insurance_image", images(car.insuranceImages));
			}
			Backend.Car car = Backend.car(request.account(), request.rest);
			JSONObject answer = new JSONObject();
			if (car == null) {
				return answer.put("status", "Fail").put("message", "no car");
			}
			if (request.get("license_number") != null) {
				if (!valid(request) || !date(request.get("insurance_date")) || !date(request.get("act_date"))) {
					return answer.put("status", "Fail");
				}
				car.fields.put("model", request.get("model"));
				car.fields.put("license_number", request.get("license_number"));
				car.fields.put("car_year", request.get("car_year"));
				for (String key : new String[] { "insurance_date", "act_date" }) {
					if (request.get(key).isEmpty()) {
						car.fields.remove(key);
					} else {
						car.fields.put(key, request.get(key));
					}
				}
				if (!request.get("mile_number").equals(car.fields.get("mile_number"))) {
					car.fields.put("mile_number", request.get("mile_number"));
					car.mileSetAt = System.currentTimeMillis();
				}
				if (request.get("remove_image") != null) {
					JSONArray removed = new JSONArray(request.get("remove_image"));
					for (int i = 0; i < removed.length(); i++) {
						String id = removed.getString(i);
						car.licenseImages.removeIf(image -> image[0].equals(id));
						car.insuranceImages.removeIf(image -> image[0].equals(id));
					}
				}
				store(request.get("license_image"), car.licenseImages);
				store(request.get("insurance_image"), car.insuranceImages);
				return answer.put("status", "Success");
			}
			if ("POST".equals(request.method) && request.get("mile_number") != null) {
				car.fields.put("mile_number", request.get("mile_number"));
				car.mileSetAt = System.currentTimeMillis();
				return answer.put("status", "Success");
			}
			return answer.put("status", "Fail").put("message", "unknown request");
		});
	}

	/** A model and a license number, and a year and a mileage of digits. */
	private static boolean valid(Backend.Request request) {
		return filled(request.get("model")) && filled(request.get("license_number"))
				&& digits(request.get("car_year")) && digits(request.get("mile_number"));
	}

	private static boolean filled(String value) {
		return value != null && !value.trim().isEmpty();
	}

	private static boolean digits(String value) {
		return value != null && value.matches("\\d+");
	}

	private static boolean date(String value) {
		return value != null && (value.isEmpty() || value.matches("\\d{4}-\\d{2}-\\d{2}"));
	}

	private static JSONArray images(List<String[]> images) throws Exception {
		JSONArray answer = new JSONArray();
		for (String[] image : images) {
			answer.put(new JSONObject().put("id", image[0]).put("path", image[1]));
		}
		return answer;
	}

	/** Stores each Base64 image of the JSON array as {id, URL}. */
	private static void store(String encoded, List<String[]> into) throws Exception {
		if (encoded == null) {
			return;
		}
		JSONArray images = new JSONArray(encoded);
		for (int i = 0; i < images.length(); i++) {
			into.add(new String[] { Backend.newId(), Backend.storeFile(Base64.getDecoder().decode(images.getString(i))) });
		}
	}
}
