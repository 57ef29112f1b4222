/*
 * Stacks TitledGroupView sections vertically on a fixed background and keeps its own list of them,
 * so sections can be fetched by position and removed together. Every add method ends in addItem.
 */
package wa.android.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import wa.android.common.R;

public class WADetailView extends LinearLayout {

	private Context context;
	private List<TitledGroupView> items;
	private int index=0;

	public WADetailView(Context context, AttributeSet attrs) {
		super(context,attrs);
		items = new ArrayList<TitledGroupView>();
		this.context = context;
		applyStyle();
	}

	public WADetailView(Context context) {
		super(context);
		items = new ArrayList<TitledGroupView>();
		this.context = context;
		applyStyle();
	}

	private void applyStyle() {
		this.setBackgroundResource(R.color.detailview_background);
		this.setOrientation(VERTICAL);
	}
	
	public void addItem(TitledGroupView tgv){
		items.add(tgv);
		this.addView(tgv);
		// The first section hides its title when that title is empty; later sections keep theirs
		// whatever it holds.
		if(items.size()==1){
			if(TextUtils.isEmpty(tgv.getTitle()))
				tgv.hideTitle();
		}
	}
	/** addItem under the names the screens call it by. */
	public void addGroup(TitledGroupView tgv) {
		addItem(tgv);
	}

	public void addGroupView(TitledGroupView tgv) {
		addItem(tgv);
	}

	public void addRow(TitledGroupView tgv) {
		addItem(tgv);
	}

	/**
	 * Returns null for an index past the end instead of throwing.
	 */
	public TitledGroupView getItem(int itemIndex){
		if(items != null && items.size() > itemIndex){
			return items.get(itemIndex);
		}
		return null;
	}
	public void clearItems(){
		// Removes only views added through addItem; any other children stay.
		for (TitledGroupView subView: items) {
			this.removeView(subView);
		}
		items.clear();
	}
}
