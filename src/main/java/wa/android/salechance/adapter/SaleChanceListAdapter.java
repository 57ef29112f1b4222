/*
 * Lists RowVO rows in a clickable two-text item layout, showing the first value of a row's first
 * and second ItemVO. A null row list is replaced by an empty one. A parallel selections list
 * starts with one false per row. Every getView call inflates a new view and builds a new holder
 * rather than recycling convertView.
 */
package wa.android.salechance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.RowVO;

import wa.u8.crm.mk.R;

public class SaleChanceListAdapter extends BaseAdapter {

	private List<RowVO> rows;

	private LayoutInflater inflater;
	private List<Boolean> selections;
	private Context context;
	private ItemViewHolder holder;
	private String type;

	public SaleChanceListAdapter(Context context, List<RowVO> rows) {

		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.rows = rows;

		if (this.rows == null) {
			this.rows = new ArrayList<RowVO>();
		}
		this.selections = new ArrayList<Boolean>();
		int size = this.rows.size();
		for (int i = 0; i < size; i++) {
			selections.add(false);
		}
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ItemVO item;
		holder = new ItemViewHolder();
		convertView = inflater.inflate(R.layout.layout_list_item_two_icon_clickable, null);
		holder.text1 = (TextView) convertView.findViewById(R.id.layout_list_item_two_text1);
		holder.text2 = (TextView) convertView.findViewById(R.id.layout_list_item_two_text2);
		holder.text3 = (TextView) convertView.findViewById(R.id.layout_list_item_two_text3);
		holder.icon = (ImageView) convertView.findViewById(R.id.layout_list_item_two_imageview1);
		
		
		convertView.setTag(holder);

		// Each row needs at least two items, each with at least one value. Otherwise get(0) or
		// get(1) throws IndexOutOfBoundsException.
		item = rows.get(position).getItem().get(0);
		holder.text1.setText(item.getValue().get(0));

		item = rows.get(position).getItem().get(1);
		holder.text2.setText(item.getValue().get(0));
		
		// The type field is shared across rows, so it only keeps the value from the last row
		// rendered, with null stored as "".
		type = rows.get(position).getType();
		if (type == null)
			type = "";
		// Making the icon non-focusable stops it from taking focus away from the row itself.
		holder.icon.setFocusable(false);
		
		return convertView;
	}

	public class ItemViewHolder {
		TextView text1;
		TextView text2;
		TextView text3;
		ImageView icon;
	}

}
