/*
 * Shows a flat list of OPListItemViewData in a four-text row layout, keeping a view holder in each
 * row's tag. setItems must be called before the list is attached, since items starts null and
 * getCount reads its size; passing null gives an empty list.
 */
package wa.android.receipt.adapter;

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

public class ReceiptListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<OPListItemViewData> items;

	public ReceiptListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setItems(List<OPListItemViewData> items) {
		this.items = items;
		if (items == null) {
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
		// Ids are positions, so they change whenever items is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_list_item_four_clickable, null);
			holder = new ViewHolder();
			holder.text1 = (TextView) convertView
					.findViewById(R.id.layout_list_item_four_text1);
			holder.text2 = (TextView) convertView
					.findViewById(R.id.layout_list_item_four_text2);
			holder.text3 = (TextView) convertView
					.findViewById(R.id.layout_list_item_four_text3);
			holder.text4 = (TextView) convertView
					.findViewById(R.id.layout_list_item_four_text4);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Name goes to text1 and value to text3, the reverse slots of ReceiptExpandableAdapter;
		// refer id and type fill text2 and text4.
		holder.text1.setText(items.get(position).getName());
		holder.text3.setText(items.get(position).getValue());
		holder.text2.setText(items.get(position).getReferId());
		holder.text4.setText(items.get(position).getReferType());
		return convertView;

	}

	public class ViewHolder {
		TextView text1;
		TextView text2;
		TextView text3;
		TextView text4;
	}

}
