/*
 * Screen for creating a sales order. It restores a locally saved draft form or, when there is
 * none, asks the server for an order template, then shows the form through FormBuilder in a
 * WADetailView and sends changes back to the server. Every request goes to the same servlet
 * address and wraps one action for the "WASAORDER" component; requests differ only in action type
 * and parameters, and each reply goes to a callback object that is given this activity. orderData
 * is the shared form state that binding, reference selections, validation and row checks all read
 * or change.
 */
package wa.android.order.ordercreate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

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
import wa.android.common.util.FileUtils;
import wa.android.common.util.Logger2;
import wa.android.common.view.DetailRow;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.server.SessionState;
import wa.android.salechance.activity.SaleChanceEditActivity;
import wa.u8.crm.mk.R;

public class OrderCreateActivity extends MessageCountActivity {

	/**
	 * Replaces each '*' in the row-selection title text.
	 */
	String placeholder = "0";
	/**
	 * Name of the draft file under the documents directory. When a customer id is passed in, it is
	 * prefixed, e.g. "C01" gives "C01OrderCreate", so each customer keeps a separate draft.
	 */
	String orderKey = "OrderCreate";

	Context context;
	ProgressDialog progressDialog;
	/**
	 * Cleared whenever buildSaveRequest builds a save request.
	 */
	boolean pendingSubmit = false;
	FormBuilder orderHelper;
	ComponentState orderData;
	WADetailView detailView;

	/**
	 * Taken from the launching intent's "id" extra; null when the screen is opened without a
	 * customer.
	 */
	private String customerId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		// Not cancelable, so the user cannot dismiss it while a request is running.
		progressDialog.setCancelable(false);

