/*
 * Caches the views of one list row so the adapter can rebind recycled rows without looking the
 * views up again. The adapter fills it when it inflates a row and stores it as that row's tag.
 */
package wa.android.common.dynamicobject.objectattachment.listobjectattachment;

import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewHolder {

	private ImageView icon;
	private TextView headline;
	private TextView description;
	private ImageView arrow;
	
	private TextView markView;
	private TextView tagView;

	public ImageView getIcon() {
		return icon;
	}

	public void setIcon(ImageView icon) {
		this.icon = icon;
	}

	public TextView getHeadline() {
		return headline;
	}

	public void setHeadline(TextView headline) {
		this.headline = headline;
	}

	public TextView getDescription() {
		return description;
	}

	public void setDescription(TextView description) {
		this.description = description;
	}

	public void setArrow(ImageView arrow) {
		this.arrow = arrow;
	}

	public TextView getMark() {
		return markView;
	}

	public void setMark(TextView mark) {
		this.markView = mark;
	}

	public TextView getTag() {
		return tagView;
	}

	/**
	 * Only the action-detail layout sets the tag view. For the other layout getTag returns null.
	 */
	public void setTag(TextView tag) {
		this.tagView = tag;
	}
	
	

}
