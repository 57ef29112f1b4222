/*
 * Shows the user's messages as a grouped, expandable list that pages from the server 25 rows at a
 * time. Startup sends one combined request for both the status tab buttons and the first page.
 * Later tab changes, resumes, pull-to-refresh and load-more send list-only requests. Each request
 * carries a MessageListCallback, and its action name decides how the returned groups are applied:
 * appended on first load, swapped in with a new adapter on a status change, cleared and refilled
 * on refresh, or merged onto the last group on load-more. The listener classes change the paging
 * fields before each request.
 */
package wa.android.message.activity;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.wa.component.messagecenter.MessageButtonListVO;
import nc.vo.wa.component.messagecenter.MessageButtonVO;
import nc.vo.wa.component.messagecenter.MessageGroupVO;
import nc.vo.wa.component.messagecenter.MessageListVO;
import nc.vo.wa.component.messagecenter.MessageVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.MessageCountActivity;
import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.DialogBuilderFactory;
import wa.android.common.view.WABtnAddView;
import wa.android.common.view.WAButtonGroupView;
import wa.android.common.view.WAEXLoadListView;
import wa.android.message.adapter.MessageListAdapter;
import wa.android.message.detail.MessageTable;
import wa.component.ComponentResult;
import wa.u8.crm.mk.R;

public class MessageMainActivity extends MessageCountActivity implements WAButtonGroupView.ButtonClickListener {
	/**
	 * The adapter holds this same list, so changes must be made in place, or a new adapter must be
	 * bound when the reference is replaced.
	 */
	List<MessageTable> groups;
	private MessageListAdapter adapter;
	private WAEXLoadListView listView;
	private View noDataPanel;
	private WABtnAddView addButtonView;
	/**
	 * These names route each MessageListCallback. RefreshListener and StatusButtonListener pass
	 * the same strings as literals, so the values must stay in step.
	 */
	private final String firstLoadAction = "firstMessageListAction";
	private final String changeLoadAction = "changeMessageListAction";
	private final String upRefreshAction = "onUpRefreshMessageListAction";
	private final String downLoadAction = "onDownLoadMessageListAction";
	/**
	 * Filled in the same order as the tab labels, so a tab index is also an index into this list.
	 */
	ArrayList<String> statusKeys;
	DialogBuilderFactory.DialogBuilder progressDialog;
	private static String loadingMessage;
	private ArrayList<String> statusNames;
	/**
	 * When the selected status key equals this flag, onResume does not reload the list.
	 */
	private final String yesFlag = "Y";

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("消息列表");
		actionBar.showUpButton(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The three lists must exist before initListView builds the adapter over groups and before
		// the first response fills them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_main_home);
		initProgressDialog();
		groups = new ArrayList<MessageTable>();
		statusNames = new ArrayList<String>();
		statusKeys = new ArrayList<String>();
		initAddView();
		initListView();
		loadFirstPage();
	}

	private void initProgressDialog() {
		progressDialog = DialogBuilderFactory.create(this);
		progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
		// Not cancelable, so it stays up until a callback dismisses it.
		progressDialog.setCancelable(false);

	}

	public void initAddView() {
		addButtonView = (WABtnAddView) this
				.findViewById(R.id.messagemain_btn_add_view);

	}

	/**
	 * Skips the reload on the onResume that follows onCreate, because loadFirstPage has already
	 * requested the first page.
	 */
	private boolean skipFirstResume = true;

	@Override
	protected void onResume() {
		super.onResume();
		if (skipFirstResume == false) {
			// On a later resume, for example after returning from a detail screen, page one for
			// today is reloaded silently (no dialog) unless the status is the Y flag.
			if (!yesFlag.equals(statusCode)) {
				start = 1;
				date = today();
				requestMessageList(messageTypes, priority, statusCode, date,
						start, count, new MessageListCallback(changeLoadAction));
			}
		}
		skipFirstResume = false;
	}

	private void initListView() {
		loadingMessage = getResources().getString(R.string.progressDlgMsg);
		noDataPanel = findViewById(R.id.messagemain_nodataPanel);
		listView = (WAEXLoadListView) this
				.findViewById(R.id.messagemain_messageListView);
		adapter = new MessageListAdapter(this, groups);
		listView.setAdapter(adapter);
		// The group listener consumes header taps. The refresh listener drives pull-to-refresh and
		// load-more. The child listener opens message details.
		listView.setOnGroupClickListener(new GroupClickListener(this));
		listView.setOnRefreshListener(new RefreshListener(this));
		listView.setOnChildClickListener(new ChildClickListener(this));
	}

	private void loadFirstPage() {
		progressDialog.show();
		// The combined request also returns the status buttons, which only the first-load path
		// parses.
		requestMessageListComponent(new MessageListCallback(firstLoadAction));
	}

