package wa.android.integration;

import java.util.Date;

/**
 * The signed-in session as single sign-on sees it: the server it is on and when the server last
 * answered. Every request refreshes the time; the logout request clears the address.
 */
public class SingleSignSession {

	private static String serverAddress;
	private static Date loginTime;

	public static String getServerAddress() {
		return serverAddress;
	}

	public static void setServerAddress(String address) {
		serverAddress = address;
	}

	public static Date getLoginTime() {
		return loginTime;
	}

	public static void setLoginTime(Date time) {
		loginTime = time;
	}
}
