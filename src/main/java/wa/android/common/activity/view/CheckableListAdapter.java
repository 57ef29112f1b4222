/*
 * Adapts a list of GridItem objects to rows with a label and a checkbox image, reusing inflated
 * rows through a holder kept in the row's tag. Checked items get the forbidden-checked image and
 * unchecked items the normal one, and every row gets the group background.
 */
package wa.android.common.activity.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import wa.u8.crm.mk.R;

public class CheckableListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<GridItem> items;

	public CheckableListAdapter(Context context, ArrayList<GridItem> items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		// A null list and an empty list both give zero rows.
		return items == null || items.size() == 0 ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHolder holder;
		// A new row is inflated only when there is no recycled view, and a recycled row already
		// carries its holder in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.model_list_item, null);
			holder = new ListViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.all_select_item_textview);
			holder.checkBox = (ImageView) convertView.findViewById(R.id.all_select_item_btn);
			convertView.setTag(holder);
		} else {
			holder = (ListViewHolder) convertView.getTag();			
		}

		String gridItemName = "";

		if (position < items.size())
			gridItemName = items.get(position).label;
		holder.title.setText(gridItemName);
		
        // The image is set on every call, so a recycled row never keeps the checkbox state of the
        // item it showed before.
        if(items.get(position).isChecked()) {
        	holder.checkBox.setBackgroundResource(R.drawable.commonkit_checkbox_checked_forbidden);
        }
		if(!items.get(position).isChecked()) {
        	holder.checkBox.setBackgroundResource(R.drawable.commonkit_checkbox_checked_normal);
        }
		convertView.setBackgroundResource(R.drawable.expand_list_group_bg);

		return convertView;
	}

	class ListViewHolder {
		private TextView title;
		private ImageView checkBox;
	}
}