	/**
	 * Sums rows over all groups. A page with fewer rows than count means there are no more pages.
	 * For example, groups of 10, 8 and 2 rows give 20, which is less than 25, so load-more is
	 * turned off.
	 */
	private int totalCount(List<MessageTable> tables) {
		int count = 0;
		for (MessageTable table : tables) {
			count += table.getSize();
		}
		return count;
	}

	/**
	 * Appends a load-more page. A page may continue the last group on screen, so when the last old
	 * group and the first new group share a name, the new rows join the old table instead of
	 * adding a second header. For example, old [Today, Yesterday] plus new [Yesterday, Earlier]
	 * gives [Today, Yesterday+, Earlier]. It expects both lists to be non-empty.
	 */
	private void mergeGroups(List<MessageTable> newGroup) {
		int oldGroupCount = groups.size();
		int newGroupCount = newGroup.size();
		String lastName =  groups.get(oldGroupCount - 1).getName();
		String newName =  newGroup.get(0).getName();
		if (lastName.equals(newName)) {
			List<Map<String, String>> rows = newGroup.get(0).getRows();
			groups.get(oldGroupCount - 1).getRows().addAll(rows);
			if (newGroupCount > 1) {
				for (int groupIndex = 1; groupIndex < newGroupCount; groupIndex++) {
					groups.add(newGroup.get(groupIndex));
				}
			}
		} else {
			groups.addAll(newGroup);
		}
	}

	// ---------------------------------<网络>--------------------

	String date;
	/**
	 * One-based index of the first row of the most recent page. count is the page size, and the
	 * server also gets count as its row limit.
	 */
	int start = 1;
	int count = 25;
	String statusCode = "";
	String messageTypes = "prealert,pareport";
	String priority = String.valueOf(0);
	private String statusType = String.valueOf(0);

	@Override
	public boolean onButtonClick(String text, int index) {
		// The index must match statusKeys, which parseStatusButtons fills in the same order as the
		// buttons.
		statusCode = statusKeys.get(index);
		start = 1;
		date = today();
		progressDialog.show();
		requestMessageList(messageTypes, priority, statusCode, date, start,
				count, new MessageListCallback(changeLoadAction));
		return true;
	}

	final String today() {
		// Every request sends today's date in yyyy-MM-dd form, so paging is always anchored to the
		// day of the request.
		return DateFormat.format("yyyy-MM-dd", new Date()).toString();
	}

	/**
	 * Called after every data change, because new groups start collapsed and header taps are
	 * consumed.
	 */
	private void expandAllGroups() {
		for (int index = 0; index < groups.size(); index++) {
			listView.expandGroup(index);
		}
	}

	private void showList() {
		noDataPanel.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	private void showEmpty() {
		noDataPanel.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);

	}

	/**
	 * Applies one list response according to the action name it was created with. Every path,
	 * whether success or failure, ends by dismissing the progress dialog.
	 */
	class MessageListCallback implements ServiceActivity.ResponseCallback {
		private String actionName;

		public MessageListCallback(String actionName) {
			this.actionName = actionName;
		}

		@Override
		public void onSuccess(ComponentResult result) {
			if (result != null && result.getInstances() != null) {
				showList();
				if (actionName.equals(firstLoadAction)) {
					// Only the combined first-load response contains the button list, so buttons
					// are parsed only on this path.
					parseStatusButtons(result.getInstances());
					List<MessageTable> resultGroups = parseMessageGroups(result
							.getInstances());
					if (resultGroups != null && resultGroups.size() > 0) {
						if (totalCount(resultGroups) < count) {
							listView.setCanLoad(false);
						} else {
							listView.setCanLoad(true);
						}
						// Appends into the list the adapter already holds, so notifying the
						// adapter is enough.
						groups.addAll(resultGroups);
						adapter.notifyDataSetChanged();
						expandAllGroups();
					} else {
						showEmpty();
					}
				} else if (actionName.equals(changeLoadAction)) {
					List<MessageTable> resultGroups = parseMessageGroups(result
							.getInstances());
					if (resultGroups != null && resultGroups.size() > 0) {
						if (totalCount(resultGroups) < count) {
							listView.setCanLoad(false);
						} else {
							listView.setCanLoad(true);
						}
						// The field now points to a new list, so a new adapter is bound; the old
						// adapter would still show the previous list.
						groups = resultGroups;
						adapter = new MessageListAdapter(MessageMainActivity.this, groups);
						listView.setAdapter(adapter);
						expandAllGroups();
					} else {
						showEmpty();
					}
				} else if (actionName.equals(upRefreshAction)) {
					List<MessageTable> newGroups = parseMessageGroups(result
							.getInstances());
					if (newGroups != null && newGroups.size() > 0) {
						if (totalCount(newGroups) < count) {
							listView.setCanLoad(false);
						} else {
							listView.setCanLoad(true);
						}
						// Cleared and refilled in place so the existing adapter sees the new rows.
						groups.clear();
						groups.addAll(newGroups);
						adapter.notifyDataSetChanged();
						expandAllGroups();
					} else {
						showEmpty();
					}
					// Ends the refresh indicator whether or not rows came back.
					listView.finishLoading();
				} else if (actionName.equals(downLoadAction)) {
					List<MessageTable> resultGroups = parseMessageGroups(result
							.getInstances());
					if (resultGroups != null && resultGroups.size() > 0) {
						if (totalCount(resultGroups) < count) {
							listView.setCanLoad(false);
						} else {
							listView.setCanLoad(true);
						}
						mergeGroups(resultGroups);
						adapter.notifyDataSetChanged();
						// start moves forward only after a page merges. RefreshListener requests
						// start + count, so with start 1 and count 25 it loads from row 26, and
						// start then becomes 26. An empty or failed load-more therefore leaves
						// start unchanged.
						start += count;
						expandAllGroups();
					} else {
						// An empty load-more page means the end of the list, so the existing rows
						// stay and loading stops.
						listView.setCanLoad(false);
					}
					listView.finishLoading();
				}
			} else {
				// A null result or null instances shows the empty panel on every path, including
				// refresh and load-more.
				showEmpty();
			}
			progressDialog.dismiss();
		}

