/*
 * Lists messages for the date passed in the intent, grouped into expandable sections. onCreate
 * sets the layout and fills parallel label and code lists for the read-status tabs, then initViews
 * wires the list, tabs and click listeners, shows a progress dialog and sends the first page
 * request. MessageCallback parses the response into RecordList groups, swaps in a new adapter and
 * expands every group, or shows the empty panel when nothing parses or the request fails. The
 * package-level filter fields supply the first request and are open to the listeners in this
 * package.
 */
package wa.android.schedule;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.wa.component.messagecenter.MessageGroupVO;
import nc.vo.wa.component.messagecenter.MessageListVO;
import nc.vo.wa.component.messagecenter.MessageVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.MessageCountActivity;
import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.view.WABtnAddView;
import wa.android.common.view.WAEXLoadListView;
import wa.android.schedule.entity.RecordList;
import wa.android.staffaction.adapter.ScheduleGroupAdapter;
import wa.component.ComponentResult;
import wa.u8.crm.mk.R;

public class RelatedMessageActivity extends MessageCountActivity{
	ProgressDialog progressDialog;
	private WAEXLoadListView listView;
	private ScheduleGroupAdapter adapter;
	private LinearLayout noDataPanel;
	
	/**
	 * Index i here matches label i in readStatusLabels: N for unread, Y for read, ALL for all.
	 */
	ArrayList<String> readStatusCodes;//配合showtabs是相同顺序，添加
	private ArrayList<String> readStatusLabels;
	List<RecordList> groups;
	/**
	 * Sent as the start parameter with count pageSize; the first request asks for start 1, count
	 * 50.
	 */
	int pageIndex = 1;
	int pageSize = 50;
	String statusCode = "N";
	/**
	 * The type filter is a single comma-separated string sent as is.
	 */
	String messageTypes = "prealert,pareport";
	String priority = String.valueOf(0);
	String date;
	private WABtnAddView addButtonView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initAddView, which looks up the tab view in it.
		this.setContentView(R.layout.activity_message_main);
		date = getIntent().getStringExtra("date");
		groups = new ArrayList<RecordList>();
		initAddView();
		readStatusLabels = new ArrayList<String>();
		readStatusLabels.add("未读");
		readStatusLabels.add("已读");
		readStatusLabels.add("全部");
		readStatusCodes = new ArrayList<String>();
		readStatusCodes.add("N");
		readStatusCodes.add("Y");
		readStatusCodes.add("ALL");
		
