/*
 * Screen for editing an existing lead, whose id arrives in the "clueedit.id" extra. onCreate
 * builds the views and the FormBuilder, then checkLastDraft either restores a locally stored draft
 * or calls requestDetail, whose LoadResultCallback fills draft.groups and calls renderDetail.
 * renderDetail binds the draft to detailView and records a snapshot; saveAndExit compares the
 * current form with that snapshot and stores a draft only when they differ. submit validates, then
 * sends the form with the lead id to SubmitResultCallback. The helper listeners in this package
 * read and write the package-private fields directly.
 */
package wa.android.clue.clueedit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import app.android.common.activity.ServiceActivity.ResponseCallback;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectState;
import wa.android.common.http.ServiceClient;
import wa.android.common.listeners.ComponentState;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.server.SessionState;
import wa.android.common.util.FileUtils;
import wa.android.common.view.WADetailView;
import wa.u8.crm.mk.R;

public class ClueEditActivity extends MessageCountActivity {

	/**
	 * Form model. The load and submit callbacks fill its groups list, and renderDetail binds it to
	 * detailView.
	 */
	ComponentState draft;
	FormBuilder dataService;
	WADetailView detailView;
	ProgressDialog progressDialog;

	/**
	 * Storage key for this lead's draft. onCreate appends the lead id, so each lead gets its own
	 * entry; if the extra is missing, the text "null" is appended.
	 */
	String dataKey = "ClueEditActivity.data";
	Context context;
	/**
	 * Passed to setResult by saveAndExit. SubmitResultCallback sets it to 100 after a successful
	 * submit; otherwise it stays RESULT_CANCELED.
	 */
	int resultCode = Activity.RESULT_CANCELED;
	private String leadId;

