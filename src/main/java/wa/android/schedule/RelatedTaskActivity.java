/*
 * Shows the tasks related to the date picked in ScheduleActivity as an expandable, grouped list
 * that the server sends in pages of pageSize. onCreate reads user preferences, builds the views
 * and sends one batched request. Its reply yields the status buttons, the first page of task
 * groups and the search hint. Later requests (pull refresh, load more, reload after a child
 * screen) reuse TaskListCallback, whose actionName picks how the reply changes the shared
 * taskGroups list and its adapter, while startLine tracks the next page. Search keywords are kept
 * in a five-slot ring in the SEARCH_HISTORY preferences.
 */
package wa.android.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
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
import app.android.common.activity.ServiceActivity.ResponseCallback;
import wa.android.common.view.WAEXLoadListView;
import wa.android.common.view.WAEditText;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.DialogBuilderFactory;
import wa.android.common.ui.DialogBuilderFactory.DialogBuilder;
import wa.android.task.adapter.TaskGroupAdapter;
import wa.android.task.data.TaskTable;
import wa.component.ComponentResult;
import wa.u8.crm.mk.R;

/**
 * Fields without a modifier are package-private, so code in wa.android.schedule, such as the
 * listener objects constructed with this, can read and change them.
 */
public class RelatedTaskActivity extends MessageCountActivity {

    /**
     * Date key copied once from ScheduleActivity.selectedDate in onCreate; it is sent as the date
     * parameter of every task list request.
     */
    private String scheduleTag;

    /**
     * USER_NAME followed by GROUP_CODE, e.g. "u1" and "g1" give "u1g1"; with this.toString() it
     * forms the preference keys of the search history ring.
     */
    private String userKeyPrefix;

    DialogBuilder progressDialog;

    /**
     * Backing list handed to taskAdapter. First-page, refresh and load-more replies change it in
     * place, but a changeListAction reply swaps in a new list and a new adapter, so no other
     * reference to it should be held across requests.
     */
    List<TaskTable> taskGroups;
    TaskGroupAdapter taskAdapter;
    WAEXLoadListView taskListView;

    private View noDataPanel;

    Button showTypeButton;
    android.support.v7.widget.PopupMenu typeHelper;
    /**
     * Parallel lists filled by parseButtons: index i of statusNames labels the code at index i of
     * statusCodes. They are appended to, never cleared.
     */
    ArrayList<String> statusNames;
    ArrayList<String> statusCodes;

    boolean searching;
    WAEditText searchEditText;
    Button searchCancelButton;
    ListView searchListView;
    /**
     * Sent as the condition parameter by requestTaskList and null after resetSearch; the
     * first-page request built in requestTasks does not send it.
     */
    String searchCondition;
    ArrayAdapter<String> searchHistoryAdapter;

    /**
     * TaskListCallback compares against these names to choose how a reply changes the list: first
     * load, status change or reload, pull refresh, or load more.
     */
    private final String firstListAction = "firstTaskListAction";

    private final String changeListAction = "changeTaskListAction";

    private final String upRefreshListAction = "upRefreshTaskListAction";

    private final String downLoadListAction = "downLoadTaskListAction";

    /**
     * Default status codes. unhandledStatus is replaced by the first button code found by
     * parseButtons, and both go out as statuscode and statuskey in list requests.
     */
    String unhandledStatus = "unhandled";
    String handledStatus = "ishandled";

    /**
     * 1-based first row of the page being requested; it grows by pageSize after each non-empty
     * load-more reply and is reset to 1 in onActivityResult.
     */
    int startLine = 1;

    /**
     * Rows asked of the server per page; a reply with fewer tasks than this is taken as the last
     * page and turns load-more off.
     */
    int pageSize = 25;

    private final String menuIndexKey = "menuIndex";