		@Override
		public void onFailure(ComponentResult result) {
			// A failed refresh or load-more keeps rows already on screen. Other failures, or any
			// failure while nothing is shown, switch to the empty panel.
			if (groups.isEmpty() || !(actionName.equals(downLoadAction)
					|| actionName.equals(upRefreshAction))) {
				showEmpty();
			}
			progressDialog.dismiss();
			if (actionName.equals(downLoadAction)
					|| actionName.equals(upRefreshAction)) {
				listView.finishLoading();
			}
			if (actionName.equals(downLoadAction)) {
				// A failed load-more disables further loading rather than retrying automatically.
				listView.setCanLoad(false);
			}
		}
	}

	/**
	 * Sends a list-only request: the group and user ids from preferences plus the type, priority,
	 * status, date and paging filters as eight parameters for the list method of component
	 * WA00003. The response goes to callback.
	 */
	final void requestMessageList(String messageTypes, String priority,
			String statusCode, String date, int start, int count,
			ServiceActivity.ResponseCallback callback) {
		ParamTagVO[] params = new ParamTagVO[8];
		String groupid = readPreference("GROUP_ID");
		String userid = readPreference("USER_ID");
		params[0] = new ParamTagVO("groupid", groupid);
		params[1] = new ParamTagVO("usrid", userid);
		params[2] = new ParamTagVO("type", messageTypes);
		params[3] = new ParamTagVO("priority", priority);
		params[4] = new ParamTagVO("statuscode", statusCode);
		params[5] = new ParamTagVO("date", date);
		params[6] = new ParamTagVO("start", String.valueOf(start));
		params[7] = new ParamTagVO("count", String.valueOf(count));
		String url = ServerConfig.getServerAddress(this)
				+ ServerConfig.servletPath;
		super.requestVOex(url, "WA00003",
				ServiceMethods.getMessageListMethod, callback, params);
	}

	/**
	 * Builds one request for component WA00003 with two actions. The first asks for the status
	 * buttons for statusType. The second asks for the first page of messages using the current
	 * filters and today's date. Both results return in one response, which parseStatusButtons and
	 * parseMessageGroups each read separately.
	 */
	private void requestMessageListComponent(ServiceActivity.ResponseCallback callback) {
		WAComponentInstancesVO waci = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> wacis = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waciv = new WAComponentInstanceVO();
		String compid = "WA00003";
		waciv.setComponentid(compid);
		Actions actions = new Actions();
		ArrayList<Action> actions2 = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.getMessageButtonListMethod);
		ReqParamsVO paramsvo = new ReqParamsVO();
		ArrayList<ParamTagVO> paramets = new ArrayList<ParamTagVO>();
		String groupid = readPreference("GROUP_ID");
		String userid = readPreference("USER_ID");

		paramets.add(new ParamTagVO("groupid", groupid));
		paramets.add(new ParamTagVO("usrid", userid));
		paramets.add(new ParamTagVO("statusType", this.statusType));
		paramsvo.setParamlist(paramets);
		action.setParamstags(paramsvo);
		actions2.add(action);

