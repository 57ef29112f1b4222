/*
 * Screen for editing an existing order's header fields, with an extra row that leads to the
 * order's lines. onCreate reads the order id, derives the draft key, sets up the FormBuilder and
 * the views, and then calls loadOrderDetail to fill rowData. rowData is the form state that this
 * package's listeners and callbacks read and change. Reference picks come back through
 * onActivityResult; for rows flagged for checking, a pick sends a cell check request. Saving
 * validates the form and then sends the submit action. Every request goes to the same servlet with
 * a single WASAORDER component and one action.
 */
package wa.android.order.orderedit;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.RowVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectState;
import wa.android.common.listeners.ComponentState;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.server.SessionState;
import wa.android.common.util.FileUtils;
import wa.android.common.util.Logger2;
import wa.android.common.view.DetailRow;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.android.salechance.activity.SaleChanceEditActivity;
import wa.u8.crm.mk.R;

public class OrderEditActivity extends MessageCountActivity {

	/**
	 * The container that bindForm draws the form into and that showRowSelector appends the line
	 * selector to.
	 */
	WADetailView detailView;
	/**
	 * Form state shared with this package's listeners and callbacks. initViews sets an empty one,
	 * and loadOrderDetail replaces it with the draft or a fresh object.
	 */
	ComponentState rowData;
	Context context = null;
	/**
	 * One dialog that cannot be cancelled, reused for every request; OrderEditSubmitCallback
	 * closes it on both success and failure.
	 */
	ProgressDialog progressDialog;
	/**
	 * Builds, binds, validates, serializes and stores the form; it is created once in
	 * initReferenceHelper with a ReferenceSelectCallback.
	 */
	FormBuilder referenceHelper;
	// 选中的订单行
	String selectedRowCount = "0";
	private String orderId = "";
	/** The draft's file name: one per order, as the other edit screens key theirs. */
	String draftKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources()
				.getString(R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		context = this;
		try
		{
			// If getExtras() returns null, the call throws and the catch sets "". If the extras
			// exist without the key, getString returns null, so orderId becomes null and the draft
			// key ends in "null".
			orderId = this.getIntent().getExtras().getString("OrderEdit.orderid");
		}catch (Exception e) {
			orderId = "";
		}
		// Example: order id A1 gives the key OrdeEditActivity.dataA1. The key is set before
		// loadOrderDetail reads the draft under it, and the helper and views set up next must also
		// exist before that load.
		draftKey = "OrdeEditActivity.data" + orderId;

		// 初始化支持选参
		initReferenceHelper();
		// 初始化控件
		initViews();

		// 加载订单信息
		loadOrderDetail();
	}
	

	private void initViews() {
		this.setContentView(R.layout.activity_ordercreate);
		rowData = new ComponentState();
		
		
		TextView title = (TextView) findViewById(R.id.title_titleNameTextView);
		title.setText(getResources().getString(R.string.order_detailedit));
		
		Button titleLeftBtn = (Button) findViewById(R.id.title_leftBtn);
		
	
		titleLeftBtn.setOnClickListener(new OrderEditBackClickListener(this));

		Button titleRight1Btn = (Button) findViewById(R.id.title_right1Btn);
	
		titleRight1Btn.setVisibility(View.VISIBLE);
		titleRight1Btn.setText(getResources().getString(R.string.createedit_savebttitle));
		titleRight1Btn.setOnClickListener(new OrderEditSubmitClickListener(this));
	
		
		detailView = (WADetailView) findViewById(R.id.orderdetail_detailview);

	}

