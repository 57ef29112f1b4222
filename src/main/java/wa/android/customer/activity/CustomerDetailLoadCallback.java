/*
 * Parses the server reply to the customer detail request and builds the detail screen from it.
 * onSuccess walks every component instance. For the WA00013 component it takes the actions whose
 * type matches the activity's actionType and turns each CustomerDetail group into a
 * TitledGroupView of DetailRow views. For the WACRMOBJECT component it stores the related and
 * creation ClassList results on the activity. It writes directly into the activity's fields and at
 * the end shows or hides the no-data panel, depending on whether any group view was added;
 * onFailure only dismisses the progress dialog and shows that panel.
 */
package wa.android.customer.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import nc.vo.wa.component.crm.ClassList;
import nc.vo.wa.component.customer.CustomerDetail;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.RowVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import wa.component.ComponentResult;
import app.android.common.activity.ServiceActivity;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.view.DetailRow;
import wa.android.common.view.EllipsizingTextView;
import wa.android.common.view.TitledGroupView;
import wa.u8.crm.mk.R;

/**
 * 获取客户详细数据服务请求回调。
 * 通过构造函数传入该控件。
 * 
 *
 */
class CustomerDetailLoadCallback implements ServiceActivity.ResponseCallback {

	final CustomerDetailActivity activity;