		Action listAction = new Action();
		listAction.setActiontype(ServiceMethods.getMessageListMethod);
		ReqParamsVO params2 = new ReqParamsVO();
		ArrayList<ParamTagVO> feleds = new ArrayList<ParamTagVO>();
		feleds.add(new ParamTagVO("groupid", groupid));
		feleds.add(new ParamTagVO("usrid", userid));
		feleds.add(new ParamTagVO("type", messageTypes));
		feleds.add(new ParamTagVO("priority", priority));
		feleds.add(new ParamTagVO("statuscode", statusCode));
		feleds.add(new ParamTagVO("date", today()));
		feleds.add(new ParamTagVO("start", String.valueOf(start)));
		feleds.add(new ParamTagVO("count", String.valueOf(count)));
		params2.setParamlist(feleds);
		listAction.setParamstags(params2);
		actions2.add(listAction);

		actions.setActions(actions2);
		waciv.setActions(actions);
		wacis.add(waciv);
		waci.setWaci(wacis);

		String url = ServerConfig.getServerAddress(this)
				+ ServerConfig.servletPath;
		super.requestVO(url, waci, callback);
	}

	/**
	 * Reads the first WA00003 instance and its button-list action. When the flag is 0, it takes
	 * the first list entry of the first service result as the button list. Any other flag, or a
	 * missing action, leaves the tabs unset.
	 */
	private void parseStatusButtons(WAComponentInstancesVO result) {
		List<WAComponentInstanceVO> instances = result.getWaci();
		for (WAComponentInstanceVO instance : instances) {
			if ("WA00003".equals(instance
					.getComponentid())) {
				List<Action> actions = instance.getActions().getActions();
				for (Action action : actions) {
					if (ServiceMethods.getMessageButtonListMethod.equals(action
							.getActiontype())) {
						ResResultVO str = action.getResresulttags();
						switch (str.getFlag()) {
						case 0: {
							MessageButtonListVO listVO = (MessageButtonListVO) ((ServiceCodeRes) str
									.getServcieCodesRes().getScres().get(0))
									.getResdata().getList().get(0);
							List<MessageButtonVO> btns = listVO.getButtonList();
							for (MessageButtonVO btn : btns) {
								// Names and keys are appended together so a tab index maps to its
								// status key.
								statusNames.add(btn.getStatusname());
								statusKeys.add(btn.getStatuskey());
							}
							if (statusNames.size() > 0) {
								String[] names = new String[statusNames.size()];
								for (int i = 0; i < statusNames.size(); i++) {
									names[i] = statusNames.get(i);
								}
								// Tabs are set only when at least one button came back.
								addButtonView
										.setTabs(
												statusNames,
												getResources()
														.getColor(
																R.color.theme_color),
												new StatusButtonListener(this));
							}
							return;
						}
						default:
							return;
						}
					}
				}
				// only the first message component is read
				return;
			}
		}
	}

	/**
	 * Turns the list action of the first WA00003 instance into one MessageTable per group. Each
	 * row is a map keyed title, msgId, senderName, date, priority, type and isread, which the
	 * adapter and ChildClickListener read by these names. It returns null when no matching
	 * instance or action exists, the flag is not 0, or the group list is null. Callers treat null
	 * like an empty page.
	 */
	private List<MessageTable> parseMessageGroups(WAComponentInstancesVO result) {
		List<WAComponentInstanceVO> instances = result.getWaci();
		for (WAComponentInstanceVO instance : instances) {
			if ("WA00003".equals(instance
					.getComponentid())) {
				List<Action> actions = instance.getActions().getActions();
				for (Action action : actions) {
					if (ServiceMethods.getMessageListMethod.equals(action
							.getActiontype())) {
						ResResultVO str = action.getResresulttags();
						switch (str.getFlag()) {
						case 0: {
							MessageListVO messages = (MessageListVO) ((ServiceCodeRes) str
									.getServcieCodesRes().getScres().get(0))
									.getResdata().getList().get(0);
							List<MessageGroupVO> messageGroups = messages
									.getGroup();
							if (messageGroups != null) {
								List<MessageTable> list = new ArrayList<MessageTable>();
								for (MessageGroupVO messageGroupVO : messageGroups) {
									String groupName = messageGroupVO.getName();
									MessageTable messageTable = new MessageTable();
									messageTable.setName(groupName);
									List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
									List<MessageVO> messageVOs = messageGroupVO
											.getMessage();
									for (MessageVO messageVO : messageVOs) {
										// Each message becomes one row, keeping the server's order
										// within its group.
										Map<String, String> row = new HashMap<String, String>();
										row.put("title", messageVO.getTitle());
										row.put("msgId",
												messageVO.getMessageid());
										row.put("senderName",
												messageVO.getSendername());
										row.put("date", messageVO.getDate());
										row.put("priority",
												messageVO.getPriority());
										row.put("type", messageVO.getType());
										row.put("isread",
												messageVO.getIsread());
										rows.add(row);
									}
									messageTable.setRows(rows);
									list.add(messageTable);
								}
								return list;
							}
							return null;
						}
						default:
							return null;
						}
					}
				}
				// only the first message component is read
				return null;
			}
		}
		return null;
	}
}
