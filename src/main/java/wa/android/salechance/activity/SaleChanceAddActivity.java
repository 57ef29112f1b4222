/*
 * Screen for creating a sale opportunity from a server-supplied form. onCreate derives draft
 * storage keys from the intent extras, the login identity and the object type. loadDraft then
 * either restores a locally saved draft or fetches the form definition, together with a
 * workflow-flag query, and binds it into detailView. The form state is shared across these steps:
 * dataModel, dataStore, the savedDetail baseline, the changed flag and the static lineNumber.
 * saveAndExit uses them to decide whether to write a draft, and submitData uses them to post the
 * form and delete the draft.
 */
package wa.android.salechance.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.crm.Flag;
import nc.vo.wa.component.salechance.SaleChanceAddDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.common.App;
import app.android.common.activity.MessageCountActivity;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectState;
import wa.android.common.listeners.BuzComponent;
import wa.android.common.listeners.ComponentState;
import wa.android.common.listeners.DefaultCallback;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.http.ServiceClient;
import wa.android.common.network.BuzRespProcesser;
import wa.android.common.network.RespFactory;
import wa.android.common.util.CodecUtils;
import wa.android.common.util.FileUtils;
import wa.android.common.view.DetailRow;
import wa.android.common.view.OnRowClickListener;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.android.common.view.menu.ActionSheetItem;
import wa.android.server.CreateState;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.server.SessionState;
import wa.android.common.server.PermissionManager;
import wa.u8.crm.mk.R;

public class SaleChanceAddActivity extends MessageCountActivity {
	/**
	 * Static, so one value is shared by every instance of this class and outlives each screen. It
	 * holds the detail-row count as a string and is set from the server reply, from the row-detail
	 * screen's result, and from preferences; it is written back to preferences on exit.
	 */
	static String lineNumber = "0";

	/**
	 * Form name used to serialize and snapshot the form in edit mode; detailKey plays the same
	 * role in add mode.
	 */
	private static String editDetailKey = "salechanceeditdetail";
	private String typeId;
	ComponentState dataModel;
	FormBuilder dataStore;
	TextView titleView;
	TitledGroupView detailAdapter;
	WADetailView detailView;
	ProgressDialog progressDialog;
	private TextView topView;
	private DetailRow nameRowView;
	String preferenceKey;
	private MenuItem hiddenMenuItem;
	private MenuItem confirmMenuItem;

	/**
	 * Sent as the classid parameter of the getWorkflowFlag query.
	 */
	private final String classId = "Opportunity";
	Context context = this;
	String objectId = "";
	boolean editMode = false;
	String storeName = "SaleChanceAdd";
	String dataKey = "SaleChanceAddActivity.data";
	private String detailKey = "addSaleChanceDetail";
	private String editDataKey = "SaleChanceEditActivity.data";
	/**
	 * JSON snapshot of the form taken by bindData and after a successful submit. saveAndExit
	 * compares a fresh serialization against it to decide whether a draft must be written.
	 */
	private String savedDetail = "";
	private String requestVo = null;
	private String intentId = null;
	private String intentName = null;
	/**
	 * Set when the row-detail screen reports a change; it forces a draft save even when the form
	 * serialization matches savedDetail.
	 */
	Boolean changed = false;
	/**
	 * Comes from the "crmobjecttypetemplate" permission. When true, typeId prefixes the draft keys
	 * and is sent as the typeid request parameter.
	 */
	private boolean useTemplate = false;
	private ArrayList<ActionSheetItem> sheetItems = new ArrayList<ActionSheetItem>();
	
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("新增销售机会");
		actionBar.showBackButton(true);
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The finally block runs whether inflation succeeds or throws, so the confirm icon and the
		// hidden second item are configured on both paths before the fields are reset.
		try {
			// 根据XML文件生成OptionMenu
			getMenuInflater().inflate(R.menu.actionbar_menu, menu);
			return super.onCreateOptionsMenu(menu);
		} catch (Exception e) {
			return super.onCreateOptionsMenu(menu);
		} finally {
			confirmMenuItem = menu.findItem(R.id.action_menulist);
			confirmMenuItem.setIcon(R.drawable.action_icon_confirm);

			hiddenMenuItem = menu.findItem(R.id.action_menulist2);
			hiddenMenuItem.setVisible(false);

			if (confirmMenuItem != null) {
				confirmMenuItem = null;
			}
			if (hiddenMenuItem != null) {
				hiddenMenuItem = null;
			}
		}

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = new Intent();

