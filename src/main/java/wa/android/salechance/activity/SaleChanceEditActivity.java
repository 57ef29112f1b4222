/*
 * Edits the header of a sales opportunity. onCreate builds a per-opportunity cache key and an
 * account-specific preference key. It then either restores a locally saved form, asking first when
 * SessionState.restorePending is set, or requests the detail and the workflow flag from the
 * server. FormBuilder binds the form into detailView, and one extra row shows the line-detail
 * count and opens the line editor; that editor's result updates lineNumber and changed. Back, or
 * the menu item with order 0, goes through saveAndExit: it caches the form when it differs from
 * lastDetail or changed is set, stores lineNumber and finishes. The item with order 200 checks
 * permission, validates, and submits the serialized form.
 */
package wa.android.salechance.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import nc.vo.wa.component.crm.Flag;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.common.App;
import app.android.common.activity.MessageCountActivity;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectState;
import wa.android.common.listeners.ComponentState;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.http.ServiceClient;
import wa.android.common.util.CodecUtils;
import wa.android.common.util.FileUtils;
import wa.android.common.view.DetailRow;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.android.common.view.menu.ActionSheetItem;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.server.SessionState;
import wa.u8.crm.mk.R;

public class SaleChanceEditActivity extends MessageCountActivity {

	/**
	 * Sent as the "classid" parameter of the getWorkflowFlag request.
	 */
	private final String classId = "Opportunity";

	/**
	 * Read from the "salechanceid" extra in onCreate, or "" when there are no extras; used in both
	 * requests and in both storage keys.
	 */
	String saleChanceId = null;
	ComponentState detailData;
	FormBuilder detailHelper;
	WADetailView detailView;
	Context context = this;
	/**
	 * Line-detail count kept as text: read from the preference when a cache is restored, replaced
	 * by the line editor's result, and written back in saveAndExit.
	 */
	String lineNumber = "0";
	/**
	 * Passed to setResult in saveAndExit; starts at 0.
	 */
	int resultCode = 0;

	/**
	 * Suffixed with saleChanceId in onCreate so each opportunity gets its own cache entry, e.g. id
	 * "A1" gives "SaleChanceEditActivity.dataA1".
	 */
	String dataKey = "SaleChanceEditActivity.data";
	/**
	 * Completed in onCreate with the same recipe saveAndExit uses, so restoreOrFetch reads the
	 * count that saveAndExit wrote.
	 */
	String prefKey;

	ProgressDialog progressDialog;
	private TextView topView;

	private DetailRow rowView;
	
	private MenuItem hiddenMenuItem;
	
	private MenuItem confirmMenuItem;
	
	// 加载时的表单内容，用于判断退出时是否有变化
	private String lastDetail = "";

