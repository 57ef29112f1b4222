/*
 * Shows the detail of one receipt line together with its attachments. loadData reads OrderId and
 * LineId from the intent and sends one request carrying two component instances, the WAARRECEIPT
 * line detail and the WA00028 attachment list. handleResponse sorts each returned instance by
 * component id, fills groups or attachments, and calls renderResult with false to draw the detail
 * groups or true to add the attachment row, each call appending to detailView. Rows marked refer
 * become links through ReceiptProLinkClickListener, and the attachment row opens
 * ReceiptProAttachmentClickListener.
 */
package wa.android.receipt.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nc.vo.wa.component.common.AttachmentListVO;
import nc.vo.wa.component.common.AttachmentVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.RowVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.ServiceCodesRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;
import nc.vo.wa.component.voucher.VoucherLineDetailVO;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.conponets.attachment.AttachmentDetailActivity;
import wa.android.common.ui.item.FreeTermViewBuilder;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.util.Logger2;
import wa.android.common.view.DetailRow;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.u8.crm.mk.R;

public class ReceiptProDetailActivity extends MessageCountActivity
{
	/**
	 * Row style codes: index 0 is the name-value row style and index 1 the table row style; a
	 * group's first row decides how renderResult draws the whole group.
	 */
	private static String[] styleCodes = { "0", "4" };
	/**
	 * Set from the attachment list size in renderResult and shown in the attachment row's label.
	 */
	private int attachmentCount = 0;
	String orderId;
	private String lineId;
	private WADetailView detailView;
	/**
	 * One inner list per detail group with at least one row, in response order; created in
	 * loadData.
	 */
	private List<List<OPListItemViewData>> groups;
	ProgressDialog progressDialog;
	/**
	 * Created in initView; handleResponse appends one entry per returned attachment.
	 */
	ArrayList<OPListItemViewData> attachments;

	// 供回调类转交响应
	static void dispatchResponse(ReceiptProDetailActivity activity,
			WAComponentInstanceVO vo)
	{
		// Forwards one response instance to handleResponse unchanged.
		activity.handleResponse(vo);
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		// initView must come first: it sets the layout, finds detailView and creates attachments,
		// which handleResponse writes to.
		initView();
		loadData();
	}

	private void initView()
	{
		setContentView(R.layout.activity_receiptproductsdetail);

		attachments = new ArrayList<OPListItemViewData>();

		// detailView receives every group and the attachment row drawn by renderResult.
		detailView = (WADetailView) findViewById(R.id.productsdetail_detailview);

	}

	@Override
	protected void initActionBar()
	{
		super.initActionBar();
		actionBar.setTitle(getResources().getString(R.string.receipt_rowdetail));
		actionBar.showBackButton(true);
	}

	private void loadData()
	{
		// groups is recreated here, before the request is sent, so there is a list ready for
		// handleResponse to fill.
		groups = new ArrayList<List<OPListItemViewData>>();
		Bundle bundle = getIntent().getExtras();
		orderId = bundle.getString("OrderId");
		lineId = bundle.getString("LineId");
		progressDialog.show();
		Logger2.log('d', ReceiptProDetailActivity.class,
				"get ProductsDetailActivity");
		String url = ServerConfig.getServerAddress(this)
				+ ServerConfig.servletPath;

		// The detail and attachment requests travel together in one call; buildRequest must run
		// after orderId and lineId are read, since both go into its parameters.
		requestVO(url, buildRequest(), new ReceiptProDetailCallback(this));
	}

