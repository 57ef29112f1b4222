/*
 * Looks up the class wa.android.a by name at run time and reads feature switches, activity classes
 * and permission answers from it through the three nested interfaces. Every helper creates a fresh
 * instance with Class.forName(...).newInstance(), so that class needs an accessible no-argument
 * constructor. Each helper swallows any Exception and falls back: class getters return null, and
 * boolean getters return false. loadFeatureFlags copies the three switches into the static fields,
 * so callers must run it before those fields hold the looked-up values.
 */
package wa.android;

import app.android.common.activity.ServiceActivity;

public class ExtensionLoader {

	static public boolean ssoEnabled = true;
	/**
	 * Static initializers run in textual order, so this starts as the initial ssoEnabled value,
	 * true. loadFeatureFlags refreshes it; later writes to ssoEnabled alone leave it as it was.
	 */
	static public boolean ssoEnabledSnapshot = ssoEnabled;
	static public boolean noticeEnabled = false;
	static public boolean trialEnabled = true;
	
	/**
	 * 这里定义了一些基本功能属性的开关和页面入口.
	 *
	 */
	static public interface NavigationTargets {
		boolean isSsoEnabled();
		boolean isNoticeEnabled();
		boolean isTrialEnabled();
		Class<?> getWelcomeClass();
		Class<?> getLoginClass();
		Class<?> getSettingClass();
		Class<?> getMainBoardClass();
		Class<?> getCustomerReferClass();
		boolean isReviewEnabled();
	}
	
	/**
	 * 加载以上配置功能.
	 */
	static public void loadFeatureFlags() {
		try {
			// Only the instanceof branch writes the three fields, so an instance without
			// NavigationTargets leaves them at their current values.
			Object obj = Class.forName("wa.android.a").newInstance();
			if (obj instanceof NavigationTargets) {
				ssoEnabled = ((NavigationTargets)obj).isSsoEnabled();
				noticeEnabled = ((NavigationTargets)obj).isNoticeEnabled();
				trialEnabled = ((NavigationTargets)obj).isTrialEnabled();
			}
		} catch (Exception ex) {
			// On a caught failure, such as the class being absent or not instantiable, SSO and
			// notices are switched off while trialEnabled keeps whatever value it already had.
			ssoEnabled = false;
			noticeEnabled = false;
		}
		// Runs after both the success path and the caught-exception path, so the snapshot matches
		// ssoEnabled whenever this method returns normally.
		ssoEnabledSnapshot = ssoEnabled;
	}
	
	/**
	 * Returns null when the lookup fails or the instance lacks NavigationTargets, so callers must
	 * check for null before starting an activity with the result. The other class getters ending
	 * in 2 follow the same rule.
	 */
	static public Class<?> getWelcomeClass2(){
		try {
			Object obj = Class.forName("wa.android.a").newInstance();
			if (obj instanceof NavigationTargets) {
				return ((NavigationTargets)obj).getWelcomeClass();
			}
		} catch (Exception ex) {
		}
		return null;
	}
	
	static public Class<?> getLoginClass2(){
		try {
			Object obj = Class.forName("wa.android.a").newInstance();
			if (obj instanceof NavigationTargets) {
				return ((NavigationTargets)obj).getLoginClass();
			}
		} catch (Exception ex) {
		}
		return null;
	}
	
	static public Class<?> getSettingClass2(){
		try {
			Object obj = Class.forName("wa.android.a").newInstance();
			if (obj instanceof NavigationTargets) {
				return ((NavigationTargets)obj).getSettingClass();
			}
		} catch (Exception ex) {
		}
		return null;
	}
	
	static public Class<?> getMainBoardClass2(){
		try {
			Object obj = Class.forName("wa.android.a").newInstance();
			if (obj instanceof NavigationTargets) {
				return ((NavigationTargets)obj).getMainBoardClass();
			}
		} catch (Exception ex) {
		}
		return null;
	}
	/**
	 * Review activity entry.
	 */
	static public interface ReviewActivityProvider {
		Class<?> getReviewClass();
	}
	
	/**
	 * Checks ReviewActivityProvider instead of NavigationTargets, so an implementation can supply
	 * a review screen without implementing the rest.
	 */
	static public Class<?> getReviewClass2() {
		try {
			Object obj = Class.forName("wa.android.a").newInstance();
			if (obj instanceof ReviewActivityProvider) {
				return ((ReviewActivityProvider)obj).getReviewClass();
			}
		} catch (Exception ex) {
		}
		return null;
	}
	
