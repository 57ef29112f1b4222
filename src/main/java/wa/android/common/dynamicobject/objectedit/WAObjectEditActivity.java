/*
 * Edit screen for a dynamic CRM object named by class and id in the launching intent. onCreate
 * derives storage and preference keys, then loadObject either restores a form stored on the
 * device, asking whether to keep it only on the first open for that key, or calls loadObjectData
 * to request the object, its detail-line summary and, when enabled, the workflow flag from the
 * server. Pickers, detail-line screens and the submit flows report back through onActivityResult
 * and the listener classes, which call refreshView, refreshDetailLines and updateBottomButtons.
 * Leaving by back or home saves the form if it changed and returns editToDetail=back.
 */
package wa.android.common.dynamicobject.objectedit;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.ExtensionLoader;
import wa.android.common.R;
import app.android.common.activity.FrameworkActivity;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectState;
import wa.android.common.dynamicobject.detailline.DetailLineCache;
import wa.android.common.dynamicobject.detailline.ItemListCodec;
import wa.android.common.dynamicobject.detailline.ObjectKeyHolder;
import wa.android.common.dynamicobject.support.DynamicObjectHelper;
import wa.android.common.listeners.ComponentState;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.http.ServiceClient;
import wa.android.common.util.CodecUtils;
import wa.android.common.util.FileUtils;
import wa.android.common.view.DetailRow;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.android.common.WAApplication;
import wa.android.common.server.ServerConfig2;

public class WAObjectEditActivity extends FrameworkActivity {
	
	/**
	 * Static, so shared by every instance; set in onCreate from the "crmobjectsubmitworkflow"
	 * flag, it decides whether the submit button can appear and whether the load request asks for
	 * the workflow flag.
	 */
	private static boolean workflowSubmitEnabled = false;

	// object key
	String objectClass;
	// object Id
	private String objectId;

	WADetailView detailView;
	// form builder for object(activity, viewgroup,component)
	// object manager & object data
	FormBuilder objectManager;
	ComponentState objectData;
	ProgressDialog progressDialog;
	
	TitledGroupView detailLinesView;
	private DetailRow currentItemView;

	String title = "";
	/**
	 * onCreate appends prefKey, making this the per-object key that loadItem and saveItem use in
	 * the "DyObjectEdit" directory.
	 */
	String dataKey = "DyObjectEditActivity.data";
	/**
	 * Never changed in this class, so exitWithResult returns 0 unless another class in the package
	 * sets it.
	 */
	int resultCode = 0;
	/**
	 * JSON snapshot of the form taken in refreshView; exitWithResult compares the current
	 * serialized form with it to decide whether to save.
	 */
	private String initialCrmObject = "";
	private String prefKey = "";
	private String detailLinesKey = "";
	/**
	 * Set once any detail-line screen reports a change, which forces a save on exit even when the
	 * form itself is unchanged.
	 */
	Boolean changed = false;

	/**
	 * Static, reset to empty in onCreate and replaced in refreshDetailLines whenever the stored
	 * preference decodes to a list.
	 */
	private static List<ObjectKeyHolder> detailLines = null;

