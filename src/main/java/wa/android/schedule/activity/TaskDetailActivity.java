/*
 * Shows one approval task's bill detail and lets the user act on it: approve, run another
 * server-defined action, or give up an approval back to an earlier step. onCreate sets up the
 * views and then loadIntentData sends one batched request that asks for the task's actions, its
 * bill and its attachments, with TaskDetailLoadCallback handling the reply. The parse methods turn
 * the replies into ScheduleDetail, ScheduleRecord, action and attachment lists, returning null
 * whenever something is missing. Bottom buttons open comment dialogs whose listener classes call
 * back into submitAction, submitReassign or submitActionNote. Those calls read state set earlier
 * by showActionDialog, findDefaultActivity and onActivityResult, so dialogs must be shown and
 * pickers answered before submitting.
 */
package wa.android.schedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.vo.wa.component.common.AttachmentListVO;
import nc.vo.wa.component.common.AttachmentVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ChildRowVO;
import nc.vo.wa.component.struct.DataVO;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.RowVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.taskcenter.ActivityVo;
import nc.vo.wa.component.taskcenter.ActivityVoList;
import nc.vo.wa.component.taskcenter.ApproveHistoryVO;
import nc.vo.wa.component.taskcenter.ApprovedDetailVO;
import nc.vo.wa.component.taskcenter.TaskActionListVO;
import nc.vo.wa.component.taskcenter.TaskActionVO;
import nc.vo.wa.component.taskcenter.TaskBillVO;
import nc.vo.wa.component.taskcenter.UserVO;

import app.android.common.activity.MessageCountActivity;
import app.android.common.activity.ServiceActivity.ResponseCallback;
import wa.android.common.view.DetailRow;
import wa.android.common.view.DetailRow.DetailRowType;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.android.schedule.entity.ScheduleDetail;
import wa.android.schedule.entity.ScheduleInfo;
import wa.android.schedule.entity.ScheduleRecord;
import wa.android.common.server.MessageStrings;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServerConfig2;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.DialogBuilderFactory;
import wa.android.common.ui.DialogBuilderFactory.DialogBuilder;
import wa.android.common.ui.DialogUtil;
import wa.u8.crm.mk.R;

public class TaskDetailActivity extends MessageCountActivity implements OnClickListener {
	private TextView titleView;
	private Button taskHistoryButton;
 	private Button moreButton;
	private LinearLayout contentPanel, bottomPanel;
	
	/**
	 * Passed to the attachment list screen in onClick through a Serializable cast, so the list
	 * stored here must be serializable; the ArrayList built by parseAttachments is.
	 */
	List<ScheduleInfo> attachments;
	
	/**
	 * Created in initProgressDialog as non-cancelable. It is shown before each request and
	 * dismissed in onResume or when building a request throws.
	 */
	DialogBuilder progressDialog;
	RelativeLayout panelList;
	
	private PopupMenu moreMenu;  
	
	private String groupId, userId;
	private String selectedUserId, selectedUserName;
	/**
	 * loadIntentData sends these two values as statuscode and statuskey for the action and bill
	 * requests, and loadTaskBundle always uses them for the attachment request.
	 */
	private String defaultStatusCode = "", handledStatusKey = "ishandled";// 已审批默认的行号为空、key固定为ishandled
	String statusCode;
	String actionCode,currentOperation,actionKey,billTitle,actionFlag;// 详情数据中取到的单据的标题
	/**
	 * maxRowCount caps how many body rows parseTaskDetail keeps, and showTaskDetail shows a tip
	 * when the reported row count is above it.
	 */
	private final int maxRetryCount = 3, maxRowCount = 200;
	private String actionName;
	/**
	 * Two button labels shared by every DialogUtil.showViewDialog call in this class.
	 */
	private String[] dialogButtons = { "确定", "取消" };
	MessageStrings serviceClient;
	boolean giveUpEnabled;
	/**
	 * Held per instance and set by loadIntentData from this screen's intent.
	 */
	String taskId;

	/**
	 * The more menu adds one item per entry, using the entry's list index as both item id and
	 * order.
	 */
	List<TaskActionVO> taskActions;// 任务可执行的操作列表
	/**
	 * Set by findDefaultActivity or by a picker result with request code 11. showReassignDialog
	 * and submitReassign read its name, operator and id.
	 */
	ActivityVo selectedActivity; // 弃审时选中的流程节点
	
	/**
	 * Static, so it is shared by all instances. Each dialog that is built points it at its own
	 * name label, and onActivityResult writes the picked user or activity into whichever label was
	 * set last.
	 */
	private static TextView personNameView;
	Button bottomButton;

