/*
 * Shows a list of strings, one per row, in the single TextView of the tasksimple item layout,
 * reusing rows through a holder kept in the view tag.
 */
package wa.android.staffaction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import wa.u8.crm.mk.R;

public class StringListAdapter extends BaseAdapter {

	private List<String> items;
	private Context context;

	/**
	 * The list is kept by reference and must not be null, since getCount calls size on it.
	 */
	public StringListAdapter(Context context, List<String> items) {
		this.items = items;
		this.context = context;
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
		StringViewHolder holder = null;
		if (convertView == null) {
			holder = new StringViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tasksimple_item, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.tasksimple_item_strTextView);
			convertView.setTag(holder);
		} else {
			holder = (StringViewHolder) convertView.getTag();
		}

		// The text is set on every bind, so a recycled row never keeps an old string.
		holder.textView.setText(items.get(position));

		return convertView;
	}

	class StringViewHolder {
		TextView textView;
	}
}
