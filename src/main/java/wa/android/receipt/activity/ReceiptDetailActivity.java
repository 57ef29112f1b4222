/*
 * Shows the detail of one receipt voucher. On creation it reads the voucher id and follow state
 * from the intent and sends one request carrying two component instances, one for the receipt
 * detail and one for its attachment list. handleResponse takes each returned instance, fills
 * rowGroups or attachments according to its component id, then calls populateViews. populateViews
 * appends grouped name/value rows to a WADetailView and sets an attachment count label, adding
 * views rather than replacing them. A reload after a child screen clears the detail view and
 * rebuilds both lists through requestData, and the back key hands the follow flag and order id
 * back to the caller.
 */
package wa.android.receipt.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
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
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;
import nc.vo.wa.component.voucher.VoucherDetailVO;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.util.Logger2;
import wa.android.common.view.DetailRow;
import wa.android.common.view.MALabelLayout;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.u8.crm.mk.R;

public class ReceiptDetailActivity extends MessageCountActivity {
	Context activity;
	private WADetailView detailView;
	ImageView attendStar;
	TextView attendText;
	ProgressDialog progressDialog;
	private TextView orderDetailText;
	String orderId;
	private String voucherCode;
	boolean focus;
	/**
	 * Line count shown in the row-opening entry. It starts as "0" and is replaced by the server's
	 * line number when a VoucherDetailVO arrives; a null or empty value suppresses that entry.
	 */
	String lineNum = "0";
	private int attachmentCount = 0;

	/**
	 * One inner list per server group, in server order. handleResponse only adds non-empty lists,
	 * so populateViews can read rows.get(0) of any entry.
	 */
	private List<List<OPListItemViewData>> rowGroups;
	/**
	 * Attachment entries used for the label count. The list is created once in initViews and
	 * cleared by requestData before each fetch.
	 */
	ArrayList<OPListItemViewData> attachments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog must exist before requestData runs, since requestData shows it straight away.
		// It is indeterminate and the user cannot cancel it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources()
				.getString(R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		activity = this;
		initViews();
		requestData();// 请求数据
	}

	/**
	 * 初始化页面控件
	 */
	private void initViews() {
		setContentView(R.layout.activity_receiptdetail);
		attachments = new ArrayList<OPListItemViewData>();
		// The extras are read without a null check, so the launching intent must carry OrderId,
		// OrderCode and Focus.
		Bundle bundle = getIntent().getExtras();
		orderId = bundle.getString("OrderId");
		voucherCode = bundle.getString("OrderCode");
		focus = bundle.getBoolean("Focus");
		attendStar = (ImageView) findViewById(R.id.attendstar);
		attendText = (TextView) findViewById(R.id.attendtext);
		// The star starts invisible; only its icon and caption are chosen here, from the Focus
		// extra.
		attendStar.setVisibility(View.INVISIBLE);
		if (focus) {
			attendStar.setImageResource(R.drawable.order_icon_follow);
			attendText.setText(R.string.attend);
		} else {
			attendStar.setImageResource(R.drawable.order_icon_unfollow);
			attendText.setText(R.string.unattend);
		}
		attendStar.setOnClickListener(new FollowClickListener(this));
		orderDetailText = (TextView) findViewById(R.id.orderdetail_textview);
		detailView = (WADetailView) findViewById(R.id.orderdetail_detailview);
	}

	/**
	 * 请求数据
	 */
	private void requestData() {
		progressDialog.show();
		// A fresh rowGroups and an emptied attachments list keep a reload from showing the earlier
		// groups or counting old attachments twice.
		rowGroups = new ArrayList<List<OPListItemViewData>>();
		attachments.clear();
		Logger2.log('d', ReceiptDetailActivity.class,
				"get ReceiptDetailActivity");
		String requestAddr = ServerConfig.getServerAddress(ReceiptDetailActivity.this)
				+ ServerConfig.servletPath;
		// The detail lookup and the attachment lookup travel together in this single request built
		// by buildRequest.
		requestVO(requestAddr, buildRequest(), new DetailResponseCallback(this));
	}

