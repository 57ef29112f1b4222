/*
 * Shows one approval task's details and lets the user act on it: approve through a listed action,
 * give it up (弃审), view its history or attachments, or open CRM objects linked to it. onCreate
 * reads permissions and the stored group and user ids, builds the views, then initData reads
 * taskId and statusCode from the intent. If the CRM-related permission is granted, initData asks
 * the server for the task's voucher; otherwise loadTaskDetail sends one WA00002 request that
 * bundles the detail, bill and attachment actions. Response handlers built with this activity
 * receive the server replies, and refreshViews renders whatever taskDetail, actionList,
 * attachmentList and relatedClassList then hold. Submissions go through showAuditDialog then
 * submitAction then buildActionRequest; giving up goes through showDiscardDialog then
 * submitDiscard, which both need selectedActivity set first.
 */
package wa.android.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.vo.wa.component.crm.CRMClass;
import nc.vo.wa.component.crm.ClassList;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.taskcenter.ActivityVo;
import nc.vo.wa.component.taskcenter.ActivityVoList;
import nc.vo.wa.component.taskcenter.ApproveHistoryVO;
import nc.vo.wa.component.taskcenter.ApprovedDetailVO;
import nc.vo.wa.component.taskcenter.TaskActionVO;
import nc.vo.wa.component.taskcenter.UserVO;

import wa.android.clue.activity.ClueMainActivity;
import wa.android.common.App;
import wa.android.common.WAApplication;
import app.android.common.activity.MessageCountActivity;
import app.android.common.activity.ServiceActivity;
import wa.android.common.dynamicobject.objectlist.WAObjectListActivity;
import wa.android.common.http.RequestSender;
import wa.android.common.view.DetailRow;
import wa.android.common.view.MALabelLayout;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.android.contact.activity.ContactMainActivity;
import wa.android.customer.activity.CustomerMainActivity;
import wa.android.product.activity.SaleOrderActivity;
import wa.android.salechance.activity.SaleChanceDetailActivity;
import wa.android.common.server.MessageStrings;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServerConfig2;
import wa.android.common.server.ServiceMethods;
import wa.android.staffaction.activity.ActionMainActivity;
import wa.android.task.data.TaskInfo;
import wa.android.task.data.TaskDetail;
import wa.android.schedule.entity.ScheduleRecord;
import wa.android.common.ui.DialogBuilderFactory;
import wa.android.common.ui.DialogUtil;
import wa.u8.crm.mk.R;

