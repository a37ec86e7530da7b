package backend;

/**
 * Part of the backend stand-in (see Backend): the endpoints of the reminder screens.
 */
class ReminderApi {

	static void register() {
	}
}
