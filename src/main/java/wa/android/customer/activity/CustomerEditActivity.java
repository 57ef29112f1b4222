/*
 * Edits one customer record in a form screen and talks to the server under component
 * "WAASCUSTOMER". onCreate builds a per-customer draft key. loadDraft then either restores a
 * locally saved draft and its context struct or requests the record from the server. In the draft
 * path, collectInput binds the form and snapshots it into originalData. Every exit path
 * (action-bar home, hardware back, left title button) compares the form with that snapshot, writes
 * a draft file and the context-struct preference only when they differ, and then finishes.
 * Submitting validates the form first and posts the serialized form only when validation returns
 * no message.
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
import wa.android.common.http.ServiceClient;
import wa.android.common.util.FileUtils;
import wa.android.common.view.WADetailView;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.server.SessionState;
import wa.u8.crm.mk.R;

public class CustomerEditActivity extends MessageCountActivity implements View.OnClickListener{
	/**
	 * Made per customer in onCreate by appending the "id" extra. The same key names the draft
	 * entry and the saved context struct preference.
	 */
	String dataKey ="CustomerEditActivity.data";
	/**
	 * Names the form section that is serialized, saved and compared; onCreate sets it to
	 * "customereditdetail" for every customer type.
	 */
	private String editDetailKey;
	ComponentState contextData;
	FormBuilder dataManager;
	WADetailView detailView;
	private String customerId;
	private String customerType;
	ProgressDialog progressDialog;
	/**
	 * Serialization recorded by collectInput; the exit paths treat any difference from it as
	 * unsaved changes. Until collectInput runs it stays empty, so any serialized form other than
	 * the empty string counts as changed.
	 */
	private String originalData = "";
	Context context;

	/**
	 * Both menu fields are assigned and then cleared inside onCreateOptionsMenu, so they hold no
	 * item once it returns.
	 */
	private MenuItem saveMenuItem;
	private MenuItem hiddenMenuItem;

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.a(this.getString(R.string.editPotentailCustomer));
		actionBar.a(true);
	}

	/**
	 * If inflating the menu throws, super is still called and the finally block still looks up the
	 * items, giving the first the confirm icon and hiding the second.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = false;
		try {
			getMenuInflater().inflate(R.menu.actionbar_menu, menu);
			result = super.onCreateOptionsMenu(menu);
		} catch (Exception e) {
			result = super.onCreateOptionsMenu(menu);
		} finally {
			saveMenuItem = menu.findItem(R.id.action_menulist);
			saveMenuItem.setIcon(R.drawable.action_icon_confirm);
			hiddenMenuItem=menu.findItem(R.id.action_menulist2);
			hiddenMenuItem.setVisible(false);
			if (saveMenuItem != null) {
				saveMenuItem = null;
			}
			if (hiddenMenuItem != null) {
				hiddenMenuItem = null;
			}
		}
		return result;
	}

	/**
	 * The home item saves a draft only when the form changed and then finishes with resultCode. An
	 * item with order 200 submits, and one with order 0 finishes without saving. Every item is
	 * reported as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = new Intent();
		if (item.getItemId() == android.R.id.home) {
			String changedData = dataManager.serializeFormNamed(contextData,editDetailKey);
			boolean dataChanged = !originalData.equals(changedData);
			if (dataChanged == true) {
				// The draft file and the context-struct preference are written together under the
				// same dataKey because loadDraft reads both back.
				String draftsPath = FileUtils.getDocumentDirPath(context) + "PotentialCustomerEdit";
				dataManager.saveItem(contextData,  draftsPath, dataKey,
						editDetailKey);
				ServiceClient.getInstance(this).setPreference("WAASCUSTOMER",
						dataKey, contextData.contextStruct, this);
			}
			closeKeyBoard();
			Intent mintent = new Intent();
			// resultCode is the field declared further down, which the shown code leaves at 0.
			this.setResult(resultCode, mintent);
			CustomerEditActivity.this.finish();
			
		} else if (item.getOrder() == 200) {
			this.submit();
		} else if (item.getOrder() == 0) {
			CustomerEditActivity.this.finish();
		}
		return true;
	}
	/**
	 * The three init steps run in this order because loadDraft needs the FormBuilder and the
	 * detail view that the first two create.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setMessage(this.getString(R.string.progressDlgMsg));
		this.progressDialog.setIndeterminate(true);
		this.progressDialog.setCancelable(false);
		
		customerId = this.getIntent().getStringExtra("id");
		customerType = this.getIntent().getStringExtra("type");
		// Only type "1" gets the potential-customer title, and null or any other value gets the
		// official one. The key and section name are the same in both branches; for example, id
		// "42" gives dataKey "CustomerEditActivity.data42".
		if(customerType!=null&&customerType.equals("1")){
			this.dataKey = this.dataKey+customerId;
			editDetailKey = "customereditdetail";
			actionBar.a(this.getString(R.string.editPotentailCustomer));
		}else{
			this.dataKey = this.dataKey+customerId;
			editDetailKey = "customereditdetail";
			actionBar.a(this.getString(R.string.editOfficialCustomer));
		}
		this.context = this;

		this.initDataManager();
		this.initViews();
		this.loadDraft();
	}
	
	@Override
	protected void onDestroy() {
		// Closes the keyboard before the superclass tears the activity down.
		closeKeyBoard();
		
		super.onDestroy();
	}
	/**
	 * A draft found on disk under dataKey either prompts the user or is bound straight into the
	 * form. With no draft, a fresh ComponentState is created and the record is requested from the
	 * server.
	 */
	private void loadDraft(){
		String savePath = FileUtils.getDocumentDirPath(context)+"PotentialCustomerEdit";
		contextData = dataManager.loadItem(savePath,dataKey,editDetailKey);
		if(contextData !=null){
			// The flag is reset before the dialog opens, so a later call in the same session binds
			// the draft without asking.
			if(SessionState.hasLastDraft){
				SessionState.hasLastDraft = false;
				(new AlertDialog.Builder(this))
				.setCancelable(false)
				.setTitle(R.string.createedit_havelast)
				.setPositiveButton(R.string.createedit_ok,
						new CustomerEditDialogListener(this))
				.setNegativeButton(R.string.createedit_cancel,new CustomerEditSaveDialogListener(this,savePath))
				.show();
			}else{
				collectInput();
				// The context struct is restored from the preference written next to the draft, under the
				// same dataKey.
				contextData.contextStruct = ServiceClient.getInstance(this).getPreference("WAASCUSTOMER",this.dataKey,this);
			}
		}else{
			contextData = new ComponentState();
			requestDetail();
		};
	
}
	
	
	/**
	 * The null check makes repeated calls keep the first FormBuilder and its reference callback.
	 */
	private void initDataManager() {
		if (this.dataManager == null) {
			this.dataManager = new FormBuilder(this);
			this.dataManager.setCallback(new EditReferListener(this));
		}
	}
	
	private void initViews() {
		// The layout must be set before findViewById, or the detail view and title buttons would
		// be null.
		setContentView(R.layout.activity_customer_edit);
		
		detailView =(WADetailView)findViewById(R.id.customer_edit_content_penel);
		
		this.bindTitleButtons();
	}
	
	private void bindTitleButtons() {
		TextView title = (TextView) findViewById(R.id.title_titleNameTextView);
		title.setText(R.string.editPotentailCustomer);
		Button title_leftBtn = (Button) findViewById(R.id.title_leftBtn);
		title_leftBtn.setOnClickListener(this);
		
		Button title_rightBtn = (Button) findViewById(R.id.title_right1Btn);
		title_rightBtn.setText(R.string.createedit_savebttitle);
		title_rightBtn.setOnClickListener(this);
	}
	
	
	/**
	 * Shows the blocking progress dialog, then posts the detail request to the configured server
	 * address plus servlet path, with CustomerEditResultCallback handling the reply.
	 */
	final void requestDetail(){
		progressDialog.show();		
		WAComponentInstancesVO wacisVO = buildDetailRequest();
		this.requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, wacisVO, new CustomerEditResultCallback(this));
	}
	/**
	 * Binds contextData into the detail view and records the resulting serialization as the
	 * unchanged baseline used by the exit paths.
	 */
	protected void collectInput() {
		this.dataManager.bindForm(contextData, this, detailView);
		originalData = this.dataManager.serializeFormNamed(contextData,
				editDetailKey);
	}
	
