/*
 * Feeds a flat list of items, each shown as four texts in a three-text row layout. setItems must
 * be called before the list asks for its count, since items starts null; a null argument becomes
 * an empty list. getView reuses recycled rows through ViewHolder.
 */
package wa.android.order.adapter;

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

public class OrderListAdapter extends BaseAdapter{
	private List<OPListItemViewData> items;
	private Context context;
	
	private LayoutInflater inflater;
	
	public OrderListAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	public void setItems(List<OPListItemViewData> items){
		this.items = items;
		if(this.items == null){
			this.items = new ArrayList<OPListItemViewData>();
		}
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The item id is just its position.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Lookups happen only when a row is first inflated. Recycled rows take their holder back
		// from the tag.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.layout_list_item_three_clickable, null);
			viewHolder = new ViewHolder();	
			viewHolder.firstText = (TextView) convertView.findViewById(R.id.layout_list_item_three_text1);
			viewHolder.thirdText = (TextView) convertView.findViewById(R.id.layout_list_item_three_text3);
			viewHolder.secondText = (TextView) convertView.findViewById(R.id.layout_list_item_three_text2);
			viewHolder.fourthText = (TextView)convertView.findViewById(R.id.layout_list_item_three_text4);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		viewHolder.firstText.setText(items.get(position).getFirstText());
		// The item's second text goes to the text3 view, and its third text goes to the text2
		// view. The holder's field names follow the view ids, not the data.
		viewHolder.thirdText.setText(items.get(position).getSecondText());
		viewHolder.secondText.setText(items.get(position).getThirdText());
		viewHolder.fourthText.setText(items.get(position).getFourthText());
		
		return convertView;
	}
	
public class ViewHolder{
		
		TextView firstText;
		TextView thirdText;
		TextView secondText;
		TextView fourthText;
		
	}

}
