// Stand-in for the push client's log-tag helper: the class's simple name, cut to the 23
// characters that android.util.Log accepts as a tag.
package com.yonyou.push.service;

public class LogUtil {
	public static String makeLogTag(Class<?> cls) {
		String name = cls.getSimpleName();
		return name.length() > 23 ? name.substring(0, 23) : name;
	}
}
