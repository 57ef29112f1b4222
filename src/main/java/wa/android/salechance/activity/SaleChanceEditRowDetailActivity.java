/*
 * Edits one line of a sales opportunity. onCreate reads the opportunity id and a session row guid
 * from the intent, shows a blocking progress dialog and requests that line's form from the server.
 * loadDetailData binds the form into detailView. The confirm item validates the form and submits
 * only the serialized row as "datastruct". Home or back returns RESULT_OK with the changed flag
 * under "changefromedit".
 */
package wa.android.salechance.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.ArrayList;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.listeners.ComponentState;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.util.Logger2;
import wa.android.common.view.WADetailView;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.u8.crm.mk.R;

public class SaleChanceEditRowDetailActivity extends MessageCountActivity {

	/**
	 * Starts empty in initViews; rowHelper binds and serializes it.
	 */
	ComponentState rowData;
	FormBuilder rowHelper;
	private WADetailView detailView;
	Context context = this;
	String saleChanceId = null;
	/**
	 * Identifies the line within the server session; stays null when the extras are missing.
	 */
	private String sessionRowGuid = null;
	ProgressDialog progressDialog;
	/**
	 * Returned to the caller as the "changefromedit" extra.
	 */
	Boolean changed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);

		// A missing extra only logs; the ids stay null and are still sent as request parameters.
		try {
			saleChanceId = this.getIntent().getExtras().getString("salechanceid");// 从intent获取商机的id
			sessionRowGuid = this.getIntent().getExtras()
					.getString("sessionrowguid");
		} catch (Exception e) {
			Logger2.log('e', SaleChanceEditActivity.class, "没有获取到salechanceid或id");
		}

		// Must come first so rowHelper, rowData and detailView exist before the row request goes
		// out.
		initViews();

		loadRow();

	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("编辑明细行");
		actionBar.setBackVisible(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.activity_attendtionmenu, menu);
			// This menu item gets the confirm icon and triggers submitEdit.
			MenuItem cancel = menu.findItem(R.id.action_edit_cancel);
			cancel.setIcon(R.drawable.action_icon_confirm);
			return super.onCreateOptionsMenu(menu);
		} catch (Exception e) {
			return super.onCreateOptionsMenu(menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home and back both close with a result; other items go to super, but true is returned in
		// every case.
		if (item.getItemId() == android.R.id.home) {
			finishWithResult();
		} else if (item.getItemId() == R.id.action_edit_cancel) {
			submitEdit();
		} else
			super.onOptionsItemSelected(item);
		return true;
	}

	private void initViews() {

		setContentView(R.layout.activity_salechance_edit_row_detail);

		rowData = new ComponentState();
		rowHelper = new FormBuilder(this);

		detailView = (WADetailView) findViewById(R.id.salechanceedit_detailview);

	}

	/**
	 * Always reports RESULT_OK, even with no edits, so the caller must read "changefromedit" to
	 * learn whether anything changed.
	 */
	final void finishWithResult() {

		Intent intent = new Intent();
		intent.putExtra("changefromedit", changed);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void loadRow() {
		progressDialog.show();
		Logger2.log('d', SaleChanceRowDetailShowActivity.class,"SaleChanceEditRowDetailActivity");
		String url = ServerConfig.getServerAddress(this)+ ServerConfig.servletPath;
		// The dialog is not cancelable, so input waits for RowDetailLoadCallback.
		requestVO(url, buildRowRequest(), new RowDetailLoadCallback(this));

	}

	/**
	 * Asks for one line, identified by sessionrowguid together with salechanceid.
	 */
	public WAComponentInstancesVO buildRowRequest() {
		WAComponentInstancesVO waRequestParameter = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waci = new ArrayList<WAComponentInstanceVO>();

		WAComponentInstanceVO waComponentInstance = new WAComponentInstanceVO();
		waComponentInstance.setComponentid("WACRMSALECHANCE");
		Actions actions = new Actions();
		ArrayList<Action> actionList = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.editSaleChanceLineDetailMethod);
		ReqParamsVO paramTagList = new ReqParamsVO();// 请求动作
		ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();// 请求动作参数

		paramList.add(new ParamTagVO("sessionrowguid", sessionRowGuid));// 行的索引
		paramList.add(new ParamTagVO("salechanceid", saleChanceId));

		paramTagList.setParamlist(paramList);
		action.setParamstags(paramTagList);

		actionList.add(action);

		actions.setActions(actionList);
		waComponentInstance.setActions(actions);
		waci.add(waComponentInstance);

		waRequestParameter.setWaci(waci);

		return waRequestParameter;
	}

	public void loadDetailData() {
		rowHelper.bindForm(rowData, this, detailView);

	}

	/**
	 * A null or empty message from validateForm means valid: the row is sent with a "submitting"
	 * dialog. Otherwise the message is shown and nothing is sent.
	 */
	private void submitEdit() {
		String msg = this.rowHelper.validateForm(rowData);
		if (msg == null || msg.equals("")) {
			progressDialog
					.setMessage(getResources().getString(R.string.submitting));
			progressDialog.show();
			Logger2.log('d', SaleChanceEditActivity.class,"submitEditRowSaleChance");
			String url = ServerConfig.getServerAddress(this)+ ServerConfig.servletPath;
			requestVO(url, buildSubmitRequest(), new RowDetailSubmitCallback(this));
			// 提交行明细
		} else {

			new AlertDialog.Builder(new ContextThemeWrapper(this,R.style.PauseDialog)).setMessage(msg)
					.setPositiveButton(getString(R.string.customer_success_msg),new RowDetailDismissListener(this)).show();
		}

	}

	/**
	 * Unlike the load request, it carries neither the id nor the guid as separate parameters, only
	 * the row form serialized as "salechancelinedetail".
	 */
	private WAComponentInstancesVO buildSubmitRequest() {
		WAComponentInstancesVO waRequestParameter = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waci = new ArrayList<WAComponentInstanceVO>();

		WAComponentInstanceVO waComponentInstance = new WAComponentInstanceVO();
		waComponentInstance.setComponentid("WACRMSALECHANCE");
		Actions actions = new Actions();
		ArrayList<Action> actionList = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.submitSaleChanceLineDetailMethod);
		ReqParamsVO paramTagList = new ReqParamsVO();// 请求动作
		ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();// 请求动作参数

		paramList
				.add(new ParamTagVO("datastruct", rowHelper.serializeFormNamed(
						rowData, "salechancelinedetail")));

		paramTagList.setParamlist(paramList);
		action.setParamstags(paramTagList);

		actionList.add(action);

		actions.setActions(actionList);
		waComponentInstance.setActions(actions);
		waci.add(waComponentInstance);

		waRequestParameter.setWaci(waci);

		return waRequestParameter;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes with a result and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
			return true;
		} else
			return super.onKeyDown(keyCode, event);

	}
}
