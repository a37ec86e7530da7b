package backend;

/**
 * Part of the backend stand-in (see Backend): the endpoints of the item screens.
 */
class ItemApi {

	static void register() {
	}
}