	void handleResponse(WAComponentInstanceVO waci)
	{
		// 获取单据信息
		if (waci != null && "WAARRECEIPT".equals(waci.getComponentid()))
		{
			// Only actions whose type is the line detail method are read; others in the same
			// instance are ignored.
			Actions actions = waci.getActions();

			for (Action action : actions.getActions())
			{
				if (action != null
						&& ServiceMethods.getReceiptLineDetailMethod
								.equals(action.getActiontype()))
				{
					ResResultVO resResultVO = action.getResresulttags();
					if (resResultVO == null)
					{
						Logger2.log('e', ReceiptProDetailActivity.class,
								"resResultVO is null ! ");
						continue;
					}
					int flag = resResultVO.getFlag();
					String desc = resResultVO.getDesc();
					// Only flag 0 fills groups and renders; any other flag skips rendering and
					// falls through to the desc check.
					switch (flag)
					{
						case 0:// 获取明细成功
							ServiceCodesRes serviceCodesRes = resResultVO
									.getServcieCodesRes();
							List<ServiceCodeRes> servicecodes = serviceCodesRes
									.getScres();

							for (ServiceCodeRes scr : servicecodes)
							{
								// A service code's list may mix types; entries that are null or
								// not VoucherLineDetailVO are skipped.
								List listData = scr.getResdata().getList();
								for (Object obj : listData)
								{
									if (obj == null)
									{
										continue;
									}

									if (obj instanceof VoucherLineDetailVO)
									{
										VoucherLineDetailVO detail = (VoucherLineDetailVO) obj;
										List<WAGroup> groupList = detail
												.getGroup();
										for (WAGroup gp : groupList)
										{
											List<RowVO> rows = gp.getRow();
											// A group whose row list is null or empty is dropped entirely.
											if (rows == null || rows.isEmpty())
												continue;
											List<OPListItemViewData> childrenList = new ArrayList<OPListItemViewData>();
											String groupname = gp
													.getGroupname();
											for (RowVO rowVO : rows)
											{
												OPListItemViewData vod = new OPListItemViewData();

												// The row style and group name are set first as
												// defaults. Style 0 rows take the value item's mode
												// and refertype, which renderResult passes to the
												// link listener as the link type; style 4 rows keep
												// the group name, which titles their table.
												String style = rowVO.getStyle();
												vod.setStyle(style);
												vod.setMode(groupname);
												// Style 0 reads item 0's first value as the name and
												// item 1's first value as the value, so such a row
												// must carry at least two items, each with a value.
												if (styleCodes[0]
														.equals(style))
												{
													List<ItemVO> itemList = rowVO
															.getItem();
													vod.setNameValue((String) itemList.get(0)
															.getValue().get(0),
															(String) itemList.get(1)
																	.getValue()
																	.get(0));
													vod.setMode(itemList.get(1)
															.getMode());
													vod.setReferId(itemList.get(1)
															.getReferid());
													vod.setReferType(itemList.get(1)
															.getRefertype());
												}
												else
												{
													// Style 4 reads name and value the same way but
													// keeps the group name as mode; any other style
													// leaves name and value unset.
													if (styleCodes[1]
															.equals(style))
													{
														List<ItemVO> itemList = rowVO
																.getItem();
														vod.setNameValue((String) itemList.get(0)
																.getValue()
																.get(0),
																(String) itemList.get(1)
																		.getValue()
																		.get(0));
														vod.setReferId(itemList.get(1)
																.getReferid());
													}
												}

												/* 将该RowVO封装到分组中 */
												childrenList.add(vod);
											}
											groups.add(childrenList);
										}
									}
								}

							}
							// false selects the detail-group drawing path in renderResult, not a
							// failure.
							renderResult(false);
							break;
						default:
							break;
					}
					// The desc check runs after any flag, logging a warning when the description
					// is blank.
					if ("".equalsIgnoreCase(desc.trim()))
						Logger2.log('w', ReceiptProDetailActivity.class,
								"unknown error happend when getOrderProductDetail");
				}
			}
		}

		// Attachment results are matched by the same component id used in buildAttachmentRequest.
		if (waci != null && "WA00028".equals(waci.getComponentid()))
		{
			Actions actions = waci.getActions();

			for (Action action : actions.getActions())
			{
				if (action != null
						&& ServiceMethods.getVoucherLineAttachmentListMethod
								.equals(action.getActiontype()))
				{
					ResResultVO resResultVO = action.getResresulttags();
					if (resResultVO == null)
					{
						Logger2.log('e', AttachmentDetailActivity.class,
								"resResultVO is null ! ");
						continue;
					}
					int flag = resResultVO.getFlag();
					String desc = resResultVO.getDesc();
					switch (flag)
					{
						case 0:// 获取明细成功
							// 获取附件信息
							ServiceCodesRes serviceCodesRes = resResultVO
									.getServcieCodesRes();
							List<ServiceCodeRes> servicecodes = serviceCodesRes
									.getScres();

							for (ServiceCodeRes scr : servicecodes)
							{
								List listData = scr.getResdata().getList();
								for (Object obj : listData)
								{
									if (obj == null)
									{
										continue;
									}

									// Only AttachmentListVO entries count, and one with a null
									// attachment list is skipped.
									if (obj instanceof AttachmentListVO)
									{
										AttachmentListVO attachmentListVO = (AttachmentListVO) obj;
										if (attachmentListVO.getAttachmentlist() == null)
										{
											continue;
										}
										Iterator<AttachmentVO> iterator = attachmentListVO
												.getAttachmentlist()
												.iterator();
										while (iterator.hasNext())
										{
											AttachmentVO attach = iterator
													.next();
											// Each attachment becomes one list item holding name,
											// size, type, download flag and file id.
											OPListItemViewData vod = new OPListItemViewData();
											vod.setAttachmentInfo(attach.getFilename(),
													attach.getFilesize(),
													attach.getFiletype(),
													attach.getDownflag(),
													attach.getFileid());
											attachments.add(vod);
										}

									}
								}

							}
							// true selects the attachment path in renderResult, which draws only
							// when at least one attachment was collected.
							renderResult(true);
							break;
						default:
							break;
					}
					if ("".equalsIgnoreCase(desc.trim()))
						Logger2.log('w', ReceiptProDetailActivity.class,
								"unknown error happend when getOrderAttachentList");
				}
			}
		}
	}

