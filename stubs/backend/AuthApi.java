package backend;

/**
 * Part of the backend stand-in (see Backend): the endpoints of the auth screens.
 */
class AuthApi {

	static void register() {
	}
}
