package backend;

/**
 * Part of the backend stand-in (see Backend): the endpoints of the setting screens.
 */
class SettingApi {

	static void register() {
	}
}
