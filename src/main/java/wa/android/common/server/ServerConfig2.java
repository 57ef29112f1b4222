package wa.android.common.server;

import android.content.Context;

import app.android.common.activity.ServiceActivity;

/**
 * The server address that the connection setting saved, and the servlet paths the screens post
 * to (the same paths as ServerConfig's, under the names these callers use).
 */
public class ServerConfig2 {

	public static String servletPath = ServerConfig.servletPath;
	public static final String SERVLET_PATH = ServerConfig.servletPath;
	public static String servicePath = ServerConfig.servletPath;
	public static final String SERVICE_PATH = ServerConfig.servletPath;
	public static final String COMPONENT_PATH = ServerConfig.servletPath;
	/** A request to a URL that ends so ends the session. */
	public static final String SESSION_END_SUFFIX = ServerConfig.logoutServletPath;
	public static String serviceInfoPath = "/servlet/waserviceinfoservlet";

	/** The address saved by the connection setting, e.g. "http://host:port". */
	public static String getServerAddress(Context context) {
		return ServiceActivity.readPreference("SERVER_ADDRESS");
	}

	public static String getServerUrl(Context context) {
		return getServerAddress(context);
	}

	public static String getBaseUrl(Context context) {
		return getServerAddress(context);
	}

	public static void setServerAddress(String address) {
		ServerConfig.setServerAddress(address);
	}
}