	@SuppressLint("WrongCall")
	public void renderResult(Boolean success)
	{
		// The detail path: each group is drawn in list order according to the style of its first
		// row; a group whose first row has neither style code is not drawn.
		if (!success)
		{
			int childrenSize = groups.size();

			for (int j = 0; j < childrenSize; j++)
			{
				List<OPListItemViewData> child = groups.get(j);
				// get(0) cannot fail here because handleResponse drops groups without rows.
				String opEntityStyleCode = child.get(0).getStyle();
				if (styleCodes[0].equals(opEntityStyleCode))
				{
					TitledGroupView group = new TitledGroupView(this);
					for (OPListItemViewData viewData : child)
					{
						String opName = viewData.getName();
						String value = viewData.getValue();

						DetailRow row;
						// Rows whose mode equals "refer" get the clickable value-with-icon layout,
						// and the listener receives the row's refer type, refer id and name; other
						// rows get the plain name-value layout.
						if (viewData.getMode().equals("refer"))
						{
							row = new DetailRow(this,
									DetailRow.DetailRowType.OP_NAME_C_VALUE_ICON);
							String referId = viewData.getReferId();
							String referName = viewData.getName();
							String type = viewData.getReferType();

							row.setOnClickListener(new ReceiptProLinkClickListener(
									this, type, referId, referName));

						}
						else
						{
							row = new DetailRow(this,
									DetailRow.DetailRowType.OP_NAME_C_VALUE);
						}
						row.setName(opName);
						row.setValue(value);

						group.addRow(row);
					}
					detailView.addItem(group);
				}
				else
				{
					if (styleCodes[1].equals(opEntityStyleCode))
					{
						LinearLayout whslayout = new LinearLayout(this);
						// -1 for both sizes means MATCH_PARENT, so the table layout fills the
						// detail view's width and height.
						LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-1,
								-1);
						detailView.addView(whslayout, params2);

						FreeTermViewBuilder builder = new FreeTermViewBuilder(
								this, whslayout);
						builder.setTitle(child.get(0).getMode());
						// Passed as two lists: all row names in order, then all values in the same
						// order.
						List<List<String>> warehousesData = new ArrayList<List<String>>();
						if (styleCodes[1].equals(opEntityStyleCode))
						{
							List<String> warehouses = new ArrayList<String>();
							List<String> numbers = new ArrayList<String>();
							for (OPListItemViewData viewData : child)
							{
								warehouses.add(viewData.getName());
								numbers.add(viewData.getValue());
							}
							warehousesData.add(warehouses);
							warehousesData.add(numbers);
						}
						builder.setValueRows(warehousesData);
						builder.build();
					}
				}
			}

			if (!"".equals(orderId))
			{

			}
		}
		// 附件

