/*
 * Toggles whether the shown shipment is followed when the follow control is clicked. It flips
 * activity.focus, swaps the star icon and label text, and adds or removes the order in
 * AttentionManager, which is then saved. If DispatchCache holds a position for the order, that row
 * in the local ShipmentDao table is rewritten with the new state "true" or "false". The dao is
 * opened at the start of the click and closed at its end.
 */
package wa.android.shipments.activity;

import android.database.Cursor;
import android.view.View;

import wa.android.attention.AttentionManager;
import wa.android.shipments.cache.DispatchCache;
import wa.android.shipments.database.ShipmentDao;
import wa.u8.crm.mk.R;

class ToggleFollowListener implements View.OnClickListener {
    final ShipmentDetailActivity activity;

    ToggleFollowListener(ShipmentDetailActivity shipmentdetailactivity) {
    	this.activity=shipmentdetailactivity;
    }
	@Override
	public void onClick(final View v) {
		final ShipmentDao dao=new ShipmentDao(activity.getApplicationContext());
		dao.open();
        String state = "";
		if(activity.focus){
        	activity.attendStar.setImageDrawable(activity.getResources().getDrawable(R.drawable.order_icon_unfollow));
        	activity.attendText.setText(R.string.unattend);
        	activity.focus=false;
        	state = "false";
        	// The order is located by id and type first, because removal goes by index.
        	int id = AttentionManager
            		.getInstance().indexOf(activity.orderId, AttentionManager.AttentionType.DISPATCH);
            AttentionManager
        			.getInstance().removeDispatchAt(id);
		}else{
			activity.attendStar.setImageDrawable(activity.getResources().getDrawable(R.drawable.order_icon_follow));
			activity.attendText.setText(R.string.attend);
			activity.focus=true;
			state = "true";
			AttentionManager.getInstance()
			.addDispatch(activity.orderId,
    				activity.getBaseContext());
		}
		// Saved after either branch, so the stored follow list matches the toggled state.
		AttentionManager
		.saveDispatch(activity.getBaseContext());
    
	  //依次判断其余页签是否已经获取过数据, 若是, 则更新数据库
		
		Integer pos=(Integer) DispatchCache.getInstance().getIdIndexMap().get(activity.orderId);
		// Only orders the cache has indexed are updated; for any other order the database is left
		// alone.
		if(pos!=null){
		Cursor cursor=dao.queryById(pos);
		if(cursor!=null){
			// Columns 1 to 5 are read back and written unchanged, so only the state column takes
			// the new value.
			dao.update(pos,cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),state);
			cursor.close();
		}
		}
		dao.close();
	}

}
