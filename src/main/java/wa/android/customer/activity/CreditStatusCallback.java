/*
 * Turns the server's customer credit status response into grouped detail rows on
 * CustomerCreditStatusActivity. onSuccess closes the progress dialog and walks the result:
 * instances, then actions, then result tags, then service results, then CustomerCreditStatus
 * objects. It builds one TitledGroupView per WAGroup and adds each to activity.detailView. It
 * reads only component "WA00013" with the credit status action type. After parsing, and also on
 * failure, the nodataPanel visibility depends on whether detailView has any children.
 */
package wa.android.customer.activity;

import java.util.ArrayList;
import java.util.List;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import nc.vo.wa.component.customer.CustomerCreditStatus;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.RowVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;
import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServiceMethods;
import wa.android.common.view.DetailRow;
import wa.android.common.view.DetailRow.DetailRowType;
import wa.android.common.view.TitledGroupView;
import wa.component.ComponentResult;
import wa.u8.crm.mk.R;

/**
 * 信用状态查询返回
 */
class CreditStatusCallback implements ServiceActivity.ResponseCallback
{
	final CustomerCreditStatusActivity activity;

	CreditStatusCallback(CustomerCreditStatusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result)
	{
		WAComponentInstancesVO requesetVO;
		// Starts as an empty list, so a null instances object simply skips the loop.
		List<WAComponentInstanceVO> waComponentInstancesList = new ArrayList<WAComponentInstanceVO>();
		requesetVO = result.getInstances();
		// Dismissed before parsing, so the dialog closes even when nothing usable comes back.
		activity.progressDialog.dismiss();
		if (requesetVO != null)
			waComponentInstancesList = requesetVO.getWaci();

		for (WAComponentInstanceVO waci : waComponentInstancesList) {
			if (waci != null) {
				// Component id and action type are both compared case-insensitively.
				if ("WA00013"
						.equalsIgnoreCase(waci.getComponentid())) {
					List<Action> actions = waci.getActions().getActions();
					for (Action action : actions) {
						if (action != null) {
							if (ServiceMethods.getCustomerCreditStatusMethod
									.equalsIgnoreCase(action.getActiontype())) {
								ResResultVO resresulttags = action
										.getResresulttags();
								if (resresulttags != null) {
									int flag = resresulttags.getFlag();
									String desc = resresulttags.getDesc();
									// Only flag 0 builds rows; any other flag goes straight to the
									// description check below.
									switch (flag) {
									case 0:
										List<ServiceCodeRes> scresList = resresulttags
												.getServcieCodesRes()
												.getScres();
										for (ServiceCodeRes scres : scresList) {
											// Service results with no resdata are skipped.
											if (scres.getResdata() != null)
												for (Object object : scres
														.getResdata().getList()) {
													if (object != null
															&& object instanceof CustomerCreditStatus) {
														List<Object> groups = ((CustomerCreditStatus) object)
																.getGroup();
														for (Object group : groups) {
															if (group != null
																	&& group instanceof WAGroup) {
																// One group view per WAGroup; it is added even if
																// every one of its rows is skipped.
																TitledGroupView tgv = new TitledGroupView(activity);
																List<RowVO> rows = ((WAGroup) group)
																		.getRow();
																for (Object row : rows) {
																	if (row != null
																			&& row instanceof RowVO) {
																		// A row must hold exactly two items: the label at
																		// index 0 and the value at index 1. Only the first
																		// value string of each is used. Any other count
																		// shows a toast and adds nothing.
																		if (((RowVO) row)
																				.getItem()
																				.size() == 2) {
																			String mode = ((RowVO) row)
																					.getItem()
																					.get(1)
																					.getMode();
																			// text|telphone|email|cellphone|textarea
																			DetailRowType type = null;
																			// The value item's mode picks the row type. "text"
																			// gives a plain row, and telphone, cellphone and
																			// email give rows with the matching icon. "textarea"
																			// is handled separately, and any other mode drops
																			// the row.
																			if (mode.equals("text"))
																				type = DetailRowType.NAME_C_VALUE;
																			else if (mode
																					.equals("telphone"))
																				type = DetailRowType.NAME_C_VALUE_ICON_TEL;
																			else if (mode
																					.equals("cellphone"))
																				type = DetailRowType.NAME_C_VALUE_ICON_MOBILE;
																			else if (mode
																					.equals("email"))
																				type = DetailRowType.NAME_C_VALUE_ICON_MAIL;
																			else if (mode
																					.equals("textarea")) {
																				// A textarea becomes a single LONGTEXT row holding
																				// "label:value"; for example, label "Note" and value
																				// "Paid late" give "Note:Paid late".
																				DetailRow dr1 = new DetailRow(
																						activity,
																						DetailRowType.LONGTEXT);
																				dr1.setValue(((RowVO) row)
																						.getItem()
																						.get(0)
																						.getValue()
																						.get(0)
																						+ ":"
																						+ ((RowVO) row)
																								.getItem()
																								.get(1)
																								.getValue()
																								.get(0));
																				tgv.addRow(dr1);
																				// Skips the shared constructor below, because this
																				// row is already added.
																				continue;
																			}
																			else
																				// 其他类型不显示
																				continue;
																			DetailRow dr = new DetailRow(
																					activity,
																					type,
																					((RowVO) row)
																							.getItem()
																							.get(0)
																							.getValue()
																							.get(0),
																					((RowVO) row)
																							.getItem()
																							.get(1)
																							.getValue()
																							.get(0));
																			tgv.addRow(dr);
																		} else {
																			Toast.makeText(
																					activity.getApplicationContext(),
																					"控件格式不允许，每个item只能有两组数据",
																					Toast.LENGTH_SHORT)
																					.show();
																		}
																	}
																}
																// The group is added only after all its rows are
																// built.
																activity.detailView
																		.addItem(tgv);
															}
														}
													}
												}
										}
										break;
									default:
										break;
									}
									// An empty description after trimming shows a generic error
									// naming the method, whatever the flag was.
									if ("".equalsIgnoreCase(desc.trim())) {
										activity.toastMsg("unknown error happend when "
												+ ServiceMethods.getCustomerCreditStatusMethod);
									}

								}
							}
						}
					}
				}
			}
		}
		// No children in detailView means nothing was shown, so the no-data panel appears;
		// otherwise it is hidden.
		if (activity.detailView.getChildCount() == 0) {
			((LinearLayout) activity.findViewById(R.id.nodataPanel))
					.setVisibility(View.VISIBLE);
		} else {
			((LinearLayout) activity.findViewById(R.id.nodataPanel))
					.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFailure(ComponentResult result)
	{
		// A failure closes the dialog and shows the no-data panel without clearing rows already in
		// detailView.
		activity.progressDialog.dismiss();
		((LinearLayout) activity.findViewById(R.id.nodataPanel))
				.setVisibility(View.VISIBLE);
	}
}
