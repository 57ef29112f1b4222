// Stand-in for the platform's server log (nc.bs.logging), written through java.util.logging.
package nc.bs.logging;

import java.util.logging.Level;

public class Logger {
	private static final java.util.logging.Logger log = java.util.logging.Logger.getLogger("nc");

	public static void error(Object msg) {
		if (msg instanceof Throwable) {
			error(((Throwable) msg).getMessage(), (Throwable) msg);
		} else {
			log.severe(String.valueOf(msg));
		}
	}

	public static void error(Object msg, Throwable t) {
		log.log(Level.SEVERE, String.valueOf(msg), t);
	}

	public static void info(Object msg) {
		log.info(String.valueOf(msg));
	}
}