/**
 * Builds a request with one component and one action that carries only the customer id and the
 * current context struct.
 */
public WAComponentInstancesVO buildDetailRequest(){
		
		WAComponentInstancesVO wacisVO = new WAComponentInstancesVO();
		List<WAComponentInstanceVO> waciVOs = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waciVO = new WAComponentInstanceVO();
		waciVO.setComponentid("WAASCUSTOMER");
		Actions actions = new Actions();
		List <Action> actionList =new ArrayList <Action>();
		Action action = new Action();
		// Only type "0" selects the official-customer action; null or any other value, including
		// "1", selects the potential-customer one.
		if(customerType!=null&&customerType.equals("0")){
			action.setActiontype(ServiceMethods.editCustomerDetailMethod);
		}else{
			action.setActiontype(ServiceMethods.editPotentialCustomerDetailMethod);
		}

		
		ReqParamsVO paramstags=new ReqParamsVO();
		List <ParamTagVO> paramlist= new ArrayList <ParamTagVO> ();
		ParamTagVO paramTagVO = new ParamTagVO("customerid",customerId);
		
		paramlist.add(paramTagVO);
		paramstags.setParamlist(paramlist);
		action.setParamstags(paramstags);
		actionList.add(action);
		actions.setActions(actionList);
		waciVO.setActions(actions);
		waciVO.setContextStruct(contextData.contextStruct);
		waciVOs.add(waciVO);
		wacisVO.setWaci(waciVOs);
		return wacisVO;
	}


