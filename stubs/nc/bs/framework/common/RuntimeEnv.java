// Stand-in for the platform's runtime environment (nc.bs.framework.common): its properties are the
// JVM's system properties, e.g. -Dnc.server.location=<the server's home folder>.
package nc.bs.framework.common;

public class RuntimeEnv {
	private static final RuntimeEnv instance = new RuntimeEnv();

	public static RuntimeEnv getInstance() {
		return instance;
	}

	public String getProperty(String name) {
		return System.getProperty(name);
	}

	/** The server's home folder, the property nc.server.location. */
	public String getNCHome() {
		return getProperty("nc.server.location");
	}
}
