/*
 * Reports whether one fixed package is installed by asking PackageManager for its application
 * info; a NameNotFoundException means the package is absent and leaves the result false.
 */
package wa.android.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

public class PackageUtil {
	/**
	 * 是否已安装指定的应用
	 */
	public static boolean isAppInstalled(Context context){
		boolean appInstalled = false;
		PackageManager packageManager = context.getPackageManager();
        try {
        	if (packageManager.getApplicationInfo("com.yonyou.u8.ece.utu", 0) != null) {
        		appInstalled = true;
        	}
        } catch (NameNotFoundException e) {
        	e.printStackTrace();
        }
        return appInstalled;
	}
}
