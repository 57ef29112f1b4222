/*
 * Hosts a form screen for creating a customer record, and for editing one when isEditMode is set,
 * through FormBuilder bound into a WADetailView. On start, loadData either restores a locally
 * saved draft or requests a fresh form from the server. Every exit path (action-bar home, hardware
 * back, title left button) serializes the form and writes a draft only if it differs from the
 * snapshot taken at the last bind. Confirm paths validate the form, then send a create or edit
 * request whose result goes to a dedicated response handler. Reference-picker results come back
 * through onActivityResult and are merged into the shared contextData.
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

public class OfficialCustomerCreateActivity extends MessageCountActivity implements View.OnClickListener{
	/**
	 * Form key for edit mode; the same key is used to serialize, save the draft and build the edit
	 * submission.
	 */
	private static String DETAIL_KEY = "customerOfficialeditdetail";
	private WADetailView detailView;
	ComponentState contextData;
	FormBuilder componentHelper;
	Context context;
	private MenuItem menuItemSecond;
	private MenuItem menuItemConfirm;
	ProgressDialog progressDialog;
	/**
	 * Base name for edit-mode drafts; customerId is appended to it each time an edit draft is
	 * written.
	 */
	String dataFileName = "OfficialCustomerEditActivity.data";
	/**
	 * Serialized form captured by refreshDetailView; the exit paths compare against it to decide
	 * whether a draft must be written.
	 */
	private String lastSnapshot = "";
	boolean isEditMode = false;
	private TextView titleView = null;
	/**
	 * Sent as the "customerid" parameter on edit submission and appended to the edit draft file
	 * name.
	 */
	String customerId = null;
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle(getString(R.string.createOfficialCustomer));
		actionBar.setShowBackButton(true);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		try {
			getMenuInflater().inflate(R.menu.actionbar_menu, menu);
			return super.onCreateOptionsMenu(menu);
		} catch (Exception e) {
			return super.onCreateOptionsMenu(menu);
		} finally {
			menuItemConfirm = menu.findItem(R.id.action_menulist);
			menuItemConfirm.setIcon(R.drawable.action_icon_confirm);
			menuItemSecond = menu.findItem(R.id.action_menulist2);
			menuItemSecond.setVisible(false);
			if (menuItemConfirm != null) {
				menuItemConfirm = null;
			}
			if (menuItemSecond != null) {
				menuItemSecond = null;
			}
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent viewIntent = new Intent();
		if (item.getItemId() == android.R.id.home) {
			// Only the document directory so far; the mode-specific subfolder is appended below
			// only when a draft is actually written.
			String path = FileUtils.getDocumentDirPath(context);
			if(isEditMode)
			{
				String latest = this.componentHelper.serializeForm(contextData, DETAIL_KEY);
				// An untouched form writes nothing, so any earlier draft on disk is left as it
				// was.
				if (!this.lastSnapshot.equals(latest)) 
				{
					path = path + "OfficialCustomerEdit";
					dataFileName = dataFileName + customerId;
					this.componentHelper.saveItem(this.contextData, path, this.dataFileName, DETAIL_KEY);
					// The context struct is stored as a preference under the same file name as the
					// draft, so it can be read back together with the form.
					ServiceClient.getInstance(this).setPreference("WAASCUSTOMER", this.dataFileName,this.contextData.contextStruct, this);
				}
			}else
			{
				String latest = this.componentHelper.serializeForm(contextData, "addOfficialCustomerDetail");
				if (!this.lastSnapshot.equals(latest)) 
				{
					path = path + "OfficialCustomerCreate";
					this.componentHelper.saveItem(this.contextData, path, "OfficialCustomerCreateActivity.data", "addOfficialCustomerDetail");
					ServiceClient.getInstance(this).setPreference("WAASCUSTOMER", "OfficialCustomerCreateActivity.data",this.contextData.contextStruct, this);
				}
			}
			finish();
		} else if (item.getOrder() == 200) {// confirm
			if(isEditMode)
			{
				submitEdit();
			}else
			{
				submitCreate();
			}
		} else if (item.getOrder() == 0) {
			finish();
		}

		return true;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		this.context = this;
		initHelper();
		initView();
		loadData();
	}
	/**
	 * Creates the FormBuilder only once and attaches the reference-selection callback to it.
	 */
	private void initHelper() {
		if (componentHelper == null) {
			componentHelper = new FormBuilder(this);
			componentHelper
					.setCallback(new OfficialCustomerReferSelectCallback(this));

		}
	}

	@Override
	protected void onDestroy() {
		this.closeKeyBoard();
		super.onDestroy();
	}

	/**
	 * Reads the create-mode draft by its fixed folder, file name and key, whatever isEditMode is.
	 * With a draft and the static prompt flag set, the user is asked whether to restore it; with a
	 * draft and no flag, it is bound directly; with no draft, a fresh form is requested from the
	 * server.
	 */
	private void loadData() {
		String path = FileUtils.getDocumentDirPath(context)+"OfficialCustomerCreate";
		
		this.contextData = this.componentHelper.loadItem(path,
				"OfficialCustomerCreateActivity.data",
				"addOfficialCustomerDetail");
		if (contextData != null) 
		{
			if(SessionState.promptRestoreDraft)
			{
				// The static flag is cleared before the dialog appears, so later loads skip the
				// prompt unless something sets the flag again.
				SessionState.promptRestoreDraft = false;
				new AlertDialog.Builder(this)
				.setTitle(R.string.createedit_havelast)
				.setCancelable(false)
				.setPositiveButton(R.string.createedit_ok, new OfficialCustomerLoadCacheListener(this))
				.setNegativeButton(R.string.createedit_cancel, new OfficialCustomerSaveCacheListener(this,path)).show();
			}else
			{		
				// The form is bound before contextStruct is restored, so the restored struct is
				// not part of this bind.
				this.refreshDetailView();
				// The context struct was stored as a preference under the draft file name when the draft
				// was saved, and is restored here.
				this.contextData.contextStruct = ServiceClient.getInstance(this).getPreference("WAASCUSTOMER", "OfficialCustomerCreateActivity.data",
						this);
			}
		}else
		{
			// contextData must exist before requestInitData, because buildInitRequest reads
			// contextData.contextStruct.
			contextData = new ComponentState();
			requestInitData();
		}
	}
	// init view
	private void initView() {
		
		setContentView(R.layout.activity_customer_add);
		this.detailView = ((WADetailView) findViewById(R.id.customer_add_content_penel));
		initTitleBar();

	}
	private void initTitleBar()
	{
		this.titleView = (TextView) findViewById(R.id.title_titleNameTextView);
		titleView.setText(R.string.createOfficialCustomer);
		Button leftBtn = (Button) findViewById(R.id.title_leftBtn);
		leftBtn.setOnClickListener(this);
		Button saveBt =(Button)findViewById(R.id.title_right1Btn);
		saveBt.setText(R.string.createedit_savebttitle);
		saveBt.setOnClickListener(this);
	}
	// 初始化Service请求
	final void requestInitData() 
	{
		// The dialog is not cancelable, so the user waits until the response handler deals with
		// the reply.
		this.progressDialog.show();
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath,
				buildInitRequest(),// 通过关键数据，生成请求
				new OfficialCustomerSaveResponseHandler(this));
	}
	/**
	 * Old child views are removed first so rebinding does not stack a second copy of the form. The
	 * snapshot is taken immediately after binding, so exits compare against exactly what was
	 * displayed, using the key that matches the current mode.
	 */
	protected void refreshDetailView(){
		this.detailView.removeAllViews();
		this.componentHelper.bindForm(contextData, this, this.detailView);
		if(isEditMode){
			this.lastSnapshot = this.componentHelper.serializeForm(this.contextData, DETAIL_KEY);
		}else
		{
			this.lastSnapshot = this.componentHelper.serializeForm(this.contextData, "addOfficialCustomerDetail");
		}
	}

	/**
	 * Builds one component instance "WAASCUSTOMER" carrying a single addCustomerDetailMethod
	 * action with an empty parameter list, plus the current context struct.
	 */
	public WAComponentInstancesVO buildInitRequest() {
		WAComponentInstancesVO requestvo = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waciar = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WAASCUSTOMER");
		Actions aac1 = new Actions();
		ArrayList<Action> aar = new ArrayList<Action>();
		Action ac1 = new Action();
		ac1.setActiontype(ServiceMethods.addCustomerDetailMethod);
		ReqParamsVO pt = new ReqParamsVO();
		pt.setParamlist(new ArrayList<ParamTagVO>());
		ac1.setParamstags(pt);
		aar.add(ac1);
		aac1.setActions(aar);
		waci.setActions(aac1);
		waci.setContextStruct(contextData.contextStruct);
		waciar.add(waci);
		requestvo.setWaci(waciar);
		return requestvo;
	}
	/**
	 * Same request shape as buildInitRequest, but the single action carries one parameter: the
	 * form serialized under "customeradddetail", a different key from the
	 * "addOfficialCustomerDetail" key used for drafts.
	 */
	public WAComponentInstancesVO buildSubmitCreateRequest() {
		WAComponentInstancesVO requestvo = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waciar = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WAASCUSTOMER");
		Actions aac1 = new Actions();
		ArrayList<Action> aar = new ArrayList<Action>();
		Action ac1 = new Action();
		ac1.setActiontype(ServiceMethods.addSubmitCustomerDetailMethod);
		ReqParamsVO pt = new ReqParamsVO();
		ArrayList<ParamTagVO> params = new ArrayList<ParamTagVO>();
		String obj = this.componentHelper
				.serializeForm(contextData, "customeradddetail");
		params.add(new ParamTagVO("customeradddetail", obj));
		pt.setParamlist(params);
		ac1.setParamstags(pt);
		aar.add(ac1);
		aac1.setActions(aar);
		waci.setActions(aac1);
		waci.setContextStruct(contextData.contextStruct);
		waciar.add(waci);
		requestvo.setWaci(waciar);
		return requestvo;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 34:
			ReferenceSelectState refResult = (ReferenceSelectState) data
					.getSerializableExtra("reference.result");
			this.componentHelper.applyReferSelection(contextData, this, detailView,
					refResult);
			break;
		case 37:
			ReferenceSelectState refSingleResult = (ReferenceSelectState) data
					.getSerializableExtra("cusrefer.result");
			this.componentHelper.applyReferSelection(contextData, this,
					detailView, refSingleResult);
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back follows the same save-if-changed-then-finish path as the home item. Returning true
		// consumes the key, so the default back handling does not also run; other keys go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String path = FileUtils.getDocumentDirPath(context);
			if(isEditMode)
			{
				String latest = this.componentHelper.serializeForm(contextData, DETAIL_KEY);
				if (!this.lastSnapshot.equals(latest)) 
				{
					path = path + "OfficialCustomerEdit";
					dataFileName = dataFileName + customerId;
					this.componentHelper.saveItem(this.contextData, path, this.dataFileName, DETAIL_KEY);
					ServiceClient.getInstance(this).setPreference("WAASCUSTOMER", this.dataFileName,this.contextData.contextStruct, this);
				}
			}else
			{
				String latest = this.componentHelper.serializeForm(contextData, "addOfficialCustomerDetail");
				if (!this.lastSnapshot.equals(latest)) 
				{
					path = path + "OfficialCustomerCreate";
					this.componentHelper.saveItem(this.contextData, path, "OfficialCustomerCreateActivity.data", "addOfficialCustomerDetail");
					ServiceClient.getInstance(this).setPreference("WAASCUSTOMER", "OfficialCustomerCreateActivity.data",this.contextData.contextStruct, this);
				}
			}
			finish();
			return true;

		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public void onClick(View v) {
		// The left title button repeats the save-and-finish exit, and the right button submits
		// according to isEditMode.
		switch(v.getId()){
		case R.id.title_leftBtn:
			String path = FileUtils.getDocumentDirPath(context);
			if(isEditMode)
			{
				String latest = this.componentHelper.serializeForm(contextData, DETAIL_KEY);
				if (!this.lastSnapshot.equals(latest)) 
				{
					path = path + "OfficialCustomerEdit";
					dataFileName = dataFileName + customerId;
					this.componentHelper.saveItem(this.contextData, path, this.dataFileName, DETAIL_KEY);
					ServiceClient.getInstance(this).setPreference("WAASCUSTOMER", this.dataFileName,this.contextData.contextStruct, this);
				}
			}else
			{
				String latest = this.componentHelper.serializeForm(contextData, "addOfficialCustomerDetail");
				if (!this.lastSnapshot.equals(latest)) 
				{
					path = path + "OfficialCustomerCreate";
					this.componentHelper.saveItem(this.contextData, path, "OfficialCustomerCreateActivity.data", "addOfficialCustomerDetail");
					ServiceClient.getInstance(this).setPreference("WAASCUSTOMER", "OfficialCustomerCreateActivity.data",this.contextData.contextStruct, this);
				}
			}
			finish();
			break;
		case R.id.title_right1Btn:
			if(isEditMode)
			{
				submitEdit();
			}else
			{
				submitCreate();
			}
			break;
		}
	}
	/**
	 * validateForm returns a message; null or empty means the form is valid and the request is
	 * sent, otherwise the message is shown in a dialog and nothing is submitted.
	 */
	private void submitEdit()
	{
		String message = this.componentHelper
				.validateForm(this.contextData);
		if (message == null || message.equals("")) {
			
						// 提交
						progressDialog.setMessage(getString(R.string.submitting));
						progressDialog.show();
						requestVO(
								ServerConfig.getServerAddress(this)
										+ ServerConfig.servletPath,
								buildSubmitEditRequest(),
								new OfficialCustomerEditResponseHandler(this));// 通过关键数据，生成请求


		} else {
			AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(this,
					R.style.PauseDialog));
			dialog.setMessage(message).setPositiveButton(
					getString(R.string.customer_success_msg), new OfficialCustomerEmptyClickListener(this))
					.show();
		}
	}
	/**
	 * Builds the edit submission with two parameters in order: "customerid" first, then the form
	 * serialized under DETAIL_KEY and sent as "customereditdetail".
	 */
	private WAComponentInstancesVO buildSubmitEditRequest()
	{
		WAComponentInstancesVO requestvo = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waciar = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WAASCUSTOMER");
		Actions aac1 = new Actions();
		ArrayList<Action> aar = new ArrayList<Action>();
		Action ac1 = new Action();
		ac1.setActiontype(ServiceMethods.editSubmitCustomerDetailMethod);
		ReqParamsVO pt = new ReqParamsVO();
		ArrayList<ParamTagVO> params = new ArrayList<ParamTagVO>();
		params.add(new ParamTagVO("customerid",this.customerId));
		String obj = this.componentHelper
				.serializeForm(contextData, DETAIL_KEY);
		params.add(new ParamTagVO("customereditdetail", obj));
		pt.setParamlist(params);
		ac1.setParamstags(pt);
		aar.add(ac1);
		aac1.setActions(aar);
		waci.setActions(aac1);
		waci.setContextStruct(contextData.contextStruct);
		waciar.add(waci);
		requestvo.setWaci(waciar);
		return requestvo;
	}
	/**
	 * Follows the same validate-then-send flow as submitEdit, but builds the create request and
	 * uses the create response handler; an invalid form gets a dialog with a different button
	 * listener.
	 */
	private void submitCreate()
	{
		String message = this.componentHelper
				.validateForm(this.contextData);
		if (message == null || message.equals("")) {
			
						// 提交
						progressDialog.setMessage(getString(R.string.submitting));
						progressDialog.show();
						requestVO(
								ServerConfig.getServerAddress(this)
										+ ServerConfig.servletPath,
								buildSubmitCreateRequest(),
								new OfficialCustomerCreateResponseHandler(this));// 通过关键数据，生成请求


		} else {
			AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(this,
					R.style.PauseDialog));
			dialog.setMessage(message).setPositiveButton(
					getString(R.string.customer_success_msg), new OfficialCustomerCreateEmptyDialogListener(this))
					.show();
		}
	}
}
