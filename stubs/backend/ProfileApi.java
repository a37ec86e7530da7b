package backend;

/**
 * Part of the backend stand-in (see Backend): the endpoints of the profile screens.
 */
class ProfileApi {

	static void register() {
	}
}