		// Home saves a draft and leaves. The item ordered 200 submits, in add or edit mode. The
		// item ordered 0 closes without saving a draft. Returning true marks every item as
		// handled.
		if (item.getItemId() == android.R.id.home) {
			saveAndExit();// 返回主界面，并保留信息
		} else if (item.getOrder() == 200) {
			// 保存
			if (editMode == false) { // 新建
				submitData();
			} else {
				submitEdit(); // 编辑
			}
		} else if (item.getOrder() == 0) {
			// 返回
			finish();
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A single non-cancelable dialog is reused by fetch and submit; the submit paths swap its
		// message to the submitting text.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		requestVo = getIntent().getStringExtra("request_vo");
		intentId = getIntent().getStringExtra("id");
		intentName = getIntent().getStringExtra("name");
		// Must be true before buildQueryRequest runs so that the workflow-flag query is appended
		// to the first fetch.
		workflowRequired = true;
		useTemplate = PermissionManager.getInstance(this,
				null).isOperationPermitted(
				"crmobjecttypetemplate");
		// Without extras typeId stays null. Java concatenation then yields keys such as
		// "nullSaleChanceAddActivity.data" when useTemplate is true.
		if (this.getIntent().getExtras() != null) {
			typeId = this.getIntent().getExtras().getString("typeid");
		}
		if (useTemplate) {
			dataKey = typeId + "SaleChanceAddActivity.data";
			editDataKey = typeId + "SaleChanceEditActivity.data";
		}
		preferenceKey = "SaleChanceAddActivity";
		// In customer-related mode the keys are prefixed with a safe key built from the customer
		// id plus typeId. With a prefix P, the draft is stored under P +
		// "CustomerRelatedSaleChanceAdd" with data key P + "SaleChanceAddActivity.data", so drafts
		// for different customers stay apart.
		if (requestVo != null
				&& requestVo
						.equalsIgnoreCase(ServiceMethods.addCustomerRelatedSaleChanceDetailMethod)) {
			String prefixCustomerRelated = CodecUtils.toSafeKey(
					intentId + typeId).trim();
			storeName = prefixCustomerRelated + "CustomerRelatedSaleChanceAdd";
			dataKey = prefixCustomerRelated + "SaleChanceAddActivity.data";
			detailKey = "addCustomerRelatedSaleChanceDetail" + typeId;
			editDetailKey = editDetailKey;
			preferenceKey = preferenceKey + requestVo + prefixCustomerRelated;
		}
		// The line-count preference key gets a suffix built from the login server, user, account
		// and typeId, so each login and type keeps its own count. Any CR or LF characters are
		// removed from that suffix.
		String prefix = CodecUtils.toSafeKey(
				App.loginServer + App.loginUser + App.loginAccount + typeId).trim();
		prefix = prefix.replace("\r", "");
		prefix = prefix.replace("\n", "");
		preferenceKey = preferenceKey + "_" + prefix;
		// Order matters: loadDraft needs dataStore, and its bindData and showLineRow calls need
		// detailView, which initViews looks up.
		initDataStore();

		initViews();

		loadDraft();
	}

