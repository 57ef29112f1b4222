/*
 * Handles the server response for the contact detail screen, writing parsed data straight into
 * fields and views of the owning ContactDetailActivity. onSuccess walks every component instance.
 * For component WA00025 it reads the contact-detail action and fills the header views, a
 * contact-method group and any extra titled groups into activity.detailView. For WACRMOBJECT it
 * stores the related and creation class lists on the activity. After parsing, the child count of
 * detailView alone decides whether the button group is built and whether the detail layout or the
 * no-data panel is shown, while onFailure only closes the dialog and shows the no-data panel.
 */
package wa.android.contact.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import nc.vo.wa.component.common.ContactInfoVO;
import nc.vo.wa.component.contacts.ContactDetail;
import nc.vo.wa.component.crm.ClassList;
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
import wa.android.common.server.ServiceMethods;
import wa.android.common.view.DetailRow;
import wa.android.common.view.DetailRow.DetailRowType;
import wa.android.common.view.TitledGroupView;
import wa.u8.crm.mk.R;

class ContactDetailCallback implements ServiceActivity.ResponseCallback {
	final ContactDetailActivity activity;

	ContactDetailCallback(ContactDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult componentresult) {
		WAComponentInstancesVO waComponentInstancesVO = componentresult
				.getInstances();

		// The dialog is closed before any parsing, so it closes even when the response carries no
		// instances.
		activity.progressDialog.dismiss();

		// A null instance set skips all parsing; detailView keeps whatever children it already
		// had, and the visibility logic at the end still runs.
		if (waComponentInstancesVO != null) {
			// 系统分为很多个组件 何种类型的组件有何种动作 因此先要解析 Component
			for (WAComponentInstanceVO waComponentInstanceVO : waComponentInstancesVO
					.getWaci()) {
				// Component ids are matched ignoring case here, while the WACRMOBJECT action types
				// below must match exactly.
				if (waComponentInstanceVO != null
						&& "WA00025".equalsIgnoreCase(waComponentInstanceVO
								.getComponentid())) {

					// 解析 action
					for (Action action : waComponentInstanceVO.getActions()
							.getActions()) {
						if (action != null
								&& ServiceMethods.getContactDetailMethod
										.equalsIgnoreCase(action.getActiontype())) {
							// 获取action reponse 标志
							ResResultVO resResultVO = action.getResresulttags();
							if (resResultVO != null) {
								int flag = resResultVO.getFlag();
								String desc = resResultVO.getDesc();
								// Only flag 0 is parsed; any other flag skips straight to the
								// message check after the switch.
								switch (flag) {
								case 0:
									List<ServiceCodeRes> servicesCodeResList = resResultVO
											.getServcieCodesRes().getScres();
									for (ServiceCodeRes servicesCodeRes : servicesCodeResList) {
										if (servicesCodeRes.getResdata() != null) {
											ResDataVO resDataVO = servicesCodeRes
													.getResdata();
											// An empty or absent list hides the splitter and
											// clears buttonsEnabled; nothing here sets the flag
											// back to true when a later service code does carry
											// data.
											if (resDataVO.getList() == null
													|| resDataVO.getList().size() == 0) {
												activity.splitter
														.setVisibility(View.INVISIBLE);
												activity.buttonsEnabled = false;
											}
											if (resDataVO.getList() != null) {
												for (Object object : resDataVO
														.getList()) {

													if (object != null
															&& object instanceof ContactDetail) {
														// Each ContactDetail overwrites these activity
														// fields, so with several details the last one wins,
														// while each detail still adds its own groups to
														// detailView.
														activity.contactId = ((ContactDetail) object)
																.getContactid();
														activity.customerType = ((ContactDetail) object)
																.getCustomertype();
														activity.label = ((ContactDetail) object)
																.getCustomerid();
														// The main-contact marker and caption are shown only
														// when ismain is Y or y; any other value hides them
														// with INVISIBLE, so their space is kept.
														if (((ContactDetail) object)
																.getIsmain()
																.equalsIgnoreCase(
																		"Y")) {
															ImageView mainImage = (ImageView) activity
																	.findViewById(R.id.contact_content_ismain);
															mainImage
																	.setVisibility(View.VISIBLE);
															TextView mainTextView = (TextView) activity
																	.findViewById(R.id.contact_content_maincontact);
															mainTextView
																	.setVisibility(View.VISIBLE);
														} else {
															ImageView mainImage = (ImageView) activity
																	.findViewById(R.id.contact_content_ismain);
															mainImage
																	.setVisibility(View.INVISIBLE);
															TextView mainTextView = (TextView) activity
																	.findViewById(R.id.contact_content_maincontact);
															mainTextView
																	.setVisibility(View.INVISIBLE);
														}

														activity.contactName = ((ContactDetail) object)
																.getName();
														TextView nameTextView = (TextView) activity
																.findViewById(R.id.contact_content_name);
														nameTextView
																.setText(activity.contactName);

														TextView positionTextView = (TextView) activity
																.findViewById(R.id.contact_content_position);
														positionTextView
																.setText(((ContactDetail) object)
																		.getTitle());

														// An empty gender label collapses the sex view with
														// GONE so it takes no space; otherwise the view is
														// shown with the label.
														String sexLabel = activity
																.getGenderLabel(((ContactDetail) object)
																		.getSex());
														if (TextUtils
																.isEmpty(sexLabel)) {
															TextView sexTextView = (TextView) activity
																	.findViewById(R.id.contact_content_sex);
															sexTextView
																	.setVisibility(View.GONE);
														} else {
															TextView sexTextView = (TextView) activity
																	.findViewById(R.id.contact_content_sex);
															sexTextView
																	.setVisibility(View.VISIBLE);
															sexTextView
																	.setText(sexLabel);
														}

														// All contact methods of one detail go into this
														// single group, which is added to detailView even
														// when no row was added to it.
														TitledGroupView contactInfoView = new TitledGroupView(
																activity);
														DetailRowType type = DetailRowType.NAME_C_VALUE;
														for (Object object2 : ((ContactDetail) object)
																.getContactinfo()) {
															if (object2 != null
																	&& object2 instanceof ContactInfoVO) {
																// msgtype picks the row type: 0 gives the mobile
																// icon, 1 and 2 the telephone icon, 3 the mail icon.
																if (((ContactInfoVO) object2)
																		.getMsgtype()
																		.equals("0")) {
																	type = DetailRowType.NAME_C_VALUE_ICON_MOBILE;
																} else if (((ContactInfoVO) object2)
																		.getMsgtype()
																		.equals("1")) {
																	type = DetailRowType.NAME_C_VALUE_ICON_TEL;
																} else if (((ContactInfoVO) object2)
																		.getMsgtype()
																		.equals("2")) {
																	type = DetailRowType.NAME_C_VALUE_ICON_TEL;
																} else if (((ContactInfoVO) object2)
																		.getMsgtype()
																		.equals("3")) {
																	type = DetailRowType.NAME_C_VALUE_ICON_MAIL;
																} else {
																	// Any other msgtype shows a toast and break leaves
																	// this loop, so later contact entries of this detail
																	// are not shown; rows added before it stay in the
																	// group.
																	Toast.makeText(
																			activity.getApplicationContext(),
																			activity.getString(R.string.unknown_type_contact),
																			Toast.LENGTH_SHORT)
																			.show();
																	break;
																}

																DetailRow row = new DetailRow(
																		activity,
																		type,
																		((ContactInfoVO) object2)
																				.getPropname(),
																		((ContactInfoVO) object2)
																				.getPropvalue());
																contactInfoView
																		.addRow(row);
															}
														}
														activity.detailView
																.addItem(contactInfoView);
														// Each WAGroup becomes its own titled group, placed
														// after the contact-method group.
														if (((ContactDetail) object)
																.getGrouplist() != null) {
															for (Object object3 : ((ContactDetail) object)
																	.getGrouplist()) {
																if (object3 != null
																		&& object3 instanceof WAGroup) {

																	TitledGroupView titledGroupView = new TitledGroupView(
																			activity);
																	if (((WAGroup) object3)
																			.getRow() != null) {
																		for (Object object4 : ((WAGroup) object3)
																				.getRow()) {
																			if (object4 != null
																					&& object4 instanceof RowVO) {
																				// Only rows with exactly two items are shown: the
																				// first value of item 0 is the name and the first
																				// value of item 1 is the value, so items [Dept] and
																				// [Sales] give the row Dept: Sales. Any other size
																				// shows a toast and the row is skipped.
																				if (((RowVO) object4)
																						.getItem()
																						.size() == 2) {
																					DetailRow oneRow = new DetailRow(
																							activity,
																							DetailRowType.NAME_C_VALUE,
																							(String) ((ItemVO) ((RowVO) object4)
																									.getItem()
																									.get(0))
																									.getValue()
																									.get(0),
																							(String) ((ItemVO) ((RowVO) object4)
																									.getItem()
																									.get(1))
																									.getValue()
																									.get(0));
																					titledGroupView
																							.addRow(oneRow);
																				} else {
																					Toast.makeText(
																							activity.getApplicationContext(),
																							"控件格式不允许，每个item只能有两组数据",
																							Toast.LENGTH_SHORT)
																							.show();
																				}

																			}

																		}
																		// A group is added whenever its row list is
																		// non-null, even if no row passed the two-item
																		// check.
																		activity.detailView
																				.addItem(titledGroupView);
																	}
																}
															}
														}

													}
												}

											}
										}
									}
									break;
								}
								// After a non-zero flag, a non-blank description is shown in a
								// message dialog; a blank one is dropped.
								if (flag != 0
										&& !"".equalsIgnoreCase(desc.trim())) { // 如果有提示
																				// 则特别提示
									activity.showMsgDialog(desc, true);
								}
							}
						}
					}
				} else if (waComponentInstanceVO != null
						&& "WACRMOBJECT".equalsIgnoreCase(waComponentInstanceVO
								.getComponentid())) {
					// 解析 action
					for (Action action : waComponentInstanceVO.getActions()
							.getActions()) {
						Log.v("ction.getActiontype()", action == null ? "null" : String.valueOf(action.getActiontype()));
						// getCRMRelatedClassList fills relatedClassList and
						// getCRMRelatedCreationClassList fills crmClassList; if several ClassList
						// objects arrive, the last one is kept.
						if (action != null
								&& "getCRMRelatedClassList".equals(action
										.getActiontype())) {
							// 获取action reponse 标志
							ResResultVO resResultVO = action.getResresulttags();
							if (resResultVO != null) {
								int flag = resResultVO.getFlag();
								String desc = resResultVO.getDesc();
								switch (flag) {
								case 0:
									List<ServiceCodeRes> servicesCodeResList = resResultVO
											.getServcieCodesRes().getScres();
									for (ServiceCodeRes servicesCodeRes : servicesCodeResList) {
										ResDataVO resDataVO = servicesCodeRes
												.getResdata();
										// Service codes without data or without a list are skipped
										// rather than ending the loop.
										if (resDataVO == null || resDataVO.getList() == null)
											continue;
										for (Object object : resDataVO
												.getList()) {
											if (object != null
													&& object instanceof ClassList) {
												activity.relatedClassList = (ClassList) object;
											}
										}
									}
									break;
								}
								// Unlike the detail action, a non-zero flag here toasts desc
								// whether it is blank or not.
								if (flag != 0) { // 如果有提示 则特别提示
									activity.toastMsg(desc);
								}
							}
						} else if (action != null
								&& "getCRMRelatedCreationClassList"
										.equals(action.getActiontype())) {
							// 获取action reponse 标志
							ResResultVO resResultVO = action.getResresulttags();
							if (resResultVO != null) {
								int flag = resResultVO.getFlag();
								String desc = resResultVO.getDesc();
								switch (flag) {
								case 0:
									List<ServiceCodeRes> servicesCodeResList = resResultVO
											.getServcieCodesRes().getScres();
									for (ServiceCodeRes servicesCodeRes : servicesCodeResList) {
										ResDataVO resDataVO = servicesCodeRes
												.getResdata();
										if (resDataVO == null || resDataVO.getList() == null)
											continue;
										for (Object object : resDataVO
												.getList()) {
											if (object != null
													&& object instanceof ClassList) {
												activity.crmClassList = (ClassList) object;
											}
										}
									}
									break;
								}
								if (flag != 0) { // 如果有提示 则特别提示
									activity.toastMsg(desc);
								}
							}
						}
					}
				}
			}
		}

		// Buttons depend only on whether any view ended up in detailView, not on the flag or on
		// buttonsEnabled.
		if (activity.detailView.getChildCount() != 0) {
			activity.initButtonGroup();
		} else {
			activity.buttonGroup.setVisibility(View.GONE);
		}

		// With children, the detail layout is shown and the no-data panel hidden; with none, only
		// the no-data panel is shown and contactDetail keeps its earlier visibility.
		if (activity.detailView.getChildCount() == 0) {
			// no data panel
			LinearLayout no = (LinearLayout) activity
					.findViewById(R.id.nodataPanel);
			no.setVisibility(View.VISIBLE);
		} else {
			LinearLayout no = (LinearLayout) activity
					.findViewById(R.id.contactDetail);
			no.setVisibility(View.VISIBLE);

			// no data panel
			LinearLayout nodata = (LinearLayout) activity
					.findViewById(R.id.nodataPanel);
			nodata.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFailure(ComponentResult componentresult) {
		// Failure leaves detailView and the buttons untouched.
		activity.progressDialog.dismiss();
		// no data panel
		LinearLayout no = (LinearLayout) activity
				.findViewById(R.id.nodataPanel);
		no.setVisibility(View.VISIBLE);
	}
}
