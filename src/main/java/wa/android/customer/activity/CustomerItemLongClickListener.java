/*
 * On a long press in the customer list, maps the flat list position back to a group and child in
 * activity.groupedItems and, outside refer mode, offers an edit option for that customer. Rows
 * marked "1" get CustomerEditOptionListener; rows marked "0" get
 * CustomerOfficialEditOptionListener only when officialAllowed is set.
 */
package wa.android.customer.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import wa.android.common.ui.item.ListItemData;
import wa.u8.crm.mk.R;

class CustomerItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final CustomerMainActivity activity;
	
	CustomerItemLongClickListener(CustomerMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View v, int position, long id) {
		int countlist = 0;
		// group index
		int m = 0;
		// child index within the group
		int n = 0;
		int old = 0;
		for (List<ListItemData> ld:activity.groupedItems){
			// Each group counts one header row plus its children. Example with groups of 2 and 3
			// rows: totals are 3 then 7; position 5 passes the first (5>3, old=3, m=1), then ii=2
			// and n=5-3-2=0, the first child of group 1.
			countlist = countlist + 1 + ld.size();
			if (position>countlist){
				old = countlist;
				m++; 
			}else{
				int ii = position-old;
				// ii of 1 is the group's header row, which gets no menu, and false leaves the
				// press unconsumed.
				if (ii==1){//点击组
					return false;
				}
				n = position-old-2;
				break;
			}
		}
		Intent intent = new Intent();
		final String id1 = activity.groupedItems.get(m).get(n).getDetail();
		final String type = activity.groupedItems.get(m).get(n).getMark();
		// The row's detail becomes the customer id passed to the option listener, and its mark
		// becomes the type.
		if (type!=null && type.equalsIgnoreCase("1") && !activity.referFlag){
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);  
	        builder.setTitle(activity.getString(R.string.choose_operation));  
	        builder.setItems(
	        		new String[]{activity.getString(R.string.editDetail), activity.getString(R.string.cancel)}, 
	        		new CustomerEditOptionListener(this, intent, id1, type));  
	        builder.show();  
		}else if(type!=null && type.equalsIgnoreCase("0") && !activity.referFlag && activity.officialAllowed){
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);  
	        builder.setTitle(activity.getString(R.string.choose_operation));  
	        builder.setItems(
	        		new String[]{activity.getString(R.string.editDetail), activity.getString(R.string.cancel)}, 
	        		new CustomerOfficialEditOptionListener(this, intent, id1, type));  
	        builder.show();  
		}
		// True consumes the long press even when no menu was shown, for example in refer mode.
		return true;
	}

}
