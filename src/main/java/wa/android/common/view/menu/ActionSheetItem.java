/*
 * Holds one row of the drop-down menu: its text, whether it leads to a submenu (hasNext), whether
 * it shows a back button (hasBack), and a loading flag.
 */
package wa.android.common.view.menu;

public class ActionSheetItem {
	// 菜单内容
	private String text;
	// 是否有子菜单
	private boolean hasNext = true;
	/**
	 * Set true while the row's submenu is being fetched, so MenuAdapter shows a spinner instead of
	 * the next arrow. It is cleared when the menu returns to the first level.
	 */
	private boolean loading = false;
	private boolean hasBack = false;
	private int iconRes;
	public ActionSheetItem(String text, boolean hasNext, boolean hasBack){
		this.text = text;
		this.hasNext = hasNext;
		this.hasBack = hasBack;
	}
	
	public String getTitle() {
		return getText();
	}

	public String getText() {
		return text;
	}
	public boolean hasNext() {
		return this.hasNext;
	}
	
	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}
	public boolean hasBack() {
		return hasBack;
	}

	public int getIconRes() {
		return iconRes;
	}
	
}