	private String detailLinesDataKey = "DyObjectEditActivity.detailline.data";
	boolean workflowEnabled=false;
	private String prefFlagKey = "187621212121212" ;
    /**
     * Empty until known; onCreate sets "-1" when workflow submit is off, and WorkflowFlagListener
     * otherwise sets the server's value.
     */
    public String workflowFlag="";
	// load object,obtain object data by key,if not exist, create it
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waobject_edit);

		// getExtras() must be non-null; a missing key gives null, which string concatenation turns
		// into "null", e.g. class "A" with no id gives prefKey "Anull" before toSafeKey.
		objectClass = this.getIntent().getExtras()
				.getString("WAObjectClassKey");
		objectId = this.getIntent().getExtras()
				.getString("WAObjectIdKey");
		title = getResources().getString(R.string.object_edit);

		detailLines = new ArrayList<ObjectKeyHolder>();

		this.prefKey = this.objectClass + this.objectId;

		this.prefKey = CodecUtils.toSafeKey(this.prefKey);

		this.dataKey = (this.dataKey + this.prefKey);
		workflowSubmitEnabled = DynamicObjectHelper.isFlagSet("crmobjectsubmitworkflow");
		// With workflow submit off the bar is built at once, and updateBottomButtons hides the
		// submit button whatever flag it later receives.
		if(!workflowSubmitEnabled){
			   workflowFlag = "-1";
			   updateBottomButtons(workflowFlag); 
		}
		// Not cancelable, so it stays up until a response listener dismisses it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);

		// Order matters: loadObject needs objectManager and objectData from initObjectManager, and
		// the refresh steps it may run need detailView from bindDetailView.
		initObjectManager();
		bindDetailView();
		loadObject();

	}
	
	/**
	 * Shows the progress dialog and asks for getWorkflowFlag alone; WorkflowFlagListener dismisses
	 * the dialog and sets the buttons. A null objectId becomes "" here and stays so for later
	 * requests.
	 */
	public void requestWorkflowFlag() {

		progressDialog.show();

		WAComponentInstancesVO requestVO = new WAComponentInstancesVO();

		// set component request
		WAComponentInstanceVO component = requestVO
				.appendComponent("WACRMOBJECT");

		// set action
		Action action = component.appendAction("getWorkflowFlag");
		action.appendParameter("classid", this.objectClass);
		if (this.objectId == null) {
			this.objectId = "";
		}
		action.appendParameter("objectid", this.objectId);
		requestVO(ServerConfig2.getServerUrl(this) + ServerConfig2.servicePath,
				requestVO, new WorkflowFlagListener(this));

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code, not the request code; pickers are started with request code
		// 0, and only code 100 also checks the request code. data is read without a null check in
		// every handled case.
		switch (resultCode) {
		// Result from the standard single or multi picker, read under "reference.result" and
		// applied to the form only once objectManager exists.
		case 34: {
			ReferenceSelectState choice = (ReferenceSelectState) data
					.getSerializableExtra("reference.result");
			if (objectManager != null) {
				objectManager.applyReferSelection(objectData, this, detailView,
						choice);
			}
			break;
		}
		// Customer picker result: the same reflective scan as in ReferenceSelectListener, but the
		// WA_CusReferSelResultKey field names the extra that holds the choice.
		case 37: {
			Class cusReferClass = ExtensionLoader.getCustomerReferClass2();
			if (cusReferClass == null) {
				toastMsg("cusReferClass = null");
			} else {
				String cusResultKey = null;
				Field[] fields = cusReferClass.getDeclaredFields();
				for (int i = 0; i < fields.length; i++) {
					Field field = fields[i];
					field.setAccessible(true);
					Object fieldValue = field.getName();
					if (fieldValue instanceof String
							&& ((String) fieldValue)
									.equals("WA_CusReferSelResultKey"))
						try {
							Object cusReferSel = cusReferClass.newInstance();
							if (field.get(cusReferSel) instanceof String) {
								cusResultKey = (String) field.get(cusReferSel);
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

				}

				if (cusResultKey == null) {
					toastMsg("cusReferClass.WA_CusReferSelResultKey = null");
				} else {
					ReferenceSelectState choice = (ReferenceSelectState) data
							.getSerializableExtra(cusResultKey);
					objectManager.applyReferSelection(objectData, this,
							detailView, choice);
				}
			}
			break;
		}
		// A detail-line screen started with request code 10: the "summaryname" extra picks the row
		// to update and "detaillinecount" supplies its new count.
		case 100:{
			if (requestCode == 10) {
				String summaryName = data.getExtras().getString("detaillinecount");
				Boolean changed = data.getExtras().getBoolean("ischange");

				// OR keeps the flag true once any detail screen has reported a change.
				this.changed = this.changed || changed;

				String operation = data.getExtras().getString("summaryname");

				refreshDetailLines(operation, summaryName);
			} 
			break;
		}
		default: {
		}
		}
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();

		// The back button's home press reaches onOptionsItemSelected, which runs exitWithResult.
		actionBar.setBackButtonVisible(true);
	}

	private void bindDetailView() {
		detailView = (WADetailView) findViewById(R.id.objectedit_detailview);
	}

	private void initObjectManager() {
		objectManager = new FormBuilder(this);
		objectData = new ComponentState();
		objectManager.setCallback(new ReferenceSelectListener(this));
	}

	/**
	 * A null result from loadItem means nothing is stored under dataKey, so a fresh ComponentState
	 * is filled from the server instead.
	 */
	private void loadObject() {
		String dataPath = FileUtils.getDocumentDirPath(this) + "DyObjectEdit";
		objectData = objectManager.loadItem(dataPath, dataKey,
				"crmobject");
		// Key for the detail-line list preference, e.g. dataPath + dataKey + "null" when no object
		// id was passed.
		this.detailLinesKey = (dataPath + this.dataKey + this.objectId);
		if (objectData != null) {
			Boolean isAccessed = readPreference("WAObjectEditPrefrencefile",
					this.prefKey).equalsIgnoreCase("1");
			// First open with a stored form: mark the key as seen, then ask; returning here leaves
			// the refresh work to whichever dialog listener runs.
			if (!isAccessed) {
				writePreference("WAObjectEditPrefrencefile", this.prefKey, "1");
				savePreference(this.prefFlagKey, "1");
				new AlertDialog.Builder(this)
						.setCancelable(false)
						.setTitle(R.string.createedit_havelast)
						.setPositiveButton(R.string.createedit_ok,
								new RefreshDialogListener(this))
						.setNegativeButton(R.string.createedit_cancel,
								new ReloadDialogListener(this, dataPath))
						.show();
				return;
			}
			refreshView();
			refreshDetailLines("", "");
			requestWorkflowFlag();
		} else {
			// Marking the key here too means a form stored later for the same object is restored
			// without the prompt.
			writePreference("WAObjectEditPrefrencefile", this.prefKey, "1");
			savePreference(this.prefFlagKey, "1");
			objectData = new ComponentState();
			loadObjectData();
		}
	}

	/**
	 * Prefixes the key with prefKey and the current user key, so the value is kept per object and
	 * per user.
	 */
	private void savePreference(String key, String value) {
		writePreference(
				this.prefKey + WAApplication.buildUserKey(this)
						+ key, value);
	}

	// load object data from server
	final void loadObjectData() {
		// Clears the shared detail-line cache before the request; ObjectEditResultHandler handles
		// the reply.
		DetailLineCache.getInstance().clear();
		progressDialog
				.setMessage(getResources().getString(R.string.progressDlgMsg));
		progressDialog.show();
		// request
		requestVO(ServerConfig2.getServerUrl(this) + ServerConfig2.servicePath,
				this.buildLoadRequest(), new ObjectEditResultHandler(this));
	}

	/**
	 * Right button: hidden when workflow submit is off or the flag is "-1" or "1"; flag "2" sets
	 * the resubmit text but stays hidden; only "0" shows it with a permission-checking click
	 * listener. Any other flag leaves the right button as it was. The left save button is always
	 * shown and wired to EditActionClickListener.
	 */
	public void updateBottomButtons(String flag){
		   LinearLayout btn_ll = (LinearLayout)findViewById(R.id.edit_object_bottom_btn_ll);
		   btn_ll.setVisibility(View.VISIBLE);		
		   if(!workflowSubmitEnabled){
			   {
					TextView btn_right = (TextView) findViewById(R.id.tvBtnBottomRight);
					btn_right.setText(getString(R.string.submit_button_name));
					btn_right.setVisibility(View.GONE);
				}
		   }else{
		   if("-1".equalsIgnoreCase(flag)||"1".equalsIgnoreCase(flag)){
			{
				TextView btn_right = (TextView) findViewById(R.id.tvBtnBottomRight);
				btn_right.setText(getString(R.string.submit_button_name));
				btn_right.setVisibility(View.GONE);
			}
		}else if("0".equalsIgnoreCase(flag)||"2".equalsIgnoreCase(flag)){
			{
				TextView btn_right = (TextView) findViewById(R.id.tvBtnBottomRight);
				if("2".equalsIgnoreCase(flag)){	
					btn_right.setText(getString(R.string.resubmit_button_name));
					btn_right.setVisibility(View.GONE);
				}else{
					btn_right.setText(getString(R.string.submit_button_name));
					btn_right.setVisibility(View.VISIBLE);
					btn_right.setOnClickListener(new PermissionCheckClickListener(this));
				}				
			}
			}
		}
		   {
				TextView btn_left = (TextView) findViewById(R.id.tvBtnBottomLeft);
			    btn_left.setText("保存");
				btn_left.setOnClickListener(new EditActionClickListener(this));
		   }
	}
	// build load objects request
	private WAComponentInstancesVO buildLoadRequest() {
		WAComponentInstancesVO requestVO = new WAComponentInstancesVO();

		// set component request
		ArrayList<WAComponentInstanceVO> componentlist = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO component = new WAComponentInstanceVO();
		component.setComponentid("WACRMOBJECT");

		// set action
		Actions actions = new Actions();

		ArrayList<Action> actionlist = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype("editCRMObject");
		ReqParamsVO paramsTags = new ReqParamsVO();
		ArrayList<ParamTagVO> paramlist = new ArrayList<ParamTagVO>();
		paramlist.add(new ParamTagVO("classid", objectClass));
		paramlist.add(new ParamTagVO("objectid", objectId));
		paramsTags.setParamlist(paramlist);
		action.setParamstags(paramsTags);

		actionlist.add(action);

		// set action
		Action action2 = new Action();
		action2.setActiontype("getCRMSubObjectSummaryForEdit");
		ReqParamsVO paramsTags2 = new ReqParamsVO();
		ArrayList<ParamTagVO> paramlist2 = new ArrayList<ParamTagVO>();
		paramlist2.add(new ParamTagVO("classid", objectClass));
		if (this.objectId == null) {
			this.objectId = "";
		}
		paramlist2.add(new ParamTagVO("objectid", objectId));
		paramsTags2.setParamlist(paramlist2);
		action2.setParamstags(paramsTags2);

		actionlist.add(action2);

		// \u52a0\u4e0a\u83b7\u53d6\u5ba1\u6279\u6d41\u7684\u6807\u8bc6
		if (workflowSubmitEnabled) {
			Action action3 = new Action();
			action3.setActiontype("getWorkflowFlag");
			ReqParamsVO paramsTags3 = new ReqParamsVO();
			ArrayList<ParamTagVO> paramlist3 = new ArrayList<ParamTagVO>();
			paramlist3.add(new ParamTagVO("classid", objectClass));
			if (this.objectId == null) {
				this.objectId = "";
			}
			paramlist3.add(new ParamTagVO("objectid", objectId));
			paramsTags3.setParamlist(paramlist3);
			action3.setParamstags(paramsTags3);

			actionlist.add(action3);
		}
		actions.setActions(actionlist);
		component.setActions(actions);
		componentlist.add(component);
		requestVO.setWaci(componentlist);

		return requestVO;
	}

	/**
	 * Sends the serialized form and asks again for the detail-line summary, with an empty
	 * objectid. The form's context struct goes along.
	 */
	private WAComponentInstancesVO buildSubmitEditRequest() {

		WAComponentInstancesVO requestVO = new WAComponentInstancesVO();

		// set component request
		ArrayList<WAComponentInstanceVO> componentlist = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO component = new WAComponentInstanceVO();
		component.setComponentid("WACRMOBJECT");

		// set action
		Actions actions = new Actions();

		ArrayList<Action> actionlist = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype("editSubmitCRMObject");
		ReqParamsVO paramsTags = new ReqParamsVO();
		ArrayList<ParamTagVO> paramlist = new ArrayList<ParamTagVO>();
		paramlist.add(new ParamTagVO("crmobject", objectManager
				.serializeFormNamed(objectData, "crmobject")));
		paramlist.add(new ParamTagVO("classid", objectClass));
		paramlist.add(new ParamTagVO("objectid", objectId));
		paramsTags.setParamlist(paramlist);
		action.setParamstags(paramsTags);

		actionlist.add(action);

		// set action
		Action action2 = new Action();
		action2.setActiontype("getCRMSubObjectSummaryForEdit");
		ReqParamsVO paramsTags2 = new ReqParamsVO();
		ArrayList<ParamTagVO> paramlist2 = new ArrayList<ParamTagVO>();
		paramlist2.add(new ParamTagVO("classid", objectClass));
		paramlist2.add(new ParamTagVO("objectid", ""));
		paramsTags2.setParamlist(paramlist2);
		action2.setParamstags(paramsTags2);

		actionlist.add(action2);

		actions.setActions(actionlist);
		component.setActions(actions);
		componentlist.add(component);
		// Set after the component is added; the list holds the same object, so the struct is still
		// sent.
		component.setContextStruct(objectData.contextStruct);
		requestVO.setWaci(componentlist);

		return requestVO;
	}

	/**
	 * validateForm returning null or "" counts as valid; otherwise its message is shown and
	 * nothing is sent. ObjectSubmitResultHandler handles the reply.
	 */
	final void submitEdit() {
		DetailLineCache.getInstance().clear();
		String errorString = objectManager.validateForm(objectData);
		if (errorString == null || errorString.equals("")) {
			progressDialog.setMessage(getResources().getString(
					R.string.submittext));
			progressDialog.show();
			// make request
			requestVO(ServerConfig2.getServerUrl(this) + ServerConfig2.servicePath,
					buildSubmitEditRequest(), new ObjectSubmitResultHandler(
							this));
		} else {
			showMsgDialog(errorString, false);
		}
	}

	/**
	 * Row labels are name plus a count in brackets: the row whose name equals operation shows
	 * detaillinecount, other rows their stored description, and an empty value shows "(0)". E.g.
	 * row "A" with description "3" shows "A(3)"; with operation "A" and count "5" it shows "A(5)".
	 * The count is then written into the row's description and the list saved, so the next refresh
	 * keeps it.
	 */
	public void refreshDetailLines(String operation, String detaillinecount) {
		if (ItemListCodec.decode(readDetailLinesPref()) != null) {
			detailLines = ItemListCodec.decode(readDetailLinesPref());
		}

		// The group view is built once, and added to detailView only if the list already has
		// entries at that moment.
		if (this.detailLinesView == null) {
			this.detailLinesView = new TitledGroupView(this);

			if (detailLines.size() > 0) {
				this.detailView.addItem(this.detailLinesView);
			}
			this.detailLinesView.setTitle("明细信息");
		}
		this.detailLinesView.clearRows();

		for (short i = 0; i < detailLines.size(); i++) {
			final ObjectKeyHolder key = detailLines
					.get(i);
			currentItemView = new DetailRow(this,
					DetailRow.DetailRowType.NAME_ICON, key.getName(),
					key.getDescription());
			this.currentItemView
					.setOnClickListener(new SummaryItemClickListener(this, key));

			if (operation.equals(detailLines.get(i).getName())) {
				if (detaillinecount == null || detaillinecount.trim().length() == 0) {
					currentItemView.setName(key.getName() + "(0)");
				} else {
					currentItemView.setName(key.getName() + "(" + detaillinecount
							+ ")");
				}
			} 
			else {
				if (key.getDescription() == null
						|| key.getDescription().trim().length() == 0) {
					currentItemView.setName(key.getName() + "(0)");
				} else {
					currentItemView.setName(key.getName() + "("
							+ key.getDescription() + ")");
				}
			}

			this.detailLinesView.addRow(currentItemView);
		}
		// Runs after the rows are drawn, updating the stored description for the next refresh and
		// for the save below.
		for (int i = 0; i < detailLines.size(); i++) {
			if (operation.equals(detailLines.get(i).getName())) {
				detailLines.get(i).setDescription(detaillinecount);
			}
		}

		saveDetailLines(ItemListCodec.encode(detailLines));
	}

	final void saveDetailLines(String content) {
		writePreference(this.detailLinesKey, content);
	}

	private String readDetailLinesPref() {
		return readPreference(this.detailLinesKey);
	}

	/**
	 * Rebuilds every form view from objectData, appends the object key to the title when there is
	 * one, and retakes the snapshot exitWithResult compares against.
	 */
	public void refreshView() {
		// remove all subviews
		detailView.removeAllViews();
		objectManager.bindForm(objectData, this, detailView);
		if (objectData.key != null) {
			actionBar.setTitle(title + objectData.key);
		}

		this.initialCrmObject = objectManager.formToJson(objectData,
				"crmobject");
	}

	/**
	 * Saves the form to the file store and the service cache only when it differs from the
	 * snapshot or a detail screen changed something; the detail-line list is saved in every case
	 * before returning editToDetail=back.
	 */
	private void exitWithResult() {
		String nowObj = objectManager.serializeFormNamed(objectData,
				"crmobject");
		if ((!this.initialCrmObject.equals(nowObj)) || this.changed) {
			String dataPath = FileUtils.getDocumentDirPath(this)
					+ "DyObjectEdit";
			objectManager.saveItem(objectData, dataPath, dataKey,
					"crmobject");
			ServiceClient.getInstance(this).savePreferenceFromCache("WACRMLEAD", dataKey,
					this);
		}
		String str = ItemListCodec.encode(detailLines);

		saveDetailLines(str);

		Intent data = new Intent();

		data.putExtra("editToDetail", "back");
		this.setResult(this.resultCode, data);

		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Key code 4 is Android's KEYCODE_BACK; it is consumed so the save-and-return path runs
		// instead of the default finish.
		if (keyCode == 4) {
			exitWithResult();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home runs exitWithResult, yet super's answer is still returned.
		if (item.getItemId() == android.R.id.home) {
			exitWithResult();
		}
		return super.onOptionsItemSelected(item);
	}
    /**
     * Same validation gate as submitEdit, but sends a submitWorkflow request whose reply goes to
     * SubmitWorkflowListener.
     */
    public void submitWorkflow(){
    	DetailLineCache.getInstance().clear();
    	String errorString = objectManager.validateForm(objectData);
		if (errorString == null || errorString.equals("")) {
			progressDialog.setMessage(getResources().getString(
					R.string.submittext));
			progressDialog.show();
			// make request
			requestVO(ServerConfig2.getServerUrl(this) + ServerConfig2.servicePath,
					buildSubmitWorkflowRequest(), new SubmitWorkflowListener(
							this));
		} else {
			showMsgDialog(errorString, false);
		}
	}
	/**
	 * Sends the serialized form under "json" with classid and the context struct; objectid is
	 * added only when non-empty, so an object without an id is submitted without one.
	 */
	private WAComponentInstancesVO buildSubmitWorkflowRequest() {

		WAComponentInstancesVO requestVO = new WAComponentInstancesVO();

		// set component request
		ArrayList<WAComponentInstanceVO> componentlist = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO component = new WAComponentInstanceVO();
		component.setComponentid("WACRMOBJECT");

		// set action
		Actions actions = new Actions();

		ArrayList<Action> actionlist = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype("submitWorkflow");
		ReqParamsVO paramsTags = new ReqParamsVO();
		ArrayList<ParamTagVO> paramlist = new ArrayList<ParamTagVO>();
		paramlist.add(new ParamTagVO("json", objectManager
				.serializeFormNamed(objectData, "crmobject")));
		String submitJson = objectManager
				.serializeFormNamed(objectData, "crmobject");
		paramlist.add(new ParamTagVO("classid", objectClass));
		if (!TextUtils.isEmpty(workflowFlag)) {
		}
		if (!TextUtils.isEmpty(this.objectId)) {
			paramlist.add(new ParamTagVO("objectid", objectId));
		}
		paramsTags.setParamlist(paramlist);
		action.setParamstags(paramsTags);

		actionlist.add(action);

		actions.setActions(actionlist);
		component.setActions(actions);
		componentlist.add(component);
		component.setContextStruct(objectData.contextStruct);
		requestVO.setWaci(componentlist);

		return requestVO;
	}

}
