/*
 * Shows a list of printers, one row each for name, address and connection state, using the usual
 * Android view recycling. setItems turns null into an empty list. getView reuses an inflated row
 * through the ViewHolder stored in its tag.
 */
package wa.android.print;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wa.u8.crm.mk.R;

public class PrintListAdapter extends BaseAdapter {

	
	private Context context;
	private LayoutInflater inflater;
	private List<PrintListData> items;
	
	public PrintListAdapter(Context context){
		this.context = context;
		inflater =LayoutInflater.from(context);
	}
	public void setItems(List<PrintListData> items) {
		this.items = items;
		if(this.items == null){
			this.items = new ArrayList<PrintListData>();
		}
	}
	@Override
	public int getCount() {
		// Returns 0 before setItems has ever run.
		return items == null ? 0 : items.size();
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
		ViewHolder holder = null;
		// Only new rows are inflated and have their views looked up. Recycled rows take the holder
		// from their tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.layout_list_print_machine, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.print_name_textview);
			holder.macView = (TextView) convertView.findViewById(R.id.print_mac_textview);
			holder.linkStateView = (TextView) convertView.findViewById(R.id.print_link_state);
			convertView.setTag(holder);
			
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameView.setText(items.get(position).getName());
		holder.macView.setText(items.get(position).getAddress());
		// State 1 shows the connected label and 0 shows the not-connected label. Any other value
		// leaves whatever text the recycled row showed before.
		if(items.get(position).getState() == 1){
			holder.linkStateView.setText("已连接");
		}else if(items.get(position).getState() == 0){
			holder.linkStateView.setText("未连接");
		}
		
		return convertView;
	}
	
	public class ViewHolder{
		TextView nameView;
		TextView macView;
		TextView linkStateView;
	}
	
	
	
	
	
}
