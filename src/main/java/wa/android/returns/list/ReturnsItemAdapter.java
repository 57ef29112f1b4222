/*
 * Feeds a flat list of OPListItemViewData rows to a list view, with setItems turning null into an
 * empty list. Each row reuses its three TextViews through ItemViewHolder.
 */
package wa.android.returns.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wa.android.common.ui.item.OPListItemViewData;
import wa.u8.crm.mk.R;

public class ReturnsItemAdapter extends BaseAdapter {
	private List<OPListItemViewData> items;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * items stays null until setItems is called, so getCount before that would throw.
	 */
	public ReturnsItemAdapter(Context context) {
	this.context = context;
	inflater = LayoutInflater.from(context);
	}

	public void setItems(List<OPListItemViewData> items) {
	this.items = items;
	if (this.items == null) {
	this.items = new ArrayList<OPListItemViewData>();
	}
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
	// Row ids are just positions.
	return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	ItemViewHolder itemHolder = null;
	if (convertView == null) {
	convertView = inflater.inflate(R.layout.layout_list_item_three_clickable, null);
	itemHolder = new ItemViewHolder();
	itemHolder.text1 = (TextView) convertView.findViewById(R.id.layout_list_item_three_text1);
	itemHolder.text3 = (TextView) convertView.findViewById(R.id.layout_list_item_three_text3);
	itemHolder.text2 = (TextView) convertView.findViewById(R.id.layout_list_item_three_text2);
	convertView.setTag(itemHolder);
	} else {
	itemHolder = (ItemViewHolder) convertView.getTag();
	}

	// The name goes in text1, the value in text3 and the extra in text2, which is not the order
	// the holder fields are declared in.
	itemHolder.text1.setText(items.get(position).getName());
	itemHolder.text3.setText(items.get(position).getValue());
	itemHolder.text2.setText(items.get(position).getExtra());
	return convertView;
	}

	public class ItemViewHolder {

	TextView text1;
	TextView text2;
	TextView text3;
	}
}
