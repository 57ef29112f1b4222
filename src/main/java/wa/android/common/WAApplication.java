/*
 * An Application subclass that, on start, loads feature flags, publishes itself and its
 * application context through static fields, and installs the two dynamic-object callbacks on the
 * object detail screens. It also holds process-wide static settings: product code, versions, user
 * id, platform and app name. A session token and a per-instance cloud app configuration are stored
 * here as well. A helper derives a per-user key from stored preferences and the server address.
 */
package wa.android.common;

import android.app.Application;
import android.content.Context;

import java.security.NoSuchAlgorithmException;

import wa.android.ExtensionLoader;
import app.android.common.activity.ServiceActivity;
import wa.android.common.cloudapp.CloudAppConfig;
import wa.android.common.dynamicobject.detailline.WAObjectDetailLineActivity;
import wa.android.common.dynamicobject.objectdetail.WAObjectDetailActivity;
import wa.android.common.util.CodecUtils;
import wa.android.common.server.ServerConfig2;

public class WAApplication extends Application {

	@Override
	public void onCreate() {
		System.out.println(" - APP on create");
		
		super.onCreate();
		
		ExtensionLoader.loadFeatureFlags();
		// appContext and instance are null until this runs, so anything reading them before
		// application start sees null.
		appContext = this.getApplicationContext();
		instance = WAApplication.this;
		// The object screens hand a tapped Task or Worksheet label, and a detail line's reference,
		// to these two.
		WAObjectDetailActivity.referHandler = new DynamicActionHandler(this);
		WAObjectDetailLineActivity.setListener(new DynamicObjectRouter(this));
	}
	
	@Override
	public void onTerminate() {
		System.out.println(" - App on terminate");
		super.onTerminate();
	}
	
	public static Context appContext;
	public static String productCode = "UCCRM120926C";
	public static String versionName = "1.0";
	public static String protocolVersion = "3.0";
	public static String serverVersion = "3.0";
	public static String userId = "";
	public static String platform = "Android";
	public static String appName = "wa";
	
	/**
	 * Concatenates user id, group id and the server URL after CodecUtils.removeSpecialChars, then
	 * returns the MD5 of that text, so the same user, group and server always map to the same key.
	 */
	public static String buildUserKey(ServiceActivity activity) {
		String userId = ServiceActivity.readPreference("USER_ID");
		String groupId = ServiceActivity.readPreference("GROUP_ID");
		String url = ServerConfig2.getServerUrl(activity);
		String key = userId + groupId + CodecUtils.removeSpecialChars(url);
		try {
			key = CodecUtils.md5(key);
		} catch (NoSuchAlgorithmException e) {
			// the unhashed key is returned
		}
		return key;
	}
	
	private CloudAppConfig cloudAppConfig;

	public CloudAppConfig getCloudAppConfig() {
		// Null until setCloudAppConfig is called; unlike the token it lives on the instance, not
		// in a static field.
		return cloudAppConfig;
	}

	public void setCloudAppConfig(CloudAppConfig config) {
		this.cloudAppConfig = config;
	}
	
	/* ============================ Token ============================ */
	
	private static String token;
	
	public static String getToken() {
		return token;
	}
	
	/**
	 * Set token value, trimmed
	 * @param t
	 */
	public static void setToken(String t) {
		// A null argument clears the token instead of throwing, and surrounding whitespace never
		// reaches getToken.
		WAApplication.token = (t == null) ? null : t.trim();
	}
	
	/* ============================ Instance ============================ */
	
	private static WAApplication instance;
	
	/**
	 * Null until onCreate has run.
	 */
	public static WAApplication getInstance() {
		return instance;
	}
}
