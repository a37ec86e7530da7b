package backend;

/**
 * Part of the backend stand-in (see Backend): the endpoints of the main screens.
 */
class MainApi {

	static void register() {
	}
}
