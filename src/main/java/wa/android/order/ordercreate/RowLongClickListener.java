package wa.android.order.ordercreate;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class RowLongClickListener implements AdapterView.OnItemLongClickListener {
    final OrderRowDetailShowActivity activity;
    
	RowLongClickListener(OrderRowDetailShowActivity a){
		this.activity = a;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Offers a two-item menu. Item 0 deletes the row and the other item only closes the menu.
		AlertDialog.Builder builder=new AlertDialog.Builder(activity);
		builder.setTitle("\u9009\u62e9\u64cd\u4f5c");
		String[] setSourceStr = new String[]{"\u5220\u9664\u660e\u7ec6\u884c", "\u53d6\u6d88"};
		builder.setItems(setSourceStr, new DeleteRowDialogListener(this, position));
		builder.show();
		// Returning true consumes the long press, so the list does not also deliver it as an
		// item click.
		return true;
	}

}
