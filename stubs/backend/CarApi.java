package backend;

/**
 * Part of the backend stand-in (see Backend): the endpoints of the car screens.
 */
class CarApi {

	static void register() {
	}
}
