/*
 * Handles the server reply to a sale chance delete. It closes the progress dialog, then walks the
 * returned component instances looking for the WACRMSALECHANCE component and its delete action,
 * and reads that action's result flag. On flag 0 it removes the row at the stored group and row
 * indexes from the main list's RowTable and refreshes the adapter. Any other flag with a non-blank
 * message is shown as a toast.
 */
package wa.android.salechance.activity;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import app.android.common.activity.ServiceActivity;
import wa.component.ComponentResult;
import wa.android.common.server.ServiceMethods;
import wa.android.common.util.Logger2;
import wa.android.salechance.model.RowTable;

class DeleteSaleChanceCallback implements ServiceActivity.ResponseCallback {

	final SaleChanceMainActivity activity;
	/**
	 * Group index into activity.groups and row index within that RowTable, captured when the
	 * delete was confirmed; they must still point at the same row when the reply arrives.
	 */
	final int first;
	final int second;

	DeleteSaleChanceCallback(SaleChanceMainActivity activity, int first,
			int second) {
		this.activity = activity;
		this.first = first;
		this.second = second;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		activity.progressDialog.dismiss();
		WAComponentInstancesVO instancesVO = result.getInstances();
		if (null == instancesVO) {
			Logger2.log('e', SaleChanceMainActivity.class,
					"componentinstancesVO in resResultVO is null ! ");
			return;
		}
		for (WAComponentInstanceVO instanceVO : instancesVO.getWaci()) {
			if (null != instanceVO
					&& "WACRMSALECHANCE".equals(instanceVO.getComponentid())) {
				for (Action action : instanceVO.getActions().getActions()) {
					if (null != action
							&& ServiceMethods.delSaleChanceDetailMethod
									.equals(action.getActiontype())) {
						ResResultVO resultVO = action.getResresulttags();
						if (null == resultVO) {
							Logger2.log('e', SaleChanceEditActivity.class,
									"resResultVO is null ! ");
							// A matching action without result tags is skipped rather than ending
							// the loop, so later actions are still read.
							continue;
						}
						int flag = resultVO.getFlag();
						String msg = resultVO.getDesc();
						switch (flag) {
						// Flag 0 means the server deleted the record, so the row is removed
						// locally and the list redrawn without a new fetch.
						case 0:
							((RowTable) activity.groups.get(first))
									.removeRow(second);
							activity.listAdapter.notifyDataSetChanged();
							break;
						}
						if (flag != 0 && msg != null
								&& !"".equalsIgnoreCase(msg.trim())) {
							activity.toastMsg(msg);
						} else {
							Logger2.log('w', SaleChanceMainActivity.class,
									"unknown error happend when delSaleChance");
						}
					}

				}
			}
		}
	}

	@Override
	public void onFailure(ComponentResult result) {
		// On a failed request only the progress dialog closes; the row stays in the list.
		Logger2.log('d', SaleChanceMainActivity.class,
				"salechanceeditDetailActivity fail responsed");
		activity.progressDialog.dismiss();
	}

}
