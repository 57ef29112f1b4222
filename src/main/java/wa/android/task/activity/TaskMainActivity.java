/*
 * Shows tasks as expandable groups loaded page by page from component WA00002, with a search box
 * and a per-user search history. Start-up sends one batch request that fetches the status buttons,
 * the first page of tasks and the search hint. Later loads go through requestTaskList, which sends
 * a single task-list action. Each request carries a TaskListCallback whose action tag decides how
 * the reply changes the shared taskGroups list: append, replace, refill or merge at the end.
 * startLine and pageSize choose the rows asked for, and the history lives in preferences under
 * keys built from userPrefix and the activity's toString().
 */
package wa.android.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.wa.component.common.SearchConditionVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.taskcenter.TaskButtonInfoVO;
import nc.vo.wa.component.taskcenter.TaskButtonVO;
import nc.vo.wa.component.taskcenter.TaskGroupVO;
import nc.vo.wa.component.taskcenter.TaskListVO;
import nc.vo.wa.component.taskcenter.TaskVO;

import wa.android.common.App;
import app.android.common.activity.MessageCountActivity;
import app.android.common.activity.ServiceActivity;
import wa.android.common.view.WAEXLoadListView;
import wa.android.common.view.WAEditText;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.task.adapter.TaskGroupAdapter;
import wa.android.task.data.TaskTable;
import wa.android.common.ui.DialogBuilderFactory;
import wa.component.ComponentResult;
import wa.u8.crm.mk.R;

/**
 * 任务列表
 */
public class TaskMainActivity extends MessageCountActivity {
	private View noDataPanel;//暂无数据

	/**
	 * Tags passed to TaskListCallback; onSuccess and onFailure compare them with equals to pick a
	 * branch, so each value must stay distinct.
	 */
	private final String firstAction = "firstTaskListAction";//第一次加载
	private final String changeAction = "changeTaskListAction";//切换任务状态
	private final String upRefreshAction = "upRefreshTaskListAction";//上拉
	private final String downLoadAction = "downLoadTaskListAction";//下拉

	/**
	 * Filled side by side by parseStatusButtons, so index i of both lists describes the same
	 * button; the code shown only appends to them.
	 */
	ArrayList<String> statusNames;//任务按钮名称列表
	ArrayList<String> statusCodes;//任务按钮Code列表
	/**
	 * Sent as the statuscode parameter; parseStatusButtons replaces it with the first button code
	 * the server returns.
	 */
	String unhandledStatus = "unhandled";//任务状态Code，加载按钮列表后取第一个
	/**
	 * Sent as the status parameter of the button request and as statuskey on every task-list
	 * request.
	 */
	String handledStatus = "ishandled";//已办

	// 搜索
	WAEditText searchEditText;
	Button searchCancelButton;
	ListView searchListView;//搜索历史list
	boolean searching;
	ArrayAdapter<String> historyAdapter;
	/**
	 * Sent as the condition parameter by requestTaskList; resetSearch sets it back to null.
	 */
	String searchCondition;
	private String userPrefix;

	//列表
	List<TaskTable> taskGroups;
	TaskGroupAdapter taskListAdapter;
	WAEXLoadListView taskListView;
	Button showTypeButton;
	android.support.v7.widget.PopupMenu listHelper;

	DialogBuilderFactory.DialogBuilder progressDialog;

	//列表起始行号,每页数量
	int startLine = 1;
	/**
	 * Also the threshold in onSuccess: a reply with fewer rows than this switches off loading
	 * more.
	 */
	int pageSize = 25;