		context = this;
		customerId = this.getIntent().getStringExtra("id");
		if (customerId != null) {
			orderKey = customerId + "OrderCreate";
		}
		// Order matters here: loadOrderData needs both the helper and detailView. initViews resets
		// orderData before loadOrderData replaces it.
		initOrderHelper();
		initViews();
		loadOrderData();

	}

	private void initViews() {
		setContentView(R.layout.activity_ordercreate);
		orderData = new ComponentState();
		TextView titleTextView = (TextView) findViewById(R.id.title_titleNameTextView);
		titleTextView.setText(getResources().getString(
				R.string.order_detailcreate));

		// 设置返回键
		Button backBut = (Button) findViewById(R.id.title_leftBtn);
		// The back button and the save button below get their listeners here; setupEditMode later
		// points the save button at SubmitClickListener instead.
		backBut.setOnClickListener(new SaveClickListener(this));

		// save
		Button editButton = (Button) findViewById(R.id.title_right1Btn);
		editButton.setVisibility(View.VISIBLE);
		editButton.setText(getResources().getString(R.string.createedit_savebttitle));
		editButton.setOnClickListener(new OrderCreateClickListener(this));

		detailView = (WADetailView) findViewById(R.id.orderdetail_detailview);
	}

	private void loadOrderData() {

		String directory = FileUtils.getDocumentDirPath(context);
		String filePath = directory + orderKey;

		// Returns null when no draft is stored under this path, which selects the template-fetch
		// branch below.
		orderData = orderHelper.loadItem(filePath, "OrderCreateActivity.data",
				"addOrderDetail");

		if (orderData != null) {
			// The flag is cleared before the dialog is shown, so this prompt appears only once
			// until something sets the flag again. OK passes control to SaveOrderConfirmListener
			// and Cancel to ClearItemsConfirmListener.
			if (SessionState.promptLastDraft) {
				SessionState.promptLastDraft = false;
				new AlertDialog.Builder(this)
						.setCancelable(false)
						.setTitle(R.string.createedit_havelast)
						.setPositiveButton(R.string.createedit_ok,
								new SaveOrderConfirmListener(this))
						.setNegativeButton(R.string.createedit_cancel,
								new ClearItemsConfirmListener(this)).show();
			} else {
				// Without a prompt, the draft is bound straight into the view and the
				// row-selection entry is appended under it.
				orderHelper.bindForm(orderData, this, detailView);
				buildDetailRows();
			}
		} else {
			// Starts from empty state; the template reply is handled by OrderDetailLoadCallback.
			orderData = new ComponentState();
			fetchOrderTemplate();
		}
	}

	private void initOrderHelper() {
		// The helper is created only once, so repeated calls keep the same instance and its
		// reference callback.
		if (orderHelper == null) {
			orderHelper = new FormBuilder(this);
			orderHelper.setCallback(new OrderCreateReferenceCallback(this));
		}

	}

	final void fetchOrderTemplate() {

		// Shown before the request is sent; hiding it is left to the reply callback.
		progressDialog.show();
		Logger2.log('d', OrderCreateActivity.class, "get OrderDetailActivity");
		requestVO(ServerConfig.getServerAddress(this)
				+ ServerConfig.servletPath, buildFetchRequest(),
				new OrderDetailLoadCallback(this));
	}

	public WAComponentInstancesVO buildFetchRequest() {
		WAComponentInstancesVO instancesVO = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> wacilist = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();

		waci.setComponentid("WASAORDER");
		Actions actions = new Actions();
		ArrayList<Action> alist = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.addOrderHeaderDetailMethod);

		ReqParamsVO reqParamsVO = new ReqParamsVO();

		ArrayList<ParamTagVO> arrayList = new ArrayList<ParamTagVO>();

		// The customer id is sent only when the screen was opened with one; otherwise the template
		// request carries an empty parameter list.
		if (null != customerId) {
			arrayList.add(new ParamTagVO("customerid", customerId));
			Log.i("Msg", "customerid" + customerId + "-----param");
		}
		reqParamsVO.setParamlist(arrayList);

		action.setParamstags(reqParamsVO);
		alist.add(action);
		actions.setActions(alist);
		waci.setActions(actions);
		wacilist.add(waci);
		instancesVO.setWaci(wacilist);

		return instancesVO;

	}

	/**
	 * Rebinds the current orderData, for use after the form state has changed.
	 */
	public void refreshDetailView() {
		orderHelper.bindForm(orderData, this, detailView);
	}

	public void buildDetailRows() {

		TitledGroupView mainGroup = new TitledGroupView(this);

		DetailRow detailRow = new DetailRow(this,DetailRow.DetailRowType.NAME_ICON);
		String rowSelTitle = getResources().getString(
				R.string.createedit_order_rowsel);
		// Every '*' in the resource text becomes "0".
		detailRow.setName(rowSelTitle.replace("*", placeholder));
		detailRow.setOnRowClickListener(new OpenRowDetailClickListener(this));
		mainGroup.addRow(detailRow);

		detailView.addItem(mainGroup);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Sends the head-calculation action with no parameters; OrderReloadCallback handles the reply.
	 */
	private void submitOrder() {
		Log.i("OrderCreateActivity", "xxxxxxxxxxxxxxxxxxxxxxxxxxx");
		progressDialog.setMessage(getResources().getString(R.string.submitting));
		progressDialog.show();
		requestVO(ServerConfig.getServerAddress(this)
				+ ServerConfig.servletPath, buildSubmitRequest(),
				new OrderReloadCallback(this));
	}

	private WAComponentInstancesVO buildSubmitRequest() {
		WAComponentInstancesVO instancesVO = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> wacilist = new ArrayList<WAComponentInstanceVO>();

		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WASAORDER");

		Actions actions = new Actions();
		ArrayList<Action> alist = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.calcOrderHeadMethod);
		ReqParamsVO reqParamsVO = new ReqParamsVO();
		ArrayList<ParamTagVO> paramlist = new ArrayList<ParamTagVO>();
		reqParamsVO.setParamlist(paramlist);
		action.setParamstags(reqParamsVO);

		alist.add(action);
		actions.setActions(alist);
		waci.setActions(actions);
		wacilist.add(waci);
		instancesVO.setWaci(wacilist);

		return instancesVO;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ReferenceSelectState selectresult = null;

		switch (resultCode) {
		// Both selection codes, 34 and 37, carry a ReferenceSelectState under different extra
		// keys. Either way, the choice is written into orderData and the view.
		case 34:
			selectresult = (ReferenceSelectState) data
					.getSerializableExtra("reference.result");
			orderHelper.applyReferSelection(orderData, this, detailView,
					selectresult);
			break;
		case 37:
			selectresult = (ReferenceSelectState) data
					.getSerializableExtra("cusrefer.result");

			orderHelper.applyReferSelection(orderData, this, detailView,
					selectresult);
			break;
		// Code 100 starts submitOrder without reading the returned intent.
		case 100:
			submitOrder();
			break;
		default:
			break;
		}

		// selectresult is set only by codes 34 and 37.
		if (selectresult != null) {
			// The state's rowIndex names the group and lastIndex the row inside it. For example,
			// rowIndex 0 with lastIndex 2 picks the third row of the first group.
			int groupIndex = selectresult.rowIndex;
			int rowIndex = selectresult.lastIndex;
			boolean selected = selectresult.selected;

			if ((resultCode == 34 || resultCode == 37)
					&& selected) {
				RowVO rowVO = orderData.groups.get(groupIndex).getRow()
						.get(rowIndex);
				// The row's second item holds the cell-check flag, so the row must have at least
				// two items. "1" or "2" sends the row to the server for checking; null or any
				// other value ends handling here.
				String celltype = rowVO.getItem().get(1).getCellCheck();

				if (celltype != null
						&& (celltype.equals("1") || celltype.equals("2"))) {
					submitRowEdit(rowVO, groupIndex, rowIndex);

				}
			}
		}
	}

	private void submitRowEdit(RowVO rowVO, int groupIndex, int rowIndex) {

		progressDialog.setMessage(getResources().getString(R.string.submitting));
		progressDialog.show();

		// The row is sent as JSON text in the "rowstruct" parameter of the cell-check action built
		// below.
		String rowstruct = orderHelper.rowToJson(rowVO, "");

		// RowCellCheckCallback is given the row that was sent along with the activity.
		requestVO(
				ServerConfig.getServerAddress(this)
						+ ServerConfig.servletPath,
				buildRowRequest(rowstruct),
				new RowCellCheckCallback(this,rowVO));
	}

	private WAComponentInstancesVO buildRowRequest(String rowstruct) {

		WAComponentInstancesVO instancesVO = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> wacilist = new ArrayList<WAComponentInstanceVO>();

		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WASAORDER");

		Actions actions = new Actions();
		ArrayList<Action> alist = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.cellCheckMethod);
		ReqParamsVO reqParamsVO = new ReqParamsVO();
		ArrayList<ParamTagVO> paramlist = new ArrayList<ParamTagVO>();
		paramlist.add(new ParamTagVO("rowstruct", rowstruct));
		reqParamsVO.setParamlist(paramlist);
		action.setParamstags(reqParamsVO);

		alist.add(action);
		actions.setActions(alist);
		waci.setActions(actions);
		wacilist.add(waci);
		instancesVO.setWaci(wacilist);

		return instancesVO;
	}

	/**
	 * Validates orderData first. Non-empty error text is shown in a dialog and nothing is sent;
	 * null or "" counts as valid. Otherwise the save request goes out and SubmitResponseListener
	 * handles the reply.
	 */
	final void submitEdit() {
		String formErrors = orderHelper.validateForm(orderData);
		if (formErrors != null && !formErrors.equals("")) {
			new AlertDialog.Builder(new ContextThemeWrapper(this,
					R.style.PauseDialog)).setMessage(formErrors)
					.setPositiveButton(
							getString(R.string.customer_success_msg),
							new ErrorDialogListener(this)).show();
		} else {

			progressDialog.setMessage(getResources().getString(
					R.string.submitting));
			progressDialog.show();
			Logger2.log('d', SaleChanceEditActivity.class,
					"submiteditnewOrder");

			requestVO(ServerConfig.getServerAddress(this)
					+ ServerConfig.servletPath,
					buildSaveRequest(),
					new SubmitResponseListener(
							this));
		}
	}

	private WAComponentInstancesVO buildSaveRequest() {
		// Building the request clears pendingSubmit, before the request is sent.
		pendingSubmit = false;
		WAComponentInstancesVO instancesVO = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> wacilist = new ArrayList<WAComponentInstanceVO>();

		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WASAORDER");
		// Only this request sets an empty context struct; buildEditRequest uses the same action
		// without it.
		waci.setContextStruct("");

		Actions actions = new Actions();
		ArrayList<Action> alist = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.submitOrderMethod);
		ReqParamsVO reqParamsVO = new ReqParamsVO();
		ArrayList<ParamTagVO> paramlist = new ArrayList<ParamTagVO>();
		reqParamsVO.setParamlist(paramlist);
		action.setParamstags(reqParamsVO);

		alist.add(action);
		actions.setActions(alist);
		waci.setActions(actions);
		wacilist.add(waci);
		instancesVO.setWaci(wacilist);

		return instancesVO;
	}

	/**
	 * Switches the title to edit mode and reroutes the save button from OrderCreateClickListener
	 * to SubmitClickListener.
	 */
	public void setupEditMode() {
		TextView titleTextView = (TextView) findViewById(R.id.title_titleNameTextView);
		titleTextView.setText(getResources().getString(
				R.string.order_detailedit));

		Button editButton = (Button) findViewById(R.id.title_right1Btn);
		editButton.setVisibility(View.VISIBLE);
		editButton
				.setText(getResources().getString(R.string.createedit_savebttitle));
		editButton.setOnClickListener(new SubmitClickListener( this));

	}

	/**
	 * Validates like submitEdit, but errors go to ConfirmDialogListener, and a valid form is sent
	 * with buildEditRequest and answered through OrderCreateSubmitCallback.
	 */
	final void saveOrder() {
		String formErrors = orderHelper.validateForm(orderData);
		if (formErrors != null && !formErrors.equals("")) {
			new AlertDialog.Builder(new ContextThemeWrapper(this,
					R.style.PauseDialog)).setMessage(formErrors)
					.setPositiveButton(
							getString(R.string.customer_success_msg),
							new ConfirmDialogListener(this)).show();
		} else {
			progressDialog.setMessage(getResources().getString(
					R.string.submitting));
			progressDialog.show();
			requestVO(ServerConfig.getServerAddress(this)
					+ ServerConfig.servletPath, buildEditRequest(), new OrderCreateSubmitCallback(this));
		}
	}

	/**
	 * Same submit action as buildSaveRequest, but it neither sets a context struct nor clears
	 * pendingSubmit.
	 */
	private WAComponentInstancesVO buildEditRequest() {

		WAComponentInstancesVO instancesVO = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> wacilist = new ArrayList<WAComponentInstanceVO>();

		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WASAORDER");

		Actions actions = new Actions();
		ArrayList<Action> alist = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.submitOrderMethod);
		ReqParamsVO reqParamsVO = new ReqParamsVO();
		ArrayList<ParamTagVO> paramlist = new ArrayList<ParamTagVO>();
		reqParamsVO.setParamlist(paramlist);
		action.setParamstags(reqParamsVO);

		alist.add(action);
		actions.setActions(alist);
		waci.setActions(actions);
		wacilist.add(waci);
		instancesVO.setWaci(wacilist);

		return instancesVO;
	}
}
