/*
 * Screen for entering a new potential customer, with an edit mode that submits changes to an
 * existing one. onCreate sets up the progress dialog, the FormBuilder and the layout; initData
 * then either reuses a draft cached on disk or asks the server for an empty form.
 * refreshDetailView renders contextData and records a serialized snapshot. Leaving by the home
 * item, the back key or the left title button writes a draft only when the form differs from that
 * snapshot. Saving, from the confirm item or the right title button, validates the form and sends
 * an add or edit request.
 */
package wa.android.customer.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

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
import wa.android.common.http.ServiceClient;
import wa.android.common.util.FileUtils;
import wa.android.common.view.WADetailView;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.server.SessionState;
import wa.u8.crm.mk.R;

public class PotentialCustomerCreateActivity extends MessageCountActivity
		implements View.OnClickListener {

	/**
	 * Tag under which the form is serialized in edit mode, used for the snapshot, the draft file
	 * and the edit request.
	 */
	private static String editDetailKey = "customereditdetail";
	private WADetailView detailView;
	/**
	 * Form state shared by every method here: it is rendered by refreshDetailView, serialized for
	 * drafts and requests, and passed to applyReferSelection with picker results. It is null until
	 * initData assigns it.
	 */
	ComponentState contextData;
	FormBuilder formManager;
	Context context;
	ProgressDialog progressDialog;
	private MenuItem confirmMenuItem, hideMenuItem;
	/**
	 * In edit mode the draft file name is this value with customerId appended; for example, id
	 * "42" gives "CustomerEditActivity.data42".
	 */
	String dataFileName = "CustomerEditActivity.data";
	/**
	 * Serialized form as last rendered. Until refreshDetailView runs it is empty, so any non-empty
	 * serialization counts as a change.
	 */
	private String savedSnapshot = "";
	/**
	 * False selects the add paths throughout: the add snapshot key, the create draft files and
	 * submitAddForm.
	 */
	boolean editMode = false;

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle(getString(R.string.createPotentailCustomer));
		actionBar.setBackButtonVisible(true);
	};

	/**
	 * The finally block runs after either return, so the confirm icon and the hidden second item
	 * are set whether or not inflation threw. The two fields are then cleared, so the activity
	 * keeps no reference to the menu items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			getMenuInflater().inflate(R.menu.actionbar_menu, menu);
			return super.onCreateOptionsMenu(menu);
		} catch (Exception e) {
			return super.onCreateOptionsMenu(menu);
		} finally {
			confirmMenuItem = menu.findItem(R.id.action_menulist);
			confirmMenuItem.setIcon(R.drawable.action_icon_confirm);
			hideMenuItem = menu.findItem(R.id.action_menulist2);
			hideMenuItem.setVisible(false);
			if (this.confirmMenuItem != null)
				this.confirmMenuItem = null;
			if (this.hideMenuItem != null)
				this.hideMenuItem = null;
		}
	}

	/**
	 * Home saves a draft if the form changed, then closes; an item with order 200 submits; order 0
	 * just closes. Every item, matched or not, is reported as handled by returning true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem itme) {
		Intent intent = new Intent();
		if (itme.getItemId() == android.R.id.home) {
			boolean isModifyed = false;

			String rootFolder = FileUtils.getDocumentDirPath(context);
			String currentSnapshot;
			if (editMode) {
				currentSnapshot = formManager.serializeForm(contextData,
						editDetailKey);
				// Equal snapshots mean nothing changed since rendering, so no draft is written and
				// any earlier draft is left as it is.
				isModifyed = !savedSnapshot.equals(currentSnapshot);
				if (isModifyed) {
					String cachePath = rootFolder
							+ "PotentialCustomerEdit";
					dataFileName = dataFileName + customerId;
					// The form goes to a file in the edit cache folder and the context struct goes
					// to preferences, both under the same file name.
					formManager.saveItem(contextData, cachePath, dataFileName,
							editDetailKey);
					ServiceClient.getInstance(this).setPreference(
							"WAASCUSTOMER",
							dataFileName, contextData.contextStruct, this);
				}
			} else {
				currentSnapshot = formManager.serializeForm(contextData,
						"addPotentialCustomerDetail");

				isModifyed = !savedSnapshot.equals(currentSnapshot);
				if (isModifyed) {
					String cachePath = rootFolder
							+ "PotentialCustomerCreate";
					formManager.saveItem(contextData,
							cachePath, "PotentialCustomerCreateActivity.data",
							"addPotentialCustomerDetail");
					// The struct is stored under the same name that initData uses to read it back.
					ServiceClient.getInstance(this).setPreference(
							"WAASCUSTOMER",
							"PotentialCustomerCreateActivity.data", contextData.contextStruct,
							this);
				}
			}

			PotentialCustomerCreateActivity.this.finish();
		} else if (itme.getOrder() == 200) {
			if (editMode) {
				submitEditForm();
			} else {
				submitAddForm();
			}
		} else if (itme.getOrder() == 0) {
			finish();
		}
		return true;
	}

	/**
	 * Order matters: initData uses formManager and detailView, so the form manager and the layout
	 * must exist first.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		// Non-cancelable, so the dialog stays up until code dismisses it.
		progressDialog.setCancelable(false);
		context = this;
		initFormManager();
		initLayout();
		initData();
	}

	private void initFormManager() {
		// The guard means a second call keeps the existing builder and its reference-select
		// callback.
		if (formManager == null) {
			formManager = new FormBuilder(
					PotentialCustomerCreateActivity.this);
			formManager.setCallback(new PotentialCustomerReferSelectCallback(
					this));
		}
	}

	@Override
	protected void onDestroy() {
		closeKeyBoard();
		super.onDestroy();
	}

	private void initData() {
		String rootFolder = FileUtils.getDocumentDirPath(context);
		String cachePath = rootFolder +"PotentialCustomerCreate";
		// A non-null result means a create draft exists on disk; null leads to a fresh state and a
		// server load.
		contextData = formManager.loadItem(cachePath,"PotentialCustomerCreateActivity.data" ,
				"addPotentialCustomerDetail");

		if (contextData != null) {
			if (SessionState.hasLastData) {
				// The shared flag is cleared before asking, so the restore prompt appears once
				// until something sets it again. OK goes to PotentialCustomerSaveListener, and
				// cancel goes to PotentialCustomerSaveCacheListener with the cache path.
				SessionState.hasLastData = false;
				new AlertDialog.Builder(PotentialCustomerCreateActivity.this)
						.setTitle(R.string.createedit_havelast)
						.setCancelable(false)
						.setPositiveButton(R.string.createedit_ok,
								new PotentialCustomerSaveListener(this))
						.setNegativeButton(R.string.createedit_cancel,
								new PotentialCustomerSaveCacheListener(this,cachePath))
						.show();
			} else {
				refreshDetailView();
				// The context struct is kept apart from the form file, so it is restored from
				// preferences under the name used when the draft was saved.
				contextData.contextStruct = ServiceClient.getInstance(this)
						.getPreference("WAASCUSTOMER",
								"PotentialCustomerCreateActivity.data", this);
			}
		} else {
			// A fresh state is needed before the request, because buildLoadRequest reads
			// contextData.contextStruct.
			contextData = new ComponentState();
			requestInitialData();
		}
	}

	private void initLayout() {

		setContentView(R.layout.activity_customer_add);
		detailView = (WADetailView) findViewById(R.id.customer_add_content_penel);

		initTitleBar();

	}

	private TextView titleView = null;

	private void initTitleBar() {
		titleView = (TextView) findViewById(R.id.title_titleNameTextView);
		titleView.setText(R.string.createPotentailCustomer);
		Button leftTitleBtn = (Button) findViewById(R.id.title_leftBtn);
		leftTitleBtn.setOnClickListener(this);

		Button right1TitleBtn = (Button) findViewById(R.id.title_right1Btn);
		right1TitleBtn.setText(R.string.createedit_savebttitle);
		right1TitleBtn.setOnClickListener(this);
	}

	/**
	 * Shows the blocking progress dialog and posts the load request to the configured server
	 * address plus servlet path; PotentialCustomerLoadCallback receives the reply.
	 */
	final void requestInitialData() {
				progressDialog.show();
				requestVO(
						ServerConfig.getServerAddress(this)
								+ ServerConfig.servletPath,
						buildLoadRequest(), new PotentialCustomerLoadCallback(this));
	}

	/**
	 * Rebuilds the views from scratch and takes a new baseline with the key that matches the mode,
	 * so later exits compare against what was just shown.
	 */
	protected void refreshDetailView() {
		detailView.removeAllViews();
		formManager.bindForm(contextData, this, detailView);
		if (editMode) {
			savedSnapshot = formManager.serializeForm(contextData, editDetailKey);
		} else {
			savedSnapshot = formManager.serializeForm(contextData,
					"addPotentialCustomerDetail");
		}
	}

	/**
	 * Load request: one WAASCUSTOMER component instance with a single action, an empty parameter
	 * list and the current context struct.
	 */
	public WAComponentInstancesVO buildLoadRequest() {
		WAComponentInstancesVO waciVO = new WAComponentInstancesVO();

		ArrayList<WAComponentInstanceVO> waiVOList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waiVO = new WAComponentInstanceVO();
		waiVO.setComponentid("WAASCUSTOMER");
		Actions actionVO = new Actions();
		ArrayList<Action> actionList = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.addPotentialCustomerDetailMethod);
		ReqParamsVO paramsVO = new ReqParamsVO();
		paramsVO.setParamlist(new ArrayList<ParamTagVO>());
		action.setParamstags(paramsVO);
		actionList.add(action);

		actionVO.setActions(actionList);
		waiVO.setActions(actionVO);
		waiVO.setContextStruct(contextData.contextStruct);

		waiVOList.add(waiVO);
		waciVO.setWaci(waiVOList);
		return waciVO;
	}

	/**
	 * Add request: the same envelope as the load request, with the submit action and the whole
	 * form serialized into one tag named customeradddetail.
	 */
	public WAComponentInstancesVO buildAddRequest() {
		WAComponentInstancesVO waciVO = new WAComponentInstancesVO();

		ArrayList<WAComponentInstanceVO> waiVOList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waiVO = new WAComponentInstanceVO();
		waiVO.setComponentid("WAASCUSTOMER");
		Actions actionVO = new Actions();
		ArrayList<Action> actionList = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.addSubmitPotentialCustomerDetailMethod);
		ReqParamsVO paramsVO = new ReqParamsVO();
		ArrayList<ParamTagVO> tags = new ArrayList<ParamTagVO>();
		String datailSnapshot = formManager.serializeForm(contextData,
				"customeradddetail");
		tags.add(new ParamTagVO("customeradddetail", datailSnapshot));
		paramsVO.setParamlist(tags);
		action.setParamstags(paramsVO);
		actionList.add(action);

		actionVO.setActions(actionList);
		waiVO.setActions(actionVO);
		waiVO.setContextStruct(contextData.contextStruct);

		waiVOList.add(waiVO);
		waciVO.setWaci(waiVOList);
		return waciVO;
	}

	/**
	 * Dispatches on resultCode, not requestCode. Code 34 carries a result from the reference
	 * picker under "reference.result", and 37 one from the customer picker under
	 * "cusrefer.result". Any other code changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (resultCode) {
		case 34:
			ReferenceSelectState selectedState = (ReferenceSelectState) data
					.getSerializableExtra("reference.result");

			formManager.applyReferSelection(contextData, this, detailView, selectedState);
			break;
		case 37:
			selectedState = (ReferenceSelectState) data
					.getSerializableExtra("cusrefer.result");
			formManager.applyReferSelection(contextData, this, detailView, selectedState);
			break;
		}
	}

	/**
	 * Back behaves like the home item: it saves a draft if the form differs from the snapshot,
	 * then finishes and consumes the key. Other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			boolean isModifyed = false;
			String rootFolder = FileUtils.getDocumentDirPath(context);
			String currentSnapshot;
			if (editMode) {
				currentSnapshot = formManager.serializeForm(contextData,
						editDetailKey);
				isModifyed = !savedSnapshot.equals(currentSnapshot);
				if (isModifyed) {
					String cachePath = rootFolder
							+ "PotentialCustomerEdit";
					dataFileName = dataFileName + customerId;
					formManager.saveItem(contextData, cachePath, dataFileName,
							editDetailKey);
					ServiceClient.getInstance(this).setPreference(
							"WAASCUSTOMER",
							dataFileName, contextData.contextStruct, this);
				}
			} else {
				currentSnapshot = formManager.serializeForm(contextData,
						"addPotentialCustomerDetail");

				isModifyed = !savedSnapshot.equals(currentSnapshot);
				if (isModifyed) {
					String cachePath = rootFolder
							+ "PotentialCustomerCreate";
					formManager.saveItem(contextData,
							cachePath, "PotentialCustomerCreateActivity.data",
							"addPotentialCustomerDetail");
					ServiceClient.getInstance(this).setPreference(
							"WAASCUSTOMER",
							"PotentialCustomerCreateActivity.data", contextData.contextStruct,
							this);
				}
			}

			PotentialCustomerCreateActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The left title button repeats the save-on-exit logic of home and back; a change to the cache
	 * folder, file name or preference key must be made in all three copies.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_leftBtn: {


			boolean isModifyed = false;
			String rootFolder = FileUtils.getDocumentDirPath(context);
			String currentSnapshot;
			if (editMode) {
				currentSnapshot = formManager.serializeForm(contextData,
						editDetailKey);
				isModifyed = !savedSnapshot.equals(currentSnapshot);
				if (isModifyed) {
					String cachePath = rootFolder
							+ "PotentialCustomerEdit";
					dataFileName = dataFileName + customerId;
					formManager.saveItem(contextData, cachePath, dataFileName,
							editDetailKey);
					ServiceClient.getInstance(this).setPreference(
							"WAASCUSTOMER",
							dataFileName, contextData.contextStruct, this);
				}
			} else {
				currentSnapshot = formManager.serializeForm(contextData,
						"addPotentialCustomerDetail");

				isModifyed = !savedSnapshot.equals(currentSnapshot);
				if (isModifyed) {
					String cachePath = rootFolder
							+ "PotentialCustomerCreate";
					formManager.saveItem(contextData,
							cachePath, "PotentialCustomerCreateActivity.data",
							"addPotentialCustomerDetail");
					ServiceClient.getInstance(this).setPreference(
							"WAASCUSTOMER",
							"PotentialCustomerCreateActivity.data", contextData.contextStruct,
							this);
				}
			}

			PotentialCustomerCreateActivity.this.finish();
			break;
		}
		// 保存按钮的点击事件
		case R.id.title_right1Btn: {
				// Same choice between edit and add submission as the confirm menu item with order
				// 200.
				if (editMode) {
					submitEditForm();
				} else {
					submitAddForm();
				}
			break;
		}
		}

	}

	/**
	 * Id of the customer being edited; it is sent as the customerid tag and appended to the edit
	 * draft file name.
	 */
	String customerId = null;

	/**
	 * A null or empty message from validateForm means the form passed. Otherwise the message is
	 * shown in a dialog and nothing is sent.
	 */
	private void submitEditForm() {
		String validateMsg = formManager.validateForm(contextData);
		if (validateMsg == null || validateMsg.equals("")) { // 1、验证form表单
			// Replaces the loading text set in onCreate before the dialog is shown again.
			progressDialog.setMessage(getString(R.string.submitting));
			progressDialog.show();
			requestVO(ServerConfig.getServerAddress(this)
					+ ServerConfig.servletPath,
					buildEditRequest(), new PotentialCustomerEditCallback(this));
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					new ContextThemeWrapper(this, R.style.PauseDialog));
			builder.setMessage(validateMsg)
					.setPositiveButton(
							getString(R.string.customer_success_msg),
							new PotentialCustomerDialogListener(this)).show();
		}
	}

	/**
	 * Edit request: the same envelope with two tags, customerid and the form serialized under
	 * editDetailKey.
	 */
	private WAComponentInstancesVO buildEditRequest() {
		WAComponentInstancesVO waciVO = new WAComponentInstancesVO();

		ArrayList<WAComponentInstanceVO> waiVOList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waiVO = new WAComponentInstanceVO();
		waiVO.setComponentid("WAASCUSTOMER");
		Actions actionVO = new Actions();
		ArrayList<Action> actionList = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.editSubmitPotentialCustomerDetailMethod);
		ReqParamsVO paramsVO = new ReqParamsVO();
		ArrayList<ParamTagVO> tags = new ArrayList<ParamTagVO>();
		tags.add(new ParamTagVO("customerid", customerId));
		String datailSnapshot = formManager.serializeForm(contextData,
				editDetailKey);
		tags.add(new ParamTagVO("customereditdetail", datailSnapshot));
		paramsVO.setParamlist(tags);
		action.setParamstags(paramsVO);
		actionList.add(action);

		actionVO.setActions(actionList);
		waiVO.setActions(actionVO);
		waiVO.setContextStruct(contextData.contextStruct);

		waiVOList.add(waiVO);
		waciVO.setWaci(waiVOList);
		return waciVO;
	}

	/**
	 * Mirrors submitEditForm but sends buildAddRequest to PotentialCustomerSaveCallback; a failed
	 * check shows the message with PotentialCustomerCancelListener.
	 */
	private void submitAddForm() {
		String validateMsg = formManager.validateForm(contextData);
		if (validateMsg == null || validateMsg.equals("")) { // 1、验证form表单
			progressDialog.setMessage(getString(R.string.submitting));
			progressDialog.show();
			requestVO(ServerConfig.getServerAddress(this)
					+ ServerConfig.servletPath,
					buildAddRequest(), new PotentialCustomerSaveCallback(this));
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					new ContextThemeWrapper(this, R.style.PauseDialog));
			builder.setMessage(validateMsg)
					.setPositiveButton(
							getString(R.string.customer_success_msg),
							new PotentialCustomerCancelListener(this)).show();
		}
	}
}