	private void initViews() {
		setContentView(R.layout.activity_salechance_add);
		titleView = (TextView) findViewById(R.id.salechanceadd_title);
		topView = (TextView) findViewById(R.id.objectdetail_top_view);
		Button backButton = (Button) findViewById(R.id.salechanceadd_backBtn);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				saveAndExit();
			}
		});
		// The layout's save button routes exactly like the order-200 menu item.
		Button mainButton = (Button) findViewById(R.id.salechancemain_saveBtn);
		mainButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (editMode == false) { // 新建
					submitData();
				} else {
					submitEdit(); // 编辑
				}
			}
		});
		detailView = (WADetailView) findViewById(R.id.salechanceadd_detailview);
	}

	/**
	 * Writes a draft only when the form differs from the savedDetail baseline or changed is set.
	 * In either mode the line count is always written to preferences, and then the keyboard is
	 * closed and the screen finished.
	 */
	final void saveAndExit() {
		boolean saveflag = false;
		String path = FileUtils.getDocumentDirPath(context);
		if (editMode) {
			String serialize = dataStore.serializeFormNamed(dataModel,
					editDetailKey);
			saveflag = !savedDetail.equals(serialize);
			if (saveflag || changed == true) {
				String itemPath = path + "SaleChanceEdit";
				// The edit draft key is formed by appending objectId to the editDataKey field
				// itself, so the field keeps that suffix afterwards.
				editDataKey = editDataKey + objectId;
				dataStore.saveItem(dataModel, itemPath, editDataKey,
						editDetailKey);
				// Persists the cached values for the same key under "WACRMSALECHANCE". This pairs
				// with loadPreferenceToCache in loadDraft.
				ServiceClient.getInstance(this).savePreferenceFromCache(
						"WACRMSALECHANCE", editDataKey, this);
			}

			// The edit-mode preference key mirrors preferenceKey but is based on
			// "SaleChanceAddActivity" plus objectId, followed by the same login and type suffix.
			String primarykey = "SaleChanceAddActivity" + objectId;
			String prefix = CodecUtils.toSafeKey(
					App.loginServer + App.loginUser + App.loginAccount + typeId).trim();
			prefix = prefix.replace("\r", "");
			prefix = prefix.replace("\n", "");
			primarykey = primarykey + "_" + prefix;
			this.writePreference("WACRMSALECHANCE_" + primarykey, lineNumber);
		} else {
			String serialize = dataStore.serializeFormNamed(dataModel,
					detailKey);
			saveflag = !savedDetail.equals(serialize);
			if (saveflag || changed == true) {
				String itemPath = path + this.storeName;
				dataStore.saveItem(dataModel, itemPath, dataKey, detailKey);
				ServiceClient.getInstance(this).savePreferenceFromCache(
						"WACRMSALECHANCE", dataKey, this);
			}
			// loadDraft reads this value back through readPreference with the same
			// "WACRMSALECHANCE_" + preferenceKey key.
			this.writePreference("WACRMSALECHANCE_" + preferenceKey,
					lineNumber);
		}
		closeKeyBoard();
		finish();
	}

	@Override
	protected void onDestroy() {
		closeKeyBoard();
		super.onDestroy();
	}

	private void initDataStore() {
		// Created once; both callbacks only turn a null objectId into "" so that later key
		// concatenation and the TextUtils.isEmpty check see an empty string.
		if (dataStore == null) {
			dataStore = new FormBuilder(this);
			dataStore.setCallback(new DefaultCallback() {
				@Override
				public void fileRequest(BuzComponent item) {
					if (objectId == null)
						objectId = "";
				}

				@Override
				public void fileRequest(BuzComponent item, boolean edit) {
					if (objectId == null)
						objectId = "";
				}

			});
		}
	}

	/**
	 * loadItem yields null when no draft exists, in which case a fresh form is fetched. The file
	 * path is the document directory plus storeName, the same one saveAndExit writes to in add
	 * mode.
	 */
	private void loadDraft() {
		final String path = FileUtils.getDocumentDirPath(context) + storeName;
		dataModel = dataStore.loadItem(path, dataKey, detailKey);

		if (dataModel != null) {
			// offer to restore the previously saved input
			if (CreateState.promptLastInput == true) {
				CreateState.promptLastInput = false;
				// The dialog is not cancelable, so the user must either restore the draft or
				// discard it.
				new AlertDialog.Builder(this)
						.setCancelable(false)
						.setTitle(R.string.createedit_havelast)
						.setPositiveButton(R.string.createedit_ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Restoring binds the stored form, redraws the detail row
										// from the saved line-count preference, and reloads the
										// cached values for dataKey.
										bindData();
										showLineRow(readPreference("WACRMSALECHANCE_"
												+ preferenceKey));
										ServiceClient.getInstance(
												SaleChanceAddActivity.this)
												.loadPreferenceToCache("WACRMSALECHANCE",
														dataKey,
														SaleChanceAddActivity.this);
									}
								})
						.setNegativeButton(R.string.createedit_cancel,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Discarding makes the same hasStoredItem call that
										// deleteData uses for the add draft, then starts over with
										// an empty ComponentState and a server fetch.
										dataStore.hasStoredItem(path, dataKey);
										dataModel = new ComponentState();
										fetchData();
									}
								}).show();
			} else {
				bindData();
				showLineRow(readPreference("WACRMSALECHANCE_" + preferenceKey));
				ServiceClient.getInstance(this).loadPreferenceToCache("WACRMSALECHANCE",
						dataKey, this);
			}
		} else {
			dataModel = new ComponentState();
			fetchData();
		}
	}

	/**
	 * Every reply instance goes through loadFormInstance, which ignores non-form instances;
	 * instances typed "Flag" also go through handleWorkflowResult. Binding resets the baseline,
	 * changed is cleared so that fetched data alone does not force a draft save, and the row shows
	 * the lineNumber taken from the reply.
	 */
	final void fetchData() {
		progressDialog.show();
		WAComponentInstancesVO request = buildQueryRequest();
		String urlAddress = ServerConfig.getServerAddress(this)
				+ ServerConfig.servletPath;
		requestVO(urlAddress, request, new RespFactory() {

			@Override
			protected void onRespOK(BuzRespProcesser processer) {

				try {
					WAComponentInstancesVO vo = (WAComponentInstancesVO) processer
							.getRespVO();
					// With a null reply nothing is bound, but the dialog is still dismissed.
					if (vo != null) {

						if (vo.getWaci() != null && vo.getWaci().size() > 0)
							for (WAComponentInstanceVO ins : vo.getWaci()) {
								loadFormInstance(ins);
								if ("Flag".equals(ins.getObjecttype())) {
									handleWorkflowResult(ins);
								}
							}

						SaleChanceAddActivity.this.bindData();
						SaleChanceAddActivity.this.changed = false;
						SaleChanceAddActivity.this.showLineRow(lineNumber);
					}
					progressDialog.dismiss();
				} catch (Exception e) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}

			}

			@Override
			protected void onRespExit(String exit) {
				progressDialog.dismiss();
			}

			@Override
			protected void onRespErr(String error) {
				progressDialog.dismiss();

			}

			@Override
			protected void onReqError(int statusCode) {
				progressDialog.dismiss();
			}
		});

	}

	/**
	 * Builds a request with one WACRMSALECHANCE instance carrying one action, and the workflow
	 * instance is added afterwards. In customer-related mode the action type is requestVo and it
	 * carries id and name. Otherwise it uses the plain add-detail method with no fixed parameters.
	 */
	public WAComponentInstancesVO buildQueryRequest() {
		WAComponentInstancesVO componentsvo = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waci = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO instancevo = new WAComponentInstanceVO();
		instancevo.setComponentid("WACRMSALECHANCE");

		Actions actions = new Actions();
		ArrayList<Action> alist = new ArrayList<Action>();

		Action a = new Action();
		if (requestVo != null
				&& requestVo
						.equalsIgnoreCase(ServiceMethods.addCustomerRelatedSaleChanceDetailMethod)) {
			a.setActiontype(requestVo);
			ReqParamsVO paramstags = new ReqParamsVO();
			ArrayList<ParamTagVO> plist = new ArrayList<ParamTagVO>();
			plist.add(new ParamTagVO("id", intentId));
			plist.add(new ParamTagVO("name", intentName));
			// typeid is sent only when the template permission is on and typeId is neither null
			// nor empty.
			if (useTemplate && typeId != null && !typeId.equals("")) {
				plist.add(new ParamTagVO("typeid", typeId));
			}
			paramstags.setParamlist(plist);
			a.setParamstags(paramstags);
			alist.add(a);
		} else {
			a.setActiontype(ServiceMethods.addSaleChanceDetailMethod);
			ReqParamsVO paramstags = new ReqParamsVO();
			ArrayList<ParamTagVO> plist = new ArrayList<ParamTagVO>();
			paramstags.setParamlist(plist);
			if (useTemplate && typeId != null && !typeId.equals("")) {
				plist.add(new ParamTagVO("typeid", typeId));
			}
			a.setParamstags(paramstags);
			alist.add(a);
		}
		actions.setActions(alist);
		instancevo.setActions(actions);
		waci.add(instancevo);

		addWorkflowQuery(waci);

		componentsvo.setWaci(waci);
		return componentsvo;
	}

	/**
	 * handleWorkflowResult sets both values from the getWorkflowFlag reply.
	 */
	private boolean workflowFlag = false;
	private String workflowValue = "";

	private boolean workflowRequired = false;

	/**
	 * Adds a WACRMOBJECT instance asking getWorkflowFlag for classid "Opportunity". objectid is
	 * included only when non-empty, which for a new record means it is left out.
	 */
	private void addWorkflowQuery(ArrayList<WAComponentInstanceVO> alist) {
		if (workflowRequired) {
			WAComponentInstanceVO ins = new WAComponentInstanceVO();
			ins.setComponentid("WACRMOBJECT");
			Actions actions = new Actions();
			ArrayList<Action> alist1 = new ArrayList<Action>();
			Action action = new Action();
			action.setActiontype("getWorkflowFlag");

			ReqParamsVO paramstags = new ReqParamsVO();
			ArrayList<ParamTagVO> plist = new ArrayList<ParamTagVO>();
			plist.add(new ParamTagVO("classid", classId));
			if (!TextUtils.isEmpty(objectId))
				plist.add(new ParamTagVO("objectid", objectId));
			paramstags.setParamlist(plist);
			action.setParamstags(paramstags);
			alist1.add(action);
			actions.setActions(alist1);
			ins.setActions(actions);
			alist.add(ins);
		}

	}

	/**
	 * Adds the groups of a WACRMSALECHANCE reply whose flag is 0 to dataModel and takes its line
	 * count; other instances and flags add nothing.
	 */
	final void loadFormInstance(WAComponentInstanceVO ins) {
		// Groups are appended, not replaced, so dataModel must be a fresh ComponentState before a
		// fetch, as both fetch paths in loadDraft ensure.
		if (!"WACRMSALECHANCE".equals(ins.getComponentid()) || ins.getActions() == null)
			return;
		for (Action a : ins.getActions().getActions()) {
			ResResultVO res = a == null ? null : a.getResresulttags();
			if (res == null || res.getFlag() != 0 || res.getServcieCodesRes() == null)
				continue;
			for (ServiceCodeRes code : res.getServcieCodesRes().getScres())
				for (Object o : code.getResdata().getList())
					if (o instanceof SaleChanceAddDetailVO) {
						// Each detail VO overwrites the static lineNumber, so when several VOs
						// arrive the last one sets the count.
						lineNumber = ((SaleChanceAddDetailVO) o).getLinenum();
						if (((SaleChanceAddDetailVO) o).getGroup() != null)
							dataModel.groups.addAll(((SaleChanceAddDetailVO) o).getGroup());
					}
		}
	}

	/** Removes the stored draft: the add draft, or in edit mode the edit draft of objectId. */
	final void deleteData() {
		// Uses the same directory and keys that saveAndExit writes to, so a successful submit
		// drops the matching draft.
		String path = FileUtils.getDocumentDirPath(context);
		if (editMode)
			dataStore.hasStoredItem(path + "SaleChanceEdit", editDataKey + objectId);
		else
			dataStore.hasStoredItem(path + storeName, dataKey);
	}

	/**
	 * Reply flag 0 reads the Flag value: "0" or "2" sets workflowFlag true, "1" sets it false, and
	 * any other value leaves it unchanged. Reply flag 1 sets it false, and other reply flags
	 * change nothing. For example, flag 0 with value "2" gives workflowValue "2" and workflowFlag
	 * true.
	 */
	final void handleWorkflowResult(WAComponentInstanceVO ins) {
		Actions actions = ins.getActions();
		List<Action> actionlist = actions.getActions();
		for (Action a : actionlist) {
			if (a == null)
				continue;
			if ("getWorkflowFlag".equals(a.getActiontype())) {
				ResResultVO resres = a.getResresulttags();
				if (resres != null) {
					int flag = resres.getFlag();
					String desc = resres.getDesc();
					switch (flag) {
					case 0:
						Flag f = (Flag) resres.getResultObject();
						workflowValue = f.getValue();
						if ("0".equals(workflowValue)
								|| "2".equals(workflowValue)) {
							workflowFlag = true;
						} else if ("1".equals(workflowValue)) {
							workflowFlag = false;
						}
						break;
					case 1:
						workflowFlag = false;
						break;
					default:
						break;
					}

				}
			}
		}
	}


	/**
	 * Renders the form into detailView and then snapshots it, so that saveAndExit only writes a
	 * draft after the user edits something.
	 */
	public void bindData() {
		dataStore.bindForm(dataModel, this, detailView);
		if (editMode)
			this.savedDetail = dataStore.formToJson(dataModel, editDetailKey);
		else
			this.savedDetail = dataStore.formToJson(dataModel, detailKey);
	}
	
	/**
	 * The group view is created and attached once, and cleared on every call, so it always holds
	 * exactly one row labelled with the count, for example "(3)". A null or empty count shows as
	 * "0".
	 */
	public void showLineRow(String linenumber) {
		if(linenumber==null || linenumber.equals("")){
			linenumber="0";
		}
		
		if (detailAdapter == null) {
			detailAdapter = new TitledGroupView(this);
			detailView.addItem(detailAdapter);
		}
		
		detailAdapter.clearRows();
		nameRowView = new DetailRow(this,
				DetailRow.DetailRowType.NAME_ICON);
		nameRowView.setOnRowClickListener(new OnRowClickListener() {
			@Override
			public void onRowClick(DetailRow row) {
				// The click test reads the static lineNumber, not the parameter. With no rows the
				// detail screen always opens; with rows it opens only when the row's isDel flag is
				// true. Request code 1 routes the result back to onActivityResult.
				if (lineNumber == null || lineNumber.equals("0")) {
					Intent intent = new Intent(SaleChanceAddActivity.this,
							SaleChanceRowDetailShowActivity.class);
					intent.putExtra("prenumber", lineNumber);
					startActivityForResult(intent, 1);
				} else {
					if (nameRowView.isDel == true) {
						Intent intent = new Intent(SaleChanceAddActivity.this,
								SaleChanceRowDetailShowActivity.class);
						intent.putExtra("prenumber", lineNumber);
						startActivityForResult(intent, 1);
					}
				}
			}
		});
		nameRowView.setName(getString(R.string.create_salechancerowdetail)+"("+linenumber+")");
		detailAdapter.addRow(nameRowView);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatch is on resultCode. RESULT_OK with request 1 comes from the row-detail screen,
		// while 34 and 37 carry reference selections under different extra names, each applied to
		// the form through applyReferSelection.
		switch (resultCode) {
		case Activity.RESULT_OK:
			if (requestCode == 1) {
				// A missing linenumber extra resets the count to "0". changed is OR-ed so that an
				// earlier change is not lost when the detail screen reports none.
				if (data.getExtras().getString("linenumber") == null) {
					lineNumber = "0";
				} else {
					lineNumber = data.getExtras().getString("linenumber");
				}
				changed = changed || data.getExtras().getBoolean("ischange");
				showLineRow(lineNumber);
			}
			break;
		case 34: {
			ReferenceSelectState state = (ReferenceSelectState) data
					.getSerializableExtra("reference.result");

			dataStore.applyReferSelection(dataModel, this, detailView,
					state);
		}
			break;
		case 37: {
			ReferenceSelectState cusState = (ReferenceSelectState) data
					.getSerializableExtra("cusrefer.result");

			dataStore.applyReferSelection(dataModel, this, detailView,
					cusState);
		}
			break;
		default:
			break;
		}

	}

	final void submitData() {
		// A non-empty validation message is shown in a dialog and no request is sent; its button
		// only closes the keyboard.
		String errorMsg = dataStore.validateForm(dataModel);
		if (errorMsg != null && !errorMsg.equals("")) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					new ContextThemeWrapper(this, R.style.PauseDialog))
					.setMessage(errorMsg);
			alertDialog.setPositiveButton(
					getString(R.string.customer_success_msg),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							closeKeyBoard();
						}
					});
			alertDialog.show();
		} else {

			progressDialog.setMessage(getResources().getString(
					R.string.submitting));
			progressDialog.show();
			WAComponentInstancesVO request = buildSubmitRequest();
			String urlAddress = ServerConfig.getServerAddress(this)
					+ ServerConfig.servletPath;
			requestVO(urlAddress, request, new RespFactory() {

				@Override
				protected void onRespOK(BuzRespProcesser processer) {
					try {
						// For each ResResultVO instance, the first action with a result supplies
						// the new objectId and a fresh baseline. After the loop the draft is
						// deleted and the screen closes whenever no exception occurs, even if no
						// result was found.
						final WAComponentInstancesVO vo = (WAComponentInstancesVO) processer
								.getRespVO();
						if (vo != null) {
							if (vo.getWaci() != null
									&& vo.getWaci().size() > 0) {
								for (WAComponentInstanceVO ins : vo.getWaci()) {
									String objecttype = ins.getObjecttype();
									if ("ResResultVO".equals(objecttype)) {
										Actions actions = ins.getActions();
										List<Action> actionlist = actions
												.getActions();
										for (Action a : actionlist) {
											ResResultVO resres = a
													.getResresulttags();
											if (resres != null) {
												objectId = resres
														.getResParamInfo()
														.getId();
												savedDetail = dataStore
														.formToJson(dataModel,
																detailKey);
												changed = false;
												progressDialog.dismiss();
												break;
											}
										}
									}
								}

							}
						}
						deleteData();
						SaleChanceAddActivity.this.finish();
					} catch (Exception ex) {
						if (progressDialog != null
								&& progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}

				}

				@Override
				protected void onRespExit(String exit) {
					progressDialog.dismiss();
				}

				// Server errors show their text in an alert; exit and HTTP errors only dismiss the
				// dialog.
				@Override
				protected void onRespErr(String error) {
					progressDialog.dismiss();
					AlertDialog.Builder alert = new AlertDialog.Builder(
							SaleChanceAddActivity.this);
					alert.setMessage(error + "").setPositiveButton("确定", null);
					AlertDialog ad = alert.create();
					ad.show();
				}

				@Override
				protected void onReqError(int statusCode) {
					progressDialog.dismiss();
				}
			});
		}
	}

	/**
	 * The form is serialized under the fixed name "salechanceadddetail", not detailKey, and is
	 * sent together with the current line count as linenum.
	 */
	private WAComponentInstancesVO buildSubmitRequest() {
		WAComponentInstancesVO componentsvo = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waci = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO instancevo = new WAComponentInstanceVO();
		instancevo.setComponentid("WACRMSALECHANCE");

		Actions actions = new Actions();
		ArrayList<Action> alist = new ArrayList<Action>();

		Action a = new Action();
		a.setActiontype(ServiceMethods.addSubmitSaleChanceDetailMethod);
		ReqParamsVO paramstags = new ReqParamsVO();
		ArrayList<ParamTagVO> plist = new ArrayList<ParamTagVO>();
		plist.add(new ParamTagVO("linenum", lineNumber));
		plist.add(new ParamTagVO("salechanceadddetail", dataStore
				.serializeFormNamed(dataModel, "salechanceadddetail")));
		paramstags.setParamlist(plist);
		a.setParamstags(paramstags);
		alist.add(a);

		actions.setActions(alist);
		instancevo.setActions(actions);
		waci.add(instancevo);
		componentsvo.setWaci(waci);
		
		return componentsvo;
	}

	/**
	 * Validation and the request flow match submitData. Here the draft is deleted and the screen
	 * finished only when the reply is non-null, and the dialog is dismissed afterwards either way.
	 */
	final void submitEdit() {
		String errorMsg = dataStore.validateForm(dataModel);
		if (errorMsg != null && !errorMsg.equals("")) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					new ContextThemeWrapper(this, R.style.PauseDialog))
					.setMessage(errorMsg);
			alertDialog.setPositiveButton(
					getString(R.string.customer_success_msg),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							closeKeyBoard();
						}
					});
			alertDialog.show();
		} else {

			progressDialog.setMessage(getResources().getString(
					R.string.submitting));
			progressDialog.show();
			WAComponentInstancesVO request = buildEditRequest();
			String urlAddress = ServerConfig.getServerAddress(this)
					+ ServerConfig.servletPath;
			requestVO(urlAddress, request, new RespFactory() {

				@Override
				protected void onRespOK(BuzRespProcesser processer) {
					try {
						WAComponentInstancesVO vo = (WAComponentInstancesVO) processer
								.getRespVO();
						if (vo != null) {
							if (vo.getWaci() != null
									&& vo.getWaci().size() > 0)
								for (WAComponentInstanceVO ins : vo.getWaci()) {
									String objecttype = ins.getObjecttype();
									if ("ResResultVO".equals(objecttype)) {
										Actions actions = ins.getActions();
										List<Action> actionlist = actions
												.getActions();
										for (Action a : actionlist) {
											ResResultVO resres = a
													.getResresulttags();
											if (resres != null) {
												objectId = resres
														.getResParamInfo()
														.getId();

												savedDetail = dataStore
														.formToJson(dataModel,
																detailKey);
												changed = false;
												progressDialog.dismiss();
												break;
											}
										}
									}
								}
							
							deleteData();
							SaleChanceAddActivity.this.finish();
						}
						progressDialog.dismiss();
					} catch (Exception ex) {
						if (progressDialog != null
								&& progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
					

				}

				@Override
				protected void onRespExit(String exit) {
					progressDialog.dismiss();
				}

				@Override
				protected void onRespErr(String error) {
					progressDialog.dismiss();
					AlertDialog.Builder alert = new AlertDialog.Builder(
							SaleChanceAddActivity.this);
					alert.setMessage(error + "").setPositiveButton("确定", null);
					AlertDialog ad = alert.create();
					ad.show();
				}

				@Override
				protected void onReqError(int statusCode) {
					progressDialog.dismiss();
				}
			});
		}
	}

	/**
	 * Sends objectId as salechanceid and the form serialized under editDetailKey.
	 */
	private WAComponentInstancesVO buildEditRequest() {
		WAComponentInstancesVO componentsvo = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waci = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO instancevo = new WAComponentInstanceVO();
		instancevo.setComponentid("WACRMSALECHANCE");

		Actions actions = new Actions();
		ArrayList<Action> alist = new ArrayList<Action>();

		Action a = new Action();
		a.setActiontype(ServiceMethods.editSubmitSaleChanceDetailMethod);
		ReqParamsVO paramstags = new ReqParamsVO();
		ArrayList<ParamTagVO> plist = new ArrayList<ParamTagVO>();
		plist.add(new ParamTagVO("salechanceid", objectId));
		plist.add(new ParamTagVO("salechanceeditdetail", dataStore.serializeFormNamed(
				dataModel, editDetailKey)));
		paramstags.setParamlist(plist);
		a.setParamstags(paramstags);
		alist.add(a);

		actions.setActions(alist);
		instancevo.setActions(actions);
		waci.add(instancevo);
		componentsvo.setWaci(waci);
		return componentsvo;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key behaves like Home: it saves a draft if needed and finishes, and
		// returning true consumes the event.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			saveAndExit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
