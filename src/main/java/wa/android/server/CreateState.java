package wa.android.server;

/**
 * Whether the sale chance add screen still has to offer the draft left from an earlier session:
 * set at start and at every login, cleared once the screen has asked.
 */
public class CreateState {

	public static boolean promptLastInput = true;
}
