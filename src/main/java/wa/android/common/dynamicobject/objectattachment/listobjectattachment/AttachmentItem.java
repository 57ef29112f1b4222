/*
 * Holds the text of one row in the grouped attachment list. The response callback fills the title,
 * subtitle and subscript, and the adapter reads them when binding rows.
 */
package wa.android.common.dynamicobject.objectattachment.listobjectattachment;

import android.text.TextUtils;

public class AttachmentItem {
	 private String title;
	 private String subtitle;
	 private String markFlag;
	 private boolean titleVisible = true;
	 private String subscript;
	 private String rightLabel;
	 
	
	
	/**
	 * Empty strings rather than null make the adapter show blank text instead of hiding the views.
	 */
	public AttachmentItem(){
		 this.subtitle = "";
		 this.title = "";
		 this.titleVisible = true;
	}
	
	public AttachmentItem(String title, String subtitle, String subscript){
		this.title = title;
		this.subtitle = subtitle;
		this.subscript = subscript;
	}
	public String getTitle() {
		return title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public String getMarkFlag() {
		return markFlag;
	}

	public boolean isTitleVisible() {
		return titleVisible;
	}
	public String getSubscript() {
		return subscript;
	}
	public String getRightLabel() {
		return rightLabel;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		else if (o == null)
			return false;
		else if (!(o instanceof AttachmentItem))
			return false;
		else {
			AttachmentItem il = (AttachmentItem) o;
			// The two items are equal only when this item has a non-empty title and subtitle and
			// both texts match, so items with empty titles never compare equal.
			return !TextUtils.isEmpty(getSubtitle()) 
							&& !TextUtils.isEmpty(getTitle()) 
							&& getTitle().equals(il.getTitle())
							&& getSubtitle().equals(il.getSubtitle());
		}
	}
	 
}
