/*
 * Edits one contact, picked by the "contactid" intent extra, through a FormBuilder bound to a
 * WADetailView. On start it looks for a draft cached under cacheKey. If one exists, the draft is
 * either offered to the user or rebound directly; otherwise the contact is fetched from the server
 * with editContactDetailMethod. Leaving by the back key or back arrow serializes the form and
 * compares it with the snapshot taken in refreshDetail, caches a draft only when they differ, and
 * returns result code 100. Saving validates the form, then submits the serialized form and the
 * context struct with editSubmitContactDetailMethod.
 */
package wa.android.contact.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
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

import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.server.SessionState;
import app.android.common.activity.MessageCountActivity;
import wa.android.common.listeners.ComponentState;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.http.ServiceClient;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectState;
import wa.android.common.ui.DialogBuilderFactory;
import wa.android.common.ui.DialogBuilderFactory.DialogBuilder;
import wa.android.common.util.FileUtils;
import wa.android.common.view.WADetailView;
import wa.u8.crm.mk.R;

public class ContactEditActivity extends MessageCountActivity {
    
    Context context;
    
    WADetailView detailView;
    /**
     * Form state used for binding, serialization, validation, reference selection and the draft
     * cache; initViews resets it, then loadContactData replaces it again.
     */
    ComponentState contactData;
    
    // 数据
    private String contactId;
    /**
     * Created once in initContactManager; every form operation here goes through it, so it must
     * exist before loadContactData runs.
     */
    FormBuilder formBuilder;
    
    //dialog
    DialogBuilder loadingDialog;
    
    //缓存key
    String cacheKey = "ContactEditActivity.data";
    
    //保存编辑的内容是否修改
    String originalValue="";
    
    private MenuItem submitItem;
    
    private MenuItem preMenuItem;

    
    /**
     * 是否需要刷新列表标志
     */
    boolean needReload=false;

    @Override
    protected void initActionBar() {
    	super.initActionBar();
		actionBar.setTitle(getString(R.string.edit_contact_detail));
		actionBar.setBackButtonVisible(true);
    }
    
    /**
     * Inflates the shared action bar menu, then in finally turns the first slot into a confirm
     * icon and hides the second; the finally block runs whether inflation succeeded or threw,
     * after the super result has been chosen as the return value.
     */
    @Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		try {
			getMenuInflater().inflate(R.menu.actionbar_menu, menu);
			return super.onCreateOptionsMenu(menu);
		}
		catch (Exception e) {
			return super.onCreateOptionsMenu(menu);
		}
		finally {

			preMenuItem = menu.findItem(R.id.action_menulist);
			preMenuItem.setIcon(R.drawable.action_icon_confirm);
			submitItem = menu.findItem(R.id.action_menulist2);
            submitItem.setVisible(false);
            if (preMenuItem != null)
            {
                preMenuItem = null;
            }
            if (submitItem != null)
            {
                submitItem = null;
            }
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		Intent intent = new Intent();
		// Items are told apart by their order value: 200 submits, 0 is the back arrow, and 100 is
		// accepted with no action.
		if (item.getOrder() == 100)
		{
		}else if(item.getOrder() == 200)//保存
		{
			submitContact();
		}
		else if(item.getOrder() == 0)//返回箭头
		{
			// 缓存数据
	    	String serialize = formBuilder.serializeFormNamed(contactData, "contacteditdetail");
	    	// Until refreshDetail has run, originalValue is empty, so any non-empty serialization
	    	// counts as a change.
	    	boolean chang = originalValue.equals(serialize) ? false : true;
	    	if(chang){
	    		String DocumentDirPath = FileUtils.getDocumentDirPath(context) + "ContactEdit"; 
				
				// The form goes to the ContactEdit folder under cacheKey, while its context struct
				// goes separately into preferences under the WAASCONTACT component;
				// loadContactData reads both back.
				formBuilder.saveItem(contactData, DocumentDirPath, cacheKey,"contacteditdetail");
				ServiceClient.getInstance(this).setPreference("WAASCONTACT", cacheKey, contactData.contextStruct, this);
	    	}
	    	Intent intent1 = new Intent();
			// Result code 100 carries needReload so the caller can decide whether to reload its
			// list.
			intent1.putExtra("needReload", needReload);
			ContactEditActivity.this.setResult(100, intent1);
            finish();
			
			finish();
		}
		
		return true;
	}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        initLoadingDialog(); //提示框初始化
        contactId = getIntent().getStringExtra("contactid");
        // Appending the id makes the draft cache per contact, e.g. id 42 gives
        // "ContactEditActivity.data42"; a missing extra yields the suffix "null".
        cacheKey += contactId;
        
