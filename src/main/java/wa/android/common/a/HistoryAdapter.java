package wa.android.common.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import wa.android.common.R;

/**
 * Shows a search screen's history list, one entry a row; the list is the screen's own, so it
 * shows the entries as they are when notifyDataSetChanged is called.
 */
public class HistoryAdapter extends BaseAdapter {

	private final Context context;
	private final List<String> entries;

	public HistoryAdapter(Context context, List<String> entries) {
		this.context = context;
		this.entries = entries;
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView
				: (TextView) LayoutInflater.from(context).inflate(R.layout.layout_searchhistorylist, parent, false);
		row.setText(entries.get(position));
		return row;
	}
}