    /**
     * Order matters here: the dialog must exist before loadFirstPage shows it, and initViews must
     * run before initSearchHistory, which sets an adapter on the searchListView that initViews
     * finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_task_main_home);

        taskGroups = new ArrayList<TaskTable>();
        String userName = readPreference("USER_NAME");
        String groupCode = readPreference("GROUP_CODE");
        userKeyPrefix = userName + groupCode;
        statusNames = new ArrayList<String>();
        statusCodes = new ArrayList<String>();

        initProgressDialog();

        // Read once, so later changes to ScheduleActivity.selectedDate do not reach this screen.
        scheduleTag = ScheduleActivity.selectedDate;

        initViews();

        initSearchHistory();

        loadFirstPage();
    }

    /**
     * Built non-cancelable; TaskListCallback dismisses it on every success and failure path.
     */
    private void initProgressDialog() {
        progressDialog = DialogBuilderFactory.create(this);
        progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
        progressDialog.setCancelable(false);
    }

    /**
     * Each listener is built with this activity; the adapter is bound to the still empty
     * taskGroups before any data arrives.
     */
    private void initViews() {
        showTypeButton = (Button) findViewById(R.id.btnShowType);
        showTypeButton.setOnClickListener(new TaskMenuClickListener(this));

        noDataPanel = findViewById(R.id.taskMain_nodataPanel);

        taskListView = (WAEXLoadListView) findViewById(R.id.taskMain_taskListExListView);
        taskAdapter = new TaskGroupAdapter(this, taskGroups);
        taskListView.setAdapter(taskAdapter);
        taskListView.setOnRefreshListener(new TaskListLoadListener(this));
        taskListView.setOnGroupClickListener(new ExpandableGroupClickListener(this));
        taskListView.setOnChildClickListener(new TaskChildClickListener(this));

        searchEditText = (WAEditText) findViewById(R.id.taskMain_searchEditText);
        searchCancelButton = (Button) findViewById(R.id.clueMain_searchCancelBtn);
        searchListView = (ListView) findViewById(R.id.searchListView);
        searchEditText.initListeners(new SearchActionListener(this));
        searchCancelButton.setOnClickListener(new ShowFilterClickListener(this));
    }

    /**
     * Clears both the typed text and the stored condition, so the next requestTaskList sends a
     * null condition.
     */
    final void resetSearch() {
        searchEditText.setText(null);
        searchCondition = null;
        searching = false;
        searchListView.setVisibility(View.GONE);
    }

