/*
 * Lets the user fill in a contact form and submits it as a create or edit request. The form comes
 * either from a locally saved draft or from a template fetched from the server. onCreate checks a
 * permission, builds the FormBuilder and the views, then loadOrCreateDraft either renders a saved
 * draft or requests the template. The shared ComponentState in draft is what the form is bound to,
 * serialized, validated and sent. On leaving by the home item or the back key, a draft is saved
 * only if the serialized form differs from the snapshot taken at render time, and never for a
 * reference contact.
 */
package wa.android.contact.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.server.SessionState;
import wa.u8.crm.mk.R;

/**
 * create 或 edit Contact的界面
 *
 */
public class ContactCreateActivity extends MessageCountActivity {

    private WADetailView detailView;

    /**
     * Base name of the draft data file; in edit mode the contact id is appended to it when a draft
     * is saved.
     */
    String dataFileName = "ContactEditActivity.data";
    /**
     * Serialized form captured by renderDetail; the exit handlers compare against it to decide
     * whether a draft is worth saving. It starts empty, so until renderDetail runs, any non-empty
     * serialized form counts as a change.
     */
    String originalDetail = "";
    /**
     * Form state shared by rendering, reference selection, validation, request building and draft
     * saving; it also carries the context struct sent to the server and stored in preferences.
     */
    ComponentState draft;
    /**
     * When true, the edit field name, request method and draft location are used instead of the
     * create ones.
     */
    boolean editMode = false;
    FormBuilder detailHelper;
    /**
     * Sent as the contactid parameter on edit and appended to the edit draft file name.
     */
    String contactId = null;
    /**
     * Set from the isrefercontact extra; when true, no draft is saved on exit and the submit
     * action always creates.
     */
    boolean referContact = false;
    Context context;
    /**
     * One non-cancellable dialog is reused for template loading and submitting, with its message
     * swapped for each.
     */
    ProgressDialog progressDialog;
    private MenuItem confirmMenuItem;
    private MenuItem secondMenuItem;
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getString(R.string.contact_detailcreate));
        actionBar.setShowBack(true);

    }
    @SuppressWarnings("deprecation")
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // The finally block runs whether inflation succeeds or throws, so the confirm icon and the
        // hidden second item are applied on both paths; the item fields are cleared once
        // configured.
        try {
            getMenuInflater().inflate(R.menu.actionbar_menu, menu);
            return super.onCreateOptionsMenu(menu);
        } catch (Exception e) {
            return super.onCreateOptionsMenu(menu);

        } finally{
            confirmMenuItem = menu.findItem(R.id.action_menulist);
            confirmMenuItem.setIcon(R.drawable.action_icon_confirm);/*设定图标样式*/
            secondMenuItem = menu.findItem(R.id.action_menulist2);
            secondMenuItem.setVisible(false);
            if (confirmMenuItem != null) {
                confirmMenuItem = null;
            }
            if (secondMenuItem != null) {
                secondMenuItem = null;
            }
        }
    }

    /**
     * 实现标题栏Action Bar的具体操作，退出，保存
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home item: save a draft if the form changed since rendering, then close the screen.
        if(item.getItemId() == android.R.id.home){

            // save draft
            if (!referContact) {
                String draftFileBasePath = FileUtils.getDocumentDirPath(context);
                String draftFileName;
                if (editMode) {
                    draftFileName = "ContactEdit";
                    String str ="contacteditdetail";
                    String newDetail = detailHelper.serializeFormNamed(draft , str);
                    if (!originalDetail.equals(newDetail)) {
                        String filePath = draftFileBasePath + draftFileName;
                        // Example: with contactId 42 the name becomes ContactEditActivity.data42,
                        // so each contact keeps its own draft, and the same name keys the context
                        // struct preference.
                        dataFileName = dataFileName + contactId;
                        detailHelper.saveItem(draft, filePath, dataFileName ,"contacteditdetail");
                        ServiceClient.getInstance(this).setPreference("WAASCONTACT", dataFileName , draft.contextStruct, this);
                    }
                } else {
                    draftFileName = "ContactCreate";
                    String str ="contactadddetail";
                    String newDetail = detailHelper.serializeFormNamed(draft , str);
                    if (!originalDetail.equals(newDetail)) {
                        String filePath = draftFileBasePath + draftFileName;
                        detailHelper.saveItem(draft, filePath, "ContactCreateActivity.data" ,"contactadddetail");
                        // The draft's context struct is stored in preferences under the same name as the
                        // draft file. loadOrCreateDraft reads it back by that name.
                        ServiceClient.getInstance(this).setPreference("WAASCONTACT", "ContactCreateActivity.data" , draft.contextStruct, this);
                    }
                }
            }

            // Cleared only after the draft decision above has used it.
            referContact = false;

            ContactCreateActivity.this.finish();
            return true;
        }

        // Order 200 is the submit item; a reference contact is always submitted as a new contact
        // regardless of editMode.
        if(item.getOrder() == 200){

            if(!referContact){
                if(editMode){
                    submitEdit();
                }else{
                    submitCreate();
                }
            }else{
                submitCreate();
            }

        }
        // Order 0 closes without saving a draft; every item is reported as handled.
        if(item.getOrder() == 0){
            ContactCreateActivity.this.finish();
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        context = ContactCreateActivity.this;

        // Without extras, referContact keeps its default of false.
        if (this.getIntent().getExtras() != null) {
            referContact = this.getIntent().getExtras().getBoolean("isrefercontact");
        }

        // Without this permission nothing is built or requested; the screen shows a toast and
        // finishes.
        boolean hasPermission = PermissionManager.getInstance(context, null).isBasicPermitted("CB0301_06");//判断是否有新增联系人的权限

        if (hasPermission) {
            // Order matters: loadOrCreateDraft may call renderDetail at once, which needs both the
            // helper and detailView to exist.
            initDetailHelper();
            initViews();
            loadOrCreateDraft();
        } else {
            toastMsg(getResources().getString(R.string.no_permission));
            ContactCreateActivity.this.finish();
        }
    }

    /**
     * 加载草稿或者模板
     * 存在草稿且需要提示时，弹出对话框询问是否恢复草稿数据
     */
    private void loadOrCreateDraft() {
        // Only the create draft location is read here; edit drafts are written under ContactEdit
        // with a per-contact name.
        String draftFilePath = FileUtils.getDocumentDirPath(context) + "ContactCreate";
        draft = detailHelper.loadItem(draftFilePath, "ContactCreateActivity.data", "contactadddetail");
        if (draft != null) {
            // The flag is cleared before the dialog is shown, so the prompt appears only once
            // until something sets it again; later openings restore the draft silently.
            if (SessionState.promptLastDraft) {
                SessionState.promptLastDraft = false;
                new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.createedit_havelast)
                        .setPositiveButton(R.string.createedit_ok, new ContactCreateRestoreDialogListener(this))
                        .setNegativeButton(R.string.createedit_cancel, new ContactCreateConfirmListener(this, draftFilePath))
                        .show();
            } else {
                // The context struct is kept apart from the draft file and must be restored before
                // rendering.
                draft.contextStruct = ServiceClient.getInstance(this).getPreference("WAASCONTACT", "ContactCreateActivity.data", this);
                renderDetail();
            }
        } else {
            // No draft found: start from an empty state and fetch the form template from the
            // server.
            draft = new ComponentState();
            loadTemplate();
        }
    }

    /**
     * 初始化表单解析辅助对象和监听对象
     */
    private void initDetailHelper() {
        // Created once; repeated calls keep the existing helper and its reference-selection
        // callback.
        if (detailHelper == null) {
            detailHelper = new FormBuilder(this);
            detailHelper.setCallback(new ContactCreateReferSelectListener(this));
        }
    }

    /**
     * 初始化View：设置标题、左侧按钮、保存按钮及解析表单所需要的view
     */
    private void initViews() {
        setContentView(R.layout.activity_contact_create);
        ((TextView) findViewById(R.id.title_titleNameTextView))
                .setText(getResources().getString(R.string.contact_detailcreate));
        ((Button) findViewById(R.id.title_leftBtn)).setOnClickListener(new ContactCreateSaveClickListener(this));
        // The right title button triggers saving through its click listener, alongside the action
        // bar confirm item.
        Button saveButton = (Button) findViewById(R.id.title_right1Btn);
        saveButton.setText(getString(R.string.createedit_savebttitle));
        saveButton.setOnClickListener(new ContactCreateEditClickListener(this));
        detailView = (WADetailView) findViewById(R.id.orderdetail_detailview);
    }

    /** 加载模板*/
    final void loadTemplate() {
        // The message is reset because the submit path may have changed it on the shared dialog.
        progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
        progressDialog.show();
        // The request is asynchronous; the callback receives the template result while the dialog
        // stays up.
        requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildTemplateRequest(), new ContactCreateLoadResultCallback(this));
    }

    /**
     * 组织模板所需要的网络请求参数
     */
    private WAComponentInstancesVO buildTemplateRequest() {
        WAComponentInstancesVO instancesVO = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> instanceList = new ArrayList<WAComponentInstanceVO>();
        WAComponentInstanceVO instanceVO = new WAComponentInstanceVO();
        // A single instance with one action and an empty parameter list asks the server for the
        // add-contact form.
        instanceVO.setComponentid("WAASCONTACT");
        Actions actions = new Actions();
        ArrayList<Action> actionList = new ArrayList<Action>();
        Action action = new Action();
        action.setActiontype(ServiceMethods.addContactDetailMethod);
        ReqParamsVO paramsVO = new ReqParamsVO();
        paramsVO.setParamlist(new ArrayList<ParamTagVO>());
        action.setParamstags(paramsVO);
        actionList.add(action);
        actions.setActions(actionList);
        instanceVO.setActions(actions);
        instanceList.add(instanceVO);
        instancesVO.setWaci(instanceList);
        return instancesVO;
    }

    /**
     * 渲染表单并记录初始内容
     */
    public void renderDetail() {
        // Cleared first so that rebinding, as after restoring a draft, does not stack a second
        // copy of the form.
        detailView.removeAllViews();
        detailHelper.bindForm(draft , this, detailView);

        String str;
        // The snapshot uses the same field name the exit handlers serialize with, so an untouched
        // form compares equal and no draft is written.
        if (editMode) {
            str ="contacteditdetail";
            originalDetail = detailHelper.serializeFormNamed(draft , str);
        } else {
            str ="contactadddetail";
            originalDetail = detailHelper.serializeFormNamed(draft , str);
        }
    }

    /**
     * 从参照页面返回时调用
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 34 and 37 differ only in the extra holding the selection; both merge it
        // into the draft and refresh the view, and other codes are ignored.
        switch (resultCode) {
            case 34: {
                ReferenceSelectState selection = (ReferenceSelectState) data
                        .getSerializableExtra("reference.result");
                detailHelper.applyReferSelection(draft, this, detailView, selection);
            }
            break;

            case 37: {
                ReferenceSelectState selection = (ReferenceSelectState) data
                        .getSerializableExtra("cusrefer.result");
                detailHelper.applyReferSelection(draft, this, detailView, selection);
            }
            break;

            default:
                break;
        }
    }

    /**
     * 创建联系人提交所需的网络请求参数
     */
    private WAComponentInstancesVO buildCreateRequest() {
        WAComponentInstancesVO instancesVO = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> instanceList = new ArrayList<WAComponentInstanceVO>();
        WAComponentInstanceVO instanceVO = new WAComponentInstanceVO();
        instanceVO.setComponentid("WAASCONTACT");
        Actions actions = new Actions();
        ArrayList<Action> actionList = new ArrayList<Action>();
        Action action = new Action();
        action.setActiontype(ServiceMethods.addSubmitContactDetailMethod);
        ReqParamsVO paramsVO = new ReqParamsVO();
        ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
        // The whole form is sent as one serialized value under contactadddetail, with the context
        // struct attached below.
        paramList.add(new ParamTagVO("contactadddetail", detailHelper.serializeFormNamed(draft, "contactadddetail")));
        paramsVO.setParamlist(paramList);
        action.setParamstags(paramsVO);
        actionList.add(action);
        actions.setActions(actionList);
        instanceVO.setActions(actions);
        // The draft's context struct travels with the instance.
        instanceVO.setContextStruct(draft.contextStruct);
        instanceList.add(instanceVO);
        instancesVO.setWaci(instanceList);
        return instancesVO;
    }

    /**
     * 提交联系人创建
     */
    final void submitCreate() {
        // A null or empty message means the form is valid; any other message is shown in a dialog
        // and nothing is sent.
        String errorMessage = detailHelper.validateForm(draft);
        if (errorMessage != null && !errorMessage.equals("")) {
            new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.PauseDialog)).setMessage(errorMessage)
                    .setPositiveButton(getString(R.string.customer_success_msg), new ContactCreateDismissDialogListener(this)).show();
        } else {
            progressDialog.setMessage(getResources().getString(R.string.submitting));
            progressDialog.show();
            requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildCreateRequest(), new ContactAddSubmitCallback(this));
        }
    }

    /**
     * 创建更新的请求参数
     */
    private WAComponentInstancesVO buildEditRequest() {
        WAComponentInstancesVO instancesVO = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> instanceList = new ArrayList<WAComponentInstanceVO>();
        WAComponentInstanceVO instanceVO = new WAComponentInstanceVO();
        instanceVO.setComponentid("WAASCONTACT");
        Actions actions = new Actions();
        ArrayList<Action> actionList = new ArrayList<Action>();
        Action action = new Action();
        action.setActiontype(ServiceMethods.editSubmitContactDetailMethod);
        ReqParamsVO paramsVO = new ReqParamsVO();
        ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
        // Two parameters are sent: the contact id and the serialized form under contacteditdetail.
        paramList.add(new ParamTagVO("contactid", contactId));
        paramList.add(new ParamTagVO("contacteditdetail", detailHelper.serializeFormNamed(draft, "contacteditdetail")));
        paramsVO.setParamlist(paramList);
        action.setParamstags(paramsVO);
        actionList.add(action);
        actions.setActions(actionList);
        instanceVO.setActions(actions);
        // As with create, the draft's context struct is sent.
        instanceVO.setContextStruct(draft.contextStruct);
        instanceList.add(instanceVO);
        instancesVO.setWaci(instanceList);
        return instancesVO;
    }

    /**
     * 此处是更新联系人提交使用的方法
     */
    final void submitEdit() {
        // Same validation rule as submitCreate; only the dialog listener, the request and the
        // callback differ.
        String errorMessage = detailHelper.validateForm(draft);
        if (errorMessage != null && !errorMessage.equals("")) {
            new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.PauseDialog)).setMessage(errorMessage)
                    .setPositiveButton(getString(R.string.customer_success_msg), new EmptyDialogClickListener(this)).show();
        } else {
            progressDialog.setMessage(getResources().getString(R.string.submitting));
            progressDialog.show();
            requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildEditRequest(), new ContactCreateResultCallback(this));
        }
    }

    /**
     * 处理返回键：保存草稿后退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key repeats the home item's draft saving and always reports the key as handled;
        // other keys go to the superclass.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // save draft
            if (!referContact) {
                String draftFileBasePath = FileUtils.getDocumentDirPath(context);
                if (editMode) {
                    String newDetail = detailHelper.serializeFormNamed(draft, "contacteditdetail");
                    if (!originalDetail.equals(newDetail)) {
                        String filePath = draftFileBasePath + "ContactEdit";
                        // The id is appended as on the home path, so ContactEditActivity.data plus
                        // 42 gives ContactEditActivity.data42.
                        dataFileName = dataFileName + contactId;
                        detailHelper.saveItem(draft, filePath, dataFileName, "contacteditdetail");
                        // The context struct is saved under the same per-contact name as the draft file.
                        ServiceClient.getInstance(this).setPreference("WAASCONTACT", dataFileName, draft.contextStruct, this);
                    }
                } else {
                    String newDetail = detailHelper.serializeFormNamed(draft, "contactadddetail");
                    if (!originalDetail.equals(newDetail)) {
                        String filePath = draftFileBasePath + "ContactCreate";
                        // Create drafts use a fixed name, the same one loadOrCreateDraft reads
                        // back together with its preference.
                        detailHelper.saveItem(draft, filePath, "ContactCreateActivity.data", "contactadddetail");
                        ServiceClient.getInstance(this).setPreference("WAASCONTACT", "ContactCreateActivity.data", draft.contextStruct, this);
                    }
                }
            }

            referContact = false;
            ContactCreateActivity.this.finish();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
