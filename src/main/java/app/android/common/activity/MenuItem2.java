/*
 * Serializable settings menu entry that pairs a display title with the activity class opened on
 * click; SettingItemClickListener runs the header action for a null target with id 0.
 */
package app.android.common.activity;

import java.io.Serializable;

/**
 * 菜单项：标题及点击后打开的界面
 */
public class MenuItem2 implements Serializable {
	private static final long serialVersionUID = 1L;

	String title = "";
	Class<?> target = null;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Class<?> getTarget() {
		return target;
	}

	public void setTarget(Class<?> target) {
		this.target = target;
	}
}
