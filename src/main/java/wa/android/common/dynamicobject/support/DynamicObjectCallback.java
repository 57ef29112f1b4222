/*
 * Base callback whose hooks for bound and changed data do nothing and whose editability check
 * answers false until overridden.
 */
package wa.android.common.dynamicobject.support;

/**
 * 动态对象回调
 */
public abstract class DynamicObjectCallback {
    public void onDataBound(DynamicObjectData data) {};
	public void onDataChanged(DynamicObjectData data) {};
	public boolean isEditable(DynamicObjectData data) {
        return false;
    };
}
