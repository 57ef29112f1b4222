/*
 * Holds one grid or list entry: a key, a display label, an icon name, a type and a checked flag.
 * These default to empty strings, 0 and false.
 */
package wa.android.common.activity.view;

import java.io.Serializable;

public class GridItem implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String key = "";
	public String label = "";
	public String iconName = "";
	
	/**
	 * A value of 1 makes DragGridAdapter use iconName directly as the drawable name.
	 */
	private int type = 0;
	private boolean checked = false;


	public GridItem() {
		key = "";
		label = "";
		iconName = "";
		setChecked(false);
	}

	public GridItem(String key, String label, String iconName,int itemType, boolean checked) {
		this.key = key;
		this.label = label;
		this.iconName = iconName;
		this.type = itemType;
		setChecked(checked);
	}

	public String getKey(){
		return key;
	}
	
	public int getType(){
		return type;
	}
	
	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
