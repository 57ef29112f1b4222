/*
 * Screen for creating a customer, where the form is backed by a draft file on the device. onCreate
 * sets up the FormBuilder and the layout, then calls loadDraft. A saved draft is either bound
 * straight into the WADetailView or, if SessionState flags a last draft, offered in a dialog; with
 * no draft, submitCreate asks the server for the default form. The back button saves the current
 * ComponentState as a draft, and the save button validates, serializes and sends the form in one
 * request. Results from reference pickers come back through onActivityResult and are applied to
 * the same form state.
 */
package wa.android.customer.activity;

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
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectState;
import wa.android.common.listeners.ComponentState;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.util.FileUtils;
import wa.android.common.view.WADetailView;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.server.SessionState;
import wa.u8.crm.mk.R;

public class CustomerCreateActivity extends MessageCountActivity implements
		View.OnClickListener {
	ProgressDialog progressDialog;
	/**
	 * Decides whether the save button sends the update request or the new-customer request.
	 */
	private boolean editMode = false;
	private String draftId = null;
	Context context;
	/**
	 * Builds, binds, validates, serializes and stores the form; it is created once, in
	 * initDraftManager.
	 */
	FormBuilder draftManager;
	/**
	 * Holds the current form values, loaded from the draft or created empty; every request builder
	 * and the draft save read it.
	 */
	ComponentState customerData;
	WADetailView detailView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		context = this;
		// The order matters: loadDraft needs both draftManager and the detailView that initView
		// looks up.
		initDraftManager();
		initView();
		loadDraft();
	}

	@Override
	protected void onDestroy() {
		closeKeyBoard();
		super.onDestroy();
	}

	private void initDraftManager() {
		// The null check lets repeated calls reuse the existing builder and its callback.
		if (draftManager == null) {
			draftManager = new FormBuilder(this);
			draftManager.setCallback(new CreateReferListener(this));
		}

	}

	private void loadDraft() { // 没有草稿返回null
		// The directory, file name and key match the save in onClick, so a draft saved on back is
		// the one loaded here.
		String draftPath = FileUtils.getDocumentDirPath(context)
				+ "CustomerCreate";
		customerData = draftManager.loadItem(draftPath,
				"CustomerCreateActivity.data",
				"addCustomerDetail");
		if (customerData != null) {
			if (SessionState.haveLastDraft) {
				// The flag is cleared before the dialog is shown, so the prompt appears once per
				// setting of the flag; the confirm and save-cache listeners decide what to do with
				// the draft.
				SessionState.haveLastDraft = false;
				new AlertDialog.Builder(this)
						.setCancelable(false)
						.setTitle(R.string.createedit_havelast)
						.setPositiveButton(R.string.createedit_ok,
								new CustomerCreateConfirmListener(this))
						.setNegativeButton(
								R.string.createedit_cancel,
								new CustomerCreateSaveCacheListener(this,
										draftPath)).show();
			} else {
				// With no pending prompt, the saved draft goes straight into the form.
				draftManager.bindForm(customerData, this, detailView);
			}
		} else {
			customerData = new ComponentState(); // 加载默认样式
			submitCreate();
		}
	}

	private void initView() {
		setContentView(R.layout.activity_customer_add);
		detailView = (WADetailView) (findViewById(R.id.customer_add_content_penel));
		initTitleBar();
	}

	private void initTitleBar() {
		((TextView) findViewById(R.id.title_titleNameTextView))
				.setText(R.string.createCustomer);
		((Button) findViewById(R.id.title_leftBtn))
				.setOnClickListener(CustomerCreateActivity.this);
		Button submitDraftButton = (Button) findViewById(R.id.title_right1Btn);
		submitDraftButton.setText(R.string.createedit_savebttitle);
		submitDraftButton.setVisibility(View.VISIBLE);
		submitDraftButton.setOnClickListener(CustomerCreateActivity.this);
	}

	final void submitCreate() {
		// Shows the progress dialog, then sends the add-customer-detail action with no parameters;
		// CustomerAddCallback receives the reply.
		progressDialog.show();
		String url = ServerConfig.getServerAddress(this) + ServerConfig.servletPath;
		requestVO(url, buildAddRequest(), new CustomerAddCallback(this));
	}

	/**
	 * Binds customerData into the detail view again, so the form can be redrawn after the state
	 * changes.
	 */
	protected void reloadDetail() {
		draftManager.bindForm(customerData, this, detailView);
	}

	/**
	 * Builds the nested request: one WAASCUSTOMER component instance with one action and an empty
	 * parameter list.
	 */
	public WAComponentInstancesVO buildAddRequest() {
		WAComponentInstancesVO wacisvo = new WAComponentInstancesVO();

		List<WAComponentInstanceVO> wacis = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WAASCUSTOMER");

		Actions actions = new Actions();
		List<Action> actionlist = new ArrayList<Action>();
		Action a = new Action();
		a.setActiontype(ServiceMethods.addCustomerDetailMethod);

		ReqParamsVO p = new ReqParamsVO();
		List<ParamTagVO> lst_ptvo = new ArrayList<ParamTagVO>();
		p.setParamlist(lst_ptvo);

		a.setParamstags(p);
		actionlist.add(a);
		actions.setActions(actionlist);
		waci.setActions(actions);
		wacis.add(waci);
		wacisvo.setWaci(wacis);
		return wacisvo;
	}

	/**
	 * Has the same shape as buildAddRequest, but uses the submit action, and its only parameter,
	 * customeradddetail, carries the serialized form.
	 */
	public WAComponentInstancesVO buildDraftRequest() {
		WAComponentInstancesVO wacisvo = new WAComponentInstancesVO();

		List<WAComponentInstanceVO> wacis = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WAASCUSTOMER");

		Actions actions = new Actions();
		List<Action> actionlist = new ArrayList<Action>();
		Action a = new Action();
		a.setActiontype(ServiceMethods.addSubmitCustomerDetailMethod);

		ReqParamsVO p = new ReqParamsVO();
		List<ParamTagVO> lst_ptvo = new ArrayList<ParamTagVO>();
		// Reads customerData at call time, so the request carries whatever the user has entered up
		// to that point.
		String custData = draftManager.serializeFormNamed(customerData,
				"customeradddetail");
		ParamTagVO ptvo = new ParamTagVO("customeradddetail",
				custData);
		lst_ptvo.add(ptvo);
		p.setParamlist(lst_ptvo);

		a.setParamstags(p);
		actionlist.add(a);
		actions.setActions(actionlist);
		waci.setActions(actions);
		wacis.add(waci);
		wacisvo.setWaci(wacis);
		return wacisvo;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, not requestCode: 34 carries the selection under
		// reference.result and 37 under cusrefer.result, and both are applied the same way. Every
		// other code is ignored.
		switch (resultCode) {
		case 34: {
			ReferenceSelectState state = (ReferenceSelectState) data
					.getSerializableExtra("reference.result");
			draftManager.applyReferSelection(customerData, this, detailView,
					state);
			break;
		}
		case 37: {
			ReferenceSelectState state = (ReferenceSelectState) data
					.getSerializableExtra("cusrefer.result");
			draftManager.applyReferSelection(customerData, this, detailView,
					state);
			break;
		}

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftBtn: {
			// Back saves the form as a draft before finishing, so leaving the screen keeps the
			// values already entered.
			String draftPath = FileUtils.getDocumentDirPath(context)
					+ "CustomerCreate";
			draftManager.saveItem(customerData, draftPath,
					"CustomerCreateActivity.data",
					"addCustomerDetail");
			finish();
			break;
		}

		case R.id.title_right1Btn: {
			// The editMode flag picks the update request over the new-customer submit.
			if (editMode)
				submitEditedCustomer();
			else
				submitNewCustomer();
			break;
		}
		default:
			break;
		}
	}

	private void submitEditedCustomer() {
		// validateForm returns null or an empty string when the form passes; any other string is
		// shown as the error message.
		String error = draftManager.validateForm(customerData);
		if (error == null || error.equals("")) {
			progressDialog.setMessage(getString(R.string.submitting));
			progressDialog.show();
			String url = ServerConfig.getServerAddress(this) + ServerConfig.servletPath;
			requestVO(url, buildUpdateRequest(),
					new CustomerCreateSuccessCallback(this));
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					new ContextThemeWrapper(CustomerCreateActivity.this,
							R.style.PauseDialog));
			builder.setMessage(error).setPositiveButton(
					getString(R.string.customer_success_msg),
					new CustomerCreateCancelListener(this)).show();
		}
	}

	/**
	 * Identical to buildDraftRequest except for the action type, which is the edit-submit action.
	 */
	private WAComponentInstancesVO buildUpdateRequest() {
		WAComponentInstancesVO wacisvo = new WAComponentInstancesVO();

		List<WAComponentInstanceVO> wacis = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WAASCUSTOMER");

		Actions actions = new Actions();
		List<Action> actionlist = new ArrayList<Action>();
		Action a = new Action();
		a.setActiontype(ServiceMethods.editSubmitPotentialCustomerDetailMethod);

		ReqParamsVO p = new ReqParamsVO();
		List<ParamTagVO> lst_ptvo = new ArrayList<ParamTagVO>();

		String custData = draftManager.serializeFormNamed(customerData,
				"customeradddetail");
		ParamTagVO ptvo = new ParamTagVO("customeradddetail",
				custData);

		lst_ptvo.add(ptvo);
		p.setParamlist(lst_ptvo);

		a.setParamstags(p);
		actionlist.add(a);
		actions.setActions(actionlist);
		waci.setActions(actions);
		wacis.add(waci);
		wacisvo.setWaci(wacis);
		return wacisvo;
	}

	private void submitNewCustomer() {
		// Follows the same steps as submitEditedCustomer, but sends buildDraftRequest and uses
		// CustomerCreateErrorCallback and CustomerCreateDialogListener.
		String error = draftManager.validateForm(customerData);
		if (error == null || error.equals("")) {
			progressDialog.setMessage(getString(R.string.submitting));
			progressDialog.show();
			String url = ServerConfig.getServerAddress(this) + ServerConfig.servletPath;
			requestVO(url, buildDraftRequest(),
					new CustomerCreateErrorCallback(this));
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					new ContextThemeWrapper(CustomerCreateActivity.this,
							R.style.PauseDialog));
			builder.setMessage(error).setPositiveButton(
					getString(R.string.customer_success_msg),
					new CustomerCreateDialogListener(this)).show();
		}
	}
}
