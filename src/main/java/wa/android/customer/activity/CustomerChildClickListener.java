/*
 * Opens the detail screen for a tapped customer row after a permission check that depends on the
 * row's mark. The row is looked up in activity.groupedItems by group and child position, so the
 * adapter must show those same lists in the same order. Detail, name, title and mark are copied
 * into the intent along with the activity's referFlag.
 */
package wa.android.customer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import wa.android.common.server.PermissionManager;
import wa.u8.crm.mk.R;

class CustomerChildClickListener implements ExpandableListView.OnChildClickListener {
	
	final CustomerMainActivity activity;
	
	CustomerChildClickListener(CustomerMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			 int groupPosition, int childPosition, long id) {
		 String mark = this.activity.groupedItems.get(groupPosition).get(childPosition).getMark();
		 boolean boo = true;
		 // A mark of "1", in any case, checks "CB0901_04"; a null or any other mark checks
		 // "CB0201_04".
		 if (mark!=null&&mark.equalsIgnoreCase("1")){
			 boo = PermissionManager.getInstance(activity, null).isBasicPermitted("CB0901_04");
		 }else{
			 boo = PermissionManager.getInstance(activity, null).isBasicPermitted("CB0201_04");
		 }
		 if(!boo){
			 activity.toastMsg(activity.getResources().getString(R.string.no_permission));
		 }else{
			 parent.setFocusable(true);
			 parent.setFocusableInTouchMode(true);
			 Intent intent = new Intent();
			 // Detail and mark are put as "data" and "type" only when non-null and non-empty, so
			 // the receiver finds them absent rather than blank; the title always goes under "id".
			 if ((this.activity.groupedItems.get(groupPosition).get(childPosition).getDetail()!=null) && !(this.activity.groupedItems.get(groupPosition).get(childPosition).getDetail().equals(""))){
				 intent.putExtra("data", this.activity.groupedItems.get(groupPosition).get(childPosition).getDetail());
			 }
			 intent.putExtra("name", this.activity.groupedItems.get(groupPosition).get(childPosition).getName());
			 intent.putExtra("id", this.activity.groupedItems.get(groupPosition).get(childPosition).getTitle());
			 if ((this.activity.groupedItems.get(groupPosition).get(childPosition).getMark()!=null) && !(this.activity.groupedItems.get(groupPosition).get(childPosition).getMark().equals(""))){
				 intent.putExtra("type", this.activity.groupedItems.get(groupPosition).get(childPosition).getMark());
			 }
			 intent.putExtra("referFlag", activity.referFlag);
			 intent.setClass(activity, CustomerDetailActivity.class);
			 // The new screen is started with the same intent flags the main activity was launched
			 // with.
			 intent.setFlags(activity.getIntent().getFlags());
			 activity.startActivity(intent);
		 }
		// Returning false leaves the click unconsumed by this listener, whether or not the detail
		// screen was opened.
		return false;
	}

}