/**
 * Uses the same envelope as buildDetailRequest, but with the submit action and a second parameter
 * holding the serialized form.
 */
public WAComponentInstancesVO buildSubmitRequest(){
	
	WAComponentInstancesVO wacisVO = new WAComponentInstancesVO();
	List<WAComponentInstanceVO> waciVOs = new ArrayList<WAComponentInstanceVO>();
	WAComponentInstanceVO waciVO = new WAComponentInstanceVO();
	waciVO.setComponentid("WAASCUSTOMER");
	Actions actions = new Actions();
	List <Action> actionList =new ArrayList <Action>();
	Action action = new Action();
	if(customerType!=null&&customerType.equals("0")){
		action.setActiontype(ServiceMethods.editSubmitCustomerDetailMethod);
	}else{
		action.setActiontype(ServiceMethods.editSubmitPotentialCustomerDetailMethod);
	}

	ReqParamsVO paramstags=new ReqParamsVO();
	List <ParamTagVO> paramlist= new ArrayList <ParamTagVO> ();
	ParamTagVO paramTagVO = new ParamTagVO("customerid",customerId);
	paramlist.add(paramTagVO);
	// This literal section name matches editDetailKey, which onCreate always sets to the same
	// value.
	String strjson = dataManager.serializeFormNamed(contextData, "customereditdetail");
	paramTagVO = new ParamTagVO("customereditdetail",strjson);
	paramlist.add(paramTagVO);
	paramstags.setParamlist(paramlist);
	action.setParamstags(paramstags);
	actionList.add(action);
	actions.setActions(actionList);
	waciVO.setActions(actions);
	waciVO.setContextStruct(contextData.contextStruct);
	waciVOs.add(waciVO);
	wacisVO.setWaci(waciVOs);
	return wacisVO;

}
	
	/**
	 * The switch is on resultCode, not requestCode. Code 34 carries a selection under
	 * "reference.result" and 37 under "cusrefer.result"; both are applied to the form the same
	 * way, and other codes are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ReferenceSelectState referResult = null;
		switch (resultCode) {
		case 34:
			referResult = (ReferenceSelectState) data.getSerializableExtra("reference.result");
			this.dataManager.applyReferSelection(contextData, this, detailView,referResult);
			break;
		case 37:
			referResult = (ReferenceSelectState) data.getSerializableExtra("cusrefer.result");
			this.dataManager.applyReferSelection(contextData, this, detailView,referResult);
			break;
		default:
			break;
		}
	}
	int resultCode = 0;
	/**
	 * Hardware back follows the same save-if-changed-then-finish path as the home item and the
	 * left title button, and consumes the event; other keys go to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			String changedData = dataManager.serializeFormNamed(contextData,editDetailKey);
			boolean dataChanged = !originalData.equals(changedData);
			if (dataChanged == true) {
				String draftsPath = FileUtils.getDocumentDirPath(context) + "PotentialCustomerEdit";
				dataManager.saveItem(contextData,  draftsPath, dataKey,
						editDetailKey);
				ServiceClient.getInstance(this).setPreference("WAASCUSTOMER",
						dataKey, contextData.contextStruct, this);
			}
			closeKeyBoard();
			Intent intent = new Intent();
			this.setResult(resultCode, intent);
			CustomerEditActivity.this.finish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftBtn:
			String changedData = dataManager.serializeFormNamed(contextData,editDetailKey);
			boolean dataChanged = !originalData.equals(changedData);
			if (dataChanged == true) {
				String draftsPath = FileUtils.getDocumentDirPath(context) + "PotentialCustomerEdit";
				dataManager.saveItem(contextData,  draftsPath, dataKey,
						editDetailKey);
				ServiceClient.getInstance(this).setPreference("WAASCUSTOMER",
						dataKey, contextData.contextStruct, this);
			}
			closeKeyBoard();
			Intent intent = new Intent();
			this.setResult(resultCode, intent);
			CustomerEditActivity.this.finish();
			break;

		case R.id.title_right1Btn:
			this.submit();
			break;
			
		default:
			break;
		}
		
	}
	/**
	 * A non-empty message from validateForm blocks submission and is shown in a dialog. Null or
	 * empty means the form is valid, so the request is built and posted with
	 * CustomerEditSaveCallback.
	 */
	private void submit(){
		String msg = this.dataManager.validateForm(this.contextData);
		if (msg != null && !msg.equals("")) {
			AlertDialog.Builder builder = new AlertDialog.Builder( new ContextThemeWrapper(this, R.style.PauseDialog));
			builder.setMessage(msg).setPositiveButton(
					getString(R.string.customer_success_msg),
					new CustomerEditCancelListener(this)).show();
		} else {
			// The message is replaced here because onCreate set up the same dialog with the
			// loading text.
			this.progressDialog.setMessage(getResources().getString(R.string.submitting));
			this.progressDialog.show();
			WAComponentInstancesVO wacisVO = buildSubmitRequest();
			this.requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, wacisVO, new CustomerEditSaveCallback(this));
		}
	}
	
}
