/*
 * Shows a flat list of OPListItemViewData as three-text rows, reusing views through ViewHolder.
 * setItems must be called before the list view asks for getCount, because items starts null; a
 * null argument becomes an empty list.
 */
package wa.android.shipments.adapter;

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

public class ShipmentListAdapter extends BaseAdapter {
	
	private Context context;
	private List<OPListItemViewData> items;
	private LayoutInflater inflater;
	
	public ShipmentListAdapter(Context context){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder viewHolder=null;
        if(arg1==null){
            arg1=this.inflater.inflate(R.layout.layout_list_item_three_clickable, null);
            viewHolder=new ViewHolder();
            viewHolder.text1 =  (TextView)arg1.findViewById(R.id.layout_list_item_three_text1);
            viewHolder.text3 = (TextView)arg1.findViewById(R.id.layout_list_item_three_text3);
            viewHolder.text2=(TextView)arg1.findViewById(R.id.layout_list_item_three_text2);
            arg1.setTag(viewHolder);
        }else{
        	viewHolder=(ViewHolder)arg1.getTag();
        }
        
        // The value goes to text3 and the type id to text2, so the field order differs from the
        // order of the view names.
        viewHolder.text1.setText(this.items.get(arg0).getName());
        viewHolder.text3.setText(this.items.get(arg0).getValue());
        viewHolder.text2.setText(this.items.get(arg0).getTypeId());
        
		return arg1;
	}

	/**
	 * Keeps the caller's list itself and does not notify; callers refresh the list view after
	 * setting new items.
	 */
	public void setItems(List<OPListItemViewData> items) {
		this.items = items;
		if(this.items==null){
			this.items = new ArrayList<OPListItemViewData>();
		}
	}
	
	public class ViewHolder{
		TextView text1;
		TextView text3;
		TextView text2;
	}

}
