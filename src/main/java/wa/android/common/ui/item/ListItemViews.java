/*
 * Holds the views of one list row so an adapter can keep them as the row's tag and rebind a
 * recycled row without looking the views up again. Each getter returns null until its setter has
 * been called.
 */
package wa.android.common.ui.item;

import android.widget.ImageView;
import android.widget.TextView;

public class ListItemViews {
	private ImageView icon;
	private TextView numberText;
	private TextView nameText;
	private TextView headlineText;
	/**
	 * The action-row binding in ExpandableItemAdapter never sets or reads this, so it stays null
	 * there.
	 */
	private ImageView markIcon;
	private TextView descriptionText;

	public ImageView getIcon() {
		return icon;
	}

	public void setIcon(ImageView icon) {
		this.icon = icon;
	}

	public TextView getNumberText() {
		return numberText;
	}

	public void setNumberText(TextView numberText) {
		this.numberText = numberText;
	}

	public TextView getNameText() {
		return nameText;
	}

	public void setNameText(TextView nameText) {
		this.nameText = nameText;
	}

	public ImageView getMarkIcon() {
		return markIcon;
	}

	public void setMarkIcon(ImageView markIcon) {
		this.markIcon = markIcon;
	}

	public TextView getHeadlineText() {
		return headlineText;
	}

	public void setHeadlineText(TextView headlineText) {
		this.headlineText = headlineText;
	}

	public TextView getDescriptionText() {
		return descriptionText;
	}

	public void setDescriptionText(TextView descriptionText) {
		this.descriptionText = descriptionText;
	}
}
