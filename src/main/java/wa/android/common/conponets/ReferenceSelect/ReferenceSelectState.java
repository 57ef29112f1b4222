/*
 * Serializable holder for one reference choice; rowIndex and lastIndex start at -1, and the
 * constructor turns code and text from null into empty strings.
 */
package wa.android.common.conponets.ReferenceSelect;

import java.io.Serializable;

import nc.vo.wa.component.common.ExtendItemList;
import nc.vo.wa.component.common.ReferInfo;

public class ReferenceSelectState implements Serializable {
	private static final long serialVersionUID = 3715879765332412342L;
	public String referId = "";
	public String referName = "";
	public int rowIndex = -1;
	public int lastIndex = -1;
	public boolean selected = false;
	public ReferInfo referInfo = null;
	public String code = null;
	public String text = null;
	public ExtendItemList extendItems;

	public ReferenceSelectState() {
		super();
		this.referId = "";
		this.referName = "";
		this.rowIndex = -1;
		this.lastIndex = -1;
		this.selected = false;
		this.code = "";
		this.text = "";
	}

}
