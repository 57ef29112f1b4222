/*
 * A base description of a module entry: a name and target screen class fixed at construction, plus
 * a title, size and two icon resources set afterwards. The hook methods do nothing here:
 * getInstanceVO returns null, checkPermission returns false, and loadInstances and requestResident
 * are no-ops. As a result, a plain component reports no permission and no instance unless a
 * subclass overrides these methods.
 */
package wa.android.common;

import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.common.server.PermissionManager;
import wa.android.common.service.WAResidentService;

public class WAComponent {

	protected String name;
	protected String title;
	protected Class targetClass;
	protected int width;
	protected int height;
	/** The main board's icon of the module, and the one shown while the user may not open it. */
	protected int iconRes;
	protected int noPermissionIconRes;
	
	public WAComponent(String name, Class targetClass) {
		this.targetClass = targetClass;
		this.name = name;
	}

	/**
	 * Returns the class exactly as given to the constructor; no null check is made.
	 */
	public Class<?> getTargetClass() {
		return targetClass;
	}
	
	public void setTitle(String title){
		this.title = title;
	}
	
	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public void setNoPermissionIconRes(int noPermissionIconRes) {
		this.noPermissionIconRes = noPermissionIconRes;
	}

	public WAComponentInstanceVO getInstanceVO(String pkUser, String pkDevice) {
		return null;
	}
	
	public void loadInstances(WAComponentInstancesVO vo) {
	}

	public boolean checkPermission(PermissionManager perms) {
		return false;
	}
	
	public void requestResident(String pkCorp, WAResidentService.ResidentCallback callback) {
		
	}
}