	/**
	 * Group and user ids are read before any request is built. initViews must run before
	 * loadIntentData, because loadIntentData uses bottomPanel and progressDialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_detail);
		giveUpEnabled = PermissionManager.getInstance(this, null)
				.isOperationPermitted("giveUpApproval");
		serviceClient = new MessageStrings();
		groupId = readPreference("GROUP_ID");
		userId = readPreference("USER_ID");
		
		// initViews later sets this same button's listener to the activity, which replaces this
		// one, so history clicks end up in onClick.
		bindTaskHistoryButton();
		
		initViews();
		loadIntentData();
	}
	
	private void bindTaskHistoryButton(){
		taskHistoryButton = (Button) findViewById(R.id.taskDetail_taskHistoryBtn);
		taskHistoryButton.setOnClickListener(new TaskDetailHistoryClickListener(this));
	}

	@Override
	protected void initActionBar(){
		super.initActionBar();
			
		actionBar.a(true);
		actionBar.a("审批详情");
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		// Home simply finishes the screen; no result is set.
		case android.R.id.home:
			Intent intent = new Intent();
			finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
			
	/**
	 * The intent must carry statusCode, because updateBottomPanelVisibility calls equals on it.
	 * The intent's statusCode only decides panel visibility; the bundle request itself is sent
	 * with the empty default code and the ishandled key.
	 */
	private void loadIntentData() {
		Intent intent = getIntent();
		taskId = intent.getStringExtra("taskId");
		statusCode = intent.getStringExtra("statusCode");
		updateBottomPanelVisibility();
		this.progressDialog.show();
		this.loadTaskBundle(taskId, defaultStatusCode,handledStatusKey,
				new TaskDetailLoadCallback(this));
	}

	/**
	 * Reuses the first bottom button as the single give-up button and hides the more button; the
	 * click goes to TaskDetailButtonClickListener.
	 */
	public void showRejectOption() {

		bottomPanel.setVisibility(View.VISIBLE);
		moreButton = (Button) findViewById(R.id.taskDetail_bottom_moreBtn);
		moreButton.setVisibility(View.GONE);
		Button firstButton = (Button) findViewById(R.id.taskDetail_bottom_firstBtn);
		firstButton.setText("弃审");

		firstButton.setOnClickListener(new TaskDetailButtonClickListener(this));

	}
	
