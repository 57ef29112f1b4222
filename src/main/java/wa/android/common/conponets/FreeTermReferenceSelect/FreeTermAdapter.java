/*
 * Backs a list view of free-term values. Items are appended by addItem, toggled by position, and
 * drawn by getView, which recycles row views through a ViewHolder kept in the view tag. getView
 * paints a selected row blue with white text and stripes the other rows. None of the mutators
 * calls notifyDataSetChanged, so the caller must do so after changing items.
 */
package wa.android.common.conponets.FreeTermReferenceSelect;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wa.u8.crm.mk.R;

public class FreeTermAdapter extends BaseAdapter {
	private Context context;
	private List<FreeTermItem> items;
	private LayoutInflater inflater;
	private boolean selectable;

	public FreeTermAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		items = new ArrayList<FreeTermItem>();
		selectable = false;
	}

	public void addItem(FreeTermItem item) {
		items.add(item);
	}

	/**
	 * Flips the item at position, and if it becomes selected every other item is cleared. For
	 * example, selecting row 2 while row 0 is selected leaves only row 2 on, while toggling an
	 * already selected row just turns it off. An out-of-range position throws from List.get.
	 */
	public void toggleItem(int position) {
		items.get(position).selected = !items.get(position).selected;
		if (items.get(position).selected) {//如果选中则只让当前这个选中,取消其他的
			int count = items.size();
			for (int i = 0; i < count; i++) {
				if (i != position) {
					items.get(i).selected = false;
				}
			}
		}
	}

	public void clear() {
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

		FreeTermAdapter.ViewHolder holder;

		// A new row is inflated only when no recycled view is passed in; otherwise the holder
		// stored in the tag saves repeated findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_referenceselect_listcell_freeterm, null);

			holder = new FreeTermAdapter.ViewHolder();
			holder.valueText = (TextView) convertView.findViewById(R.id.createedit_referselvalue);
			holder.checkImage = (ImageView) convertView.findViewById(R.id.createedit_referselcheck);
			convertView.setTag(holder);
		} else {
			holder = (FreeTermAdapter.ViewHolder) convertView.getTag();
		}

		boolean selected =  items.get(position).selected;

		if (selected) {
			holder.checkImage.setVisibility(View.VISIBLE);
		} else {
			holder.checkImage.setVisibility(View.INVISIBLE);
		}

		// Both branches set the background and the text colour, because a recycled view may still
		// carry the previous row's selected style.
		if (selected) {
			convertView.setBackgroundColor(Color.rgb(13, 90, 244));
			holder.valueText.setTextColor(Color.WHITE);
		} else {
			holder.valueText.setTextColor(Color.BLACK);
			// Unselected rows alternate between two backgrounds by even or odd position.
			if (position % 2 == 0) {
				convertView.setBackgroundResource(R.drawable.list_item_bg2);
			} else {
				convertView.setBackgroundResource(R.drawable.list_item_bg1);
			}
		}
		String value = ((FreeTermItem) items.get(position)).value;
		holder.valueText.setText(value);


		return convertView;
	}

	public class ViewHolder {
		TextView valueText;
		ImageView checkImage;
	}

}
