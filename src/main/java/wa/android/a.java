/*
 * Supplies the configuration that ExtensionLoader reads by reflection: SSO, notices and review are
 * off, trials are on, and a fixed activity class fills each navigation slot. Each checkPermissionN
 * asks PermissionManager whether the activity holds the permission at level N, with N running from
 * 1 to 5. The class declares no constructor, so Class.forName(...).newInstance() calls the
 * implicit public no-argument one.
 */
package wa.android;

import app.android.common.activity.LoginActivity;
import app.android.common.activity.MainBoardActivity;
import app.android.common.activity.SettingActivity;
import app.android.common.activity.ServiceActivity;
import app.android.common.activity.WelcomeActivity;
import wa.android.common.server.PermissionManager;
import wa.android.contact.activity.ContactCreateActivity;
import wa.android.customer.customerRefer.CustomerMainReferSelActivity;

/**
 * Loaded by name through Class.forName("wa.android.a").
 */
public class a extends ExtensionLoader implements ExtensionLoader.NavigationTargets,
												ExtensionLoader.ReviewActivityProvider,
												ExtensionLoader.PermissionChecker {

	@Override
	public boolean isSsoEnabled() {
		return false;
	}

	@Override
	public boolean isNoticeEnabled() {
		return false;
	}

	@Override
	public boolean isTrialEnabled() {
		return true;
	}

	@Override
	public Class<?> getWelcomeClass() {
		return WelcomeActivity.class;
	}

	@Override
	public Class<?> getLoginClass() {
		return LoginActivity.class;
	}

	@Override
	public Class<?> getReviewClass() {
		return ContactCreateActivity.class;
	}
	
	@Override
	public Class<?> getSettingClass() {
		return SettingActivity.class;
	}
	
	@Override
	public Class<?> getMainBoardClass() {
		return MainBoardActivity.class;
	}

	@Override
	public Class<?> getCustomerReferClass() {
		// Returns the selection screen CustomerMainReferSelActivity, which both customer-refer
		// getters in ExtensionLoader pass on.
		return CustomerMainReferSelActivity.class;
	}

	@Override
	public boolean checkPermission4(ServiceActivity activity,String permission) {
		// PermissionManager is obtained with a null second argument on every call; the level
		// passed to hasPermission is the only thing that differs among the five checks.
		PermissionManager permManager = PermissionManager.getInstance(activity, null);
		boolean result=permManager.hasPermission(activity, permission,4);
		return result;
	}
	@Override
	public boolean checkPermission5(ServiceActivity activity,String permission) {
		PermissionManager permManager = PermissionManager.getInstance(activity, null);
		boolean result=permManager.hasPermission(activity, permission,5);
		return result;
	}
	@Override
	public boolean checkPermission1(ServiceActivity activity,String permission) {
		PermissionManager permManager = PermissionManager.getInstance(activity, null);
		boolean result=permManager.hasPermission(activity, permission,1);
		return result;
	}
	@Override
	public boolean checkPermission2(ServiceActivity activity,String permission) {
		PermissionManager permManager = PermissionManager.getInstance(activity, null);
		boolean result=permManager.hasPermission(activity, permission,2);
		return result;
	}
	@Override
	public boolean checkPermission3(ServiceActivity activity,String permission) {
		PermissionManager permManager = PermissionManager.getInstance(activity, null);
		boolean result=permManager.hasPermission(activity, permission,3);
		return result;
	}
	@Override
	public boolean isReviewEnabled() {
		return false;
	}
}