        context = this;
        
        // Order matters: the loading dialog must exist before fetchContact, formBuilder before
        // loadContactData, and initViews must run before loadContactData because it resets
        // contactData and finds detailView.
        initContactManager();
        initViews();
        
       
        loadContactData();
        

    }


	private void initLoadingDialog() {
		loadingDialog=DialogBuilderFactory.create(this);
		loadingDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
		// The user cannot dismiss this dialog; fetchContact and submitContact show it with their
		// own messages.
		loadingDialog.setCancelable(false);
	}

	/**
	 * 加载缓存的编辑数据，没有缓存时从服务器获取
	 */
	private void loadContactData() {
		String DocumentDirPath = FileUtils.getDocumentDirPath(context) + "ContactEdit";
		contactData = formBuilder.loadItem(DocumentDirPath, cacheKey, "contacteditdetail");
		if (contactData != null) {
			// Clearing the global flag before the dialog means later loads skip the question and
			// rebind the draft directly, unless other code sets the flag again.
			if (SessionState.promptLastEdit) {
				SessionState.promptLastEdit = false;
				new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.createedit_havelast)
						.setPositiveButton(R.string.createedit_ok, new ContactReloadListener(this))
						.setNegativeButton(R.string.createedit_cancel, new ContactSaveListener(this, DocumentDirPath)).show();
			} else {
				// The context struct is stored apart from the form file, so it has to be restored
				// from preferences before binding.
				contactData.contextStruct = ServiceClient.getInstance(this).getPreference("WAASCONTACT", cacheKey, this);
				refreshDetail();
			}
		} else {
			// No draft: start from an empty state and ask the server for the contact.
			contactData = new ComponentState();
			fetchContact();
		}
	}
    
	/**
     * 初始化联系人管理器
     */
    private void initContactManager() {
    	// Guarded so repeated calls keep the same builder and callback.
    	if(formBuilder == null){
    		formBuilder = new FormBuilder(this);
    		formBuilder.setCallback(new ReferenceSelectListener(this));
    	}
    }

    /**
     * 初始化view
     */
    private void initViews() {
        setContentView(R.layout.activity_contact_edit);
        
        // Gives contactData a non-null value before loadContactData replaces it.
        contactData = new ComponentState();
        
        TextView titleTextView = (TextView) this.findViewById(R.id.title_titleNameTextView);
        titleTextView.setText(getResources().getString(R.string.edit_contact_detail));
        
        Button title_leftBtn = (Button) this.findViewById(R.id.title_leftBtn);
        title_leftBtn.setOnClickListener(new ContactEditDoneListener(this));
		
		// 保存
		Button saveButton = (Button) this.findViewById(R.id.title_right1Btn);
		saveButton.setText(getString(R.string.createedit_savebttitle));
		saveButton.setOnClickListener(new ContactEditRefreshListener(this));
        
        detailView = (WADetailView) findViewById(R.id.orderdetail_detailview);
    }

    
    /**
     * 加载联系人信息
     */
	final void fetchContact() {
		// Shows the loading dialog and posts the fetch request; ContactEditLoadCallback receives
		// the reply.
		loadingDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
		loadingDialog.show();
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath,
				buildFetchRequest(), new ContactEditLoadCallback(this));
	}
    
    

	// 构造交易类型
	private WAComponentInstancesVO buildFetchRequest() {
		// One WAASCONTACT instance with a single editContactDetailMethod action whose only
		// parameter is contactid.
		WAComponentInstancesVO instances = new WAComponentInstancesVO();
		List<WAComponentInstanceVO> waci = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci1 = new WAComponentInstanceVO();
		waci1.setComponentid("WAASCONTACT");
		Actions actions = new Actions();
		List<Action> actionlist = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.editContactDetailMethod);
		ReqParamsVO params = new ReqParamsVO();
		List<ParamTagVO> paramTagVO = new ArrayList<ParamTagVO>();
		paramTagVO.add(new ParamTagVO("contactid", contactId));
		params.setParamlist(paramTagVO);
		action.setParamstags(params);
		actionlist.add(action);

		actions.setActions(actionlist);
		waci1.setActions(actions);

		waci.add(waci1);
		instances.setWaci(waci);
		return instances;
	}


    public void refreshDetail() {
        // Binds contactData into detailView, then snapshots its serialization as the baseline that
        // both back handlers compare against, so only edits made after this call count as changes.
        formBuilder.bindForm(contactData, this, detailView);

        //利用序列化的方式保存下初始化信息
		originalValue = formBuilder.serializeFormNamed(contactData,"contacteditdetail");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch is on resultCode, not requestCode: 34 reads the "reference.result" extra and 37
        // reads "cusrefer.result"; both are applied to the form the same way.
        switch (resultCode) {
        case 34:
        	ReferenceSelectState referResult34 = (ReferenceSelectState) data.getSerializableExtra("reference.result");
        	formBuilder.applyReferSelection(contactData, ContactEditActivity.this, detailView, referResult34);
            break;
        case 37:
        	ReferenceSelectState referResult37 = (ReferenceSelectState) data.getSerializableExtra("cusrefer.result");
        	formBuilder.applyReferSelection(contactData, ContactEditActivity.this, detailView, referResult37);
            break;
        default:
            break;
        }
    }


	// 构造交易类型
	private WAComponentInstancesVO buildSaveRequest() {
		WAComponentInstancesVO instances = new WAComponentInstancesVO();
		List<WAComponentInstanceVO> waci = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci1 = new WAComponentInstanceVO();
		waci1.setComponentid("WAASCONTACT");
		Actions actions = new Actions();
		List<Action> actionlist = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.editSubmitContactDetailMethod);
		ReqParamsVO params = new ReqParamsVO();
		List<ParamTagVO> paramTagVO = new ArrayList<ParamTagVO>();
		paramTagVO.add(new ParamTagVO("contactid", contactId));
		// The whole form travels as one serialized string under the same name used for the draft
		// and the change checks.
		paramTagVO.add(new ParamTagVO("contacteditdetail", formBuilder.serializeFormNamed(contactData, "contacteditdetail")));
		params.setParamlist(paramTagVO);
		action.setParamstags(params);
		actionlist.add(action);

		actions.setActions(actionlist);
		waci1.setActions(actions);
		// The context struct travels with the instance. The same value is what a cached draft stores
		// in preferences.
		waci1.setContextStruct(contactData.contextStruct);
		waci.add(waci1);
		instances.setWaci(waci);
		return instances;
	}
	

    /**
     * 保存联系人数据
     */
	final void submitContact() {
		// A null or empty message means the form passed; anything else is shown in a dialog and no
		// request is sent.
		String validateMsg = formBuilder.validateForm(contactData);
		if (validateMsg!=null&&!validateMsg.equals("")) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(
					new ContextThemeWrapper(this,
							R.style.PauseDialog)).setMessage(
					validateMsg).setPositiveButton(getString(R.string.customer_success_msg),
					new ContactEditDialogListener(this));
			dialog.show();
			return;
		}
		
		// Reuses the single loading dialog, with the submitting text in place of the loading text.
		loadingDialog.setMessage(getResources().getString(R.string.submitting));
		loadingDialog.show();
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath,
				buildSaveRequest(), new ContactEditResultCallback(this));

	}

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		// The back key mirrors the back-arrow branch of onOptionsItemSelected: cache a draft if
		// the form changed, return code 100 with needReload, and finish; returning true consumes
		// the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 缓存数据
	    	String serialize = formBuilder.serializeFormNamed(contactData, "contacteditdetail");
	    	boolean chang = originalValue.equals(serialize) ? false : true;
	    	if(chang){
	    		String DocumentDirPath = FileUtils.getDocumentDirPath(context) + "ContactEdit";
				
				formBuilder.saveItem(contactData, DocumentDirPath, cacheKey,"contacteditdetail");
				ServiceClient.getInstance(this).setPreference("WAASCONTACT", cacheKey, contactData.contextStruct, this);
	    	}
	    	Intent intent = new Intent();
			intent.putExtra("needReload", needReload);
			this.setResult(100, intent);
            finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
}