		if (success)
		{
			// e.g. three attachments give one row labelled with the attachment text followed by "
			// ( 3 ) "; with none, no attachment row is added.
			attachmentCount = attachments.size();
			if (attachmentCount != 0)
			{
				TitledGroupView group = new TitledGroupView(this);
				DetailRow row = new DetailRow(this, DetailRow.DetailRowType.NAME_ICON);
				row.setName(getResources().getString(R.string.attachment_row)
						+ " ( " + attachmentCount + " ) ");
				row.setOnClickListener(new ReceiptProAttachmentClickListener(
						this));
				group.addRow(row);
				detailView.addItem(group);
			}
		}
	}

	public WAComponentInstancesVO buildRequest()
	{
		// Two component instances go in one request: the WAARRECEIPT line detail built here and
		// the attachment instance from buildAttachmentRequest, both keyed by the same group, user,
		// voucher and line ids.
		WAComponentInstancesVO waCIS = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> instanceVOs = new ArrayList<WAComponentInstanceVO>();

		WAComponentInstanceVO instanceVO = new WAComponentInstanceVO();
		instanceVO.setComponentid("WAARRECEIPT");
		Actions actions = new Actions();
		ArrayList<Action> actionList = new ArrayList<Action>();

		Action action = new Action();
		action.setActiontype(ServiceMethods.getReceiptLineDetailMethod);
		ReqParamsVO paramstags = new ReqParamsVO();

		ArrayList<ParamTagVO> list = new ArrayList<ParamTagVO>();
		// Group and user ids are read from stored preferences on each build.
		String groupid = readPreference("GROUP_ID");
		String userid = readPreference("USER_ID");
		list.add(new ParamTagVO("groupid", groupid));
		list.add(new ParamTagVO("usrid", userid));
		list.add(new ParamTagVO("voucherid", orderId));
		list.add(new ParamTagVO("lineid", lineId));
		paramstags.setParamlist(list);

		action.setParamstags(paramstags);

		actionList.add(action);
		actions.setActions(actionList);
		instanceVO.setActions(actions);
		instanceVOs.add(instanceVO);
		instanceVOs.add(buildAttachmentRequest());
		waCIS.setWaci(instanceVOs);
		return waCIS;
	}

	public WAComponentInstanceVO buildAttachmentRequest()
	{
		WAComponentInstanceVO instanceVO = new WAComponentInstanceVO();
		// Matches the component id handleResponse checks for attachment results.
		instanceVO.setComponentid("WA00028");

		Actions actions = new Actions();
		ArrayList<Action> actionList = new ArrayList<Action>();
		Action action = new Action();
		String s = ServiceMethods.getVoucherLineAttachmentListMethod;
		action.setActiontype(s);

		ReqParamsVO paramstags = new ReqParamsVO();
		ArrayList<ParamTagVO> list = new ArrayList<ParamTagVO>();
		String groupid = readPreference("GROUP_ID");
		String userid = readPreference("USER_ID");
		list.add(new ParamTagVO("groupid", groupid));
		list.add(new ParamTagVO("usrid", userid));
		list.add(new ParamTagVO("voucherid", orderId));
		// The attachment request also carries a fixed cardnumber parameter and the line id, unlike
		// the detail request, which has no cardnumber.
		list.add(new ParamTagVO("cardnumber", "AR48"));
		list.add(new ParamTagVO("lineid", lineId));

		paramstags.setParamlist(list);

		action.setParamstags(paramstags);

		actionList.add(action);
		actions.setActions(actionList);

		instanceVO.setActions(actions);

		return instanceVO;
	}
}