	/**
	 * 处理请求回的数据
	 * 
	 * @param result
	 */
	void handleResponse(WAComponentInstanceVO result) {
		// 主表，明细
		if (result != null
				&& ("WAARRECEIPT").equals(result.getComponentid())) {
			// Set once a success flag is seen, even if no VoucherDetailVO was found, so
			// populateViews still runs and shows the header.
			boolean handleData = false;
			for (Action action : result.getActions().getActions()) {
				if (action != null
						&& ServiceMethods.getReceiptDetailMethod.equals(action
								.getActiontype())) {
					ResResultVO resultVO = action.getResresulttags();
					if (resultVO == null) {
						Logger2.log('e', ReceiptDetailActivity.class,
								"resResultVO is null ! ");
						continue;
					}
					int flag = resultVO.getFlag();
					String desc = resultVO.getDesc();
					// Flag 0 means success. Any other flag skips parsing and, when the description
					// is not blank, shows that description in a dialog.
					switch (flag) {
					case 0:
						for (ServiceCodeRes scres : resultVO.getServcieCodesRes().getScres()) {
							for (Object o : scres.getResdata().getList()) {
								// 标准VO
								if (o != null
										&& o instanceof VoucherDetailVO) {
									voucherCode = ((VoucherDetailVO) o).getVouchercode();
									lineNum = ((VoucherDetailVO) o).getLinenum();
									for (WAGroup group : ((VoucherDetailVO) o).getGroup()) {
										if (group != null) {
											List<RowVO> rows = group.getRow();
											List<OPListItemViewData> datas = new ArrayList<OPListItemViewData>();
											if (rows != null && rows.size() > 0) {
												for (RowVO row : rows) {
													OPListItemViewData data = new OPListItemViewData();
													// Each row is expected to hold the label as item 0
													// and the value as item 1, each taken from the first
													// entry of its value list. The mode of item 1
													// decides how populateViews draws the group.
													String name = (String) ((ItemVO) row.getItem().get(0)).getValue().get(0);// 获得行的name
													String value = (String) ((ItemVO) row.getItem().get(1)).getValue().get(0);// 获得行的value
													data.setNameValue(name, value);
													data.setMode(((ItemVO) row.getItem().get(1)).getMode());// 获得行的mode
													if (((ItemVO) row.getItem().get(1)).getMode().equals("refer")) {
														// A refer row is clickable only when it has a value.
														// For example, an empty value gives a row that is
														// not referable, even though its refer id and type
														// are still stored.
														boolean isNotNull = value != null&& !value.equals("");
														data.setReferable(isNotNull);
														data.setReferId(((ItemVO) row.getItem().get(1)).getReferid());// 获得行的referid
														data.setReferType(((ItemVO) row.getItem().get(1)).getRefertype());// 获得行的refertype
													}
													datas.add(data);
												}
												rowGroups.add(datas);
											}
	
										}
									}
								}
							}
						}
						// 获取到数据后，记录处理状态
						handleData = true;
						break;
					}
					if (flag != 0 && !"".equalsIgnoreCase(desc.trim())) {
						this.showMsgDialog(desc, true);
					}
				}
			}
			if (handleData) {
				populateViews(false);
			}
		}
		// 获取对应的附件列表
		if (result != null
				&& ("WA00028").equals(result.getComponentid())) {
			// Unlike the detail branch, this flag turns true only when an AttachmentListVO with a
			// non-null list is found, so a reply without one leaves the label untouched.
			boolean handleData = false;
			for (Action action : result.getActions().getActions()) {
				if (action != null
						&& ServiceMethods.getVoucherAttachmentListMethod.equals(action
								.getActiontype())) {
					ResResultVO resultVO = action.getResresulttags();
					if (resultVO == null) {
						Logger2.log('e', ReceiptDetailActivity.class,
								"resResultVO is null ! ");
						continue;
					}
					int flag = resultVO.getFlag();
					String desc = resultVO.getDesc();
					switch (flag) {
					case 0:
						for (ServiceCodeRes scres : resultVO.getServcieCodesRes().getScres()) {
							for (Object o : scres.getResdata().getList()) {
								// 标准VO
								if (o != null
										&& o instanceof AttachmentListVO
										&& ((AttachmentListVO) o).getAttachmentlist() != null) {
									for (AttachmentVO attachmentVO : ((AttachmentListVO) o)
											.getAttachmentlist()) {
										OPListItemViewData data = new OPListItemViewData();
										data.setAttachment(attachmentVO.getFilename(),
												attachmentVO.getFilesize(),
												attachmentVO.getFiletype(), attachmentVO.getDownflag(), attachmentVO.getFileid());
										attachments.add(data);
									}
									// 记录获取到数据的状态
									handleData = true;
								}
							}
						}
						break;
					}
					if ("".equalsIgnoreCase(desc.trim())) {
						Logger2.log('w', ReceiptDetailActivity.class,
								"unknown error happend when getReceiptAttachentList");
					}
				}
			}
			if (handleData) {
				// Attachment mode skips the group rows, so the detail views added earlier are not
				// appended a second time.
				populateViews(true);
			}
		}
	}
	