    /**
     * Leaves search mode but keeps searchCondition and puts it back in the box. The list shows
     * again unless it has no child views or no adapter, in which case the empty panel replaces it.
     */
    final void restoreSearch() {
        searching = false;
        searchListView.setVisibility(View.GONE);
        searchCancelButton.setVisibility(View.GONE);
        searchEditText.resetStyle();
        searchEditText.setText(searchCondition);

        if (taskListView.getChildCount() == 0 || taskListView.getAdapter() == null) {
            showEmptyView();
        } else {
            taskListView.setVisibility(View.VISIBLE);
        }
        showTypeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Entries come only from loadSearchHistory, which clears and refills this adapter.
     */
    private void initSearchHistory() {
        searchHistoryAdapter = new ArrayAdapter<String>(this, R.layout.layout_searchhistorylist);
        searchListView.setAdapter(searchHistoryAdapter);
        searchListView.setOnItemClickListener(new SearchItemClickListener(this));
    }

    /**
     * Reads the ring from the head slot forward, newest first, until five entries or an empty
     * slot, then adds "全部" as the last item. Example: head 4 with slots 4 and 0 filled lists slot
     * 4, slot 0, then stops at the empty slot 1.
     */
    final void loadSearchHistory() {
        searchHistoryAdapter.clear();
        searchHistoryAdapter.notifyDataSetChanged();

        // 加载存在于本地的搜索关键字
        int modu = 5;
        int first = 0;
        // With no stored head nothing has been saved yet, so only "全部" is listed.
        if (!readPreference("SEARCH_HISTORY", userKeyPrefix + this.toString()).equals("")) {
            first = Integer.parseInt(readPreference("SEARCH_HISTORY", userKeyPrefix + this.toString()));
            for (int i = 0; i < modu; i++) {
                String search_key = readPreference("SEARCH_HISTORY", userKeyPrefix + this.toString() + first);
                if (search_key == null || search_key.equals("")) {
                    break;
                }
                searchHistoryAdapter.add(search_key);
                // Steps forward with wraparound, so slot 4 is followed by slot 0.
                first = (first + 1) % modu;
            }
        }
        searchHistoryAdapter.add("全部");
        searchHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Writes a new keyword one slot behind the head and makes that slot the head, so the head
     * always holds the newest entry. The first save goes to slot 0 with head 0.
     */
    void saveSearchHistory(String key) {
        String title = key;

        if (readPreference("SEARCH_HISTORY", userKeyPrefix + this.toString()).equals("")) {
            writePreference("SEARCH_HISTORY", userKeyPrefix + this.toString() + "0", title);
            writePreference("SEARCH_HISTORY", userKeyPrefix + this.toString(), "0");
        } else {
            int first = Integer.parseInt(readPreference("SEARCH_HISTORY", userKeyPrefix + this.toString()));
            // Only the newest entry is checked; a keyword equal to it is not saved again, but a
            // repeat of an older entry is.
            if (!readPreference("SEARCH_HISTORY", userKeyPrefix + this.toString() + first).equals(title)) {
                int modu = 5;
                int save_start = first;
                // Walks backward from the head to the first empty slot. With head 0 and only slot
                // 0 filled, it checks 0, then 4, writes the keyword to slot 4 and sets the head to
                // 4.
                for (int i = 0; i < modu; i++) {
                    if (readPreference("SEARCH_HISTORY", userKeyPrefix + this.toString() + first).equals("")) {
                        writePreference("SEARCH_HISTORY", userKeyPrefix + this.toString()
                                + first, title);
                        writePreference("SEARCH_HISTORY", userKeyPrefix + this.toString(), first + "");
                        break;
                    }
                    // Adding modu before subtracting keeps the index non-negative, so 0 wraps to 4
                    // instead of -1.
                    first = (first + modu - 1) % modu;

                }
                // Five backward steps return to save_start, which happens when no slot was empty.
                // The slot just behind the head, the oldest in reading order, is then overwritten:
                // with head 2 and all five slots full, slot 1 gets the keyword and becomes the
                // head.
                if (first == save_start) { // 缓存已满
                    first = (first + modu - 1) % modu;
                    writePreference("SEARCH_HISTORY", userKeyPrefix + this.toString() + first, title);
                    writePreference("SEARCH_HISTORY", userKeyPrefix + this.toString(), first + "");
                }
            }
        }

    }

    /**
     * The dialog is shown before the request; the firstListAction callback dismisses it.
     */
    private void loadFirstPage() {
        progressDialog.show();
        requestTasks(new TaskListCallback(firstListAction));
    }

    private void showEmptyView() {
        noDataPanel.setVisibility(View.VISIBLE);
        taskListView.setVisibility(View.GONE);
    }

    /**
     * Call after the adapter holds the new data so every group, including newly appended ones, is
     * open.
     */
    private void expandAllGroups() {
        for (int i = 0; i < taskGroups.size(); i++) {
            taskListView.expandGroup(i);
        }
    }

    private void showListView() {
        noDataPanel.setVisibility(View.GONE);
        taskListView.setVisibility(View.VISIBLE);
    }

    final String getScheduleTag() {
        return scheduleTag;
    }

    /**
     * Sums rows over all groups to test against pageSize. Example: groups of 10, 10 and 4 rows
     * give 24, below 25, so load-more is turned off.
     */
    private int countTasks(List<TaskTable> taskTables) {
        int sum = 0;
        for (TaskTable t : taskTables) {
            sum += t.getSize();
        }
        return sum;
    }

    /**
     * Both lists must be non-empty, or get(oldLength - 1) or get(0) throws. A page can continue
     * the last group of the previous page, so matching captions are merged: existing [A, B] plus
     * new [B, C] gives [A, B holding both pages' rows, C].
     */
    private void mergeTaskGroups(List<TaskTable> addedTaskTables) {
        int oldLength = taskGroups.size();
        int newLength = addedTaskTables.size();
        if (taskGroups.get(oldLength - 1).getCaption().equals(addedTaskTables.get(0).getCaption())) {
            List<Map<String, String>> taskTables = addedTaskTables.get(0).getRows();
            taskGroups.get(oldLength - 1).getRows().addAll(taskTables);
            if (newLength > 1) {
                for (int i = 1; i < newLength; i++) {
                    taskGroups.add(addedTaskTables.get(i));
                }
            }
        } else {
            taskGroups.addAll(addedTaskTables);
        }
    }

    /**
     * Sends one getRelatedTaskListMethod action for component WA00002 through requestVOex, with
     * the current searchCondition as condition; the date parameter sent is getScheduleTag().
     */
    final void requestTaskList(int start, int count, String statuskey, String statuscode, String date, ResponseCallback callback) {
        String groupId = readPreference("GROUP_ID");
        String userId = readPreference("USER_ID");
        ParamTagVO[] params = {new ParamTagVO("groupid", groupId), new ParamTagVO("usrid", userId), new ParamTagVO("statuscode", statuscode),
                new ParamTagVO("statuskey", statuskey), new ParamTagVO("date", this.getScheduleTag()), new ParamTagVO("startline", String.valueOf(start)),
                new ParamTagVO("count", String.valueOf(count)), new ParamTagVO("condition", searchCondition)};
        String url = ServerConfig.getServerAddress(this) + ServerConfig.servletPath;
        requestVOex(url, "WA00002", ServiceMethods.getRelatedTaskListMethod, callback, params);
    }

    /**
     * Batches three actions for component WA00002 into one request, so a single reply carries the
     * status buttons, the first page and the search hint. parseButtons, parseTaskGroups and
     * parseSearchHint each pick their action out of that reply by action type.
     */
    private void requestTasks(ResponseCallback callback) {

        WAComponentInstancesVO reqVO = new WAComponentInstancesVO();

        ArrayList<WAComponentInstanceVO> singleItem = new ArrayList<WAComponentInstanceVO>();

        WAComponentInstanceVO component = new WAComponentInstanceVO();
        component.setComponentid("WA00002");

        Actions actions = new Actions();
        ArrayList<Action> actionList = new ArrayList<Action>();

        Action action1 = new Action();
        action1.setActiontype(ServiceMethods.getTaskButtonListMethod);
        ReqParamsVO params1 = new ReqParamsVO();
        ArrayList<ParamTagVO> paramVector1 = new ArrayList<ParamTagVO>();
        String groupId = readPreference("GROUP_ID");
        String userId = readPreference("USER_ID");
        paramVector1.add(new ParamTagVO("groupid", groupId));
        paramVector1.add(new ParamTagVO("usrid", userId));
        paramVector1.add(new ParamTagVO("status", handledStatus));
        params1.setParamlist(paramVector1);
        action1.setParamstags(params1);
        actionList.add(action1);


        Action action2 = new Action();
        action2.setActiontype(ServiceMethods.getRelatedTaskListMethod);
        ReqParamsVO params2 = new ReqParamsVO();
        ArrayList<ParamTagVO> paramVector2 = new ArrayList<ParamTagVO>();
        paramVector2.add(new ParamTagVO("groupid", groupId));
        paramVector2.add(new ParamTagVO("usrid", userId));
        // The default unhandledStatus is used here because the button codes only become known from
        // this same reply.
        paramVector2.add(new ParamTagVO("statuscode", unhandledStatus));
        paramVector2.add(new ParamTagVO("statuskey", handledStatus));
        paramVector2.add(new ParamTagVO("date", this.getScheduleTag()));
        paramVector2.add(new ParamTagVO("startline", String.valueOf(startLine)));
        paramVector2.add(new ParamTagVO("count", String.valueOf(pageSize)));
        params2.setParamlist(paramVector2);
        action2.setParamstags(params2);
        actionList.add(action2);

        // Empty parameter list; this action only fetches the search hint text.
        Action action3 = new Action();
        action3.setActiontype(ServiceMethods.getConditionDescriptionMethod);
        ReqParamsVO params3 = new ReqParamsVO();
        ArrayList<ParamTagVO> paramVector3 = new ArrayList<ParamTagVO>();
        params3.setParamlist(paramVector3);
        action3.setParamstags(params3);
        actionList.add(action3);

        actions.setActions(actionList);
        component.setActions(actions);

        singleItem.add(component);

        reqVO.setWaci(singleItem);
        requestVO(ServerConfig.getServerAddress(this) +
                ServerConfig.servletPath, reqVO, callback);
    }

    /**
     * Only the first WA00002 component is read; the break after the inner loop stops there. Flag 0
     * means success, and any other flag leaves the status lists and unhandledStatus as they were.
     * The data is the first element of the first service result, cast to TaskButtonInfoVO.
     */
    private void parseButtons(WAComponentInstancesVO resVO) {
        for (WAComponentInstanceVO component : resVO.getWaci()) {
            if (!"WA00002".equals(component.getComponentid())) {
                continue;
            }

            for (Action action : component.getActions().getActions()) {
                if (ServiceMethods.getTaskButtonListMethod.equals(action.getActiontype())) {
                    ResResultVO resResult = action.getResresulttags();
                    switch (resResult.getFlag()) {
                        case 0: {
                            List<?> resDataList = resResult.getServcieCodesRes().getScres().get(0).getResdata().getList();
                            TaskButtonInfoVO taskButtonInfo = (TaskButtonInfoVO) resDataList.get(0);
                            for (TaskButtonVO button : taskButtonInfo.getButtonlist()) {
                                App.log('e', RelatedTaskActivity.class, button.getStatusname());
                                statusNames.add(button.getStatusname());
                                statusCodes.add(button.getStatuscode());
                            }
                            // The first button's code becomes the statuscode for later list
                            // requests, such as the reload in onActivityResult.
                            if (statusNames.size() > 0 && statusCodes.size() > 0) {
                                unhandledStatus = statusCodes.get(0);
                            }
                        }
                        break;
                        default:
                    }
                }
            }
            break;
        }
    }

    /**
     * Returns the tables of the first TaskListVO that has a group list. It returns null when the
     * action is absent, has no result, has a non-zero flag or has no groups, and callers treat
     * null like an empty page. Each task becomes a row map with keys taskId, title and date.
     */
    private List<TaskTable> parseTaskGroups(WAComponentInstancesVO resVO) {
        for (WAComponentInstanceVO component : resVO.getWaci()) {
            if (!"WA00002".equals(component.getComponentid())) {
                continue;
            }

            for (Action action : component.getActions().getActions()) {
                if (ServiceMethods.getRelatedTaskListMethod.equals(action.getActiontype())) {
                    ResResultVO resResult = action.getResresulttags();
                    if (resResult != null) {
                        switch (resResult.getFlag()) {
                            case 0: {
                                List<?> resDataList = resResult.getServcieCodesRes().getScres().get(0).getResdata().getList();
                                for (Object resData : resDataList) {
                                    TaskListVO taskList = (TaskListVO) resData;
                                    // This local variable shadows the taskGroups field; the field
                                    // is not touched here.
                                    List<TaskGroupVO> taskGroups = taskList.getGroup();
                                    if (taskGroups != null) {
                                        List<TaskTable> taskTables = new ArrayList<TaskTable>();
                                        for (TaskGroupVO group : taskGroups) {
                                            TaskTable taskTable = new TaskTable();
                                            taskTable.setCaption(group.getGroupname());

                                            List<TaskVO> groupTasks = group.getTask();
                                            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                                            for (TaskVO task : groupTasks) {
                                                Map<String, String> itemMap = new HashMap<String, String>();
                                                itemMap.put("taskId", task.getTaskid());
                                                itemMap.put("title", task.getTitle());
                                                itemMap.put("date", task.getDate());
                                                rows.add(itemMap);
                                            }
                                            taskTable.setRows(rows);
                                            taskTables.add(taskTable);
                                        }
                                        return taskTables;
                                    }
                                }
                            }
                            break;
                            default:
                        }
                    }
                }
            }
            break;
        }

        return null;
    }

    /**
     * Sets the search box hint from every SearchConditionVO in every service result, so the last
     * one wins. It always returns null. Unlike the other parsers, it matches the action type
     * ignoring case.
     */
    private List<TaskTable> parseSearchHint(WAComponentInstancesVO resVO) {
        for (WAComponentInstanceVO component : resVO.getWaci()) {
            if (!"WA00002".equals(component.getComponentid())) {
                continue;
            }

            for (Action action : component.getActions().getActions()) {
                if (action != null && ServiceMethods.getConditionDescriptionMethod.equalsIgnoreCase(action.getActiontype())) {
                    ResResultVO resResult = action.getResresulttags();
                    if (resResult != null) {
                        switch (resResult.getFlag()) {
                            case 0: {
                                List<ServiceCodeRes> resArray = resResult.getServcieCodesRes().getScres();
                                for (ServiceCodeRes res : resArray) {
                                    List<?> resDataList = res.getResdata().getList();
                                    for (Object o : resDataList) {
                                        if (o != null && o instanceof SearchConditionVO) {
                                            SearchConditionVO condition = (SearchConditionVO) o;
                                            searchEditText.setHint(condition.getConditiondesc());
                                        }
                                    }
                                }
                            }
                            break;
                            default:
                        }
                    }
                }
            }
            break;
        }

        return null;
    }

    /**
     * One instance is made per request. actionName, one of the four action constants, chooses how
     * the reply updates taskGroups, the adapter and the list's load-more state.
     */
    class TaskListCallback implements ResponseCallback {

        private String actionName;

        /**
         * Set through setStatusCode and passed to the adapter only in the changeListAction branch;
         * it stays null when never set.
         */
        private String statusCode;

        public TaskListCallback(String action) {
            this.actionName = action;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        /**
         * The list is shown first, and a branch may then switch to the empty panel. A null result
         * or null instances clears the list. The dialog is dismissed at the end on every path.
         */
        @Override
        public void onSuccess(ComponentResult results) {
            if (results != null && results.getInstances() != null) {

                showListView();

                if (actionName.equals(firstListAction)) {
                    parseButtons(results.getInstances());
                    List<TaskTable> first = parseTaskGroups(results.getInstances());
                    parseSearchHint(results.getInstances());
                    if (first != null && first.size() > 0) {
                        // Example: a page of exactly 25 tasks keeps load-more on, while 24 turns
                        // it off.
                        if (countTasks(first) < pageSize)
                            taskListView.setCanLoad(false);
                        else
                            taskListView.setCanLoad(true);
                        // taskGroups is still empty on the first load, so addAll amounts to
                        // filling it.
                        taskGroups.addAll(first);
                        taskAdapter.setApprovalState("0");
                        taskAdapter.notifyDataSetChanged();
                        expandAllGroups();
                    } else {
                        taskGroups.clear();
                        taskAdapter.setApprovalState("0");
                        taskAdapter.notifyDataSetChanged();
                        taskListView.setAdapter(taskAdapter);
                        showEmptyView();
                    }
                } else if (actionName.equals(changeListAction)) {
                    List<TaskTable> newTaskList = parseTaskGroups(results.getInstances());
                    if (newTaskList != null && newTaskList.size() > 0) {
                        if (countTasks(newTaskList) < pageSize)
                            taskListView.setCanLoad(false);
                        else
                            taskListView.setCanLoad(true);
                        // The new list and adapter replace the old ones, and the taskAdapter field
                        // now points to the bound adapter, so later notifyDataSetChanged calls
                        // reach it.
                        taskGroups = newTaskList;
                        taskAdapter = new TaskGroupAdapter(RelatedTaskActivity.this, taskGroups);
                        taskAdapter.setApprovalState(statusCode);
                        taskListView.setAdapter(taskAdapter);
                        expandAllGroups();
                    } else {
                        taskGroups.clear();
                        taskAdapter.setApprovalState(statusCode);
                        taskAdapter.notifyDataSetChanged();
                        taskListView.setAdapter(taskAdapter);
                        showEmptyView();
                    }
                } else if (actionName.equals(upRefreshListAction)) {
                    List<TaskTable> upRefreshList = parseTaskGroups(results.getInstances());
                    if (upRefreshList != null && upRefreshList.size() > 0) {
                        if (countTasks(upRefreshList) < pageSize)
                            taskListView.setCanLoad(false);
                        else
                            taskListView.setCanLoad(true);
                        // The same list object is refilled in place, so the adapter already bound
                        // to it sees the change.
                        taskGroups.clear();
                        taskGroups.addAll(upRefreshList);
                        taskAdapter.notifyDataSetChanged();
                        expandAllGroups();
                    } else {
                        taskGroups.clear();
                        taskAdapter.notifyDataSetChanged();
                        taskListView.setAdapter(taskAdapter);
                        showEmptyView();
                    }
                    taskListView.finishLoading();
                } else if (actionName.equals(downLoadListAction)) {
                    List<TaskTable> downLoadList = parseTaskGroups(results.getInstances());
                    if (downLoadList != null && downLoadList.size() > 0) {
                        if (countTasks(downLoadList) < pageSize)
                            taskListView.setCanLoad(false);
                        else
                            taskListView.setCanLoad(true);
                        // Merging comes before advancing startLine; e.g. startLine goes from 1 to
                        // 26 for the next page.
                        mergeTaskGroups(downLoadList);
                        taskAdapter.notifyDataSetChanged();
                        startLine = startLine + pageSize;
                        expandAllGroups();
                    } else {
                        taskAdapter.notifyDataSetChanged();
                        taskListView.setAdapter(taskAdapter);
                        expandAllGroups();
                        // An empty or unparsable page ends paging, and the rows already shown are
                        // kept.
                        taskListView.setCanLoad(false);
                    }
                    // Closes the list's loading state whether or not the page had rows.
                    taskListView.finishLoading();
                }

            } else {
                taskGroups.clear();
                taskAdapter.notifyDataSetChanged();
                taskListView.setAdapter(taskAdapter);
                showEmptyView();
            }
            progressDialog.dismiss();
        }

        /**
         * Tasks already shown are kept, and the empty panel appears only when nothing has loaded.
         * Pull actions close their loading state, and a failed load-more turns further loading
         * off.
         */
        @Override
        public void onFailure(ComponentResult errResult) {
            progressDialog.dismiss();
            if (taskGroups.isEmpty()) {
                showEmptyView();
            }
            if (actionName.equals(upRefreshListAction) || actionName.equals(downLoadListAction)) {
                taskListView.finishLoading();
            }
            if (actionName.equals(downLoadListAction)) {
                taskListView.setCanLoad(false);
            }
        }

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("任务列表");
        actionBar.setBackVisible(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 10 reloads the list from the first page through changeListAction with
        // pageSize.
        if (resultCode == 10) {
            startLine = 1;
            // The reload also sends the current searchCondition, and the first button status code
            // as statuscode.
            requestTaskList(startLine, pageSize, handledStatus, unhandledStatus, this.getScheduleTag(), new TaskListCallback(changeListAction));
        }
    }


}
