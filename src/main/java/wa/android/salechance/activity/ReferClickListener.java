/*
 * Click handler for a reference item in the sale chance detail. It forwards the item's refer id,
 * refer type, refer mark, id and name, with the sale chance name, to the activity's
 * referActivityWithVO.
 */
package wa.android.salechance.activity;

import android.view.View;

import nc.vo.wa.component.struct.ItemVO;

class ReferClickListener implements View.OnClickListener {
	final SaleChanceDetailActivity activity;
	
	final ItemVO item;

	ReferClickListener(SaleChanceDetailActivity activity, ItemVO item) {
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		// saleChanceName is read at click time, so it holds the value from the latest refresh.
		activity.referActivityWithVO(activity, item.getReferid(),
				item.getRefertype(), item.getReferMark(), item.getId(),
				item.getName(), null, activity.saleChanceName);
	}

}