	static public Class<?> getCustomerReferClass2(){
		try {
			Object obj = Class.forName("wa.android.a").newInstance();
			if (obj instanceof NavigationTargets) {
				return ((NavigationTargets)obj).getCustomerReferClass();
			}
		} catch (Exception ex) {
		}
		return null;
	}
	
	/**
	 * Calls the same getCustomerReferClass as getCustomerReferClass2, so both return the same
	 * class.
	 */
	static public Class<?> getCustomerReferSelClass(){
		try {
			Object obj = Class.forName("wa.android.a").newInstance();
			if (obj instanceof NavigationTargets) {
				return ((NavigationTargets)obj).getCustomerReferClass();
			}
		} catch (Exception ex) {
		}
		return null;
	}
	
	
	/**
	 * PermissionManage
	 */
	static public interface PermissionChecker {
		boolean checkPermission4(ServiceActivity activity,String permission);
		boolean checkPermission5(ServiceActivity activity,String permission);
		boolean checkPermission1(ServiceActivity activity,String permission);
		boolean checkPermission2(ServiceActivity activity,String permission);
		boolean checkPermission3(ServiceActivity activity,String permission);
	}
	
	/**
	 * Each checkPermissionN2 wrapper forwards to checkPermissionN on the looked-up instance. It
	 * reports false when the instance lacks PermissionChecker and when any Exception is thrown,
	 * including one from the check itself, so a false result does not tell a denial apart from a
	 * failed lookup.
	 */
	static public boolean checkPermission42(ServiceActivity activity,String permission) {
		boolean result=false;
		try {
			Object obj = Class.forName("wa.android.a").newInstance();
			if (obj instanceof PermissionChecker) {
				 result =((PermissionChecker)obj).checkPermission4(activity,permission);
				 return result; 
			}
		} catch (Exception ex) {
		}
		return result;
	}
	static public boolean checkPermission52(ServiceActivity activity,String permission) {
		boolean result=false;
		try {
			Object obj = Class.forName("wa.android.a").newInstance();
			if (obj instanceof PermissionChecker) {
				 result =((PermissionChecker)obj).checkPermission5(activity,permission);
				 return result; 
			}
		} catch (Exception ex) {
		}
		return result;
	}
	static public boolean checkPermission12(ServiceActivity activity,String permission) {
		boolean result=false;
		try {
			Object obj = Class.forName("wa.android.a").newInstance();
			if (obj instanceof PermissionChecker) {
				 result =((PermissionChecker)obj).checkPermission1(activity,permission);
				 return result; 
			}
		} catch (Exception ex) {
		}
		return result;
	}
	static public boolean checkPermission22(ServiceActivity activity,String permission) {
		boolean result=false;
		try {
			Object obj = Class.forName("wa.android.a").newInstance();
			if (obj instanceof PermissionChecker) {
				 result =((PermissionChecker)obj).checkPermission2(activity,permission);
				 return result; 
			}
		} catch (Exception ex) {
		}
		return result;
	}
	static public boolean checkPermission32(ServiceActivity activity,String permission) {
		boolean result=false;
		try {
			Object obj = Class.forName("wa.android.a").newInstance();
			if (obj instanceof PermissionChecker) {
				 result =((PermissionChecker)obj).checkPermission3(activity,permission);
				 // Only this wrapper prints its result, and any caught exception, to standard
				 // output.
				 System.out.println("objectReviewPer:"+result);
				return result; 
			}
		} catch (Exception ex) {
			System.out.println("objectReviewPer:"+ex);
		}
		System.out.println("objectReviewPer:"+result);
		return result;
	}
	
	/**
	 * The activity argument is not used; the answer comes only from
	 * NavigationTargets.isReviewEnabled, or is false on failure.
	 */
	static public boolean isReviewEnabled(ServiceActivity activity){
		boolean result=false;
		try {
			Object obj = Class.forName("wa.android.a").newInstance();
			if (obj instanceof NavigationTargets) {
				result=((NavigationTargets)obj).isReviewEnabled();
				return result;
			}
		} catch (Exception ex) {
			
		}
		return result;
	}
	
}