	/**
	 * 展示数据
	 * 
	 * @param attachmentsMode
	 *            false:非附件模式，true:附件模式
	 */
	public void populateViews(Boolean attachmentsMode) {
		// Each call appends to detailView and only onActivityResult clears it, so two
		// non-attachment calls without a clear would show every group twice.
		LinearLayout l=(LinearLayout)findViewById(R.id.orderdetail_totalll);
		l.setVisibility(View.VISIBLE);
		orderDetailText.setText(voucherCode);
		if (!attachmentsMode) {
			for (List<OPListItemViewData>  rows : rowGroups) {
				// A textarea group is drawn as one text row built from its first entry only. For
				// example, name Remark and value Paid in cash give "   Remark : Paid in cash"; any
				// further rows of that group are not shown.
				if (rows.get(0).getMode().equals("textarea")) {
					TitledGroupView groupView3 = new TitledGroupView(this);
					DetailRow detailRow3 = new DetailRow(this,DetailRow.DetailRowType.TEXT);
					detailRow3.setValue("   " + rows.get(0).getName()+ " : " + rows.get(0).getValue());// 把备注的value显示出来
					groupView3.addRow(detailRow3);
					detailView.addItem(groupView3);
					continue;
				}
				TitledGroupView groupView = new TitledGroupView(this);
	
				for (OPListItemViewData data : rows) {
					DetailRow row = null;
					if (data.isReferable()) {
						String name = data.getName();
						String value = data.getValue();
						String type = data.getReferType();
						if (("").equals(value)) { 
							row = new DetailRow(this, DetailRow.DetailRowType.OP_NAME_C_VALUE);
							row.setName(name);
							row.setValue(value);
						}
						// The refer type decides the row. Without one the row is plain; with one
						// the row gets an icon and a click listener carrying the type, refer id
						// and name.
						if (type == null || type.equals("")) {
							row = new DetailRow(this,DetailRow.DetailRowType.OP_NAME_C_VALUE);
							row.setName(name);
							row.setValue(value);
						} else {
							row = new DetailRow(this,DetailRow.DetailRowType.OP_NAME_C_VALUE_ICON);
							row.setName(name);
							row.setValue(value);
							String id = data.getReferId();
							row.setOnClickListener(new ReferClickListener(this,type,id,name));// 点击事件的接口
						}
					} else {
						row = new DetailRow(this,DetailRow.DetailRowType.OP_NAME_C_VALUE,data.getName(), data.getValue());// 把值显示给用户看
					}
					groupView.addRow(row);
				}
				detailView.addItem(groupView);// 每组设置到detailview
			}
			
			// Adds a separate group whose value is the line number in parentheses, e.g. lineNum 5
			// shows (5). A RowOpenClickListener is attached to this row.
			if(lineNum != null && !"".equals(lineNum)){
				TitledGroupView groupView = new TitledGroupView(this);
				DetailRow row = new DetailRow(this,DetailRow.DetailRowType.DR_REFERSELECT);
				row.setName(getResources().getString(R.string.receipt_row));// 显示行的名字
				String str="("+lineNum+")";
				row.setValue(str);
				row.setOnClickListener(new RowOpenClickListener(this));
				groupView.addRow(row);
				detailView.addItem(groupView);
			}
			
		}
		// The label is rebuilt in both modes, so after the attachment reply with three attachments
		// it reads "附件行 ( 3 ) ". If the detail reply is handled before the attachment reply, it
		// shows 0 until then.
		attachmentCount = attachments.size();
		if (attachmentsMode) {
		}
		MALabelLayout labelLayout = (MALabelLayout) findViewById(R.id.customer_label_layout);
		labelLayout.setOnMALabelClickListener(new LabelClickListener(this));
		labelLayout.setLabelArray(new String[] { "附件行 ( " + attachmentCount
				+ " ) " });
	}

