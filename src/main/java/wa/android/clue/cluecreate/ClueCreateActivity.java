/*
 * Drives the screen for creating or editing a sales lead as a server-defined form. onCreate reads
 * the optional type id and builds the form manager. It then inflates the layout and either loads a
 * draft from local storage or asks the server for an empty form. The form state lives in draft,
 * which refreshView draws into detailView and which this package's listeners fill from server
 * replies and reference pickers. Leaving saves the draft only when it differs from the snapshot
 * taken at the last bind; the confirm action validates and submits the form.
 */
package wa.android.clue.cluecreate;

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
import android.view.inputmethod.InputMethodManager;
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
 *线索新增与编辑Activity
 */
public class ClueCreateActivity extends MessageCountActivity implements View.OnClickListener {
	/**
	 * Storage names for the create form. createDataFile is static and is also read by the draft
	 * prompt listeners, so the type prefix applied in onCreate reaches them.
	 */
	static String clueCreateKey = "ClueCreate";
	static String createDataFile = "ClueCreateActivity.data";
	private static String addDetailKey = "leadadddetail";

	/**
	 * Edit-mode counterparts; when saved, the edit file name gets the lead id appended.
	 */
	private static String clueEditKey = "ClueEdit";
	private static String editDataFile = "ClueEditActivity.data";
	private static String editDetailKey = "leadeditdetail";

	Context context;
	ProgressDialog progressDialog;

	FormBuilder dataManager;
	/**
	 * Form state being edited. It is replaced whole when loaded or created; otherwise it changes
	 * only through its groups list.
	 */
	ComponentState draft;
	WADetailView detailView;
	String leadId;
	private MenuItem saveMenuItem;
	private MenuItem hiddenMenuItem;
	private String typeId;// 类型id
	/**
	 * JSON of the form at its last bind, compared with the current form on exit to decide whether
	 * to save.
	 */
	private String snapshot = ""; // 数据快照
	/**
	 * Selects the edit request, keys and files instead of the create ones.
	 */
	boolean isEdit = false;
	private TextView titleView = null;// 标题
	private boolean hasTypeTemplate = false;// 类型模板

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		context = this;
		// Permission to use type-specific templates; when granted, the type id goes into file
		// names and into the load request.
		hasTypeTemplate = PermissionManager.getInstance(this, null)
				.isOperationPermitted("crmobjecttypetemplate");
		if (getIntent().getExtras() != null) {
			typeId = getIntent().getExtras().getString("typeid");
		}
		if (hasTypeTemplate) {
			// Keeps one draft per lead type, e.g. typeid "7" gives "7ClueCreateActivity.data".
			createDataFile = typeId + "ClueCreateActivity.data";
			editDataFile = typeId + "ClueEditActivity.data";
		}

