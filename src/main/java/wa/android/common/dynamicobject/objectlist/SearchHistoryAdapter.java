/*
 * Shows a list of strings in a list widget, one inflated row per string, reusing rows through a
 * holder stored in the view tag so the text view lookup runs only when a row is first created.
 */
package wa.android.common.dynamicobject.objectlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import wa.android.common.ResourceIds;

public class SearchHistoryAdapter extends BaseAdapter {
	
	private List<String> items;
	private Context context;
	
	public SearchHistoryAdapter(Context context,
			List<String> items)
    {
		this.items = items;
		this.context = context;
    }

	@Override
	public int getCount() {
		
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the row id.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null)
		{
			holder = new ViewHolder();
			view = LayoutInflater.from(this.context).inflate(ResourceIds.LayoutRes.tasksimple_item, null);
			holder.label = (TextView)view.findViewById(ResourceIds.IdRes.tasksimple_item_strTextView);
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)view.getTag();
		}

		// Runs for new and reused rows alike, so a recycled row always shows the text at position
		// i.
		holder.label.setText((String)this.items.get(i));

		return view;
	}

	class ViewHolder {
		TextView label;
	}
}