		// initViews runs last because setTabs needs the filled label list and addButtonView.
		initViews();
	}
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("消息列表");
		actionBar.showBackButton(true);
		View view = LayoutInflater.from(this).inflate(R.layout.layout_checkrecord_actionbar, null);
		TextView titleView = (TextView)view.findViewById(R.id.text_date);
		titleView.setText("日程");
		actionBar.setCustomView(view);
		
	}
	public void initAddView(){
		addButtonView = (WABtnAddView)findViewById(R.id.messagemain_btn_add_view);
	}
	
	private void initViews() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("数据加载中...");
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);

		noDataPanel = (LinearLayout)this.findViewById(R.id.messagemain_nodataPanel);
		listView =  (WAEXLoadListView)this.findViewById(R.id.messagemain_messageListView);
		
		listView.setOnGroupClickListener(new RelatedGroupClickListener(this));
		// This first adapter wraps the initial empty list; the callback replaces the groups field
		// with a new list, so it builds a new adapter rather than notifying this one.
		adapter = new ScheduleGroupAdapter(RelatedMessageActivity.this, groups);
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(new RelatedChildClickListener(this));
		progressDialog.show();
		addButtonView.setTabs(readStatusLabels, getResources().getColor(R.color.theme_color), new RelatedAddListener(this));
		// The first request uses the field defaults: unread status, priority 0, page 1 of 50, and
		// the intent date.
		requestMessages(messageTypes,priority,statusCode,date,pageIndex,pageSize,new MessageCallback());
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
	 * Reads the groups field, so it must run after the field and adapter have been updated.
	 */
	private void expandAll() {
		int groupCount = groups.size();
		for(int i=0;i<groupCount;i++){
			listView.expandGroup(i);
		}
	}
	
	final void requestMessages(String types,String priority,String statusCode,String date,
			int pageIndex, int pageSize,ServiceActivity.ResponseCallback callback) {
		// Eight filters in a fixed slot order; pageIndex goes out as start and pageSize as count.
		ParamTagVO[] msgFilterArray = new ParamTagVO[8];
		String groupId = readPreference("GROUP_ID");
		String userId = readPreference("USER_ID");
		msgFilterArray[0] = new ParamTagVO("groupid", groupId);
		msgFilterArray[1] = new ParamTagVO("usrid", userId);
		msgFilterArray[2] = new ParamTagVO("type", types);
		msgFilterArray[3] = new ParamTagVO("priority", priority);
		msgFilterArray[4] = new ParamTagVO("statuscode", statusCode);
		msgFilterArray[5] = new ParamTagVO("date", date);
		msgFilterArray[6] = new ParamTagVO("start", String.valueOf(pageIndex));
		msgFilterArray[7] = new ParamTagVO("count", String.valueOf(pageSize));
		String url = ServerConfig.getServerAddress(this)+ ServerConfig.servletPath;
		requestVOex(url,"WA00003", ServiceMethods.getRelatedMessageListMethod,
				callback, msgFilterArray);
	}
	
	private List<RecordList> parseMessages(WAComponentInstancesVO instances) {
		// Returns at the first WA00003 instance whatever it holds; null means no such instance, no
		// list action, a non-zero flag or a null group list.
		for (WAComponentInstanceVO componentInstanceVO : instances.getWaci()) {
			if ("WA00003".equals(componentInstanceVO.getComponentid())) {
				// 针对不同的请求类型，取Action
				for (Action action : componentInstanceVO.getActions().getActions()) {
					if (ServiceMethods.getRelatedMessageListMethod.equals(action.getActiontype())) {
						ResResultVO resresulttags = action.getResresulttags();
						switch (resresulttags.getFlag()) {
						case 0:
							// Only the first service result and its first list entry are read, so
							// both must be present.
							ServiceCodeRes scr = resresulttags
									.getServcieCodesRes().getScres().get(0);
							ResDataVO dataVO = (ResDataVO) scr.getResdata();
							
							MessageListVO messageListVO = (MessageListVO) dataVO
									.getList().get(0);
							List<MessageGroupVO> groups = messageListVO.getGroup();
							if(groups!=null){
								
								List<RecordList> rls =  new ArrayList<RecordList>();
								for (MessageGroupVO messageGroupVO : groups) {
									RecordList rl = new RecordList();
									rl.setTitle(messageGroupVO.getName());
									List<Map<String,String>> rows = new ArrayList<Map<String,String>>();
									
									List<MessageVO> messages = messageGroupVO.getMessage();
									
									// Each message becomes a row map under the fixed keys title,
									// msgId, senderName, date, priority, type and isread; a
									// group's message list must not be null.
									for(MessageVO messageVO:messages){
										Map<String,String> row = new HashMap<String,String>();
										row.put("title",messageVO.getTitle());
										row.put("msgId",messageVO.getMessageid());
										row.put("senderName",messageVO.getSendername());
										row.put("date",messageVO.getDate());
										row.put("priority",messageVO.getPriority());
										row.put("type",messageVO.getType());
										row.put("isread",messageVO.getIsread());
										rows.add(row);
									}
									rl.setRows(rows);
									rls.add(rl);
								}
								return rls;
							}
							return null;
						default:
							return null;
						}
					}
				}
				// only the first WA00003 instance is inspected
				return null;
			}
		}
		return null;
	}
	
	class MessageCallback implements ServiceActivity.ResponseCallback {
		@SuppressWarnings("deprecation")
		@Override
		public void onSuccess(ComponentResult componentResult) {
			// Stays false unless parsing yields at least one group, so an empty or unparsable
			// response falls through to showEmpty.
			boolean flag = false;
			if (componentResult!=null&&componentResult.getInstances()!= null) {
				// showList runs before parsing, and showEmpty below reverses it when no groups
				// result.
				showList();
				List<RecordList> gs = parseMessages(componentResult.getInstances());
				if(gs != null && gs.size() > 0){
					flag= true;
					groups = gs;
					adapter = new ScheduleGroupAdapter(RelatedMessageActivity.this, groups);
					listView.setAdapter(adapter);
					expandAll();
				}
			}
			if(!flag){
				showEmpty();
			}
			
			// The dialog is dismissed on both paths after the view state is set.
			progressDialog.dismiss();
		}

		@Override
		public void onFailure(ComponentResult componentResult) {
			showEmpty();
			progressDialog.dismiss();
		}
	}
	
}
