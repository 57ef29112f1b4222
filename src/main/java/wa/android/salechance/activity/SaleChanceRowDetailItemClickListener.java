/*
 * Opens the row edit screen for a tapped detail line, passing the row's id as "sessionrowguid"
 * together with the sale chance id. It uses request code 10, so the row detail activity gets the
 * edit result under that code.
 */
package wa.android.salechance.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import nc.vo.wa.component.struct.RowVO;

/**
 * when a salechance detail line is clicked, the edit window will start
 *
 *
 */
class SaleChanceRowDetailItemClickListener implements AdapterView.OnItemClickListener {

	final SaleChanceRowDetailShowActivity activity;

	SaleChanceRowDetailItemClickListener (SaleChanceRowDetailShowActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(activity,SaleChanceEditRowDetailActivity.class);
		intent.putExtra("sessionrowguid", ((RowVO) activity.rows.get(position)).getId());
		intent.putExtra("salechanceid", activity.salechanceId);
		activity.startActivityForResult(intent,10);
	}
}
