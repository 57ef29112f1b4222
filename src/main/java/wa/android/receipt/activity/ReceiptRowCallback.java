/*
 * Response callback for ReceiptRowActivity's line request. On success it walks each WAARRECEIPT
 * instance and each receipt-detail action. When the flag is 0, it reads every VoucherDetailVO,
 * stores its voucher id and line count on the activity, appends one OPListItemViewData per row to
 * activity.rows, and then calls showRows.
 */
package wa.android.receipt.activity;

import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.RowVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.voucher.VoucherDetailVO;
import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.util.Logger2;
import wa.component.ComponentResult;

class ReceiptRowCallback implements ServiceActivity.ResponseCallback {
	
	final ReceiptRowActivity activity;

	ReceiptRowCallback(ReceiptRowActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(ComponentResult resResultVO) {
		// The dialog is dismissed first, so it closes even when the result holds no instances.
		this.activity.progressDialog.dismiss();
		WAComponentInstancesVO instancesVO = resResultVO.getInstances();
		if (instancesVO == null) {
			Logger2.log('e', ReceiptRowActivity.class,
					"componentinstancesVO in resResultVO is null ! ");
		} else {
			for (WAComponentInstanceVO instance : instancesVO.getWaci()) {
				if (instance != null
						&& "WAARRECEIPT".equals(instance.getComponentid())) {
					for (Action action : instance.getActions().getActions()) {
						if (action != null
								&& ServiceMethods.getReceiptDetailMethod
										.equals(action.getActiontype())) {
							ResResultVO resresulttags = action
									.getResresulttags();
							if (resresulttags == null)// 无数据，跳过。
							{
								Logger2.log('e', ReceiptRowActivity.class,
										"resResultVO is null ! ");
								continue;
							}
							// Only flag 0 counts as success. Any other flag goes to the default
							// branch, which fills no rows and skips showRows.
							int responseFlag = resresulttags.getFlag();
							String desc = resresulttags.getDesc();
							switch (responseFlag) {
							case 0:

								for (ServiceCodeRes servicecodeRes : resresulttags
										.getServcieCodesRes().getScres()) {
									for (Object resdata : servicecodeRes
											.getResdata().getList()) {
										if (resdata != null
												&& resdata instanceof VoucherDetailVO) {
											// orderId and lineNum are overwritten by each
											// VoucherDetailVO met, so when there are several, the
											// last one wins.
											this.activity.orderId = ((VoucherDetailVO) resdata)
													.getVoucherid();
											this.activity.lineNum = ((VoucherDetailVO) resdata)
													.getLinenum();
											List<RowVO> row = ((VoucherDetailVO) resdata)
													.getVoucherline().getRow();

											// lineNum is parsed as a decimal integer, and rows are
											// read only when it is above zero. For example, "3"
											// reads the rows and "0" skips them.
											if ((row != null)
													&& (Integer
															.valueOf(this.activity.lineNum)
															.intValue() > 0)) {
												for (RowVO r : row) {
													OPListItemViewData listItemViewData = new OPListItemViewData();
													// Each row must hold at least four items whose first
													// value is a String. Items 0 to 3 fill a() to d(),
													// and the row id goes to e(), which later serves as
													// the line id.
													listItemViewData.e(r
															.getId());
													listItemViewData
															.a((String) ((ItemVO) r.getItem()
																	.get(0))
																	.getValue()
																	.get(0));
													listItemViewData
															.b((String) ((ItemVO) r.getItem()
																	.get(1))
																	.getValue()
																	.get(0));
													listItemViewData
															.c((String) ((ItemVO) r.getItem()
																	.get(2))
																	.getValue()
																	.get(0));
													listItemViewData
															.d((String) ((ItemVO) r.getItem()
																	.get(3))
																	.getValue()
																	.get(0));
													// Rows are appended rather than replaced, so
													// activity.rows keeps whatever it held before this
													// response.
													this.activity.rows
															.add(listItemViewData);
												}
											}
										}
									}
								}

								this.activity.showRows();
								break;
							default:
								break;
							}
							// A blank description is only logged as a warning and does not change
							// what was shown.
							if ("".equalsIgnoreCase(desc.trim())) {
								Logger2.log('w', ReceiptRowActivity.class,
										"unknown error happend when getOrderDetail");
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onFailure(ComponentResult responseVO) {
		this.activity.progressDialog.dismiss();
		Logger2.log('d', ReceiptRowActivity.class,
				"ReceiptRowActivity fail responsed");

	}
}
