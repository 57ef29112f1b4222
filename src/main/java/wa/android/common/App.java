package wa.android.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import wa.android.common.server.ModuleRegistry;
import wa.android.common.util.Logger2;

/**
 * What the whole app shares: its context and id, the modules of the main board (in the order
 * ModuleRegistry adds them), and who is signed in where.
 */
public class App {

	public static Context context = WAApplication.appContext;

	/** The id the server knows this app by (sent as "appid"). */
	public static String appId = WAApplication.productCode;
	public static final String APPID_CRM = WAApplication.productCode;
	/** The protocol version the server announced at login ("apphv"). */
	public static String appHv = "";
	public static boolean debugMode = false;

	/** The main board's modules; components and moduleList name the same list. */
	public static final List<WAComponent> moduleEntries = new ArrayList<WAComponent>();
	public static final List<WAComponent> components = moduleEntries;
	public static final List<WAComponent> moduleList = moduleEntries;
	static {
		ModuleRegistry.addModules(moduleEntries);
	}

	public static String userId;
	public static String groupId;
	public static String groupCode;
	public static String accountId;
	public static String serverId;
	public static String serverAddress;
	public static String loginUser;
	public static String loginServer;
	public static String loginGroup;
	public static String loginAccount;

	private static String entcode;

	public static WAApplication getInstance() {
		return WAApplication.getInstance();
	}

	public static void setEntcode(String code) {
		entcode = code;
	}

	public static void log(char level, Class<?> theClass, String msg) {
		Logger2.log(level, theClass, msg);
	}

	/**
	 * Forgets who was signed in. The stored session id stays: the logout request, sent just
	 * before, reads it on its own thread; the next login writes a new one.
	 */
	public static void clearSession() {
		userId = groupId = groupCode = accountId = serverId = null;
		loginUser = loginServer = loginGroup = loginAccount = null;
	}
}