	/**
	 * Form serialization recorded by the last renderDetail; saveAndExit compares against it to
	 * detect unsaved edits.
	 */
	private String snapshot = "";
	private MenuItem hiddenMenuItem;
	private MenuItem confirmMenuItem;

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.a(getString(R.string.clue_edit_title));
		actionBar.a(true);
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
		// Items are dispatched by their menu order: 200 submits and 0 saves and exits. Order 100
		// and every other order do nothing, and the event is always reported as handled.
		if (item.getOrder() != 100) {
			if (item.getOrder() == 200) {
				submit();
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

		// The dialog cannot be cancelled, so it stays up until a result callback dismisses it.
		progressDialog = new ProgressDialog(this);
		progressDialog
				.setMessage(getResources().getString(R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);

		Intent it = getIntent();
		leadId = it.getStringExtra("clueedit.id");
		// dataKey must be made per-lead before checkLastDraft, which looks up the draft under it.
		dataKey += leadId;
		this.context = this;
		// The FormBuilder must exist before initViews and checkLastDraft run, because both use
		// dataService.
		initReferenceController();
		initViews();
		checkLastDraft();
	}

	private void checkLastDraft() {

		// 读取草稿
		String draftDir = FileUtils.getDocumentDirPath(context)
				+ "ClueEdit";

		// Returns null when nothing is stored under this lead's key, which leads to a fresh load
		// from the server.
		draft = dataService.loadItem(draftDir, dataKey,
				"leadeditdetail");
		if (draft != null) {
			// SessionState.hasDraft is cleared here, so later openings that find a stored draft
			// render it directly without asking.
			if (SessionState.hasDraft) {
				// 如果还没有恢复过临时保存草稿,则先询问是否继续编辑
				SessionState.hasDraft = false;
				// The positive button renders the stored draft. The negative button clears the
				// draft's groups and reloads the lead from the server. setCancelable(false) makes
				// the user pick one of the two.
				AlertDialog.Builder b = new AlertDialog.Builder(ClueEditActivity.this)
						.setCancelable(false)
						.setTitle(R.string.createedit_havelast)
						.setPositiveButton(R.string.createedit_ok,
								new DiscardDraftClickListener(this))
						.setNegativeButton(R.string.createedit_cancel,
								new ReloadDraftClickListener(this, draftDir));
				b.show();
			} else {
				renderDetail();
			}
		} else {
			// 不存在草稿
			draft = new ComponentState();
			requestDetail();
		}
	}

	private void initReferenceController() {
		// 参照选择控制器
		if (dataService == null) {
			dataService = new FormBuilder(this);
			dataService.setCallback(new ReferenceSelectListener(this));
		}
	}

	private void initViews() {

		setContentView(R.layout.activity_clue_edit);
		// checkLastDraft later replaces this model, with either the stored draft or another empty
		// one.
		draft = new ComponentState();

		TextView txt = (TextView) this.findViewById(R.id.title_titleNameTextView);
		txt.setText(getResources().getString(R.string.clue_edit_title));

		// The left title button saves and exits, the same as the back key; the right button hides
		// the keyboard and submits.
		Button btn = (Button) findViewById(R.id.title_leftBtn);
		btn.setOnClickListener(new BackClickListener(this));

		Button btnSave = (Button) findViewById(R.id.title_right1Btn);
		btnSave.setText(getString(R.string.createedit_savebttitle));
		btnSave.setOnClickListener(new SaveClickListener(this, btnSave));

		detailView = (WADetailView) findViewById(R.id.orderdetail_detailview); // 表单详细数据
	}

	final void saveAndExit() {
		// Example: if the user opens the form and changes nothing, strNow equals snapshot and
		// nothing is written. Any edit makes them differ, so the draft is saved to the ClueEdit
		// directory and savePreferenceFromCache is called for WACRMLEAD under dataKey.
		boolean changed = false;
		String strNow = dataService.serializeFormNamed(draft,
				"leadeditdetail");
		if (!snapshot.equals(strNow)) {
			changed = true;
		}

		if (changed) {
			String draftDir = FileUtils.getDocumentDirPath(context)
					+ "ClueEdit";
			dataService.saveItem(draft, draftDir, dataKey, "leadeditdetail");
			ServiceClient.getInstance(this).savePreferenceFromCache(
					"WACRMLEAD", dataKey, ClueEditActivity.this);
		}

		Intent intent = new Intent();
		// resultCode stays RESULT_CANCELED unless a submit succeeded during this visit.
		setResult(resultCode, intent);
		this.finish();
	}

	final void hideKeyboard(View v) {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * Shows the blocking dialog first; LoadResultCallback dismisses it on both success and
	 * failure.
	 */
	final void requestDetail() {
		progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
		progressDialog.show();

		String url = ServerConfig.getServerAddress(this) + ServerConfig.servletPath;
		WAComponentInstancesVO wticsVO = buildLoadRequest();
		ResponseCallback callback = new LoadResultCallback(this);
		requestVO(url, wticsVO, callback);
	}

	/**
	 * Builds a single WACRMLEAD component instance with one editLeadDetailMethod action, whose
	 * only parameter is leadid.
	 */
	private WAComponentInstancesVO buildLoadRequest() {

		WAComponentInstancesVO wticsVo = new WAComponentInstancesVO();// 组装最外层actions里
		ArrayList<WAComponentInstanceVO> wticVo = new ArrayList<WAComponentInstanceVO>();// 组装最外层参数里

		WAComponentInstanceVO waciVOtemp = new WAComponentInstanceVO();
		waciVOtemp.setComponentid("WACRMLEAD");

		Actions actions = new Actions();
		ArrayList<Action> action = new ArrayList<Action>();

		Action action1 = new Action();

		action1.setActiontype(ServiceMethods.editLeadDetailMethod);
		ReqParamsVO excel1 = new ReqParamsVO();// 组装在actiontag参数中
		ArrayList<ParamTagVO> excel2 = new ArrayList<ParamTagVO>();
		ParamTagVO exc1 = new ParamTagVO("leadid", leadId);// 组装actiontag里paramtags参数组中param数据
		excel2.add(exc1);
		excel1.setParamlist(excel2);
		action1.setParamstags(excel1);

		action.add(action1);
		actions.setActions(action);
		waciVOtemp.setActions(actions);
		wticVo.add(waciVOtemp);
		wticsVo.setWaci(wticVo);

		return wticsVo;

	}

	public void renderDetail() {

		dataService.bindForm(draft, this, detailView);

		// The snapshot is recorded on every bind, including the rebind after a successful submit.
		snapshot = dataService.formToJson(draft, "leadeditdetail");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The switch is on resultCode, not requestCode, because every reference picker is started
		// with request code 0. Code 34 reads the "reference.result" extra and 37 reads
		// "cusrefer.result"; both apply the selection to the draft and redraw detailView. Any
		// other code, including RESULT_CANCELED, is ignored.
		switch (resultCode) {
		case 34:
			// 参照选择返回
			ReferenceSelectState referResult = (ReferenceSelectState) data
					.getSerializableExtra("reference.result");
			dataService.applyReferSelection(draft, this, detailView,
					referResult);
			break;
		case 37:
			// 客户参照选择返回
			referResult = (ReferenceSelectState) data
					.getSerializableExtra("cusrefer.result");
			dataService.applyReferSelection(draft, this, detailView,
					referResult);
			break;
		}

	}

	private WAComponentInstancesVO buildSubmitRequest() {
		WAComponentInstancesVO wticsVo = new WAComponentInstancesVO();// 组装最外层actions里
		ArrayList<WAComponentInstanceVO> wticVo = new ArrayList<WAComponentInstanceVO>();// 组装最外层参数里

		WAComponentInstanceVO waciVOtemp = new WAComponentInstanceVO();
		waciVOtemp.setComponentid("WACRMLEAD");

		Actions actions = new Actions();
		ArrayList<Action> action = new ArrayList<Action>();

		Action action1 = new Action();

		action1.setActiontype(ServiceMethods.editSubmitLeadDetailMethod);
		ReqParamsVO excel1 = new ReqParamsVO();// 组装在actiontag参数中
		ArrayList<ParamTagVO> excel2 = new ArrayList<ParamTagVO>();// 组装actiontag里paramtags参数组中param数据
		// The whole form is serialized under "leadeditdetail" and sent with the lead id as the two
		// parameters of one editSubmitLeadDetailMethod action.
		ParamTagVO exc1 = new ParamTagVO("leadeditdetail",
				dataService.serializeFormNamed(draft,
						"leadeditdetail")); 

		ParamTagVO exc2 = new ParamTagVO("leadid", leadId); 

		excel2.add(exc1);
		excel2.add(exc2);
		excel1.setParamlist(excel2);
		action1.setParamstags(excel1);

		action.add(action1);
		actions.setActions(action);
		waciVOtemp.setActions(actions);
		wticVo.add(waciVOtemp);
		wticsVo.setWaci(wticVo);

		return wticsVo;

	}

	final void submit() {
		// A null or empty message means the form passed validation. Otherwise the message is shown
		// in a dialog and nothing is sent.
		String errorMessage = dataService.validateForm(draft);
		if (errorMessage == null || errorMessage.equals("")) {
			progressDialog.setMessage(getResources().getString(R.string.submitting));
			progressDialog.show();

			String url = ServerConfig.getServerAddress(this) + ServerConfig.servletPath;
			WAComponentInstancesVO wticsVO = buildSubmitRequest();
			ResponseCallback callback = new SubmitResultCallback(this);
			requestVO(url, wticsVO, callback);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,
					R.style.PauseDialog));
			builder.setMessage(errorMessage)
					.setPositiveButton(
							getString(R.string.customer_success_msg),
							new DismissDialogListener(this));
			builder.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first back event (repeat count 0) saves and exits; auto-repeated events get
			// the default handling.
			if (event.getRepeatCount() == 0) {
				saveAndExit();
				result = true;
			} else {
				result = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

}