	CustomerDetailLoadCallback(CustomerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult retobj) {
		WAComponentInstancesVO wacis = retobj.getInstances();
		// The progress dialog is dismissed first so it closes even when the reply is unusable; a
		// null instance set only raises a toast, after which the no-data check at the end still
		// runs.
		activity.progressDialog.dismiss();
		if (wacis == null) {
			activity.toastMsg("error getcustomerDetail response");
		} else {
			for (WAComponentInstanceVO waci : wacis.getWaci()) {
				if (waci == null)
					continue;
				// For the detail component, only actions whose type equals the activity's
				// actionType are parsed; its other actions are ignored.
				if ("WA00013".equalsIgnoreCase(waci.getComponentid())) {
					for (Action action : waci.getActions().getActions()) {
						if (action == null || !activity.actionType.equals(action.getActiontype()))
							continue;
						ResResultVO resVO = action.getResresulttags();
						if (resVO == null)
							continue;
						// Flag 0 means success and its service code results are rendered; any
						// other flag skips rendering and reaches the message dialog below.
						int flag = resVO.getFlag();
						String desc = resVO.getDesc();
						switch (flag) {
						case 0:
							java.util.List<ServiceCodeRes> sCRes = resVO.getServcieCodesRes().getScres();
							for (ServiceCodeRes scr : sCRes) {
								// A service code result without data raises a toast and is
								// skipped, while the remaining results are still processed.
								if (scr.getResdata() == null) {
									activity.toastMsg("error getcustomerDetail response");
									continue;
								}
								ResDataVO resData = scr.getResdata();
								// An empty or missing list hides the splitter and clears
								// showLabels, so the label area is not offered for a customer
								// without detail data.
								if (resData.getList() == null || resData.getList().size() == 0) {
									activity.splitterView.setVisibility(View.INVISIBLE);
									activity.showLabels = false;
								}
								if (resData.getList() == null)
									continue;

								for (Object obj : resData.getList()) {
									if (obj != null && obj instanceof CustomerDetail) {
										// One TitledGroupView is built per group and appended to
										// detailView, even when none of its rows produce a view.
										for (Object group : ((CustomerDetail) obj).getGroup()) {
											// The title and cuscode are read for every group, but
											// customerId is only filled when the activity has none
											// yet, so an id already set is never overwritten.
											activity.customerName = ((CustomerDetail) obj).getTitle();
											String cuscode = FormBuilder.getGroupItemValue((WAGroup) group, "cuscode", true);
											if (activity.customerId == null) {
												activity.customerId = cuscode;
											}
											((EllipsizingTextView) activity.findViewById(R.id.companyName_textView))
													.setMaxLines(2);
											((EllipsizingTextView) activity.findViewById(R.id.companyName_textView))
													.setText(activity.customerName);
											if (group == null || !(group instanceof WAGroup))
												continue;
											TitledGroupView tgView = new TitledGroupView(activity);
											if (((WAGroup) group).getRow() == null)
												continue;
											for (Object row : ((WAGroup) group).getRow()) {
												if (row == null || !(row instanceof RowVO))
													continue;
												DetailRow.DetailRowType type;
												DetailRow rowView = null;
												// The item count picks the layout: two items are a
												// label and a value, three items are a strip of
												// checkable cells, and any other count is rejected
												// with a toast.
												if (((RowVO) row).getItem().size() == 2) {
													// The second item's mode selects the row style; for
													// example "cellphone" gives a name/value row with a
													// mobile icon, while text, num and date all share
													// the plain name/value style.
													String mode = ((ItemVO) ((RowVO) row).getItem().get(1)).getMode();
													if (mode.equals("text") || mode.equals("num")
															|| mode.equals("date")) {
														type = DetailRow.DetailRowType.NAME_C_VALUE;
													} else if (mode.equals("telphone")) {
														type = DetailRow.DetailRowType.NAME_C_VALUE_ICON_TEL;
													} else if (mode.equals("cellphone")) {
														type = DetailRow.DetailRowType.NAME_C_VALUE_ICON_MOBILE;
													} else if (mode.equals("email")) {
														type = DetailRow.DetailRowType.NAME_C_VALUE_ICON_MAIL;
													} else if (mode.equals("location")) {
														// Location rows are built and added here rather than
														// below, because they need a click listener that
														// opens the map for this row.
														type = DetailRow.DetailRowType.LOCATION;
														rowView = new DetailRow(activity, type);
														rowView.setName((String) ((ItemVO) ((RowVO) row).getItem().get(0))
																.getValue().get(0));
														rowView.setValue((String) ((ItemVO) ((RowVO) row).getItem().get(1))
																.getValue().get(0));
														rowView.setOnClickListener(new CustomerDetailMapClickListener(this, row));
														tgView.addRow(rowView);
														continue;
													} else if (mode.equals("textarea")) {
														// Long text rows show name and value joined into one
														// string, e.g. name "Remark" and value "VIP" become
														// "Remark:VIP".
														type = DetailRow.DetailRowType.LONGTEXT;
														rowView = new DetailRow(activity, type);

														String name = (String) ((ItemVO) ((RowVO) row).getItem().get(0))
																.getValue().get(0);
														String value = (String) ((ItemVO) ((RowVO) row).getItem().get(1))
																.getValue().get(0);
														rowView.setValue(name + ":" + value);
														tgView.addRow(rowView);
														continue;
													} else {
														// An unrecognised mode is reported by toast and the
														// row is dropped.
														activity.toastMsg(mode + "是未知的item数据格式");
														continue;
													}

													// Reached only for the plain, telephone, mobile and
													// mail styles, which all take the name from the
													// first item and the value from the second.
													String name = (String) ((ItemVO) ((RowVO) row).getItem().get(0)).getValue()
															.get(0);
													String value = (String) ((ItemVO) ((RowVO) row).getItem().get(1)).getValue()
															.get(0);
													rowView = new DetailRow(activity, type, name, value);
												} else if (((RowVO) row).getItem().size() == 3) {
													// Three-item rows become a horizontal strip of
													// equal-weight text views, one per item.
													LinearLayout ll = new LinearLayout(activity);
													ll.setOrientation(LinearLayout.HORIZONTAL);
													ll.setLayoutParams(
															new TableLayout.LayoutParams(-1, -1));
													ll.setGravity(Gravity.CENTER);

													Drawable imgCheckmarkResId = activity.getResources()
															.getDrawable(R.drawable.listcheckmark);
													WindowManager windowManage = (WindowManager) activity
															.getApplicationContext()
															.getSystemService(Context.WINDOW_SERVICE);
													// On displays at least 640 pixels wide the cell
													// height becomes 88 and the checkmark is 50 by 50;
													// narrower displays keep the current
													// tableTextViewHeight and use 30 by 30. Bounds must
													// be set because setCompoundDrawables draws nothing
													// for a drawable without bounds.
													if (windowManage.getDefaultDisplay().getWidth() >= 640) {
														activity.tableTextViewHeight = 88;
														imgCheckmarkResId.setBounds(0, 0, 50, 50);
													} else {
														imgCheckmarkResId.setBounds(0, 0, 30, 30);
													}

													for (Object tableRow : ((RowVO) row).getItem()) {
														if (tableRow == null || !(tableRow instanceof ItemVO))
															continue;

														TextView tv = new TextView(activity);
														tv.setLayoutParams(new TableLayout.LayoutParams(
																LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
																1));
														tv.setHeight(activity.tableTextViewHeight);
														tv.setGravity(Gravity.CENTER);
														CharSequence value = (CharSequence) ((ItemVO) tableRow).getValue().get(0);
														tv.setText(value);

														// Items whose check status is "Y" get the checkmark
														// to the right of their text.
														if (((ItemVO) tableRow).getCheckstatus().equals("Y")) {
															tv.setCompoundDrawables(null, null, imgCheckmarkResId,
																	null);
														}
														ll.addView(tv);
													}
													rowView = new DetailRow(activity, ll);

												} else {
													// Rows whose item count is neither two nor three are
													// skipped after a toast.
													Toast.makeText(activity.getApplicationContext(),
															"控件格式不允许，每个item只能有两组或者三组数据", Toast.LENGTH_SHORT).show();
													continue;
												}

												tgView.addRow(rowView);
											}
											activity.detailView.addItem(tgView);
										}
									}
								}
							}
							break;
						}
						// For a failed flag, a non-blank description is shown in a message dialog;
						// a blank one is not shown at all.
						if (flag != 0) {
							if (!"".equalsIgnoreCase(desc.trim()))
								activity.showMsgDialog(desc, true);
						}
					}
				}

				else if ("WACRMOBJECT".equalsIgnoreCase(waci.getComponentid())) {
					// For the CRM object component, the related class list and creation class list
					// actions fill separate activity fields, and any other action type is skipped.
					for (Action action : waci.getActions().getActions()) {
						Log.v("ction.getActiontype()", action == null ? "null" : String.valueOf(action.getActiontype()));
						if (action != null && "getCRMRelatedClassList".equals(action.getActiontype())) {
							ResResultVO resVO = action.getResresulttags();
							if (resVO == null)
								continue;
							int flag = resVO.getFlag();
							String desc = resVO.getDesc();
							switch (flag) {
							case 0:
								java.util.List<ServiceCodeRes> sCRes = resVO.getServcieCodesRes().getScres();
								for (ServiceCodeRes scr : sCRes) {
									ResDataVO resData = scr.getResdata();
									if (resData == null || resData.getList() == null)
										continue;
									// If several ClassList objects arrive, the last one replaces
									// the earlier ones.
									for (Object obj : resData.getList()) {
										if (obj != null && obj instanceof ClassList) {
											activity.relatedClassList = (ClassList) obj;
										}
									}
								}
								break;
							}
							// A failed flag is reported as a toast with the server description.
							if (flag != 0) {
								activity.toastMsg(desc);
							}
							// Skips the creation list check below, since this action has already
							// been handled.
							continue;
						}
						if (action == null || !"getCRMRelatedCreationClassList".equals(action.getActiontype()))
							continue;
						ResResultVO resVO = action.getResresulttags();
						if (resVO == null)
							continue;
						int flag = resVO.getFlag();
						String desc = resVO.getDesc();
						switch (flag) {
						case 0:
							java.util.List<ServiceCodeRes> sCRes = resVO.getServcieCodesRes().getScres();
							for (ServiceCodeRes scr : sCRes) {
								ResDataVO resData = scr.getResdata();
								if (resData == null || resData.getList() == null)
									continue;
								for (Object obj : resData.getList()) {
									if (obj != null && obj instanceof ClassList) {
										activity.creationClassList = (ClassList) obj;
									}
								}
							}
							break;
						}
						if (flag != 0) {
							activity.toastMsg(desc);
						}
					}
				}
			}
		}
		// When groups were added and the launching intent's flags equal exactly 1, the label array
		// is refreshed.
		if (activity.detailView.getChildCount() != 0 && activity.getIntent().getFlags() == 1)
			activity.refreshLabelArray();
		// With no group views at all, the labels are refreshed and the no-data panel is shown;
		// otherwise the panel is hidden.
		if (activity.detailView.getChildCount() == 0) {
			activity.refreshLabelArray();
			((LinearLayout) activity.findViewById(R.id.nodataPanel)).setVisibility(View.VISIBLE);
		} else
			((LinearLayout) activity.findViewById(R.id.nodataPanel)).setVisibility(View.GONE);
	}

	@Override
	public void onFailure(ComponentResult retobj) {
		// A failed request leaves the screen with the no-data panel visible.
		activity.progressDialog.dismiss();
		((LinearLayout) activity.findViewById(R.id.nodataPanel)).setVisibility(View.VISIBLE);
	}

}