	/**
	 * Created once in showLineDetail and reused, so the group is added to detailView only a single
	 * time.
	 */
	TitledGroupView rowAdapter;
	/**
	 * OR-ed with the line editor's "ischange" result; when true, saveAndExit caches the form even
	 * if its JSON matches lastDetail.
	 */
	Boolean changed = false;
	private ArrayList<ActionSheetItem> rows = new ArrayList<ActionSheetItem>();
	
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle(getString(R.string.editSalesChance));
		actionBar.setBackVisible(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.actionbar_menu, menu);
			return super.onCreateOptionsMenu(menu);
		} catch (Exception e) {
			return super.onCreateOptionsMenu(menu);
		} finally {
			// Runs after both the normal and the exception path: the first item gets the confirm
			// icon and the second item is hidden.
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
	
	/**
	 * Dispatches on the item's order, not its id: 200 submits, 0 saves and exits, 100 and any
	 * other order do nothing. It always returns true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = new Intent();
		if (item.getOrder() != 100) {
			if (item.getOrder() == 200) {
				// 有权限才提交
				PermissionManager permissionManager = PermissionManager
						.getInstance(context, null);
				// Submitting needs the basic permission "MK0201_01"; without it only a toast is
				// shown.
				if (permissionManager.isBasicPermitted("MK0201_01")) {
					submit();
				} else {
					toastMsg(getResources().getString(R.string.no_permission));
				}
			} else if (item.getOrder() == 0) {
				saveAndExit();
				finish();
			}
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

		// Set before restoreOrFetch so that buildDetailRequest appends the workflow-flag component
		// to the first download.
		needsWorkflow = true;

		try {
			// getExtras() can be null; the catch then leaves the id as "".
			saleChanceId = this.getIntent().getExtras().getString("salechanceid");// 从intent获取商机的id
		} catch (Exception e) {// 取不到时按空处理
			saleChanceId = "";

		}

		dataKey = dataKey + saleChanceId;

		// 记录行数的 preference key，与 saveAndExit 中保存时一致
		prefKey = "SaleChanceAddActivity" + saleChanceId;
		// The login server, user and group are made into a safe key with CR/LF removed, so counts
		// stored by different accounts on one device stay apart.
		String safeKey = CodecUtils.toSafeKey(App.loginServer + App.loginUser+App.loginGroup).trim().replace("\r", "").replace("\n", "");
		prefKey += "_" + safeKey;

		// Must run before restoreOrFetch, which loads through detailHelper.
		initHelper();

		// 初始化View
		initViews();

		// initViews has already set an empty detailData; this call replaces it with the cached
		// form or a new state.
		restoreOrFetch();

		// 有未提交的缓存就提示是否载入
		// 否则载入网络数据
	}

	@Override
	protected void onDestroy() {

		closeKeyBoard();
		super.onDestroy();

	}

	private void initViews() {
		setContentView(R.layout.activity_salechance_edit);

		detailData = new ComponentState();

		topView = (TextView) findViewById(R.id.objectdetail_top_view);

		Button edit_back = (Button) findViewById(R.id.salechanceedit_backBtn);
		edit_back.setOnClickListener(new EditDetailClickListener(this));

		Button edit_refresh = (Button) findViewById(R.id.salechancemain_saveBtn);
		edit_refresh.setOnClickListener(new EditRefreshClickListener(this));

		detailView = (WADetailView) findViewById(R.id.salechanceedit_detailview);
	}

	/**
	 * Caches the form only when it differs from the bound version or the lines changed. Whether or
	 * not it caches, it always records lineNumber, sets the result and finishes.
	 */
	final void saveAndExit() {
		String json = detailHelper.serializeFormNamed(detailData, "salechanceeditdetail");// 序列化
		// lastDetail is taken in loadDetailData, so an untouched form gives flag false.
		boolean flag = !lastDetail.equals(json);

		if (flag || changed) {// 有变化则保存
			String bizCode = "SaleChanceEdit";
			// Same directory and name that restoreOrFetch loads from, so the next open finds this
			// copy.
			String directory = FileUtils.getDocumentDirPath(context) + bizCode;
			detailHelper.saveItem(detailData, directory, dataKey,
					"salechanceeditdetail");

			ServiceClient.getInstance(this)
					.savePreferenceFromCache("WACRMSALECHANCE", dataKey, this);
		}

		// Same key as prefKey; the stored name gets the "WACRMSALECHANCE_" prefix, matching the
		// read in restoreOrFetch.
		String preferenceKey = "SaleChanceAddActivity" + saleChanceId;
		String safeKey = CodecUtils.toSafeKey(App.loginServer + App.loginUser+App.loginGroup).trim().replace("\r", "").replace("\n", "");
		preferenceKey += "_" + safeKey;

		writePreference("WACRMSALECHANCE_" + preferenceKey, lineNumber);// 记录总条数

		closeKeyBoard();

		Intent intent = new Intent();
		// Set before finish so the caller receives resultCode with an empty Intent.
		this.setResult(resultCode, intent);

		finish();

		closeKeyBoard();

	}

	/**
	 * Builds the helper only once; the callback receives the reference-selection events started
	 * from the form.
	 */
	private void initHelper() {
		if (detailHelper == null) {
			detailHelper = new FormBuilder(this);
			detailHelper.setCallback(new ReferenceSelectListener(this));
		}
	}

	private void restoreOrFetch() {
		// 恢复或重新获取
		String bizCode = "SaleChanceEdit";
		String directory = FileUtils.getDocumentDirPath(context) + bizCode;
		// loadItem gives null when no form is cached for this dataKey, which leads to the server
		// download below.
		detailData = detailHelper.loadItem(directory, dataKey,
				"salechanceeditdetail");
		if (detailData != null) {
			// 已经有缓存资料
			if (SessionState.restorePending) {
				SessionState.restorePending = false;
				// 提供恢复选项
				AlertDialog.Builder dialog = new AlertDialog.Builder(this)
						.setCancelable(false).setTitle(R.string.createedit_havelast)
						.setPositiveButton(R.string.createedit_ok,
								new SaveConfirmListener(this, dataKey));
				dialog.setNegativeButton(R.string.createedit_cancel,
						new ClearConfirmListener(this, directory, dataKey));
				dialog.show();

			} else {
				// 已有资料，直接绑定视图
				loadDetailData();// 读取表单数据

				// 读取行明细条数
				lineNumber = readPreference("WACRMSALECHANCE_" + prefKey);

				showLineDetail(lineNumber);

				ServiceClient
						.getInstance(this)
						.loadPreferenceToCache("WACRMSALECHANCE", dataKey, this);

			}
		} else {
			// Fresh state for the download; SaleChanceLoadCallback receives the response.
			detailData = new ComponentState();
			// 下载资料
			fetchDetail();
		}

	}

	/**
	 * The dialog is not cancelable, so input is blocked until the callback reacts. The URL is the
	 * server address plus the servlet path.
	 */
	final void fetchDetail() {
		progressDialog.show();
		String url = ServerConfig.getServerAddress(this)
				+ ServerConfig.servletPath;
		requestVO(url, buildDetailRequest(), new SaleChanceLoadCallback(this));

	}

	/**
	 * Builds one WACRMSALECHANCE component with a single detail action that carries salechanceid.
	 * A second, workflow component follows when needsWorkflow is set.
	 */
	public WAComponentInstancesVO buildDetailRequest() {
		WAComponentInstancesVO waRequestParameter = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waci = new ArrayList<WAComponentInstanceVO>();

		WAComponentInstanceVO waComponentInstance = new WAComponentInstanceVO();
		waComponentInstance.setComponentid("WACRMSALECHANCE");
		Actions actions = new Actions();// 一组动作
		ArrayList<Action> actionList = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.editSaleChanceDetailMethod);// 商机明细详情 动作
		ReqParamsVO paramTagList = new ReqParamsVO();// 请求动作
		ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();// 请求动作参数

		paramList.add(new ParamTagVO("salechanceid", saleChanceId));

		paramTagList.setParamlist(paramList);
		action.setParamstags(paramTagList);// 这个动作的请求参数
		actionList.add(action);

		actions.setActions(actionList);
		waComponentInstance.setActions(actions);
		waci.add(waComponentInstance);

		addWorkflowInstance(waci);

		waRequestParameter.setWaci(waci);

		return waRequestParameter;
	}

	/**
	 * Adds a WACRMOBJECT component asking getWorkflowFlag for classId. objectid is sent only for a
	 * non-empty id, so an id of "" gives only the class parameter.
	 */
	private void addWorkflowInstance(ArrayList<WAComponentInstanceVO> in) {
		if (!needsWorkflow) {
			return;
		}

		WAComponentInstanceVO waComponentInstance = new WAComponentInstanceVO();
		waComponentInstance.setComponentid("WACRMOBJECT");
		Actions actions = new Actions();
		ArrayList<Action> actionList = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype("getWorkflowFlag");

		ReqParamsVO paramTagList = new ReqParamsVO();
		ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
		paramList.add(new ParamTagVO("classid", classId));
		if (!TextUtils.isEmpty(saleChanceId)) {
			paramList.add(new ParamTagVO("objectid", saleChanceId));
		}

		paramTagList.setParamlist(paramList);
		action.setParamstags(paramTagList);
		actionList.add(action);

		actions.setActions(actionList);
		waComponentInstance.setActions(actions);
		in.add(waComponentInstance);
	}

	/**
	 * Scans the response actions for getWorkflowFlag results and skips null actions and missing
	 * results. Flag 0 reads the Flag value: "0" or "2" set inWorkflow true, "1" sets it false, and
	 * any other value leaves it as it was. Flag 1 sets it false; other flags change nothing.
	 */
	final void handleWorkflowFlag(WAComponentInstanceVO in) {

		for (Action action : in.getActions().getActions()) {
			if (action == null
					|| !"getWorkflowFlag".equals(action.getActiontype())) {
				continue;
			}
			ResResultVO resultVO = action.getResresulttags();
			if (resultVO == null) {
				continue;
			}
			int flag = resultVO.getFlag();
			String desc = resultVO.getDesc();

			switch (flag) {
			case 0:
				// Relies on the result object being a Flag when flag is 0.
				Flag f = (Flag) resultVO.getResultObject();
				workflowValue = f.getValue();
				if ("0".equals(workflowValue) || "2".equals(workflowValue)) {
					inWorkflow = true;
				} else if ("1".equals(workflowValue)) {
					inWorkflow = false;
				}
				break;
			case 1:
				inWorkflow = false;
				break;
			}

		}
	}

	/**
	 * Field initializers run at construction, before onCreate sets needsWorkflow to true.
	 */
	private boolean inWorkflow = false;
	private String workflowValue = "";
	private boolean needsWorkflow = false;

	/**
	 * Binds the form first, then stores its JSON as the baseline that saveAndExit compares
	 * against.
	 */
	public void loadDetailData() {
		detailHelper.bindForm(detailData, this, detailView);

		// 记录原始版本
		lastDetail = detailHelper.formToJson(detailData, "salechanceeditdetail");
	}

	/**
	 * Rebuilds the single row each time; for example "3" gives the name 销售机会行明细(3), and null or ""
	 * shows (0). Clicking the row opens the line editor through EditOpenDetailOnClick.
	 */
	public void showLineDetail(String lineNumber_str) {
		if (lineNumber_str == null || lineNumber_str.equals("")) {
			lineNumber_str = "0"; // 没有记录时按 0 条显示
		}

		if (rowAdapter == null) {
			rowAdapter = new TitledGroupView(this);
			detailView.addItem(rowAdapter);
		}
		rowAdapter.clearRows();

		rowView = new DetailRow(this, DetailRow.DetailRowType.NAME_ICON);
		rowView.setOnRowClickListener(new EditOpenDetailOnClick(this));
		rowView.setName("销售机会行明细" + "(" + lineNumber_str + ")");
		rowAdapter.addRow(rowView); // 显示

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatches on resultCode. RESULT_OK with requestCode 1 is the line editor. 34 and 37 are
		// reference returns that differ only in their extra key.
		switch (resultCode) {

		case RESULT_OK:

			if (requestCode == 1) {
				String valueOfLineNumber_edit = "";// 行明细界面返回的条数
				String key = "linenumber";
				// A missing "linenumber" extra counts as "0".
				if (data.getExtras().getString(key) == null) {
					valueOfLineNumber_edit = "0";
				} else {
					valueOfLineNumber_edit = data.getExtras().getString(key);
				}

				// Stays true once any line edit reports a change.
				changed = changed || data.getExtras().getBoolean("ischange");

				lineNumber = valueOfLineNumber_edit;
				showLineDetail(valueOfLineNumber_edit);// 刷新行明细条数

			}

			break;

		case 34:// 参照选择返回
			ReferenceSelectState sessionState = (ReferenceSelectState) data
					.getSerializableExtra("reference.result");
			detailHelper.applyReferSelection(detailData, this, detailView,
					sessionState);
			break;
		case 37:
			ReferenceSelectState sessionState1 = (ReferenceSelectState) data
					.getSerializableExtra("cusrefer.result");
			detailHelper.applyReferSelection(detailData, this, detailView,
					sessionState1);
			break;
		default:
			// do nothing
			break;
		}
	}

	// 校验后提交数据
	final void submit() {
		// validateForm returns an error message; null or "" means the form is valid.
		String msg = this.detailHelper.validateForm(detailData);
		if (msg == null || msg.equals("")) {
			progressDialog.setMessage(getResources().getString(R.string.submitting));
			progressDialog.show();
			String url = ServerConfig.getServerAddress(this)
					+ ServerConfig.servletPath;
			requestVO(url, buildSubmitRequest(), new EditSaveCallback(this));
		} else {
			// On a failed check the message is shown in a dialog and nothing is sent.
			new AlertDialog.Builder(new ContextThemeWrapper(this,
					R.style.PauseDialog)).setMessage(msg)
					.setPositiveButton(getString(R.string.customer_success_msg),
							new EditDialogClickListener(this)).show();
		}
	}

	/**
	 * Unlike the detail request, this one has no workflow component; it sends the id and the
	 * serialized form under "salechanceeditdetail".
	 */
	private WAComponentInstancesVO buildSubmitRequest() {
		WAComponentInstancesVO waRequestParameter = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waci = new ArrayList<WAComponentInstanceVO>();

		WAComponentInstanceVO waComponentInstance = new WAComponentInstanceVO();
		waComponentInstance.setComponentid("WACRMSALECHANCE");
		Actions actions = new Actions();// 一组动作
		ArrayList<Action> actionList = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.editSubmitSaleChanceDetailMethod);// 编辑界面的提交 动作
		ReqParamsVO paramTagList = new ReqParamsVO();// 请求动作
		ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();// 请求动作参数

		paramList.add(new ParamTagVO("salechanceid", saleChanceId));
		paramList.add(new ParamTagVO("salechanceeditdetail", detailHelper
				.serializeFormNamed(detailData, "salechanceeditdetail")));

		paramTagList.setParamlist(paramList);
		action.setParamstags(paramTagList);// 这个动作的请求参数
		actionList.add(action);

		actions.setActions(actionList);
		waComponentInstance.setActions(actions);
		waci.add(waComponentInstance);
		waRequestParameter.setWaci(waci);

		return waRequestParameter;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always goes through saveAndExit, which finishes the activity; the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveAndExit();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

}
