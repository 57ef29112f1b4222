/*
 * Handles the reply that loads a sale chance into the edit screen. Within the WACRMSALECHANCE
 * component it finds the edit-detail action. On flag 0 it takes the line number, appends the
 * groups of each SaleChanceEditDetailVO to detailData, then renders the form and shows that line's
 * detail. Any other flag opens a message dialog. A WACRMOBJECT component in the same reply is
 * handed to handleWorkflowFlag.
 */
package wa.android.salechance.activity;

import nc.vo.wa.component.salechance.SaleChanceEditDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;
import app.android.common.activity.ServiceActivity;
import wa.component.ComponentResult;
import wa.android.common.server.ServiceMethods;

class SaleChanceLoadCallback implements ServiceActivity.ResponseCallback {
	final SaleChanceEditActivity activity;

	SaleChanceLoadCallback(SaleChanceEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		activity.progressDialog.dismiss();
		WAComponentInstancesVO instancesVO = result.getInstances();
		if (null != instancesVO) {
			for (WAComponentInstanceVO instanceVO : instancesVO.getWaci()) {
				if (null != instanceVO
						&& "WACRMSALECHANCE".equals(instanceVO
								.getComponentid())) {
					for (Action action : instanceVO.getActions().getActions()) {
						if (null != action
								&& ServiceMethods.editSaleChanceDetailMethod
										.equals(action.getActiontype())) {
							ResResultVO resultVO = action.getResresulttags();
							if (null != resultVO) {
								int flag = resultVO.getFlag();
								String msg = resultVO.getDesc();
								switch (flag) {
								case 0:
									for (ServiceCodeRes resObject : resultVO
											.getServcieCodesRes().getScres()) {
										for (Object data : resObject
												.getResdata().getList()) {
											if (null != data
													&& data instanceof SaleChanceEditDetailVO) {
												// Each VO overwrites lineNumber, so with several VOs
												// the last one wins.
												activity.lineNumber = ((SaleChanceEditDetailVO) data)
														.getLinenum();
												if (null != ((SaleChanceEditDetailVO) data)
														.getGroup()) {
													for (WAGroup group : ((SaleChanceEditDetailVO) data)
															.getGroup()) {
														// Groups are appended, which is why
														// ClearConfirmListener clears detailData.groups
														// before fetching again.
														activity.detailData.groups.add(group);
													}
												}
											}
										}

									}
									// Rendering happens once after all results are read; the
									// lineNumber from the reply then picks the line detail to
									// show.
									activity.loadDetailData();
									activity.showLineDetail(activity.lineNumber);
									break;
								}
								if (flag != 0) {
									activity.showMsgDialog(msg, true);
								}
							}

						}

					}
				}
				// Checked for every instance apart from the sale chance branch, so workflow flags
				// are handled even when the edit action failed.
				if (null != instanceVO
						&& "WACRMOBJECT".equals(instanceVO.getComponentid())) {
					activity.handleWorkflowFlag(instanceVO);
				}

			}
		}
	}

	@Override
	public void onFailure(ComponentResult result) {
		// On failure only the progress dialog is dismissed.
		activity.progressDialog.dismiss();
	}
}