public class TaskDetailActivity extends MessageCountActivity
		implements View.OnClickListener {

	/**
	 * Rendered by fillDetail during refreshViews; while it is null the content panel stays empty.
	 */
	TaskDetail taskDetail = null;
	/**
	 * Held per instance and set by initData from this screen's intent.
	 */
	String taskId;
	/**
	 * Set with the person picked in onActivityResult and shown in personNameView.
	 */
	private String selectedPsnName;
	/**
	 * The picked person's psnid from onActivityResult. submitAction cases 4 and 5 refuse to send
	 * while this is null.
	 */
	private String selectedUserIds;

	/**
	 * Set by showAuditDialog and sent by submitAction as the action type, so a dialog must have
	 * been shown before submitAction runs.
	 */
	String actionCode;
	String actionFlag;
	String title;
	String taskSource;
	/**
	 * True when the "marketapprovalrelated" permission is granted. It selects the voucher path in
	 * initData, adds the WACRMOBJECT action in requestTaskInfo and makes refreshViews build
	 * related labels.
	 */
	private boolean isCrmRelated;
	/**
	 * Class id of the linked CRM object. getRelatedOptions and openRelatedClass call equals on it,
	 * so it must be non-null before refreshViews runs with isCrmRelated true.
	 */
	String relatedClassId;
	/**
	 * Actions offered for an unhandled task. The "more" popup adds one menu item per entry, whose
	 * item id is its index here.
	 */
	List<TaskActionVO> actionList;
	List<TaskInfo> attachmentList;

	/**
	 * Created in initViews, so any method that shows it must run after initViews.
	 */
	DialogBuilderFactory.DialogBuilder progressDialog;

	private LinearLayout contentPanel;// 详细内容面板
	private LinearLayout bottomPanel;// 底部按钮面板
	private RelativeLayout mainPanel;
	private TextView titleTextView;// 详细内容面板的标题文字
	private Button attachmentButton;// 查看附件按钮
	private Button moreButton;// "更多"按钮
	private Button historyButton;// 历史按钮
	
	private String actionName;
	private MALabelLayout labelLayout;
	private List<String> labelNames;
	/**
	 * Maps a label position in labelNames to its CRM class. Keys are offset by the number of
	 * built-in labels that come first.
	 */
	private HashMap<Integer, CRMClass> crmClassMap;
	private PopupMenu popupMenu;
	private boolean canGiveUp;// 权限：是否可弃审
	/**
	 * Static, so it outlives any single dialog. showAuditDialog and showDiscardDialog each point
	 * it at their own dialog's name view, and onActivityResult writes the pick into the view
	 * stored last.
	 */
	private static TextView personNameView;
	MessageStrings helper;
	/**
	 * Action type that submitDefaultAction sends; it must be set before that call.
	 */
	String defaultActionCode;
	/**
	 * Target activity for giving up. It is set by findDefaultActivity or by the picker result
	 * (request code 11). showDiscardDialog and submitDiscard dereference it.
	 */
	ActivityVo selectedActivity;
	/**
	 * Filled by parseRelatedClassList; each item adds a label after the built-in ones.
	 */
	protected ClassList relatedClassList;
	/**
	 * groupId and userId are read once in onCreate and sent by buildActionRequest; requestTaskInfo
	 * and requestHandledRecords read their own copies.
	 */
	private String groupId;
	private String userId;
	/**
	 * Grids with fewer than 3 sub-lists are shown expanded as name/value groups. With 3 or more,
	 * each sub-list becomes one numbered clickable row.
	 */
	private final int stepCount = 3;
	/**
	 * A summary count above 200 adds the over-limit tip under the detail.
	 */
	private final int totalCountLimit = 200;
	Handler handler;
	/**
	 * statusCode comes from the intent. emptyStatusCode and handledStatusKey are fixed values that
	 * loadTaskDetail and the attachment action send whatever the task's status.
	 */
	private String statusCode, emptyStatusCode = "", handledStatusKey = "ishandled";
	/**
	 * Id of the linked object, passed as "id", "actionid" or "objectid" to every related screen
	 * that openRelatedClass starts.
	 */
	protected String objectId;
	/**
	 * Button captions for every dialog this screen opens: confirm, then cancel.
	 */
	private String[] dialogButtonTexts = new String[] { "确定", "取消" };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_detail);
		
		Log.i("++++++已审批++++++", "+++++++已审批++++++");
		// Read before any view is built; refreshViews uses it to decide whether a non-unhandled
		// task gets the give-up button.
		canGiveUp = PermissionManager.getInstance(this, null)
				.isOperationPermitted("giveUpApproval");
		helper = new MessageStrings();
		// Read from stored preferences; buildActionRequest puts them at the head of every
		// submission's parameter list.
		groupId = readPreference("GROUP_ID");
		userId = readPreference("USER_ID");
		bindHistoryButton();
		// initViews must run before initData: initData touches bottomPanel through
		// updateBottomPanel, and loadTaskDetail shows progressDialog.
		initViews();
		initData();
	}
	
	private void bindHistoryButton() {
		historyButton = (Button) findViewById(R.id.taskDetail_taskHistoryBtn);
		historyButton.setOnClickListener(new TaskDetailHistoryClickListener(this));
	}
	
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.a(true);
		actionBar.a("审批详情");
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		 boolean result = true;
		// The home button only closes the screen; other items go to the parent.
		if (item.getItemId() == android.R.id.home) {
			Intent intent = new Intent();
			finish();
		} else {
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	// 初始化数据
	private void initData() {

		// statusCode must be present in the intent: updateBottomPanel and refreshViews call equals
		// on it.
		Intent inIntent = getIntent();
		taskId = inIntent.getStringExtra("taskId");
		statusCode = inIntent.getStringExtra("statusCode");
		isCrmRelated = PermissionManager.getInstance(this, null)
				.isOperationPermitted("marketapprovalrelated");

		updateBottomPanel();
		// In the CRM branch the detail is not requested here; only the voucher request is sent.
		if (isCrmRelated) {
			requestRelatedInfo();
		} else {
			loadTaskDetail();
		}
	}

	/**
	 * load the task detail page from server.
	 */
	final void loadTaskDetail() {
		// The dialog cannot be cancelled, so it stays until a handler or onResume dismisses it.
		progressDialog.show();
		// The detail request always sends the fixed empty status code and "ishandled" key, not the
		// intent's statusCode.
		requestTaskInfo(taskId, emptyStatusCode, 
				handledStatusKey,
				new TaskDetailResponseHandler(this));
	}

	/**
	 * 刷新界面和数据
	 */
	protected void refreshViews() {
		// mainPanel is hidden in initViews and only becomes visible once data is rendered.
		mainPanel.setVisibility(View.VISIBLE);
		attachmentButton = (Button) findViewById(R.id.taskDetail_taskAttachmentBtn);
		// The attachment button appears only for a non-empty list; otherwise it is removed from
		// the layout.
		if (attachmentList != null && attachmentList.size()>0) {//如果有附件，显示
			attachmentButton.setVisibility(View.VISIBLE);
			attachmentButton.setOnClickListener(this);
		} else {
			attachmentButton.setVisibility(View.GONE);
		}

		fillDetail(taskDetail);
		// Unhandled tasks get the action buttons. Any other status gets the give-up button, but
		// only with the canGiveUp permission.
		if (statusCode.equals("unhandled")) {
			showBottomButtons(actionList);
		} else if (canGiveUp) {
			showDiscardButton();
		}

		if (isCrmRelated) {
			labelNames = getRelatedOptions(relatedClassId);// 根据给定标签，设置底部的菜单列表
			crmClassMap = new HashMap<Integer, CRMClass>();// 存放类标签指向crm对象类
			// Built-in labels come first, so CRM classes are keyed from initSize. For "Lead",
			// three built-in labels give a two-item class list the keys 3 and 4.
			int initSize = labelNames==null? 0 : labelNames.size();
			if(relatedClassList != null && relatedClassList.getItems() != null){// 业务自定义对象可能已删除
				for (int i = 0; i < relatedClassList.getItems().size(); i++) {
					CRMClass crmClass = (CRMClass) relatedClassList.getItems().get(i);
					labelNames.add(crmClass.getName());
					crmClassMap.put(i + initSize, crmClass);
				}
			}

			if (labelNames != null && labelNames.size() > 0) {
				// The label list is copied into an array because MALabelLayout takes a String
				// array. Clicks go to a listener that holds this activity.
				String[] labelItems = new String[labelNames.size()];
				for (int i = 0; i < labelNames.size(); i++) {
					labelItems[i] = labelNames.get(i);
				}
				labelLayout.setLabelArray(labelItems);
				labelLayout.setOnMALabelClickListener(new TaskDetailLabelClickListener(this));
			}
		}
	}

	//将返回的WAComponentInstancesVO中解析关联ClassList
		protected ClassList parseRelatedClassList(
				WAComponentInstancesVO value) {
			// Only the first component instance is examined, and only when it is WACRMOBJECT. Any
			// other first instance gives null.
			List<WAComponentInstanceVO> waciList = value.getWaci();
			if (waciList != null) {
				Iterator<WAComponentInstanceVO> waciIt = waciList.iterator();
				if (waciIt.hasNext()) {
					WAComponentInstanceVO waci = waciIt.next();
					String componentId = waci.getComponentid();
					if ("WACRMOBJECT".equals(componentId)) {
						Actions actions = waci.getActions();
						List<Action> actionList = actions.getActions();
						Iterator<Action> actionIt = actionList.iterator();
						while (actionIt.hasNext()) {
							Action action = actionIt.next();
							if ("getCRMRelatedClassList".equals(action.getActiontype())) {
								ResResultVO resres = action.getResresulttags();
								if (resres != null) {
									// Flag 0 scans the first service result's data list, keeps the
									// last ClassList found, stores it in relatedClassList and
									// returns it. Flag 1 returns null. Other flags fall through to
									// break and then null.
									switch (resres.getFlag()) {
									case 0: {
										for (Object obj : ((ServiceCodeRes) resres
												.getServcieCodesRes().getScres()
												.get(0)).getResdata().getList()) {
											if (obj != null
													&& obj instanceof ClassList) {
												relatedClassList = (ClassList) obj;
											}
										}
										return relatedClassList;
									}
									case 1: {
										return null;
									}
									}
								}
								break;
							}
						}
					}
				}
			}
			return null;
		}


	private void requestRelatedInfo() {
		try {
			// Asks the WARELATED component for the voucher of this task. The reply goes to
			// VoucherInfoCallback, which holds this activity.
			WAComponentInstancesVO value = new WAComponentInstancesVO();
			value.appendComponent("WARELATED")
				.appendAction(ServiceMethods.getVoucherOfTaskMethod)
				.appendParameter("taskid", taskId);
			
			RequestSender requester = new RequestSender(this);
			
			// Sent through RequestSender rather than requestVO, with no progress dialog. A failure
			// while building or sending is only printed.
			requester.sendRequest(
					ServerConfig2.getServerAddress(this) + ServerConfig2.servletPath, value,
					new VoucherInfoCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		initProgressDialog();
		// Hidden until refreshViews runs, so no half-filled layout shows while the request is
		// pending.
		mainPanel = (RelativeLayout) findViewById(R.id.taskDetail_main_panellist);
		mainPanel.setVisibility(View.GONE);
		historyButton = (Button) findViewById(R.id.taskDetail_taskHistoryBtn);
		historyButton.setOnClickListener(this);

		titleTextView = (TextView) findViewById(R.id.taskDetail_taskTitleTextView);
		contentPanel = (LinearLayout) findViewById(R.id.taskDetail_content_panel);
		bottomPanel = (LinearLayout) findViewById(R.id.taskDetail_bottom_panel);
		labelLayout = (MALabelLayout) findViewById(R.id.task_label_layout);
		// Starts hidden, but initData's updateBottomPanel shows it again for every status except
		// "handled".
		bottomPanel.setVisibility(View.GONE);
		
		handler = new TaskDetailHandler(this);
	}

	private void initProgressDialog() {
		progressDialog = DialogBuilderFactory.create(this);
		progressDialog.setMessage(getResources()
				.getString(R.string.progressDlgMsg));
		// Not cancellable by the user; code paths dismiss it on failure, and onResume dismisses it
		// on return.
		progressDialog.setCancelable(false);
	}

	private void fillDetail(TaskDetail detail) {
		if (detail != null) {
			// The title comes from the detail and is kept in the title field, which
			// openRelatedClass passes on to the screens it opens.
			title = detail.getTitle();
			titleTextView.setText(title);

			WADetailView detailLayout = new WADetailView(this);
			TitledGroupView tgv = null;
			DetailRow rowT = null;

			detail.getRecords();
			/** start: 头部信息 */
			Map<String, String> params = detail.getParams();
			if (params != null) {
				boolean isTGVCreate = false;
				tgv = new TitledGroupView(this);
				Iterator<String> it = params.keySet().iterator();
				while (it.hasNext()) {
					String name = it.next();
					rowT = new DetailRow(this,
							DetailRow.DetailRowType.NAME_C_VALUE);
					// Only the text before the first "<" is shown as the row name, so a key
					// "Amount<x>" shows as "Amount". A key without "<" is shown whole.
					rowT.setName(name.split("<")[0]);
					rowT.setValue(params.get(name));
					tgv.addRow(rowT);
					isTGVCreate = true;
				}
				if (isTGVCreate) {
					detailLayout.addItem(tgv);
					// The header is the first item added, so getItem(0) returns it;
					// showDefaultRows then limits it to its default rows.
					tgv = detailLayout.getItem(0);
					tgv.showDefaultRows();// 默认显示前三项
				}
			}
			/** end: 头部信息 */
			List<?> grid = detail.getGrid();
			if (grid != null) {
				// Each sub-list is a list of String pairs [name, value]. A pair whose name is
				// "title" is skipped, and a sub-list with no other pairs adds no group.
				if (grid.size() < stepCount) {
					Iterator<?> grit = grid.iterator();
					while (grit.hasNext()) {
						tgv = new TitledGroupView(this);
						List<?> subgrid = (List<?>) grit.next();
						Iterator<?> subgrit = subgrid.iterator();
						boolean isTGVCreate = false;
						while (subgrit.hasNext()) {
							String[] strs = (String[]) subgrit.next();
							if (!strs[0].equals("title")) {
								rowT = new DetailRow(this,
										DetailRow.DetailRowType.NAME_C_VALUE);
								rowT.setName(strs[0]);
								rowT.setValue(strs[1]);
								tgv.addRow(rowT);
								isTGVCreate = true;
							}
						}
						if (isTGVCreate) {
							detailLayout.addItem(tgv);
						}
					}
				} else {
					// Compact mode, one row per sub-list: the index starts at 1, the name is the
					// value of the sub-list's first pair, and a click passes the whole sub-list to
					// ChildRowClickListener.
					int rowIndex = 1;
					tgv = new TitledGroupView(this);
					boolean isTGVCreate = false;
					for (List<?> subgrid : (List<List<?>>) grid) {
						rowT = new DetailRow(this,
								DetailRow.DetailRowType.INDEX_NAME_CLICKABLE);
						rowT.setIndex(String.valueOf(rowIndex));
						String[] strs = (String[]) subgrid.get(0);
						rowT.setName(strs[1]);
						rowT.setOnRowClickListener(new ChildRowClickListener(this, subgrid));
						tgv.addRow(rowT);
						rowIndex++;
						isTGVCreate = true;
					}
					if (isTGVCreate) {
						// The group title appends the row count, for example 4 sub-lists give the
						// totalRowCount string followed by "(4)".
						tgv.setTitle(getResources().getString(R.string.totalRowCount)+"("+grid.size()+")");
						detailLayout.addItem(tgv);
					}
				}

			}

			int summaryCnt = 0;
			// The summary must be a decimal integer string; anything else makes parseInt throw. A
			// null summary counts as 0.
			if (detail.getSummary() != null)
				summaryCnt = Integer.parseInt(detail.getSummary());

			if (summaryCnt > totalCountLimit) {
				TextView tipTextView = new TextView(this);
				tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
				tipTextView.setPadding(12, 0, 0, 0);
				tipTextView.setText(R.string.taskTotalOverFiftyTip);
				detailLayout.addView(tipTextView);
			}

			// The new detail view is appended to contentPanel and fills it in both directions.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			contentPanel.addView(detailLayout, lp);
		}
	}

	//显示底部按钮
	private void showBottomButtons(List<TaskActionVO> list) {
		// A null or empty list leaves the panel as updateBottomPanel set it, with no listeners
		// attached.
		if (list != null && list.size() > 0) {
			bottomPanel.setVisibility(View.VISIBLE);
			Button b = (Button) findViewById(R.id.taskDetail_bottom_firstBtn);
			TaskActionVO vo = list.get(0);// 取第一个任务
			// The first button shows the first action's name, but its click opens the generic
			// approval dialog in BottomButtonListener. The more button lists every action.
			b.setText(list.get(0).getName());
			b.setOnClickListener(new BottomButtonListener());
			moreButton = (Button) findViewById(R.id.taskDetail_bottom_moreBtn);
			moreButton.setText(R.string.more);// 使用strings.xml文件中的提示语，支持国际化
			moreButton.setOnClickListener(new BottomButtonListener());
		}
	}

	//显示审批信息输入对话框
	void showAuditDialog(TaskActionVO taskActionVO) {
		
		// Stored in fields because the dialog callback later calls submitAction, which reads
		// actionCode; actionFlag selects the parameter set there.
		actionCode = taskActionVO.getCode();//操作编码
		actionFlag = taskActionVO.getActflag();//操作类型，可能是同意、不同意、加签等
		actionName = taskActionVO.getName();//操作名称
		View taskAuditDetailView = this.getLayoutInflater().inflate(
				R.layout.activity_task_audit_item_main, null);
		EditText infoEditText = (EditText) taskAuditDetailView
				.findViewById(R.id.txtAuditInfo);

		final ImageView add_contact = (ImageView) taskAuditDetailView
				.findViewById(R.id.add_contact);
		TextView taskApproval_which = (TextView) taskAuditDetailView
				.findViewById(R.id.taskApproval_which);
		taskApproval_which.setText(actionName);
		// Repointing the static view lets onActivityResult write the picked person's name into
		// this dialog.
		personNameView = (TextView) taskAuditDetailView
				.findViewById(R.id.person_name);
		// The picker's result comes back through onActivityResult's non-11 branch, which sets
		// selectedUserIds.
		add_contact.setOnClickListener(new AddPersonClickListener(this));
		
		if (actionCode.equals("doReassign") || actionCode.equals("doReject")) {// 如果为加签或驳回，则显示人员选择界面
			add_contact.setVisibility(View.VISIBLE);
			personNameView.setVisibility(View.VISIBLE);
		} else {
			add_contact.setVisibility(View.GONE);
			personNameView.setVisibility(View.GONE);
		}

		// The callback holds this activity and the note field; on confirm it supplies the text
		// that submitAction sends as "note".
		TextInputDialogCallback listener = new TextInputDialogCallback(
				this, infoEditText);
		DialogUtil.showViewDialog(actionName,
				taskAuditDetailView, dialogButtonTexts, this,
				listener);
	}

	//审批操作提交
	void submitAction(String actionFlag, String suggestInfo) {
		boolean validInfo = true;
		WAComponentInstancesVO value = null;
		// actionFlag must parse as an int, or parseInt throws. Flags 1 and 3 send task id and
		// note, 4 and 5 also need a picked person, and 7 sends an empty userids value.
		switch (Integer.parseInt(actionFlag)) {
		case 1:
		case 3: {
			// LinkedHashMap keeps insertion order, so buildActionRequest emits the parameters in
			// exactly the order put here.
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("taskid", taskId);
			params.put("note", suggestInfo);

			value = buildActionRequest(actionCode, params);
			break;
		}
		case 4: {// 加签（减签）
			// Without a picked person a message is shown and validInfo blocks the request below.
			if (selectedUserIds == null) {
				validInfo = false;
				showMsgDialog("尚未添加人员名单", false);
			} else {
				Map<String, String> params = new LinkedHashMap<String, String>();
				params.put("taskid", taskId);
				params.put("note", suggestInfo);
				params.put("userids", selectedUserIds);

				value = buildActionRequest(actionCode, params);
			}
			break;
		}
		case 5: {// 驳回
			if (selectedUserIds == null) {
				validInfo = false;
				showMsgDialog("尚未添加人员名单", false);
			} else {
				Map<String, String> params = new LinkedHashMap<String, String>();
				params.put("taskid", taskId);
				// Unlike case 4, userids is put before note, so the order sent differs between the
				// two.
				params.put("userids", selectedUserIds);
				params.put("note", suggestInfo);

				value = buildActionRequest(actionCode, params);
			}
			break;
		}
		case 7: {
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("taskid", taskId);
			params.put("note", suggestInfo);
			params.put("userids", "");
			value = buildActionRequest(actionCode, params);
			break;
		}
		default:
			break;
		}

		// Results go to ApprovalResultHandler, which holds this activity. The request goes to the
		// ServerConfig2 address.
		if (validInfo) {
			requestVO(ServerConfig2.getServerAddress(this)
					+ ServerConfig2.servletPath, value,
					new ApprovalResultHandler(this));
		}
	}

	private WAComponentInstancesVO buildActionRequest(String actionCode,
			Map<String, String> param) {
		// Wraps one action in a WA00002 component. For flag 1 the parameters go out as groupid,
		// usrid, taskid, note.
		WAComponentInstancesVO value = new WAComponentInstancesVO();
		List<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WA00002");

		Actions actions = new Actions();
		List<Action> list = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(actionCode);
		ReqParamsVO params = new ReqParamsVO();
		ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();

		paramList.add(new ParamTagVO("groupid", groupId));
		paramList.add(new ParamTagVO("usrid", userId));

		// Entries follow the map's iteration order; callers pass a LinkedHashMap so that order is
		// the insertion order.
		Iterator<String> it = param.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			paramList.add(new ParamTagVO(key, param.get(key)));
		}
		params.setParamlist(paramList);
		action.setParamstags(params);
		list.add(action);

		actions.setActions(list);
		waci.setActions(actions);
		waciList.add(waci);
		value.setWaci(waciList);

		return value;
	}

	//更新底部面板
	private void updateBottomPanel() {
		// Only the exact code "handled" hides the panel; any other value, including an empty one,
		// shows it.
		if (this.statusCode.equals("handled"))
			bottomPanel.setVisibility(View.GONE);
		else
			bottomPanel.setVisibility(View.VISIBLE);
	}

	public void showDiscardButton() {
		bottomPanel.setVisibility(View.VISIBLE);
		moreButton = (Button) findViewById(R.id.taskDetail_bottom_moreBtn);
		// The more button is hidden, so only the give-up action remains on the panel.
		moreButton.setVisibility(View.GONE);
		Button b = (Button) findViewById(R.id.taskDetail_bottom_firstBtn);
		b.setText("弃审");
		b.setOnClickListener(new TaskDetailRefreshClickListener(this));
	}

	public void requestTaskDetail() {
		// Asks for the approval activities the task can be given up to. The reply goes to
		// TaskDetailRefreshResponseCallback, and a failure while building or sending dismisses the
		// dialog.
		progressDialog.show();
		try {
			WAComponentInstancesVO value = new WAComponentInstancesVO();
			value.appendComponent("WA00002")
					.appendAction(ServiceMethods.getApprovalActivitiesMethod)
					.appendParameter("taskid", taskId);
			
			final String url = ServerConfig2.getServerAddress(this)
					+ ServerConfig2.servletPath;

			requestVO(url, value,
					new TaskDetailRefreshResponseCallback(
							this));
		} catch (Exception e) {
			e.printStackTrace();
			progressDialog.dismiss();
		}
	}
	
	public ActivityVo findDefaultActivity(ActivityVoList activitiyVoList) {
		ActivityVo activityVo = null;
		List<ActivityVo> list = activitiyVoList.getActivityList();
		// Returns the first activity whose isdefault is "1" and stores it in selectedActivity.
		// With none, it returns null and selectedActivity keeps its earlier value.
		for (int i = 0; i < list.size(); ++i) {
			activityVo = list.get(i);
			if ("1".equals(activityVo.isdefault)) {// 找到了默认项
				selectedActivity = activityVo;
				return activityVo;
			}
		}

		return null;
	}

	public void showDiscardDialog(final ActivityVoList activitiyVoList) {
		View taskAuditDetailView = this.getLayoutInflater().inflate(
				R.layout.activity_task_audit_item_main, null);
		EditText infoEditText = (EditText) taskAuditDetailView
				.findViewById(R.id.txtAuditInfo);

		final ImageView add_contact = (ImageView) taskAuditDetailView
				.findViewById(R.id.add_contact);
		TextView taskApproval_which = (TextView) taskAuditDetailView
				.findViewById(R.id.taskApproval_which);
		// Reuses the approval layout, but the label reads as the give-up target and the name view
		// shows the target activity.
		taskApproval_which.setText("弃审到:");
		personNameView = (TextView) taskAuditDetailView
				.findViewById(R.id.person_name);
		personNameView.setVisibility(View.VISIBLE);
		// Requires selectedActivity to be set, for example by findDefaultActivity, or this
		// dereference throws.
		personNameView.setText(selectedActivity.name + "("
				+ selectedActivity.operator + ")");
		add_contact.setVisibility(View.VISIBLE);
		// The list picker gets every activity; its pick returns through onActivityResult request
		// code 11, replacing selectedActivity and this text.
		add_contact.setOnClickListener(new TaskDetailGiveUpListClickListener(this, activitiyVoList));

		// On confirm this callback holds the note field and this activity, which supplies the text
		// for submitDiscard.
		TaskDetailEditDialogCallback listener = new TaskDetailEditDialogCallback(this, infoEditText);
		DialogUtil.showViewDialog("弃审", taskAuditDetailView,
				dialogButtonTexts, this, listener);
	}

	public void submitDiscard(String input) {
		progressDialog.show();
		try {
			WAComponentInstancesVO value = new WAComponentInstancesVO();
			// Sends the chosen activity's id with the note. The reply goes to
			// TaskDetailGiveUpResponseCallback, and a failure dismisses the dialog.
			value.appendComponent("WA00002")
					.appendAction(ServiceMethods.doAbandonMethod)
					.appendParameter("taskid", taskId)
					.appendParameter("activityid", selectedActivity.id)
					.appendParameter("note", input);
			requestVO(ServerConfig2.getServerAddress(this)
					+ ServerConfig2.servletPath, value,
					new TaskDetailGiveUpResponseCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
			progressDialog.dismiss();
		}
	}

	void submitDefaultAction(String input) {
		// Builds the request before showing the dialog, and has no catch block, so a failure while
		// building leaves no dialog open.
		WAComponentInstancesVO value = new WAComponentInstancesVO();
		value.appendComponent("WA00002")
				.appendAction(defaultActionCode)
				.appendParameter("taskid", taskId)
				.appendParameter("note", input);

		progressDialog.show();

		requestVO(ServerConfig2.getServerAddress(this)
				+ ServerConfig2.servletPath, value,
				new TaskDetailCompleteResponseCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears any progress dialog left showing, for example when returning from a screen this
		// one started.
		if (progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.taskDetail_taskAttachmentBtn:
			Intent intent = new Intent(this,
					TaskAttachmentListActivity.class);
			// The cast requires the list's runtime class to be Serializable, otherwise it throws
			// ClassCastException.
			intent.putExtra("taskAttachmentList", (Serializable) attachmentList);
			startActivity(intent);
			break;
		case R.id.taskDetail_taskHistoryBtn:
			progressDialog.show();
			// History uses the intent's statusCode, unlike the detail request; the reply goes to
			// TaskDetailHistoryResponseCallback.
			requestHandledRecords(taskId, statusCode, 
					new TaskDetailHistoryResponseCallback(
							this));
			break;
		default:
			break;
		}
	}

	/**
	 * 调用后台的获取任务详细信息接口的请求方法
	 * 
	 * @param taskId
	 *            任务id
	 * @param statusCode
	 *            任务状态码
	 * @param statuskey
	 *            status key
	 * @param callback
	 *            调用方法后的回调
	 */
	private void requestTaskInfo(final String taskId,
			final String statusCode, String statuskey,
			ServiceActivity.ResponseCallback callback) {
		// One request carries three WA00002 actions: detail, bill and attachments. All share
		// groupid, usrid and taskid.
		WAComponentInstancesVO value = new WAComponentInstancesVO();

		List<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WA00002");

		Actions actions = new Actions();
		List<Action> list = new ArrayList<Action>();

		// 获取头部和详情的列表接口
		Action action = new Action();
		action.setActiontype(ServiceMethods.getTaskActionMethod);
		ReqParamsVO params = new ReqParamsVO();
		ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();

		// These locals shadow the fields of the same names but come from the same preference keys.
		String groupId = readPreference("GROUP_ID");
		String userId = readPreference("USER_ID");
		paramList.add(new ParamTagVO("groupid", groupId));
		paramList.add(new ParamTagVO("usrid", userId));
		paramList.add(new ParamTagVO("statuskey", statuskey));
		paramList.add(new ParamTagVO("statuscode", statusCode));
		paramList.add(new ParamTagVO("taskid", taskId));
		params.setParamlist(paramList);
		action.setParamstags(params);
		list.add(action);

		// 获取单据接口
		Action action2 = new Action();
		action2.setActiontype(ServiceMethods.getTaskBillMethod);
		ReqParamsVO params2 = new ReqParamsVO();
		ArrayList<ParamTagVO> paramList2 = new ArrayList<ParamTagVO>();
		paramList2.add(new ParamTagVO("groupid", groupId));
		paramList2.add(new ParamTagVO("usrid", userId));
		paramList2.add(new ParamTagVO("statuskey", statuskey));
		paramList2.add(new ParamTagVO("statuscode", statusCode));
		paramList2.add(new ParamTagVO("taskid", taskId));
		params2.setParamlist(paramList2);
		action2.setParamstags(params2);
		list.add(action2);

		// 获取附件接口
		Action action3 = new Action();
		action3.setActiontype(ServiceMethods.getMessageAttachmentListMethod);
		ReqParamsVO params3 = new ReqParamsVO();
		ArrayList<ParamTagVO> paramList3 = new ArrayList<ParamTagVO>();
		paramList3.add(new ParamTagVO("groupid", groupId));
		paramList3.add(new ParamTagVO("usrid", userId));
		paramList3.add(new ParamTagVO("taskid", taskId));
		// 附件接口使用固定的状态参数
		paramList3.add(new ParamTagVO("statuskey", handledStatusKey));
		paramList3.add(new ParamTagVO("statuscode", emptyStatusCode));
		params3.setParamlist(paramList3);
		action3.setParamstags(params3);
		list.add(action3);

		actions.setActions(list);
		waci.setActions(actions);
		waciList.add(waci);

		// The CRM action goes in a second component; it sends relatedClassId, so that id should be
		// known by then.
		if (isCrmRelated) {
			WAComponentInstanceVO crmWaci = new WAComponentInstanceVO();
			crmWaci.setComponentid("WACRMOBJECT");
			Actions crmActions = new Actions();
			List<Action> crmList = new ArrayList<Action>();
			Action crmAction = new Action();
			crmAction.setActiontype("getCRMRelatedClassList");
			ReqParamsVO crmParams = new ReqParamsVO();
			ArrayList<ParamTagVO> crmParamList = new ArrayList<ParamTagVO>();
			crmParamList.add(new ParamTagVO("classid", relatedClassId));
			crmParamList.add(new ParamTagVO("appid", WAApplication.productCode));
			crmParams.setParamlist(crmParamList);
			crmAction.setParamstags(crmParams);
			crmList.add(crmAction);
			crmActions.setActions(crmList);
			crmWaci.setActions(crmActions);
			waciList.add(crmWaci);
		}

		value.setWaci(waciList);
		// This request and requestHandledRecords use the ServerConfig address, while submissions
		// use ServerConfig2.
		String url = ServerConfig.getServerAddress(this) + ServerConfig.servletPath;
		requestVO(url, value, callback);
	}

	/**
	 * 获取已审批流程详细信息 组件名称：WA00002
	 * 
	 * @param taskId
	 *            任务id
	 * @param callback
	 */
	private void requestHandledRecords(final String taskId, final String statusCode, ServiceActivity.ResponseCallback callback) {
		String groupId = readPreference("GROUP_ID");
		String userId = readPreference("USER_ID");
		ParamTagVO groupIDptv = new ParamTagVO("groupid", groupId);
		ParamTagVO usridptv = new ParamTagVO("usrid", userId);
		ParamTagVO taskidptv = new ParamTagVO("taskid", taskId);
		// The literal equals handledStatusKey; only statusCode varies with the task.
		ParamTagVO statuskeyptv = new ParamTagVO("statuskey", "ishandled");
		ParamTagVO statuscodeptv = new ParamTagVO("statuscode", statusCode);
		ParamTagVO startlineptv = new ParamTagVO("startline",
				String.valueOf(1));
		ParamTagVO countptv = new ParamTagVO("count",
				String.valueOf(25));
		ParamTagVO[] params = new ParamTagVO[] { groupIDptv, usridptv,
				taskidptv, statuskeyptv, statuscodeptv, startlineptv, countptv };
		String url = ServerConfig.getServerAddress(this)
				+ ServerConfig.servletPath;
		requestVOex(url, "WA00002", ServiceMethods.getApprovedDetailMethod,
				callback, params);
	}

	/**
	 * 解析已审批数据
	 * 
	 * @param value
	 *            返回给activity的对象
	 * @return
	 */
	ScheduleRecord parseApprovedDetail(WAComponentInstancesVO value) {
		// The outer loop breaks after the first component instance, so only that one is searched,
		// for the approved-detail action.
		List<WAComponentInstanceVO> waciList = value.getWaci();
		if (waciList != null) {
			Iterator<WAComponentInstanceVO> waciIt = waciList.iterator();
			while (waciIt.hasNext()) {
				WAComponentInstanceVO waci = waciIt.next();
				String componentId = waci.getComponentid();
				if ("WA00002".equals(componentId)) {
					Actions actions = waci.getActions();
					List<Action> actionList = actions.getActions();
					Iterator<Action> actionIt = actionList.iterator();
					while (actionIt.hasNext()) {
						Action action = actionIt.next();
						if (ServiceMethods.getApprovedDetailMethod.equals(action
								.getActiontype())) {
							ResResultVO resres = action.getResresulttags();
							if (resres != null) {
								switch (resres.getFlag()) {
								case 0: {
									ResDataVO reData = ((ServiceCodeRes) resres
											.getServcieCodesRes().getScres()
											.get(0)).getResdata();
									// Only the first item of the data list is read. A success flag
									// with null data falls through to return null, as do flag 1
									// and unknown flags.
									if (reData != null) {
										// 给TaskItem赋值
										// 头信息赋值
										ScheduleRecord currentTaskItem = new ScheduleRecord();
										ApprovedDetailVO approvedDetail = (ApprovedDetailVO) reData
												.getList().get(0);
										// The record's fields are reused as the history screen
										// reads them: time holds the maker name, name holds the
										// psnid, and place holds the submit date.
										currentTaskItem.setTime(approvedDetail
												.getMakername());
										currentTaskItem.setName(approvedDetail
												.getPsnid());
										currentTaskItem.setPlace(approvedDetail
												.getSubmitdate());

										// Each history entry becomes a map with keys name, date,
										// note, action and psnid, in server order.
										List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
										Map<String, String> map = null;
										List<ApproveHistoryVO> approveHistoryList = approvedDetail
												.getList();
										if (approveHistoryList != null) {
											for (ApproveHistoryVO approveHistory : approveHistoryList) {
												map = new HashMap<String, String>();
												map.put("name",
														approveHistory.getHandername());
												map.put("date",
														approveHistory.getHanderdate());
												map.put("note",
														approveHistory.getNote());
												map.put("action",
														approveHistory.getAction());
												map.put("psnid",
														approveHistory.getPsnid());
												mapList.add(map);
											}
										}
										currentTaskItem.setRows(mapList);

										return currentTaskItem;
									}
									break;
								}
								case 1: {
									break;
								}
								}
							}
							break;
						}
					}
				}
				break;
			}
		}

		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled pickers change nothing.
		if (resultCode == RESULT_OK) {
			// Request code 11 is the give-up target picker. Every other code is read as a person
			// pick carrying a UserVO under "userVO".
			if(requestCode == 11){//弃审选择人员
				selectedActivity = (ActivityVo) data.getExtras().getSerializable("activityVo");
				if (personNameView != null)
					personNameView.setText(selectedActivity.name + "(" + selectedActivity.operator + ")");
			}else{//加签、减签、驳回人员选择
				UserVO user = (UserVO) data.getSerializableExtra("userVO");
				// Only one person is kept; a new pick replaces the previous psnid.
				selectedUserIds = user.getPsnid();
				selectedPsnName = user.getPsnname();
				if (personNameView != null)
					personNameView.setText(selectedPsnName);
			}
			
		}
	}

	/**
	 * 根据类型，返回相应的关联标签
	 */
	private List<String> getRelatedOptions(String classId) {
		// Unknown class ids get an empty list. A null classId throws, because equals is called on
		// it.
		List<String> labelNameList = new ArrayList<String>();
		if (classId.equals("Opportunity")) {// 商机
			labelNameList.add(getResources().getString(R.string.action));
			labelNameList.add(getResources().getString(R.string.sale_order));
			labelNameList.add(getResources().getString(R.string.clue_contact));
		} else if (classId.equals("Lead")) {// 线索
			labelNameList.add(getResources().getString(R.string.clue_contact));
			labelNameList.add(getResources().getString(R.string.action_recustomer));
			labelNameList.add(getResources().getString(R.string.action));
		} else if (classId.equals("Task")) {// 活动
			labelNameList.add(getResources().getString(R.string.action_reclude));
			labelNameList.add(getResources().getString(R.string.action_recustomer));
			labelNameList.add(getResources().getString(R.string.action_resalech));
		}

		return labelNameList;
	}

	void openRelatedClass(int position) {
		// Routing compares the label text with string resources rather than its position, so only
		// custom CRM labels reach the final branch.
		String labelName = labelNames.get(position);
		Intent intent = new Intent();
		if (labelName.equals(getResources().getString(R.string.action))) {
			// Each built-in target first checks its own basic permission code; when it is denied a
			// toast appears and nothing opens.
			if (PermissionManager.getInstance(this, null).isBasicPermitted(
					"CB08_03")) {
				// The request method depends on the owning class, and for other classes no
				// "request_vo" extra is set.
				if (relatedClassId.equals("Opportunity"))
					intent.putExtra("request_vo", "getSaleCActionList");
				else if (relatedClassId.equals("Lead"))
					intent.putExtra("request_vo", ServiceMethods.getLeadRelatedActionListMethod);

				intent.putExtra("id", objectId);
				intent.putExtra("title", title);
				intent.putExtra("referFlag", true);
				intent.setClass(this, ActionMainActivity.class);
				startActivity(intent);
			} else {
				toastMsg(getResources().getString(R.string.no_permission));
			}
		} else if (labelName.equals(getResources().getString(R.string.sale_order))) {
			if (PermissionManager.getInstance(this, null).isBasicPermitted(
					"CB0401_03")) {
				intent.setClass(this, SaleOrderActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("request_vo",
						"getSaleChanceRalatedOrderList");
				intent.putExtra("id", objectId);
				intent.putExtra("referFlag", true);
				startActivity(intent);
			} else {
				toastMsg(getResources().getString(R.string.no_permission));
			}
		} else if (labelName.equals(getResources().getString(R.string.clue_contact))) {
			if (PermissionManager.getInstance(this, null).isBasicPermitted(
					"CB0301_04")) {
				if (relatedClassId.equals("Opportunity"))
					intent.putExtra("request_vo",
							ServiceMethods.getSaleChanceRelatedContactListMethod);
				else if (relatedClassId.equals("Lead"))
					intent.putExtra("request_vo",
							ServiceMethods.getHeadRelatedContactListMethod);

				intent.putExtra("id", objectId);
				intent.putExtra("title", title);
				intent.putExtra("referFlag", true);
				intent.setClass(this, ContactMainActivity.class);
				startActivity(intent);
			} else {
				toastMsg(getResources().getString(R.string.no_permission));
			}
			// 线索关联客户与活动关联客户的请求接口不一样
		} else if (labelName.equals(getResources().getString(R.string.action_recustomer))) {
			// Either of two permission codes is enough for the customer list.
			if (PermissionManager.getInstance(this, null).isBasicPermitted(
					"CB0201_04")
					|| PermissionManager.getInstance(this, null)
							.isBasicPermitted("CB0901_04")) {
				// Leads and activities use different customer-list requests; other classes send no
				// "request_vo".
				if (relatedClassId.equals("Lead"))
					// 线索的关联客户
					intent.putExtra("request_vo",
							ServiceMethods.getHeadRelatedCustomerListMethod);
				else if (relatedClassId.equals("Task"))
					// 活动的关联客户
					intent.putExtra("request_vo",
							ServiceMethods.getCustomerListMethod);

				intent.putExtra("id", objectId);
				intent.putExtra("title", title);
				intent.putExtra("referFlag", true);
				intent.setFlags(1);
				intent.setClass(this, CustomerMainActivity.class);
				startActivity(intent);
			} else {
				toastMsg(getResources().getString(R.string.no_permission));
			}

		} else if (labelName.equals(getResources().getString(R.string.action_reclude))) {
			if (PermissionManager.getInstance(this, null).isBasicPermitted(
					"CB0101_04")) {
				intent.putExtra("request_vo",
						ServiceMethods.getLeadListMethod);
				intent.setClass(this, ClueMainActivity.class);
				intent.putExtra("actionid", objectId);
				intent.putExtra("title", title);
				intent.putExtra("editable", false);
				intent.putExtra("referFlag", true);
				startActivity(intent);
			} else {
				toastMsg(getResources().getString(R.string.no_permission));
			}
		} else if (labelName.equals(getResources().getString(R.string.action_resalech))) {
			if (PermissionManager.getInstance(this, null).isBasicPermitted(
					"MK0201_04")) {
				intent.putExtra("request_vo",
						ServiceMethods.getActionRelatedSaleChanceDetailMethod);
				intent.putExtra("id", objectId);
				intent.putExtra("isLinkRequest", true);
				intent.putExtra("title", title);
				intent.putExtra("referFlag", true);
				intent.setClass(this, SaleChanceDetailActivity.class);
				startActivity(intent);
			} else {
				toastMsg(getResources().getString(R.string.no_permission));
			}
		} else {//从crm接口获得的自定义对象类型及对应的url跳转处理
			//要显示Crm跳出来的多个界面,需要判断权限
			if (PermissionManager.getInstance(this, null).hasPermission(this, labelName, 5)) {
				intent.setClass(this, WAObjectListActivity.class);
				intent.putExtra("WAObjectListClassid", labelName);// 标签名为对象的显示名称
				intent.putExtra("ISCONNECTION", "true");// 自定义对象用这个字段来标记是否续链(这里都为true;)
				intent.putExtra("appid", App.appId);
				intent.putExtra("objectid", objectId);
				// For a custom owning class getRelatedOptions adds no built-in labels, so the
				// position equals the crmClassMap key. For example, label 0 maps to key 0.
				if (relatedClassId.equals("Opportunity") || relatedClassId.equals("Lead")
						|| relatedClassId.equals("Task")) {
					intent.putExtra("relateclassid", relatedClassId);
				} else {
					intent.putExtra("relateclassid", crmClassMap.get(position).getClassid());// 业务自定义对象调用
				}
				intent.putExtra("TITLE", title);// 标题要传递到下一个界面
				startActivity(intent);
			} else {
				toastMsg(getResources().getString(R.string.no_permission));
			}
		}
	}


	class BottomButtonListener implements View.OnClickListener {
		/**
		 * Kept so inner code can reach the enclosing activity.
		 */
		final TaskDetailActivity activity = TaskDetailActivity.this;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.taskDetail_bottom_firstBtn:
				View taskAuditDetailView = TaskDetailActivity.this
						.getLayoutInflater().inflate(
								R.layout.activity_task_audit_item_main, null);
				EditText infoEditText = (EditText) taskAuditDetailView
						.findViewById(R.id.txtAuditInfo);
				// The callback gets this listener and the note field; the dialog does not go
				// through showAuditDialog, so actionCode is not set here.
				TaskActionDialogCallback listener = new TaskActionDialogCallback(
						this, infoEditText);

				DialogUtil.showViewDialog("审批详情-同意", taskAuditDetailView,
						dialogButtonTexts, TaskDetailActivity.this,
						listener);
				break;
			case R.id.taskDetail_bottom_moreBtn:
				popupMenu = new PopupMenu(getSupportActionBar().getThemedContext(), v);
				// Menu items from the audit_detail resource come first. Each action is then added
				// with item id and order equal to its index in actionList.
				popupMenu.getMenuInflater().inflate(R.menu.audit_detail,
						popupMenu.getMenu());
				for (int i = 0; i < actionList.size(); i++) {
					popupMenu
							.getMenu()
							.add(0, i, i,
									actionList.get(i).getName());
				}
				popupMenu
						.setOnMenuItemClickListener(new TaskActionMenuItemClickListener(
								this));
				popupMenu.show();
				break;
			}
		}
	}

}