	/**
	 * A stored draft of this order (draftKey) takes priority over the server. The restore question
	 * is asked once per session; later opens bind the draft directly. Without a draft, the order is
	 * fetched.
	 */
	private void loadOrderDetail() {
		// This folder must match the one the back button saves to and the one the submit callback
		// builds, or the draft is not found.
		String path = FileUtils.getDocumentDirPath(context) + "OrderEdit";
		rowData = referenceHelper.loadItem(path, draftKey,
				"editOrderDetail");

		// A null from loadItem is treated as meaning there is no draft.
		if (rowData != null) {
			// The dialog cannot be cancelled, so one of its two buttons must decide: OK binds this
			// draft, and Cancel clears it and fetches from the server.
			if (SessionState.askRestoreDraft) {
				SessionState.askRestoreDraft = false;
				new AlertDialog.Builder(this)
						.setCancelable(false)
						.setTitle(R.string.createedit_havelast)
						.setPositiveButton(R.string.createedit_ok, new OrderEditRestoreClickListener(this))
						.setNegativeButton(R.string.createedit_cancel, new OrderEditReloadClickListener(this))
						.show();
			} else {
				// The row selector is added after the form is bound.
				referenceHelper.bindForm(rowData, this, detailView);
				showRowSelector();
			}
		} else {
			// rowData must not stay null, because the listeners, onActivityResult and the reload
			// button all read it.
			rowData = new ComponentState();
			requestOrderDetail();
		}
	}

	private void initReferenceHelper() {
		// The guard means repeated calls keep the first helper and its callback.
		if (referenceHelper == null) {
			referenceHelper = new FormBuilder(this);
			referenceHelper.setCallback(new ReferenceSelectCallback(this));
		}
	}

	/**
	 * Package-visible so the reload button can fetch again; it shows the shared dialog before
	 * sending to the configured servlet.
	 */
	final void requestOrderDetail() {
		progressDialog.show();
		Logger2.log('d', OrderEditActivity.class,
				"get OrderDetailActivity");

		super.requestVO(ServerConfig.getServerAddress(this)
				+ ServerConfig.servletPath, buildOrderQueryRequest(), new OrderEditLoadCallback(this));

	}

	/**
	 * The query names the order only through the orderid parameter; an empty or null orderId is
	 * sent as it is.
	 */
	public WAComponentInstancesVO buildOrderQueryRequest() {
		WAComponentInstancesVO reqVO = new WAComponentInstancesVO();
		List<WAComponentInstanceVO> list = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WASAORDER");
		Actions actions = new Actions();
		List<Action> actionsList = new ArrayList<Action>();
		Action getDetail = new Action();
		getDetail
				.setActiontype(ServiceMethods.editOrderHeaderDetailMethod);
		ReqParamsVO reqParamsVO = new ReqParamsVO();
		List<ParamTagVO> paramTagList = new ArrayList<ParamTagVO>();
		paramTagList.add(new ParamTagVO("orderid", orderId));
		reqParamsVO.setParamlist(paramTagList);
		getDetail.setParamstags(reqParamsVO);
		actionsList.add(getDetail);
		actions.setActions(actionsList);
		waci.setActions(actions);
		list.add(waci);

		reqVO.setWaci(list);

		return reqVO;
	}

	public void refreshDetailView() {
		// Redraws the form from the current rowData without adding the row selector again.
		referenceHelper.bindForm(rowData, this, detailView);
	}

	public void showRowSelector() {
		TitledGroupView group = new TitledGroupView(this);

		DetailRow row = new DetailRow(this, DetailRow.DetailRowType.NAME_ICON);

		// 选取订单

		String nameRow = getResources().getString(R.string.createedit_order_rowsel).replace("*", selectedRowCount);
		// Each "*" in the label string is replaced with selectedRowCount, for example "0" before
		// any line is picked.
		row.setName(nameRow);

		row.setOnRowClickListener(new RowDetailClickListener(this));
		group.addRow(row);

		// The group is added to the end of detailView each time this method is called.
		detailView.addItem(group);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ReferenceSelectState referState = null;

		// The code branches on resultCode, not requestCode. Code 34 carries the pick under
		// reference.result and code 37 under cusrefer.result; any other code leaves referState
		// null, and nothing further happens.
		switch (resultCode) {

		case 34:
			// 选择参照
			referState = (ReferenceSelectState) data
					.getSerializableExtra("reference.result");
			referenceHelper.applyReferSelection(rowData, this, detailView,
					referState);
			break;

		case 37:
			// 自定义参照
			referState = (ReferenceSelectState) data
					.getSerializableExtra("cusrefer.result");
			referenceHelper.applyReferSelection(rowData, this, detailView,
					referState);
			break;
		}

		if (referState != null) {
			// 发送网络请求，提交数据
			int groupIndex = referState.rowIndex;
			int rowIndex = referState.lastIndex;
			boolean isChanged = referState.selected;

			// 下面视情况发送请求
			if ((resultCode == 34 || resultCode == 37)
					&& isChanged) {
				// The indexes must be in range for rowData as it is now; an index out of range
				// throws.
				RowVO item = rowData.groups.get(groupIndex).getRow()
						.get(rowIndex);
				String valueStatus = item.getItem().get(1).getCellCheck();
				if(valueStatus!=null&&(valueStatus.equals("1")||valueStatus.equals("2"))){
					submitRow(item, groupIndex, rowIndex);
				}			
				
			}
		}

	}

