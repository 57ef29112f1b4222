/*
 * Holds the servlet paths used for server requests and gets or sets a server address.
 */
package wa.android.common.server;

import app.android.common.activity.ServiceActivity;

public class ServerConfig 
{
	private static String serverAddress="";
	
	public static String unneededLoginServletPath="/servlet/waunneededloginservlet";
	public static String loginServletPath="/servlet/waloginservlet";
	public static String preLoginServletPath="/servlet/wapreloginservlet";
	public static String logoutServletPath="/servlet/walogoutservlet";
	public static String downloadServletPath="/servlet/wadownloadservlet";
	public static String servletPath="/servlet/waservlet";
	public static String loopServletPath="/servlet/waloop";
	
	/**
	 * 读取保存的服务器地址
	 */
	public static String getServerAddress(ServiceActivity activity)
	{
		// Reads the SERVER_ADDRESS preference of the given activity, not the static serverAddress
		// field.
		return activity.readPreference("SERVER_ADDRESS");
	}
	
	/**
	 * 设置地址
	 * @param address
	 */
	public static void setServerAddress(String address)
	{
		// Only sets the in-memory field; the preference read by getServerAddress is not changed.
		serverAddress=address;
	}
}
