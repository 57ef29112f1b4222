/*
 * Mutable row model for the reference lists, holding id, display name, selection flag and the
 * ReferInfo it came from; the constructor repeats the field defaults.
 */
package wa.android.common.conponets.ReferenceSelect;

import nc.vo.wa.component.common.ExtendItemList;
import nc.vo.wa.component.common.ReferInfo;

public class ReferItem {

	public ReferItem() {
		super();
		this.referId = "";
		this.referName = "";
		this.selected = false;
	}
	
	public String referId = "";
	public String referName = "";
	public boolean selected = false;
	public ReferInfo referInfo = null;
	public ExtendItemList extendItems;
	
}