	/**
	 * Sends one row for a server cell check; RowSubmitCallback receives the row object along with
	 * the reply.
	 */
	private void submitRow(RowVO item, int groupIndex, int rowIndex) {
		progressDialog.setMessage(getResources().getString(R.string.submitting));
		progressDialog.show();

		// The whole row is serialized to JSON and sent as the rowstruct parameter.
		String json = referenceHelper.rowToJson(item, "");

		super.requestVO(ServerConfig.getServerAddress(this)
				+ ServerConfig.servletPath, buildRowSubmitRequest(json),
				new RowSubmitCallback(this, item));
	}

	private WAComponentInstancesVO buildRowSubmitRequest(String json) {
		WAComponentInstancesVO reqVO = new WAComponentInstancesVO();
		List<WAComponentInstanceVO> list = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WASAORDER");
		Actions actions = new Actions();
		List<Action> actionsList = new ArrayList<Action>();
		Action getDetail = new Action();
		getDetail.setActiontype(ServiceMethods.cellCheckMethod);
		ReqParamsVO reqParamsVO = new ReqParamsVO();
		List<ParamTagVO> paramTagList = new ArrayList<ParamTagVO>();
		paramTagList.add(new ParamTagVO("rowstruct", json));
		reqParamsVO.setParamlist(paramTagList);
		getDetail.setParamstags(reqParamsVO);
		actionsList.add(getDetail);
		actions.setActions(actionsList);
		waci.setActions(actions);
		list.add(waci);

		reqVO.setWaci(list);

		return reqVO;
	}

	final void submitOrder() {
		// A non-empty message from validateForm blocks the request and is shown in a dialog; null
		// or "" means the form passed.
		String result = referenceHelper.validateForm(rowData);
		if (result != null && !result.equals("")) {
			new AlertDialog.Builder(new ContextThemeWrapper(this,
					R.style.PauseDialog)).setMessage(result)
					.setPositiveButton(
							getString(R.string.customer_success_msg),
							new EmptyDialogClickListener(this)).show();
		} else {
			progressDialog.setMessage(getResources().getString(R.string.submitting));
			progressDialog.show();
			Logger2.log('d', SaleChanceEditActivity.class,
					"submiteditnewOrder");
			// The reply goes to OrderEditSubmitCallback, which shows the outcome.
			requestVO(ServerConfig.getServerAddress(this)
					+ ServerConfig.servletPath, buildSubmitRequest(), new OrderEditSubmitCallback(this));
		}
	}

	/**
	 * The submit action carries an empty parameter list, so the request holds only the component
	 * id and the action type.
	 */
	private WAComponentInstancesVO buildSubmitRequest() {
		WAComponentInstancesVO reqVO = new WAComponentInstancesVO();
		List<WAComponentInstanceVO> list = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WASAORDER");
		Actions actions = new Actions();
		List<Action> actionsList = new ArrayList<Action>();
		Action getDetail = new Action();
		getDetail.setActiontype(ServiceMethods.submitOrderMethod);
		ReqParamsVO reqParamsVO = new ReqParamsVO();
		reqParamsVO.setParamlist(new ArrayList<ParamTagVO>());
		getDetail.setParamstags(reqParamsVO);
		actionsList.add(getDetail);
		actions.setActions(actionsList);
		waci.setActions(actions);
		list.add(waci);

		reqVO.setWaci(list);

		return reqVO;
	}

}
