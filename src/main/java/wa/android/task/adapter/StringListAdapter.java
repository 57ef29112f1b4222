/*
 * List adapter that shows each string in a single text row, reusing rows through a holder stored
 * in the view tag and shading alternate rows in two grays.
 */
package wa.android.task.adapter;

import android.content.Context;
import android.graphics.Color;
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

	public StringListAdapter(Context context, List<String> items) {
		super();
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list is held by reference, so later changes to it show after the adapter is
		// notified.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StringItemHolder holder;

		// A new row is inflated only when no recycled view is offered; otherwise the holder saved
		// in its tag gives the text view without another lookup.
		if (convertView == null) {
			holder = new StringItemHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.tasksimple_item, null);
			holder.textView = (TextView) convertView.findViewById(R.id.tasksimple_item_strTextView);

			convertView.setTag(holder);
		} else {
			holder = (StringItemHolder) convertView.getTag();
		}

		holder.textView.setText(items.get(position));

		// Both branches set a color, so a recycled row never keeps the shade of its old position;
		// even rows are lighter.
		if (position % 2 == 0) {
			holder.textView.setBackgroundColor(Color.rgb(240, 240, 240));
		}

		else {
			holder.textView.setBackgroundColor(Color.rgb(225, 225, 225));
		}
			
		return convertView;
	}
	
	class StringItemHolder {
		TextView textView;
	}
}