	private final String menuIndexKey = "menuIndex";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_main_home);

		//初始化
		taskGroups = new ArrayList<TaskTable>();

		// Must be set before any search-history call, because every history key begins with it, so
		// each user and group keeps a separate history.
		userPrefix = readPreference("USER_NAME") + readPreference("GROUP_CODE");

		statusNames = new ArrayList<String>();
		statusCodes = new ArrayList<String>();

		// Order matters: the dialog must exist before requestFirstPage shows it, and initViews
		// must find searchListView before initSearchHistory sets its adapter.
		initProgressDialog();
		initViews();
		initSearchHistory();
		requestFirstPage();
	}

	private void initProgressDialog() {
		progressDialog = DialogBuilderFactory.create(TaskMainActivity.this);//准备接口请求返回前加载的“等待”对话框
		progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
		progressDialog.setCancelable(false);
	}

	private void initViews() {
		showTypeButton = (Button) findViewById(R.id.btnShowType);
		showTypeButton.setOnClickListener(new TaskMenuClickListener(this));

		noDataPanel = (View) findViewById(R.id.taskMain_nodataPanel);
		taskListView = (WAEXLoadListView) this.findViewById(R.id.taskMain_taskListExListView);

		// The adapter gets the same taskGroups list that the callbacks later edit in place before
		// calling notifyDataSetChanged.
		taskListAdapter = new TaskGroupAdapter(this, taskGroups);
		taskListView.setAdapter(taskListAdapter);
		taskListView.setOnRefreshListener(new TaskListRefreshListener(this));

		taskListView.setOnGroupClickListener(new TaskGroupClickListener(this));
		taskListView.setOnChildClickListener(new TaskChildClickListener(this));

		// 搜索
		searchEditText = (WAEditText) findViewById(R.id.taskMain_searchEditText);
		searchCancelButton = (Button) findViewById(R.id.clueMain_searchCancelBtn);

		searchListView = (ListView) findViewById(R.id.searchListView);

		searchEditText.initListeners(new TaskSearchListener(this));
		searchCancelButton.setOnClickListener(new TaskSearchCancelListener(this));
	}

	/**
	 * Clears the text, the condition sent with later list requests and the search mode, and hides
	 * the history list.
	 */
	final void resetSearch() {
		searchEditText.setText(null);
		searchCondition = null;
		searching = false;
		searchListView.setVisibility(View.GONE);
	}

	final void restoreListView() {
		searching = false;
		searchListView.setVisibility(View.GONE);

		searchEditText.resetStyle();
		searchCancelButton.setVisibility(View.GONE);
		// With no child views or no adapter the empty panel is shown instead of the list.
		if (taskListView.getChildCount() == 0 || taskListView.getAdapter() == null) {
			showEmptyState();
		} else {
			taskListView.setVisibility(View.VISIBLE);
		}
		showTypeButton.setVisibility(View.VISIBLE);
	}

	private void initSearchHistory() {
		historyAdapter = new ArrayAdapter<String>(this, R.layout.layout_searchhistorylist);
		searchListView.setAdapter(historyAdapter);

		searchListView.setOnItemClickListener(new TaskItemClickListener(this));
	}

	final void loadSearchHistory() {
		historyAdapter.clear();
		historyAdapter.notifyDataSetChanged();
		// The key without a slot number is a pointer that holds the slot of the newest search; if
		// it is empty, nothing has been saved yet.
		if (!readPreference("SEARCH_HISTORY", userPrefix + toString()).equals("")) {
			//最新的记录在前，库中总是逆序存放
			int index = Integer.parseInt(readPreference("SEARCH_HISTORY", userPrefix + toString()));
			// Reads up to five slots from the pointer forward, wrapping mod 5, and stops at the
			// first empty slot; with pointer 3 the order is 3, 4, 0, 1, 2, newest first.
			for (int i = 0; i < 5; i++) {
				String search = readPreference("SEARCH_HISTORY", userPrefix + toString() + index);
				if (search == null || search.equals("")) {
					break;
				} else {
					historyAdapter.add(search);
				}
				index += 1;
				index %= 5;
			}
		}
		// The "全部" entry is always added last, even when no history is stored.
		String searchHistory = "全部";
		historyAdapter.add(searchHistory);
		historyAdapter.notifyDataSetChanged();
	}

	// 保存搜索记录，最多5条，循环覆盖最旧的一条
	void saveSearchHistory(String search) {
		// On the first save, slot 0 takes the text and the pointer becomes 0.
		if (readPreference("SEARCH_HISTORY", userPrefix + toString()).equals("")) {
			writePreference("SEARCH_HISTORY", userPrefix + toString() + "0", search);
			writePreference("SEARCH_HISTORY", userPrefix + toString(), "0");
		} else {
			int latest = Integer.parseInt(readPreference("SEARCH_HISTORY", userPrefix + toString()));
			// A search equal to the newest stored entry is not saved again.
			if (!readPreference("SEARCH_HISTORY", userPrefix + toString() + latest).equals(search)) {
				int index = latest;
				// Walks backwards through the slots, because index + 4 mod 5 is index - 1, looking
				// for an empty one; from latest 0 it checks 0, 4, 3, 2, 1, so a free slot 4 gets
				// the text and becomes the pointer.
				for (int n = 0; n < 5; n++) {
					if (readPreference("SEARCH_HISTORY", userPrefix + toString() + index).equals("")) {
						writePreference("SEARCH_HISTORY", userPrefix + toString() + index, search);
						writePreference("SEARCH_HISTORY", userPrefix + toString(), "" + index);
						break;
					}
					index += 4;
					index %= 5;
				}
				// After five steps with no free slot the index is back at latest, so every slot is
				// full. The slot before latest, which loadSearchHistory reads last and which holds
				// the oldest entry, is overwritten and becomes the pointer; for example, latest 2
				// overwrites slot 1.
				if (index == latest) {
					writePreference("SEARCH_HISTORY", userPrefix + toString() + (index + 4) % 5, search);
					String key = userPrefix + toString();
					index += 4;
					writePreference("SEARCH_HISTORY", key, "" + index % 5);
				}
				return;
			}
		}
	}

	private void requestFirstPage() {
		// This dialog is dismissed by TaskListCallback in both onSuccess and onFailure.
		progressDialog.show();
		sendBatchRequest(new TaskListCallback(firstAction));//获取任务按钮列表，任务列表，搜索提示
	}

	private void showEmptyState() {
		noDataPanel.setVisibility(View.VISIBLE);
		taskListView.setVisibility(View.GONE);
	}

	// 展开所有的组
	private void expandAllGroups() {
		for (int i = 0; i < taskGroups.size(); i++) {
			taskListView.expandGroup(i);
		}
	}

	private void showListState() {
		noDataPanel.setVisibility(View.GONE);
		taskListView.setVisibility(View.VISIBLE);
	}

	final String today() {
		return DateFormat.format("yyyy-MM-dd",
				new Date()).toString();
	}

	/**
	 * Adds up the rows of all groups; onSuccess compares the sum with pageSize to decide whether
	 * more pages may exist.
	 */
	private int totalCount(List<TaskTable> groups) {
		int total = 0;
		for (TaskTable tg : groups) {
			total += tg.getRowCount();
		}
		return total;
	}

	/**
	 * Appends a later page to taskGroups. It reads the last current group and the first new group,
	 * so both lists must be non-empty. When their captions match, the page continues that group:
	 * its rows join the existing group and only the remaining groups are added. For example,
	 * [Today, Older] plus [Older, Earlier] gives [Today, Older with both sets of rows, Earlier].
	 */
	private void mergeGroups(List<TaskTable> groups) {
		int oldSize = taskGroups.size();
		int newSize = groups.size();

		if (taskGroups.get(oldSize - 1).getCaption().equals(groups.get(0).getCaption())) {
			//合并组的任务列表数据
			taskGroups.get(oldSize - 1)
					.getRows().addAll(groups.get(0).getRows());
			//添加新组
			if (newSize > 1) {
				for (int i = 1; i < newSize; i++) {
					taskGroups.add(groups.get(i));
				}
			}
		} else {
			taskGroups.addAll(groups);
		}
	}

	/**
	 * Sends one task-list action for WA00002 with the stored group and user ids, the status key
	 * and code, the starting row, the row count and the current searchCondition; the date
	 * parameter is filled from today().
	 */
	final void requestTaskList(int start,
							   int count,
							   String statusKey,
							   String statusCode,
							   String date,
							   ServiceActivity.ResponseCallback callback) {

		String groupId = readPreference("GROUP_ID");
		String userId = readPreference("USER_ID");

		ParamTagVO[] data = new ParamTagVO[]{
				new ParamTagVO("groupid", groupId),
				new ParamTagVO("usrid", userId),
				new ParamTagVO("statuscode", statusCode),
				new ParamTagVO("statuskey", statusKey),
				new ParamTagVO("date", today()),
				new ParamTagVO("startline", String.valueOf(start)),
				new ParamTagVO("count", String.valueOf(count)),
				new ParamTagVO("condition", searchCondition)};

		requestVOex(ServerConfig.getServerAddress(this) + ServerConfig.servletPath,
				"WA00002",
				ServiceMethods.getTaskListMethod,
				callback,
				data);
	}


	/**
	 * 发送批处理请求，包括获取任务按钮名称列表，任务列表以及搜索提示
	 */
	private void sendBatchRequest(ServiceActivity.ResponseCallback callback) {

		// All three actions go into one component instance for WA00002, and the parse methods
		// later find each reply by its action type.
		WAComponentInstancesVO vo = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> instances = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO instance = new WAComponentInstanceVO();
		instance.setComponentid("WA00002");
		Actions actions = new Actions();
		ArrayList<Action> al = new ArrayList<Action>();

		//获取任务按钮列表
		Action action1 = new Action();
		action1.setActiontype(ServiceMethods.getTaskButtonListMethod);
		ReqParamsVO req1 = new ReqParamsVO();
		ArrayList<ParamTagVO> al1 = new ArrayList<ParamTagVO>();
		String groupId = readPreference("GROUP_ID");
		String userId = readPreference("USER_ID");
		al1.add(new ParamTagVO("groupid", groupId));
		al1.add(new ParamTagVO("usrid", userId));
		al1.add(new ParamTagVO("status", handledStatus));
		req1.setParamlist(al1);
		action1.setParamstags(req1);
		al.add(action1);

		//获取任务列表
		Action action2 = new Action();
		action2.setActiontype(ServiceMethods.getTaskListMethod);
		ReqParamsVO req2 = new ReqParamsVO();
		ArrayList<ParamTagVO> al2 = new ArrayList<ParamTagVO>();
		al2.add(new ParamTagVO("groupid", groupId));
		al2.add(new ParamTagVO("usrid", userId));
		// These are the same values requestTaskList takes as statusCode and statusKey. They are
		// sent before parseStatusButtons can replace unhandledStatus.
		al2.add(new ParamTagVO("statuscode", unhandledStatus));
		al2.add(new ParamTagVO("statuskey", handledStatus));
		al2.add(new ParamTagVO("date", today()));
		al2.add(new ParamTagVO("startline", String.valueOf(startLine)));
		al2.add(new ParamTagVO("count", String.valueOf(pageSize)));
		req2.setParamlist(al2);
		action2.setParamstags(req2);
		al.add(action2);

		//获取搜索提示
		Action action3 = new Action();
		action3.setActiontype(ServiceMethods.getConditionDescriptionMethod);
		ReqParamsVO req3 = new ReqParamsVO();
		ArrayList<ParamTagVO> al3 = new ArrayList<ParamTagVO>();
		// The hint action sends an empty parameter list.
		req3.setParamlist(al3);
		action3.setParamstags(req3);
		al.add(action3);

		actions.setActions(al);
		instance.setActions(actions);
		instances.add(instance);
		vo.setWaci(instances);

		//发送请求
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath,
				vo,
				callback);
	}

	/**
	 * 解析数据，获取动态的任务按钮列表
	 * @param vo
	 */
	private void parseStatusButtons(WAComponentInstancesVO vo) {
		List<WAComponentInstanceVO> componentVOs = vo.getWaci();
		for (WAComponentInstanceVO componentVO : componentVOs) {
			if ("WA00002".equals(componentVO.getComponentid())) {
				Actions actions = componentVO.getActions();
				List<Action> actionList = actions.getActions();
				for (Action action : actionList) {
					if (ServiceMethods.getTaskButtonListMethod.equals(action.getActiontype())) {
						ResResultVO resultVO = action.getResresulttags();
						// Only flag 0 is read; any other flag leaves the lists and unhandledStatus
						// unchanged.
						switch (resultVO.getFlag()) {
							case 0:
								// Reads only the first service result and its first data item,
								// cast to TaskButtonInfoVO.
								ServiceCodeRes servicecodesResVO = (ServiceCodeRes) resultVO.getServcieCodesRes().getScres().get(0);
								TaskButtonInfoVO buttonInfoVO = (TaskButtonInfoVO) servicecodesResVO.getResdata().getList().get(0);
								for (TaskButtonVO buttonVO : buttonInfoVO.getButtonlist()) {
									App.log('e',
											TaskMainActivity.class,
											buttonVO.getStatusname());
									statusNames.add(buttonVO.getStatusname());
									statusCodes.add(buttonVO.getStatuscode());
								}
								// The first button's code becomes the status code sent on later
								// list requests.
								if (statusNames.size() > 0 && statusCodes.size() > 0) {
									unhandledStatus = statusCodes.get(0);
								}
								break;
							default:
								break;
						}
					}
				}
				// Stops after the first WA00002 component.
				break;
			}
		}
	}

	/**
	 * 解析数据，获取任务列表
	 * @param vo
	 */
	private List<TaskTable> parseTaskGroups(WAComponentInstancesVO vo) {
		List<WAComponentInstanceVO> componentVOs = vo.getWaci();
		for (WAComponentInstanceVO componentVO : componentVOs) {
			if ("WA00002".equals(componentVO.getComponentid())) {
				Actions actions = componentVO.getActions();
				List<Action> actionList = actions.getActions();
				for (Action action : actionList) {
					if (ServiceMethods.getTaskListMethod.equals(action.getActiontype())) {
						ResResultVO resultVO = action.getResresulttags();
						if (resultVO != null) {
							switch (resultVO.getFlag()) {
								case 0:
									ServiceCodeRes servicecodesResVO = (ServiceCodeRes) resultVO.getServcieCodesRes().getScres().get(0);
									// 取第一个含有分组的任务列表
									for (Object obj : servicecodesResVO.getResdata().getList()) {
										List<TaskGroupVO> groups = ((TaskListVO) obj).getGroup();
										if (groups != null) {
											List<TaskTable> taskGroups = new ArrayList<TaskTable>();
											for (TaskGroupVO group : groups) {
												TaskTable taskGroup = new TaskTable();
												taskGroup.setCaption(group.getGroupname());
												List<TaskVO> tasks = group.getTask();
												List<Map<String, String>> taskMaps = new ArrayList<Map<String, String>>();
												for (TaskVO task : tasks) {
													Map<String, String> tm = new HashMap<String, String>();
													tm.put("taskId", task.getTaskid());
													tm.put("title", task.getTitle());
													tm.put("date", task.getDate());
													taskMaps.add(tm);
												}
												taskGroup.setRows(taskMaps);
												taskGroups.add(taskGroup);
											}
											return taskGroups;
										}
									}
									break;
								default:
									break;
							}
						}
					}
				}
				break;
			}
		}
		// The callbacks treat null here the same as an empty page.
		return null;
	}

	/**
	 * Sets the search box hint from every SearchConditionVO in every service result, so the last
	 * one found wins; the method always returns null.
	 */
	private List<TaskTable> parseSearchHints(WAComponentInstancesVO vo) {
		List<WAComponentInstanceVO> componentVOs = vo.getWaci();
		for (WAComponentInstanceVO componentVO : componentVOs) {
			if ("WA00002".equals(componentVO.getComponentid())) {
				Actions actions = componentVO.getActions();
				List<Action> actionList = actions.getActions();
				for (Action action : actionList) {
					// Unlike the other parsers, this one matches the action type without regard to
					// case.
					if (action != null && ServiceMethods.getConditionDescriptionMethod.equalsIgnoreCase(action.getActiontype())) {
						ResResultVO resultVO = action.getResresulttags();
						if (resultVO != null) {
							switch (resultVO.getFlag()) {
								case 0:
									List<ServiceCodeRes> servicecoderessVOs = resultVO.getServcieCodesRes().getScres();
									for (ServiceCodeRes servicecodesResVO : servicecoderessVOs) {
										for (Object obj : servicecodesResVO.getResdata().getList()) {
											if (obj != null && obj instanceof SearchConditionVO)
												searchEditText.setHint(((SearchConditionVO) obj).getConditiondesc());
										}
									}
									break;
								default:
									break;
							}
						}
					}
				}
				break;
			}
		}
		return null;
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("任务列表");
		actionBar.setBackButtonVisible(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request covers all loaded rows from row 1. For example, after one extra page
		// startLine is 26, so 26 + 25 - 1 = 50 rows are asked for.
		if (resultCode == RESULT_OK) {
			// A returning screen that reports RESULT_OK triggers a reload of all pages loaded so
			// far with the current status codes.
			requestTaskList(1, startLine + pageSize - 1, handledStatus, unhandledStatus, today(), new TaskListCallback(changeAction));
		}
	}

	/**
	 * One instance is created per request; its action tag chooses how a reply updates taskGroups
	 * and the list view.
	 */
	class TaskListCallback implements ServiceActivity.ResponseCallback {

		private String action;//加载动作
		/**
		 * Used as the adapter's approval state in the change branch; it stays null unless
		 * setStatusCode is called.
		 */
		private String statusCode;

		public TaskListCallback(String action) {
			this.action = action;
		}

		public void setStatusCode(String statusCode) {
			this.statusCode = statusCode;
		}

		@Override
		public void onSuccess(ComponentResult result) {
			//无数据
			if (result == null || result.getInstances() == null) {
				// A missing result or instance list counts as no data: the list is emptied and the
				// empty panel is shown.
				taskGroups.clear();
				taskListAdapter.notifyDataSetChanged();
				taskListView.setAdapter(taskListAdapter);
				showEmptyState();
			} else {
				showListState();
				if (action.equals(firstAction)) {
					parseStatusButtons(result.getInstances());//解析任务按钮列表
					List<TaskTable> groups = parseTaskGroups(result.getInstances());//解析任务列表
					parseSearchHints(result.getInstances());//解析搜索框内提示内容
					if (groups != null && groups.size() > 0) {
						// A page shorter than pageSize means no more rows, so loading more is
						// switched off; for example, 18 rows with pageSize 25.
						if (totalCount(groups) < pageSize) {
							taskListView.setCanLoad(false);
						} else {
							taskListView.setCanLoad(true);
						}
						// The first load appends to the list the adapter was built with.
						taskGroups.addAll(groups);
						taskListAdapter.setApprovalState("0");
						taskListAdapter.notifyDataSetChanged();
						expandAllGroups();
					} else {
						taskGroups.clear();
						taskListAdapter.setApprovalState("0");
						taskListAdapter.notifyDataSetChanged();
						taskListView.setAdapter(taskListAdapter);
						showEmptyState();
					}
				} else if (action.equals(changeAction)) { //切换状态
					List<TaskTable> groups = parseTaskGroups(result.getInstances());
					if (groups != null && groups.size() > 0) {
						if (totalCount(groups) < pageSize) {
							taskListView.setCanLoad(false);
						} else {
							taskListView.setCanLoad(true);
						}
						// Here the field is replaced rather than refilled, so a new adapter is
						// built over the new list and set on the view.
						taskGroups = groups;
						taskListAdapter = new TaskGroupAdapter(TaskMainActivity.this, taskGroups);
						taskListAdapter.setApprovalState(statusCode);
						taskListView.setAdapter(taskListAdapter);
						expandAllGroups();
					} else {
						taskGroups.clear();
						taskListAdapter.setApprovalState(statusCode);
						taskListAdapter.notifyDataSetChanged();
						taskListView.setAdapter(taskListAdapter);
						showEmptyState();
					}
				} else if (action.equals(upRefreshAction)) { //上拉刷新，覆盖原有数据
					List<TaskTable> groups = parseTaskGroups(result.getInstances());
					if (groups != null && groups.size() > 0) {
						if (totalCount(groups) < pageSize) {
							taskListView.setCanLoad(false);
						} else {
							taskListView.setCanLoad(true);
						}
						// The list is refilled in place, so the existing adapter only needs
						// notifyDataSetChanged.
						taskGroups.clear();
						taskGroups.addAll(groups);
						taskListAdapter.notifyDataSetChanged();
						expandAllGroups();
					} else {
						taskGroups.clear();
						taskListAdapter.notifyDataSetChanged();
						taskListView.setAdapter(taskListAdapter);
						showEmptyState();
					}
					taskListView.finishLoading();
				} else if (action.equals(downLoadAction)) { //下拉加载，在末尾追加任务列表
					List<TaskTable> groups = parseTaskGroups(result.getInstances());
					if (groups != null && groups.size() > 0) {
						if (totalCount(groups) < pageSize) {
							taskListView.setCanLoad(false);
						} else {
							taskListView.setCanLoad(true);
						}
						// Only a non-empty appended page advances startLine, for example from 1 to
						// 26, which onActivityResult uses to size its reload.
						mergeGroups(groups);
						taskListAdapter.notifyDataSetChanged();
						startLine += pageSize;
						expandAllGroups();
					} else {
						// An empty next page ends loading but keeps the rows already shown.
						taskListAdapter.notifyDataSetChanged();
						taskListView.setCanLoad(false);
					}
					taskListView.finishLoading();
				}
			}
			// Dismissed after every branch, including the no-data case.
			progressDialog.dismiss();
		}

		@Override
		public void onFailure(ComponentResult result) {
			progressDialog.dismiss();
			// Rows already shown are kept; the empty panel appears only when nothing has been
			// loaded.
			if (taskGroups.isEmpty()) {
				showEmptyState();
			}
			//上拉刷新
			if (action.equals(upRefreshAction) || action.equals(downLoadAction)) {
				taskListView.finishLoading();
			}
			//下拉加载
			if (action.equals(downLoadAction)) {
				// A failed load-more switches off further loading.
				taskListView.setCanLoad(false);
			}
		}
	}


}
