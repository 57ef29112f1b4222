/*
 * List adapter for single-choice reference selection that keeps an in-memory list of ReferItems
 * filled through addItem, while toggleSelected keeps at most one item selected. getView reuses a
 * holder-backed row cell, shows the check icon and highlight colours for the selected item, and
 * writes referName and referId into its two text views. addItem, clearItems and toggleSelected do
 * not notify the list, so callers refresh it themselves.
 */
package wa.android.common.conponets.ReferenceSelect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wa.android.common.ResourceIds;

/**
 * Adapter for the reference select page.
 * 
 */
public class ReferenceSelectAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<ReferItem> items;
	/**
	 * When true, getView sets the id text view of each row it builds to GONE.
	 */
	private boolean nameHidden;
	
	public ReferenceSelectAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList<ReferItem>();
		this.nameHidden = false;
	}
	
	public void addItem(ReferItem item) {
		this.items.add(item);
	}
	
	public void setNameHidden(boolean nameHidden) {
		this.nameHidden = nameHidden;
	}
	
	/**
	 * Flips one item and, if that turns it on, clears every other item, e.g. with A selected,
	 * toggling B leaves only B selected, and toggling B again leaves none.
	 */
	public void toggleSelected(int position) {
		items.get(position).selected = !items.get(position).selected;
		
		if (items.get(position).selected) {
			int size = items.size();
			for (int i = 0; i < size; i++) {
				if (i != position) items.get(i).selected = false;
			}
		}
	}
	
	public void clearItems() {
		items.clear();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// A row is inflated only when no recycled view is passed in; the holder kept in the tag
		// spares repeated findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(ResourceIds.LayoutRes.activity_referenceselect_listcell, null);
			holder = new ViewHolder();
			holder.valueView = (TextView) convertView.findViewById(ResourceIds.IdRes.createedit_referselvalue);
			holder.nameView = (TextView) convertView.findViewById(ResourceIds.IdRes.createedit_referselname);
			holder.checkIcon = (ImageView) convertView.findViewById(ResourceIds.IdRes.createedit_referselcheck);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		boolean isSelected = items.get(position).selected;
		
		if (isSelected) {
			holder.checkIcon.setVisibility(View.VISIBLE);
		} else {
			holder.checkIcon.setVisibility(View.INVISIBLE);
		}
		
		// Background and text colours are set in both branches because a recycled row would
		// otherwise keep the previous item's highlight.
		if (isSelected) {
			convertView.setBackgroundResource(ResourceIds.ColorRes.list_item_highlight_background);
			holder.valueView.setTextColor(context.getResources().getColor(
					ResourceIds.ColorRes.list_item_highlight_text));
			holder.nameView.setTextColor(context.getResources().getColor(
					ResourceIds.ColorRes.list_item_highlight_text));
		} else {
			holder.valueView.setTextColor(context.getResources().getColor(
					ResourceIds.ColorRes.list_item_text_odd));
			holder.nameView.setTextColor(context.getResources().getColor(
					ResourceIds.ColorRes.list_item_text_odd));
			convertView.setBackgroundResource(ResourceIds.ColorRes.list_item_background_odd);
		}

		// referName goes into the value view and referId into the name view.
		String value = (String) items.get(position).referName;
		holder.nameView.setText(items.get(position).referId);
		holder.valueView.setText(value);
		
		if (nameHidden) {
			holder.nameView.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	public class ViewHolder{
		TextView valueView;
		TextView nameView;
		ImageView checkIcon;
	}
	
}