		// Order matters: loadDraft needs both the form manager and detailView, and so do the
		// response listeners it may start.
		initDataManager();
		initView();
		loadDraft();

	}

	@Override
	protected void initActionBar(){
		super.initActionBar();
		actionBar.setTitle(getString(R.string.clue_create_title));
		actionBar.setBackVisible(true);
	}

	/**
	 * The finally block runs whether inflation succeeded or threw, so the confirm icon and the
	 * hidden second item are set on either path.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			getMenuInflater().inflate(R.menu.actionbar_menu, menu);
			return super.onCreateOptionsMenu(menu);
		} catch (Exception e) {
			return super.onCreateOptionsMenu(menu);
		} finally {
			saveMenuItem = (MenuItem) menu.findItem(R.id.action_menulist);
			saveMenuItem.setIcon(R.drawable.action_icon_confirm);
			hiddenMenuItem = (MenuItem) menu.findItem(R.id.action_menulist2);
			hiddenMenuItem.setVisible(false);
			if (saveMenuItem != null)
				saveMenuItem = null;
			if (hiddenMenuItem != null)
				hiddenMenuItem = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home saves a changed draft before closing; order 0 closes without saving.
		if (item.getItemId() == android.R.id.home) {
			saveAndExit();
		} else if (item.getOrder() == 200) {
			InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(detailView.getWindowToken(),
					0);
			if (isEdit) {
				submitEdit();
			} else {
				if (PermissionManager.getInstance(context, null)
						.isBasicPermitted("CB0101_10")) {
					submitAdd();
				} else {
					toastMsg(getResources().getString(R.string.no_permission));
				}
			}
		} else if (item.getOrder() == 0) {
			finish();
		}
		return true;
	}

	/**
	 * Looks for a saved create draft. If one exists and the session flag allows, the user chooses
	 * between restoring and discarding it. Clearing the flag here limits the prompt to once per
	 * session. Without a saved draft, an empty state is created and the blank form is requested
	 * from the server.
	 */
	private void loadDraft() {
		String docPath = FileUtils.getDocumentDirPath(context);
		String draftKey = docPath + ClueCreateActivity.clueCreateKey;
		draft = dataManager.loadItem(draftKey,
				ClueCreateActivity.createDataFile,
				ClueCreateActivity.addDetailKey);
		if (draft != null) {
			if (SessionState.showDraftPrompt) {
				SessionState.showDraftPrompt = false;
				AlertDialog.Builder b = new AlertDialog.Builder(this);
				b.setCancelable(false).setTitle(R.string.createedit_havelast)
						.setPositiveButton(R.string.createedit_ok,
								new ResetDraftListener(this))
						.setNegativeButton(R.string.createedit_cancel,
								new DiscardDraftListener(this, draftKey))
						.show();
			} else {
				refreshView();
			}
		} else {
			draft = new ComponentState();
			requestAddDetail();
		}
	}

	private void initDataManager() {
		if (dataManager == null) {
			dataManager = new FormBuilder(this);
			dataManager.setCallback(new ReferenceSelectListener(this));
		}
	}

	private void initView() {
		setContentView(R.layout.activity_clue_create);
		detailView = (WADetailView) findViewById(R.id.orderdetail_detailview);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 4 is KeyEvent.KEYCODE_BACK, so back behaves like the home button and saves before
		// closing.
		if (keyCode == 4) {
			saveAndExit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Serializes the form with the current mode's key. Only when that differs from the snapshot
	 * does it save the draft and copy it to the service client's preference cache. For example,
	 * leaving a restored draft untouched writes nothing, while changing one field writes both
	 * copies. The activity closes in every case.
	 */
	private void saveAndExit() {
		closeKeyBoard();
		String docPath = FileUtils.getDocumentDirPath(context);
		if (isEdit) {
			String temp = dataManager.serializeFormNamed(draft,
					editDetailKey);
			boolean isChange = !snapshot.equals(temp);
			if (isChange) {
				String key = docPath + clueEditKey;
				// Edit drafts are stored per lead, e.g. lead id 42 gives ClueEditActivity.data42
				// when no type prefix applies.
				String leadDataFile = editDataFile + leadId;
				dataManager.saveItem(draft, key, leadDataFile,
						editDetailKey);
				ServiceClient.getInstance(this).savePreferenceFromCache(
						"WACRMLEAD", leadDataFile, this);
			}
		} else {
			String temp = dataManager.serializeFormNamed(draft,
					addDetailKey);
			boolean isChange = !snapshot.equals(temp);
			if (isChange) {
				String sampleKey = docPath + ClueCreateActivity.clueCreateKey;

				dataManager.saveItem(draft, sampleKey,
						ClueCreateActivity.createDataFile,
						ClueCreateActivity.addDetailKey);
				ServiceClient.getInstance(this).savePreferenceFromCache(
						"WACRMLEAD", createDataFile, this);
			}
		}
		finish();
	}

	/**
	 * Shows the progress dialog, which AddLeadResponseListener dismisses on success or failure,
	 * then sends the load-form request.
	 */
	final void requestAddDetail() {
		progressDialog.setMessage(getResources().getString(
				R.string.progressDlgMsg));
		progressDialog.show();
		String serviceUrl = ServerConfig.getServerAddress(this)
				+ ServerConfig.servletPath;
		requestVO(serviceUrl, buildLoadRequest(),
				new AddLeadResponseListener(this));
	}

	/**
	 *add load detail action
	 */
	private WAComponentInstancesVO buildLoadRequest() {
		// Builds one WACRMLEAD instance with a single add-detail action. The type id parameter is
		// added only when type templates are permitted and the id is non-empty; otherwise the
		// parameter list is empty.
		WAComponentInstancesVO wv = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO leadAddVO = new WAComponentInstanceVO();
		leadAddVO.setComponentid("WACRMLEAD");

		Actions AA = new Actions();
		ArrayList<Action> aList = new ArrayList<Action>();
		Action aa = new Action();
		aa.setActiontype(ServiceMethods.addLeadDetailMethod);

		ReqParamsVO reqTagsVO = new ReqParamsVO();

		ArrayList<ParamTagVO> reqparamList = new ArrayList<ParamTagVO>();
		// 加入类型id
		if (typeId != null && hasTypeTemplate && !typeId.isEmpty()) {
			reqparamList.add(new ParamTagVO("typeid", typeId));
		}

		reqTagsVO.setParamlist(reqparamList);
		aa.setParamstags(reqTagsVO);

		aList.add(aa);
		AA.setActions(aList);
		leadAddVO.setActions(AA);
		waciList.add(leadAddVO);

		wv.setWaci(waciList);

		return wv;
	}

	/**
	 * Clears and rebinds the whole form from draft, then takes a new snapshot so later exit checks
	 * compare against this state.
	 */
	public void refreshView() {
		detailView.removeAllViews();
		dataManager.bindForm(draft, this, detailView);
		if (isEdit)
			snapshot = dataManager.formToJson(draft, editDetailKey);
		else
			snapshot = dataManager.formToJson(draft, addDetailKey);
	}

	 /**
	  * Picker results arrive here with request code 0, and the result code decides which extra
	  * holds the selection: 0x22 reads reference.result, 0x25 reads cusrefer.result. Any other
	  * result code changes nothing.
	  */
	 protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	    super.onActivityResult(requestCode, resultCode, intent);
	    switch (resultCode) {
	    case 0x22:
	      ReferenceSelectState select = (ReferenceSelectState)intent.getSerializableExtra("reference.result");
	      this.dataManager.applyReferSelection(this.draft, this, this.detailView, select);
	    	break;
	    case 0x25:
    	      ReferenceSelectState cusSelect = (ReferenceSelectState)intent.getSerializableExtra("cusrefer.result");
		      this.dataManager.applyReferSelection(this.draft, this, this.detailView, cusSelect);
	    	break;
	    }
	 }

	/**
	 * Same envelope as the load request, but with the submit-add action and the whole serialized
	 * form under leadadddetail.
	 */
	private WAComponentInstancesVO buildSaveAddRequest() {
		WAComponentInstancesVO wv = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO leadAddVO = new WAComponentInstanceVO();
		leadAddVO.setComponentid("WACRMLEAD");

		Actions AA = new Actions();
		ArrayList<Action> aList = new ArrayList<Action>();
		Action aa = new Action();
		aa.setActiontype(ServiceMethods.addSubmitLeadDetailMethod);

		ReqParamsVO reqTagsVO = new ReqParamsVO();
		ArrayList<ParamTagVO> reqparamList = new ArrayList<ParamTagVO>();
		reqparamList.add(new ParamTagVO("leadadddetail", dataManager
				.serializeFormNamed(draft, addDetailKey)));

		reqTagsVO.setParamlist(reqparamList);
		aa.setParamstags(reqTagsVO);

		aList.add(aa);
		AA.setActions(aList);
		leadAddVO.setActions(AA);
		waciList.add(leadAddVO);

		wv.setWaci(waciList);

		return wv;

	}

	/**
	 * Validation runs locally first; a non-empty message is shown in a dialog and nothing is sent.
	 * Otherwise the progress dialog shows the submitting text until EditLeadResponseListener
	 * dismisses it.
	 */
	private void submitEdit() {
		String validation = dataManager.validateForm(draft);
		if (validation != null && !validation.equals("")) {
			AlertDialog dialog = new AlertDialog.Builder(
					new ContextThemeWrapper(this, R.style.PauseDialog))
					.setMessage(validation)
					.setPositiveButton(
							getString(R.string.customer_success_msg),
							new EditResultDismissListener(this)).show();

		} else {

			progressDialog.setMessage(getResources().getString(
					R.string.submitting));
			progressDialog.show();
			String serverUrl = ServerConfig.getServerAddress(this)
					+ ServerConfig.servletPath;
			requestVO(serverUrl, buildEditRequest(),
					new EditLeadResponseListener(this));
		}

	}

	/**
	 * The edit submission carries the serialized form under leadeditdetail plus the lead id.
	 */
	private WAComponentInstancesVO buildEditRequest() {
		WAComponentInstancesVO wv = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO leadEditVO = new WAComponentInstanceVO();
		leadEditVO.setComponentid("WACRMLEAD");

		Actions AA = new Actions();
		ArrayList<Action> aList = new ArrayList<Action>();
		Action aa = new Action();
		aa.setActiontype(ServiceMethods.editSubmitLeadDetailMethod);
		ReqParamsVO reqTagsVO = new ReqParamsVO();

		ArrayList<ParamTagVO> reqparamList = new ArrayList<ParamTagVO>();
		reqparamList.add(new ParamTagVO("leadeditdetail", dataManager
				.serializeFormNamed(draft, editDetailKey)));
		reqparamList.add(new ParamTagVO("leadid", leadId));

		reqTagsVO.setParamlist(reqparamList);
		aa.setParamstags(reqTagsVO);

		aList.add(aa);
		AA.setActions(aList);
		leadEditVO.setActions(AA);
		waciList.add(leadEditVO);

		wv.setWaci(waciList);

		return wv;

	}

	/**
	 * Mirrors submitEdit, but sends the add request, whose reply goes to ClueCreateResultCallback.
	 */
	private void submitAdd() {
		String validation = dataManager.validateForm(draft);
		if (validation != null && !validation.equals("")) {
			AlertDialog dialog = new AlertDialog.Builder(
					new ContextThemeWrapper(this, R.style.PauseDialog))
					.setMessage(validation)
					.setPositiveButton(
							getString(R.string.customer_success_msg),
							new AddResultDismissListener(this)).show();

		} else {

			progressDialog.setMessage(getResources().getString(
					R.string.submitting));
			progressDialog.show();

			String serverUrl = ServerConfig.getServerAddress(this)
					+ ServerConfig.servletPath;
			requestVO(serverUrl, buildSaveAddRequest(),
					new ClueCreateResultCallback(this));
		}

	}

	/**
	 * A title-bar save button hides the keyboard, then submits in the current mode.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right1Btn:
			// 保存
			InputMethodManager inputManager = (InputMethodManager) ClueCreateActivity.this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			if (isEdit) {
				submitEdit();
			} else {
				submitAdd();
			}
			break;
		}
	}

}