	/*
	 * 初始化actionbar()
	 */
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("收款单详情");
		Bundle bundle = getIntent().getExtras();
		// When referFlag is set, the plain title is replaced by a custom view that shows the title
		// extra.
		boolean referFlag = bundle.getBoolean("referFlag");
		if (referFlag) {
			String title = getIntent().getExtras().getString("title");
			View v = LayoutInflater.from(this).inflate(R.layout.layout_checkrecord_actionbar, null);
			TextView tv = (TextView) v.findViewById(R.id.text_date);
			tv.setText(title);
			actionBar.setCustomView(v);
		}
		actionBar.setShowBackButton(true);
	}
	
	/**
	 * Builds a two-instance request. WAARRECEIPT asks for the receipt detail and WA00028 asks for
	 * the attachment list of the same voucher; both carry the group and user ids read from
	 * preferences.
	 */
	public WAComponentInstancesVO buildRequest() {
		WAComponentInstancesVO waComponentInstancesVO = new WAComponentInstancesVO();// 建立最大的xml；
		List<WAComponentInstanceVO> waComponentInstanceVOs = new ArrayList<WAComponentInstanceVO>();

		WAComponentInstanceVO waComponentInstanceVO = new WAComponentInstanceVO();// 建立数据表头
		waComponentInstanceVO.setComponentid("WAARRECEIPT");
		Actions actions = new Actions();
		List<Action> actionLsit = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.getReceiptDetailMethod);
		
		ReqParamsVO reqParamsVO = new ReqParamsVO();	
		List<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
		String groupId = readPreference("GROUP_ID");
		String userId = readPreference("USER_ID");

		paramList.add(new ParamTagVO("groupid", groupId));
		paramList.add(new ParamTagVO("usrid", userId));
		// A voucherid extra, when present, overrides orderId for the detail lookup only; the
		// attachment lookup below always sends orderId.
		if (getIntent().getExtras()==null||getIntent().getExtras().getString("voucherid")==null) {
			paramList.add(new ParamTagVO("voucherid", orderId));
		}else{
			paramList.add(new ParamTagVO("voucherid", getIntent().getExtras().getString("voucherid")));
		}
		reqParamsVO.setParamlist(paramList);
		action.setParamstags(reqParamsVO);
		actionLsit.add(action);
		actions.setActions(actionLsit);
		waComponentInstanceVO.setActions(actions);
		waComponentInstanceVOs.add(waComponentInstanceVO);

		WAComponentInstanceVO waComponentInstanceVO2 = new WAComponentInstanceVO();// 建立数据表头,获得附件
		waComponentInstanceVO2.setComponentid("WA00028");
		Actions actions2 = new Actions();
		List<Action> actionLsit2 = new ArrayList<Action>();
		Action action2 = new Action();
		action2.setActiontype(ServiceMethods.getVoucherAttachmentListMethod);
		ReqParamsVO reqParamsVO2 = new ReqParamsVO();
		List<ParamTagVO> paramList2 = new ArrayList<ParamTagVO>();
		String groupId2 = readPreference("GROUP_ID");// 动态获取groupId
		String userId2 = readPreference("USER_ID");// 动态获取userId
		// A fixed card number is sent with every attachment lookup.
		String cardNumber = "AR48";

		paramList2.add(new ParamTagVO("groupid", groupId2));
		paramList2.add(new ParamTagVO("usrid", userId2));
		paramList2.add(new ParamTagVO("cardnumber", cardNumber));
		paramList2.add(new ParamTagVO("voucherid", orderId));

		reqParamsVO2.setParamlist(paramList2);
		action2.setParamstags(reqParamsVO2);
		actionLsit2.add(action2);
		actions2.setActions(actionLsit2);
		waComponentInstanceVO2.setActions(actions2);
		waComponentInstanceVOs.add(waComponentInstanceVO2);
		waComponentInstancesVO.setWaci(waComponentInstanceVOs);
		return waComponentInstancesVO;
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 100 with needReload true triggers a refetch. The detail view is cleared
		// first because populateViews only appends.
		switch (resultCode) {
		case 100:
			boolean _onResume = data.getBooleanExtra("needReload", false);
			if (_onResume) {
				detailView.removeAllViews();
				requestData();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			// The back key returns result code -1, which is Activity.RESULT_OK, with the current
			// follow flag and order id. finish() ends the screen without passing the key to super.
			intent.putExtra("Focus", focus);
			intent.putExtra("orderId", orderId);
			setResult(-1, intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