	/**
	 * Asks the server for the task's approval activities through the ServerConfig2 address. If
	 * building or sending the request throws, the progress dialog is closed here, since no
	 * callback will do it.
	 */
	public void loadActivityList() {
		this.progressDialog.show();
		try {
			WAComponentInstancesVO vo = new WAComponentInstancesVO();
			vo.appendComponent("WA00002").appendAction(ServiceMethods.getApprovalActivitiesMethod)
					.appendParameter("taskid", taskId);
			requestVO(
					ServerConfig2.getServerAddress(this) + ServerConfig2.servletPath,
					vo, new TaskDetailActivityListCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
			this.progressDialog.dismiss();
		}
	}
	
	/**
	 * Returns the first activity whose isdefault is "1" and also stores it in selectedActivity.
	 * For flags "0","1","1" the second entry is chosen. When none match, it returns null and
	 * leaves selectedActivity as it was.
	 */
	public ActivityVo findDefaultActivity(ActivityVoList activitylVoList) {
		List<ActivityVo> activities = activitylVoList.getActivityList();
		ActivityVo result = null;
		for (int i = 0; i < activities.size(); i++) {
			ActivityVo temp = activities.get(i);
			if ("1".equals(temp.isdefault)) {
				selectedActivity = temp;
				result = selectedActivity;
				break;
			}
		}
		return result;
	}
	
	/**
	 * selectedActivity must already be set, because its name and operator fill the label as
	 * "name(operator)". The add icon opens the activity picker with this list, and a result with
	 * request code 11 rewrites the same label.
	 */
	public void showReassignDialog(ActivityVoList activitylVoList) {

		final View layout = getLayoutInflater().inflate(
				R.layout.activity_task_audit_item_main, null);
		final EditText editText = (EditText) layout
				.findViewById(R.id.txtAuditInfo);
		TextView label = (TextView) layout
				.findViewById(R.id.taskApproval_which);
		label.setText("弃审到:");
		personNameView = (TextView) layout.findViewById(R.id.person_name);
		personNameView.setVisibility(View.VISIBLE);
		personNameView.setText(selectedActivity.name + "("
				+ selectedActivity.operator + ")");

		ImageView addPersonView = (ImageView) layout
				.findViewById(R.id.add_contact);
		addPersonView.setVisibility(View.VISIBLE);
		addPersonView.setOnClickListener(new GiveUpApprovalClickListener(this,
				activitylVoList));

		// 弹出对话框
		CommentDialogListener listener = new CommentDialogListener(this, editText);
		DialogUtil.showViewDialog("弃审", layout, dialogButtons, this, listener);
	}
	
	/**
	 * Sends the abandon action with the task id, the chosen activity's id and the typed note;
	 * UnapproveCallback handles the reply.
	 */
	public void submitReassign(String text) {
		progressDialog.show();
		try {
			WAComponentInstancesVO vo = new WAComponentInstancesVO();

			vo.appendComponent("WA00002").appendAction(ServiceMethods.doAbandonMethod)
					.appendParameter("taskid", taskId)
					.appendParameter("activityid", selectedActivity.id)
					.appendParameter("note", text);
			requestVO(
					ServerConfig2.getServerAddress(this) + ServerConfig2.servletPath,vo,
					new UnapproveCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
			progressDialog.dismiss();
		}

	}
	
	/**
	 * Both the panel list and the bottom panel start hidden. The bottom panel reappears through
	 * updateBottomPanelVisibility, showActionButtons or showRejectOption.
	 */
	private void initViews() {
		initProgressDialog();
		panelList = (RelativeLayout) findViewById(R.id.taskDetail_main_panellist);
		panelList.setVisibility(View.GONE);
		
		taskHistoryButton=(Button)findViewById(R.id.taskDetail_taskHistoryBtn);
		taskHistoryButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.taskDetail_taskTitleTextView);	
		contentPanel = (LinearLayout) findViewById(R.id.taskDetail_content_panel);
		bottomPanel = (LinearLayout) findViewById(R.id.taskDetail_bottom_panel);

		bottomPanel.setVisibility(View.GONE);
	}

	private void initProgressDialog() {
		progressDialog = DialogBuilderFactory.create(this);
		progressDialog.setMessage(getResources().getString(
				R.string.progressDlgMsg));
		progressDialog.setCancelable(false);
		
		
	}

	/**
	 * A null detail leaves the screen unchanged.
	 */
	void showTaskDetail(ScheduleDetail detail) {
		if (detail == null)
			return;

		// 获取单据标题
		billTitle = detail.getTitle();
		
		Map<String, String> attrs = detail.getAttributes();

		// 设置标题
		titleView.setText(billTitle);

		// 组建WADetailView对象
		WADetailView detailView = new WADetailView(this);

		// 添加自定义属性
		if (attrs != null) {
			boolean flag = false;
			// Attribute keys arrive as "label<index" from parseTaskDetail, so split("<")[0]
			// restores the visible label; "Date<1" shows as "Date". The group's title is hidden
			// only when it was actually added as item 0.
			TitledGroupView customView = new TitledGroupView(this);
			for (String key : attrs.keySet()) {
				DetailRow row = new DetailRow(this, DetailRowType.NAME_C_VALUE);
				row.setName(key.split("<")[0]);
				row.setValue(attrs.get(key));
				customView.addRow(row);
				flag = true;
			}
			if (flag) {
				detailView.addItem(customView);
				detailView.getItem(0).hideTitle();
			}
		}

		// 根据条目数量创建不同的表格
		List<List<String[]>> table = detail.getTable();
		if (table != null) {
			// With fewer than three sub-tables, each one becomes its own group of name/value rows,
			// skipping the "title" marker entry. With three or more, a single group lists one
			// clickable indexed row per sub-table.
			if (table.size() < 3) {
				TitledGroupView rowView;
				for (List<String[]> subTable : table) {
					rowView = new TitledGroupView(this);
					boolean flag2 = false;
					for (String[] item : subTable) {
						if (!item[0].equals("title")) {
							DetailRow row = new DetailRow(this,
									DetailRowType.NAME_C_VALUE);
							row.setName(item[0]);
							row.setValue(item[1]);
							rowView.addRow(row);
							flag2 = true;
						}
					}
					if (flag2) {
						detailView.addItem(rowView);
					}
				}
			} else {
				// Each row is named by element 0 of its sub-table, which parseTaskDetail always
				// fills with the title. A click passes the whole sub-table to
				// ChildRowClickListener. For 5 sub-tables, the rows are numbered 1 to 5 and the
				// group title ends in "(5)".
				TitledGroupView rowView = new TitledGroupView(this);
				boolean flag2 = false;
				int rowNum = 1;
				for (List<String[]> subTable : table) {
					DetailRow row = new DetailRow(this,
							DetailRowType.INDEX_NAME_CLICKABLE);
					row.setIndex(String.valueOf(rowNum++));
					row.setName(subTable.get(0)[1]);
					row.setOnRowClickListener(new ChildRowClickListener(this,
							subTable));
					rowView.addRow(row);
					flag2 = true;
				}
				if (flag2) {
					rowView.setTitle(getResources().getString(
							R.string.totalRowCount)
							+ "(" + table.size() + ")");
					detailView.addItem(rowView);
				}
			}
		}
		
		// 当行数大于200时，提示行数过多
		int subject = detail.getSubject() == null ? 0 : Integer.parseInt(detail
				.getSubject());
		if (subject > maxRowCount) {

			// 提示文本
			TextView tipsMoreTextView = new TextView(this);
			tipsMoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
			tipsMoreTextView.setPadding(12, 0, 0, 0);
			tipsMoreTextView.setText(R.string.taskTotalOverFiftyTip);
			detailView.addView(tipsMoreTextView);

		}
		
		// 添加组件到页面
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The detail view is appended, not swapped, so calling this twice stacks two copies in
		// contentPanel.
		contentPanel.addView(detailView, params);
	}

	/**
	 * With no actions, the bottom panel keeps its current visibility. Otherwise the first action's
	 * name labels the first button, and one shared listener class handles both buttons by view id.
	 */
	void showActionButtons(List<TaskActionVO> actions) {
		if (actions == null || actions.size() <= 0){

			return;
		}
		bottomPanel.setVisibility(View.VISIBLE);

		Button primaryActionButton = (Button) findViewById(R.id.taskDetail_bottom_firstBtn);
		TaskActionVO taskAction = actions.get(0);
		primaryActionButton.setText(actions.get(0).getName());
		primaryActionButton.setOnClickListener(new ActionButtonListener());

		moreButton = (Button) findViewById(R.id.taskDetail_bottom_moreBtn);
		moreButton.setText(R.string.more);
		moreButton.setOnClickListener(new ActionButtonListener());

	}

	/**
	 * Stores the action's code, flag and name in fields, because submitAction and
	 * TaskDetailEditDialogCallback read them after the dialog closes. The person picker is shown
	 * only for doReassign and doReject.
	 */
	void showActionDialog(TaskActionVO action) {
		// 设置当前的操作
		actionCode = action.getCode();
		actionFlag=action.getActflag();
		actionName=action.getName();
		
		final View layout = getLayoutInflater().inflate(
				R.layout.activity_task_audit_item_main, null);
		final EditText editText = (EditText) layout
				.findViewById(R.id.txtAuditInfo);
		final ImageView addPersonView = (ImageView) layout
				.findViewById(R.id.add_contact);
		TextView titleTextView = (TextView) layout
				.findViewById(R.id.taskApproval_which);
		titleTextView.setText(actionName);
		personNameView = (TextView) layout.findViewById(R.id.person_name);
		addPersonView.setOnClickListener(new AddPersonClickListener(this));
		// 检查添加人员
		if (actionCode.equals("doReassign")
				|| actionCode.equals("doReject")) {
			addPersonView.setVisibility(View.VISIBLE);
			personNameView.setVisibility(View.VISIBLE);
		} else {
			addPersonView.setVisibility(View.GONE);
			personNameView.setVisibility(View.GONE);
		}
		
		// 弹出对话框
		TaskDetailEditDialogCallback listener = new TaskDetailEditDialogCallback(this,editText);
		DialogUtil.showViewDialog(actionName, layout, dialogButtons, this, listener);
	}
	
	/**
	 * actionFlag is parsed as an int, so a non-numeric flag throws NumberFormatException. Flags 1
	 * and 3 send the task id and note. Flags 4 and 5 need a user chosen through onActivityResult;
	 * without one, a message is shown and nothing is sent. Flag 7 sends an empty userids value.
	 */
	void submitAction(String actionFlag, String actionText) {
		boolean submit = true;
		WAComponentInstancesVO vo = null;
		switch (Integer.parseInt(actionFlag)) {
		case 1:
		case 3:
			// LinkedHashMap keeps insertion order, so the parameters reach the request in the
			// order they are put. Flag 5 sends userids before note, while flag 4 sends it after.
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("taskid", taskId);
			params.put("note", actionText);
			vo = buildActionRequest(actionCode, params);			
			break;
		
		// 需要已选人员
		case 4:
			if (selectedUserId == null) {
				showMsgDialog("尚未添加人员名单", false);
				submit = false;
				break;
			}
			params = new LinkedHashMap<String, String>();
			params.put("taskid", taskId);
			params.put("note", actionText);
			params.put("userids", selectedUserId);
			vo = buildActionRequest(actionCode, params);
			break;
			
		// 需要已选人员
		case 5:
			if (selectedUserId == null) {
				showMsgDialog("尚未添加人员名单", false);
				submit = false;
				break;
			}
			params = new LinkedHashMap<String, String>();
			params.put("taskid", taskId);
			params.put("userids", selectedUserId);
			params.put("note", actionText);
			vo = buildActionRequest(actionCode, params);
			break;
		
		case 7:
			params = new LinkedHashMap<String, String>();
			params.put("taskid", taskId);
			params.put("note", actionText);
			params.put("userids", "");
			vo = buildActionRequest(actionCode, params);
			break;		
		}
		if (submit){
			requestVO(ServerConfig2.getServerAddress(this)+ServerConfig2.servletPath,
					vo, new TaskDetailActionCallback(this));
		}
	}
	
	/**
	 * Builds one WA00002 component instance holding a single action whose type is the given name;
	 * the parameter hides the actionName field. groupid and usrid always come first, followed by
	 * the map entries, so flag 4 yields groupid, usrid, taskid, note, userids.
	 */
	private WAComponentInstancesVO buildActionRequest(String actionName, Map<String, String> params) {
		WAComponentInstancesVO vo = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> list = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO instance = new WAComponentInstanceVO();
		instance.setComponentid("WA00002");

		Actions actions = new Actions();
		ArrayList<Action> alist = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(actionName);
		ReqParamsVO reqParamsVO = new ReqParamsVO();
		ArrayList<ParamTagVO> plist = new ArrayList<ParamTagVO>();
		plist.add(new ParamTagVO("groupid", this.groupId));
		plist.add(new ParamTagVO("usrid", this.userId));
		for (String key : params.keySet()) {
			plist.add(new ParamTagVO(key, params.get(key)));
		}
		reqParamsVO.setParamlist(plist);
		action.setParamstags(reqParamsVO);
		alist.add(action);
		actions.setActions(alist);
		
		instance.setActions(actions);
		list.add(instance);
		vo.setWaci(list);
		
		return vo;
	}
	
	/**
	 * Tasks whose status is "handled" get no action buttons; any other status shows the panel.
	 */
	private void updateBottomPanelVisibility() {
		if (statusCode.equals("handled")) {
			bottomPanel.setVisibility(View.GONE);
		} else {
			bottomPanel.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The action type comes from the actionKey field, so it must hold the intended action when
	 * this is called.
	 */
	void submitActionNote(String text) {
		WAComponentInstancesVO vo = new WAComponentInstancesVO();
		vo.appendComponent("WA00002").appendAction(actionKey)
				.appendParameter("taskid", taskId)
				.appendParameter("note", text);
		requestVO(ServerConfig2.getServerAddress(this)+ServerConfig2.servletPath,
				vo, new TaskDetailComponentCallback(this));
	}	
	
	/**
	 * Closes a progress dialog left showing when the screen comes back to the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
	}

	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.taskDetail_taskAttachmentBtn:
			intent = new Intent(this, TaskAttachmentListActivity.class);
			intent.putExtra("taskAttachmentList",(Serializable) this.attachments);
			startActivity(intent);
			break;
		// The history request uses the intent's statusCode, unlike the initial bundle request.
		case R.id.taskDetail_taskHistoryBtn:
			progressDialog.show();
			this.loadApprovalDetail(taskId, statusCode, new TaskDetailHistoryCallback(this));
			break;
		default:
			break;
		}
	}	
	
	/**
	 * Batches three actions into one request to the ServerConfig address: task actions, bill
	 * detail and attachment list. The first two use the caller's status key and code. The
	 * attachment action always uses handledStatusKey and defaultStatusCode, whatever the caller
	 * passes. Ids are re-read from preferences rather than taken from the fields.
	 */
	private void loadTaskBundle(String taskId, String statusCode,
			String statusKey, ResponseCallback callback) {
		WAComponentInstancesVO vo = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> list = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO instance = new WAComponentInstanceVO();
		instance.setComponentid("WA00002");

		Actions actions = new Actions();

		ArrayList<Action> alist = new ArrayList<Action>();

		// Action为获取Action列表
		Action action = new Action();
		action.setActiontype(ServiceMethods.getTaskActionMethod);
		ReqParamsVO reqParamsVO = new ReqParamsVO();
		ArrayList<ParamTagVO> plist = new ArrayList<ParamTagVO>();
		String grpid = readPreference("GROUP_ID");
		String usrid = readPreference("USER_ID");
		plist.add(new ParamTagVO("groupid", grpid));
		plist.add(new ParamTagVO("usrid", usrid));
		plist.add(new ParamTagVO("statuskey", statusKey));
		plist.add(new ParamTagVO("statuscode", statusCode));
		plist.add(new ParamTagVO("taskid", taskId));		
		reqParamsVO.setParamlist(plist);
		action.setParamstags(reqParamsVO);
		alist.add(action);
		
		// 获取单据详情
		action = new Action();
		action.setActiontype(ServiceMethods.getTaskBillMethod);
		reqParamsVO = new ReqParamsVO();
		plist = new ArrayList<ParamTagVO>();
		plist.add(new ParamTagVO("groupid", grpid));
		plist.add(new ParamTagVO("usrid", usrid));
		plist.add(new ParamTagVO("statuskey", statusKey));
		plist.add(new ParamTagVO("statuscode", statusCode));
		plist.add(new ParamTagVO("taskid", taskId));		
		reqParamsVO.setParamlist(plist);	
		action.setParamstags(reqParamsVO);		
		alist.add(action);
		
		// 获取附件列表
		action = new Action();
		action.setActiontype(ServiceMethods.getMessageAttachmentListMethod);
		reqParamsVO = new ReqParamsVO();
		plist = new ArrayList<ParamTagVO>();
		plist.add(new ParamTagVO("groupid", grpid));
		plist.add(new ParamTagVO("usrid", usrid));
		plist.add(new ParamTagVO("taskid", taskId));
		plist.add(new ParamTagVO("statuskey", handledStatusKey));
		plist.add(new ParamTagVO("statuscode", defaultStatusCode));
		reqParamsVO.setParamlist(plist);	
		action.setParamstags(reqParamsVO);		
		alist.add(action);
		
		actions.setActions(alist);
		
		instance.setActions(actions);
		list.add(instance);
		vo.setWaci(list);
		
		requestVO(ServerConfig.getServerAddress(this)+ServerConfig.servletPath, vo, callback);
	}

    private void loadApprovalDetail(String bilstatusId,String billstatus,ResponseCallback callback){
    	String grpid = readPreference("GROUP_ID");
		String usrid = readPreference("USER_ID");
    	
    	ParamTagVO[] params = new ParamTagVO[]{
    			new ParamTagVO("groupid",grpid),
    			new ParamTagVO("usrid",usrid),
    			new ParamTagVO("taskid",bilstatusId),
    			new ParamTagVO("statuskey","ishandled"),
    			new ParamTagVO("statuscode",billstatus),
    			new ParamTagVO("startline",String.valueOf(1)),
    			new ParamTagVO("count",String.valueOf(25))
    	};
    	requestVOex(ServerConfig.getServerAddress(this)+ServerConfig.servletPath,
    			"WA00002",ServiceMethods.getApprovedDetailMethod, callback,params);
    }
    
    /**
     * Like the other parse methods, it looks only at the first component instance: the trailing
     * break ends the loop after one pass, so a first instance that is not WA00002 yields null. A
     * non-zero flag returns null without a toast.
     */
    ScheduleRecord parseApprovalDetail(WAComponentInstancesVO instancesVO){
		List<WAComponentInstanceVO> waciList=instancesVO.getWaci();
		if(waciList==null){

		}else
			for(WAComponentInstanceVO vo:waciList){
				if("WA00002".equals(vo.getComponentid())){
					List<Action> actionList=vo.getActions().getActions();
					Action action = null;
					for(Action actionT:actionList){
						if(ServiceMethods.getApprovedDetailMethod.equals(actionT.getActiontype())){
							action=actionT;
							break;
						}
					}
					if(action==null){

					}else{
						ResResultVO resresultTags=action.getResresulttags();//获取各种信息
						if(resresultTags==null){

						}else{
							int flag = resresultTags.getFlag(); //根据flag来判断是否成功
							switch(flag){
							case 0:
								ServiceCodeRes scres = resresultTags.getServcieCodesRes().getScres().get(0); //取一个res
								ResDataVO resdata = scres.getResdata();
								if(resdata==null){

								}else{
									// ScheduleRecord's fields are reused: time holds the maker's
									// name, name holds the person id and place holds the submit
									// date.
									ScheduleRecord sr=new ScheduleRecord();

									ApprovedDetailVO advo=(ApprovedDetailVO)resdata.getList().get(0);
									sr.setTime(advo.getMakername()); //设置制单人
									sr.setName(advo.getPsnid()); //设置人员id
									sr.setPlace(advo.getSubmitdate()); //设置提交日期
									List<Map<String,String>> mapList=new ArrayList<Map<String,String>>();

									//下面开始处理审批人列表数据
									List<ApproveHistoryVO> handrow = advo.getList();
									if(handrow!=null){
										// Each history entry becomes a map with keys name, date,
										// note, action and psnid; a null history list gives an
										// empty row list.
										for(ApproveHistoryVO vo2:handrow){
											Map<String,String> map=new HashMap<String,String>();
											map.put("name", vo2.getHandername());
											map.put("date", vo2.getHanderdate());
											map.put("note", vo2.getNote());
											map.put("action", vo2.getAction());
											map.put("psnid", vo2.getPsnid());
											
											mapList.add(map);
										}
									}

									sr.setRows(mapList); //设置审批历史
									return sr;
								}
								break; //case 0
							default:

							}
						}
					}
				}
				break; // 只处理第一个组件实例
			}
    	return null; //没有获取到
    }
    
	/**
	 * Finds the getTaskBillMethod action in the first component instance. A non-zero flag shows
	 * the server's description as a toast and returns null, and an empty data list also returns
	 * null.
	 */
	ScheduleDetail parseTaskDetail(WAComponentInstancesVO instancesVO) {
		List<WAComponentInstanceVO> waciList = instancesVO.getWaci();
		if (waciList == null) {

		} else
			for (WAComponentInstanceVO vo : waciList) {
				if ("WA00002".equals(vo.getComponentid())) {
					List<Action> actionList = vo.getActions().getActions();
					Action action = null;
					for (Action actionT : actionList) {
						if (ServiceMethods.getTaskBillMethod.equals(actionT.getActiontype())) {
							action = actionT;
							break;
						}
					}

					if (action == null) { // 没有获取到数据

					} else {
						//解析数据
						ResResultVO resresultTags = action.getResresulttags();// 获取各种信息
						if (resresultTags == null) { // 这里没有解析到数据

						} else {
							int flag = resresultTags.getFlag(); // 根据flag来判断是否成功

							if (flag != 0) {// 出错时提示错误信息
								toastMsg(resresultTags.getDesc());
							}

							switch (flag) {
							case 0: // 成功了

								ServiceCodeRes scres = resresultTags.getServcieCodesRes().getScres().get(0); //只需要取到一个res
								ResDataVO resdata = scres.getResdata();						
								
								// 处理响应的数据
								if (resdata == null || resdata.getList() == null || resdata.getList().size() <= 0) {
									return null;
									
								} 
								
								TaskBillVO billDetailVO = (TaskBillVO)resdata.getList().get(0);
								
								// 设置属性
								ScheduleDetail recordDetail = new ScheduleDetail();
								recordDetail.setTitle(billDetailVO.getTitle());
								recordDetail.setSubject(billDetailVO.getRowcnt());
								
								// 设置公共信息
								List<RowVO> list = billDetailVO.getListrow();
								if (list != null) {
									// Item 0 of each header row is the label and item 1 the value.
									// The running map size is appended after "<" so equal labels
									// survive: two "Date" rows become "Date<0" and "Date<1".
									Map<String, String> commonMap = new LinkedHashMap<String, String>();
									String key, value;
									RowVO entry;
									for (int i = 0, n = list.size(); i < n; i++) {
										entry = list.get(i);
										key = entry.getItem().get(0).getValue().get(0);
										value = entry.getItem().get(1).getValue().get(0);
										// key值中包含序列号，防止相同
										commonMap.put(key + "<" + commonMap.size(), value);
									}
									recordDetail.setAttributes(commonMap);     
								}
								
								// 设置表格
								DataVO tableDetailVO = billDetailVO.getData();
								if (tableDetailVO != null) {
									List<List<String[]>> tableList = new ArrayList<List<String[]>>();
									List<String[]> subTable;
									List<RowVO> bodyList = tableDetailVO.getRow();
									if (bodyList != null) {
										RowVO rowEntry;
										// count records every body row, but at most 200 sub-tables
										// are kept: with 250 rows, count is 250 and the table has
										// 200 entries. Each sub-table starts with {"title",
										// title}, followed by one name/value pair per child row.
										recordDetail.setCount(bodyList.size());
										for (int i = 1, n = bodyList.size(); i <= n; i++) {
											rowEntry = bodyList.get(i - 1); // 获取每条记录
											
											String title = rowEntry.getItem().get(0).getValue().get(0);											
											List<ChildRowVO> childList = rowEntry.getChild();
											subTable = new ArrayList<String[]>();
											subTable.add(new String[] { "title", title });
											
											if (childList != null) {
												String itemById, itemByValue;
												ChildRowVO childRow;
												for (int j = 0, m = childList.size(); j < m; j++) {
													childRow = childList.get(j);
													itemById = childRow.getItem()
															.get(0).getValue()
															.get(0);
													itemByValue = childRow.getItem()
															.get(1).getValue()
															.get(0);
													subTable.add(new String[] { itemById, itemByValue });
												}
											}
											tableList.add(subTable);
											
											// 最多只取200行
											if (i >= maxRowCount){
												break;
											}
										}
										recordDetail.setTable(tableList);
									}
									return recordDetail;
								} else {
									// A bill with no data section still returns its title, row
									// count and attributes, with no table set.
									return recordDetail;
								}

							default:

								return null; // 其他类型的错误
							}
						}						
					}
				}
				break; // 只处理第一个组件实例
			}

		return null; 
	}
	
	/**
	 * Returns the action list from the first TaskActionListVO in the reply. A non-zero flag shows
	 * the description as a toast and returns null.
	 */
	final List<TaskActionVO> parseTaskActions(WAComponentInstancesVO instancesVO) {
		List<WAComponentInstanceVO> waciList = instancesVO.getWaci();
		if (waciList == null) {
			// 这里处理当为空时的情况
		} else
			for (WAComponentInstanceVO vo : waciList) {
				if ("WA00002".equals(vo.getComponentid())) {
					List<Action> actionList = vo.getActions().getActions();
					Action action = null;
					for (Action actionT : actionList) {
						if (ServiceMethods.getTaskActionMethod.equals(actionT.getActiontype())) {
							action = actionT;
							break;
						}
					}
					if (action == null) { // 没有取得返回的action数据

					} else {
						ResResultVO resresultTags = action.getResresulttags();// 获取各种信息
						if (resresultTags == null) {

						} else {
							int flag = resresultTags.getFlag(); // 根据flag来判断是否成功
							if (flag !=0){
								toastMsg(resresultTags.getDesc());
							}
							switch (flag) {
							case 0:
								ServiceCodeRes scres = resresultTags
								.getServcieCodesRes().getScres().get(0); // 取一个res
													
								ResDataVO resdata = scres.getResdata();
						
								if(resdata==null||resdata.getList()==null||resdata.getList().size()<=0)
									return null;
								else												
									return ((TaskActionListVO)resdata.getList().get(0)).getAction();
							default: // 没有取得返回的action数据
								return null;

							}
						}
					}
				}
				break; // 只处理第一个组件实例
			}
		return null;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK results are used. Request code 11 comes from the activity picker; any
		// other request code is read as a user pick, whose id later goes out as userids.
		switch (resultCode) {
		case RESULT_OK: // 必须结果正确才处理
			if (requestCode == 11) { // 从选择流程节点返回的
				selectedActivity = (ActivityVo) data.getExtras().getSerializable(
						"activityVo");
				if (personNameView != null) {
					personNameView.setText(selectedActivity.name + "("
							+ selectedActivity.operator + ")");
				}
			} else { // 从选择人员的返回
				UserVO userVO = (UserVO) data.getSerializableExtra("userVO");
				selectedUserId = userVO.getPsnid();
				selectedUserName = userVO.getPsnname();
				if (personNameView != null) {
					personNameView.setText(selectedUserName);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * A non-zero flag returns null without a toast. Each AttachmentVO maps into ScheduleInfo's
	 * fields: downflag goes to index (null counts as 0, non-numeric text throws), fileid to extra,
	 * filesize to code, filetype to key and filename to name.
	 */
	final List<ScheduleInfo> parseAttachments(WAComponentInstancesVO instancesVO) {
		List<WAComponentInstanceVO> waciList = instancesVO.getWaci();
		if (waciList == null) {
			// 这里处理当为空时的情况
		} else
			for (WAComponentInstanceVO vo : waciList) {
				if ("WA00002".equals(vo.getComponentid())) {
					List<Action> actionList = vo.getActions().getActions();
					Action action = null;
					for (Action actionT : actionList) {
						if (ServiceMethods.getMessageAttachmentListMethod.equals(actionT.getActiontype())) {
							action = actionT;
							break;
						}
					}

					if (action == null) { // 没有取得返回的action数据

					} else {
						ResResultVO resresultTags = action
								.getResresulttags();// 获取各种信息
						if (resresultTags == null) {

						} else {
							int flag = resresultTags.getFlag(); // 根据flag来判断是否成功
							switch (flag) {
							case 0:
								ServiceCodeRes scres = resresultTags
										.getServcieCodesRes().getScres().get(0); // 取一个res
								ResDataVO resdata = scres.getResdata();
								if(resdata==null||resdata.getList()==null||resdata.getList().size()<=0)
									return null;
								List<AttachmentVO> attachmentList=((AttachmentListVO)resdata.getList().get(0)).getAttachmentlist();
								if(attachmentList==null)
									return null;
								else{												
									List<ScheduleInfo> sil=new ArrayList<ScheduleInfo>();
									for(AttachmentVO avo:attachmentList){
										ScheduleInfo si=new ScheduleInfo();
										// 下载标志downflag可能为空，为空时按0处理
										si.setIndex(Integer.valueOf(avo.getDownflag()==null?"0":avo.getDownflag()).intValue());
										si.setExtra(avo.getFileid());
										si.setCode(avo.getFilesize());
										si.setKey(avo.getFiletype());
										si.setName(avo.getFilename());
										
										sil.add(si);
									}
									return sil;
								}
							default:
								return null;

							}
						}
					}

				}
				break; // 只处理第一个组件实例
			}
		return null;
	}	
	
	/**
	 * The first button opens a comment dialog titled as an approval, which ConfirmDialogListener
	 * handles with this listener and the text field. The more button builds a popup from the
	 * audit_detail menu plus one item per entry in taskActions, whose index serves as the item id
	 * for TaskActionItemClickListener.
	 */
	class ActionButtonListener implements OnClickListener {
		final TaskDetailActivity activity = TaskDetailActivity.this;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.taskDetail_bottom_firstBtn:
				final View layout = getLayoutInflater().inflate(
						R.layout.activity_task_audit_item_main, null);
				final EditText editText = (EditText) layout
						.findViewById(R.id.txtAuditInfo);
				ConfirmDialogListener listener = new ConfirmDialogListener(this,editText);
				DialogUtil.showViewDialog("审批详情-同意", layout, dialogButtons, TaskDetailActivity.this, listener);
				break;
			case R.id.taskDetail_bottom_moreBtn:
				moreMenu = new PopupMenu(
								getSupportActionBar().getThemedContext(), v);
		        final Menu menu = moreMenu.getMenu();
		        moreMenu.getMenuInflater().inflate(R.menu.audit_detail, menu);
		        for(int i=0;i<taskActions.size();i++){
		        	menu.add(Menu.NONE, i, i, taskActions.get(i).getName());
		        }
		        moreMenu.setOnMenuItemClickListener(new TaskActionItemClickListener(this));
		        moreMenu.show();
				break;

			default:
				break;
			}
		}
	}	
}
