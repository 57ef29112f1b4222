/*
 * Lets the user pick a person for a task from a user list that the server sends one page at a
 * time. The list works in one of two modes chosen by the actionFlag intent extra. Mode 5 shows a
 * search box with a history list. Its first request combines the search hint and the first user
 * page. Mode 4 hides the search box and loads through the reject list method. Every response goes
 * through PersonResponseCallback, which uses its action name to decide whether to append to or
 * replace the shared users list behind userAdapter, whether more pages may load, and when
 * startLine moves. The search history is loaded from HistoryStore in onCreate and saved in finish
 * under the same three keys.
 */
package wa.android.schedule.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.common.SearchConditionVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.taskcenter.AssignPsnListVO;
import nc.vo.wa.component.taskcenter.UserVO;
import app.android.common.activity.MessageCountActivity;
import app.android.common.activity.ServiceActivity;
import wa.android.common.a.HistoryStore;
import wa.android.common.view.WALoadListView;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.task.adapter.StringListAdapter;
import wa.android.task.adapter.UserListAdapter;
import wa.component.ComponentResult;
import wa.u8.crm.mk.R;

public class ApprovalAddPersonActivity extends MessageCountActivity{
	
	/**
	 * Action names given to PersonResponseCallback; onSuccess and onFailure compare against them
	 * to decide how a response changes the list.
	 */
	private final String firstLoadAction  ="reassignFirstAction";
	private final String refreshAction    ="upRefreshAction";
	private final String loadMoreAction   ="downLoadAction";
	private final String searchAction     ="reassignSearchAction";
	/**
	 * Third key, after the user name and group code preferences, under which HistoryStore loads
	 * and saves the search history.
	 */
	private final String productKey       ="aaps_ufida";
	
	private ListView   searchListView;
	public ProgressDialog progressDialog;
	private WALoadListView userListView;
	
	private RelativeLayout searchPanel;
	private LinearLayout   noDataPanel;
	private LinearLayout   dataPanel;
	
	public String       taskId;
	public String       searchCondition ="";
	/**
	 * startLine starts at 1 and is sent as "startline"; pageCount, sent as "count", is also the
	 * size below which a page is taken as the last one.
	 */
	public int          startLine       =1;
	public int          pageCount       =25;
	/**
	 * Parsed from a string extra. 5 selects the searchable mode and 4 the mode without search; any
	 * other value builds the views but sends no request.
	 */
	private int         actionFlag;
	/**
	 * Set back to true by PersonResponseCallback when a searchAction request fails, or succeeds
	 * with instances.
	 */
	public boolean      searchIdle      = true;
	
	 public HistoryStore     personStore;
     /**
      * Backing list shared with userAdapter. Callbacks change it in place and then notify the
      * adapter, so the list object itself must stay the same one.
      */
     List<UserVO>            users;
     public EditText         searchEditText;
     private UserListAdapter userAdapter;
     /**
      * Holds the history items with the localized "all" entry as the last row; it backs
      * conditionAdapter.
      */
     public List<String>     conditionList;
     public StringListAdapter conditionAdapter;
     
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("选择人员");
		actionBar.showBackButton(true);		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_approval_addperson);
		
		Intent intent = getIntent();
		taskId        = intent.getStringExtra("taskId");
		// Integer.valueOf needs a numeric string here; a missing or non-numeric extra throws
		// NumberFormatException and onCreate fails.
		actionFlag    = Integer.valueOf(intent.getStringExtra("actionFlag"));
		
		personStore   = new HistoryStore(this);
		conditionList  = new ArrayList();

		// The store must be loaded before conditionList copies its items. The copy is taken once,
		// here.
		personStore.setItems(personStore.load(readPreference("USER_NAME"), readPreference("GROUP_CODE"),productKey));
		conditionList.addAll(personStore.toList());
		conditionList.add(getResources().getString(R.string.all));
		initViews();
	}

	@Override
	public void finish() {
		super.finish();
		// Writes under the same user name, group code and product key used for loading, so the
		// next onCreate reads the same history back.
		personStore.save(readPreference("USER_NAME"), readPreference("GROUP_CODE"), productKey, personStore.toArray());
			
	}

	private void initViews(){		
		
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
		this.progressDialog.setIndeterminate(true);
		this.progressDialog.setCancelable(false);
		
		this.users         = new ArrayList();
		this.userAdapter   = new UserListAdapter(this,users);		
		this.conditionAdapter =  new StringListAdapter(this,conditionList);
		this.userListView  = (WALoadListView) findViewById(R.id.taskaddperson_userListView);
		this.userListView.setAdapter(this.userAdapter);
		this.userListView.setOnItemClickListener(new AddPersonUserItemClickListener(this));
		this.noDataPanel   = (LinearLayout) findViewById(R.id.taskaddperson_nodataPanel);
		this.dataPanel     = (LinearLayout) findViewById(R.id.taskaddperson_dataPanel);
		this.searchPanel   = (RelativeLayout) findViewById(R.id.taskaddperson_searchPanel);
		this.searchListView= (ListView) findViewById(R.id.taskaddperson_searchListView);
		this.searchListView.setAdapter(this.conditionAdapter);
		
		// searchEditText is only assigned in this branch. onSuccess sets its hint for
		// firstLoadAction, so that action belongs to mode 5 only.
		if (5 == this.actionFlag){
			userListView.setOnRefreshListener(new AddPersonRefreshListener(this));
		    Button cancelBtn        = (Button) findViewById(R.id.taskaddperson_cancelBtn);
			this.searchEditText     = (EditText) findViewById(R.id.taskaddperson_searchEditText);
			this.searchEditText.requestFocus();
			this.searchEditText.addTextChangedListener(this.getTextWatcher());
			
			this.searchListView.setOnItemClickListener(new AddPersonItemClickListener(this,cancelBtn));
			this.searchEditText.setOnTouchListener(new AddPersonTouchListener(this,cancelBtn));
			this.searchEditText.setOnEditorActionListener(new AddPersonEditorActionListener(this,cancelBtn));
			cancelBtn.setOnClickListener(new AddPersonSearchDismissListener(this,cancelBtn));
			
			// PersonResponseCallback dismisses this dialog on success and on failure.
			this.progressDialog.show();
			requestInitialData(new PersonResponseCallback(firstLoadAction));
		}else if (4 == this.actionFlag){
			// Mode 4 has no search box. The first page uses the reject list method with the empty
			// default condition, and the paging listener handles what follows.
			this.searchPanel.setVisibility(View.GONE);
			this.userListView.setOnRefreshListener(new AddPersonPagingListener(this));
			this.progressDialog.show();
			requestSearchPersons(taskId,startLine,pageCount,searchCondition,
					new PersonResponseCallback(searchAction));
		}
	}
	
	/**
	 * Keeps dataPanel visible but swaps the user list for noDataPanel; showDataPanel reverses this
	 * when a later response arrives with instances.
	 */
	private void showNoData(){
		this.dataPanel.setVisibility(View.VISIBLE);
		this.noDataPanel.setVisibility(View.VISIBLE);
		this.userListView.setVisibility(View.GONE);
		this.searchListView.setVisibility(View.GONE);
	}
	
	/** Watches the search box: once it is emptied, the user list shows again. */
	TextWatcher getTextWatcher() {
		return new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 0) {
					showList();
				}
			}
		};
	}

	/**
	 * showList and showSearchResult switch between dataPanel and the history list without touching
	 * the visibility of noDataPanel or userListView.
	 */
	public final void showList(){
		this.dataPanel.setVisibility(View.VISIBLE);
		this.searchListView.setVisibility(View.GONE);
	}
	
	public final void showSearchResult(){
		this.dataPanel.setVisibility(View.GONE);
		this.searchListView.setVisibility(View.VISIBLE);
	}

	private void showDataPanel(){
		this.dataPanel.setVisibility(View.VISIBLE);
		this.userListView.setVisibility(View.VISIBLE);
		this.noDataPanel.setVisibility(View.GONE);
		this.searchListView.setVisibility(View.GONE);
	}
	
	/**
	 * Sends one user list action for component WA00002 through requestVOex, with the same six
	 * parameters as the second action of requestInitialData; the group and user ids are read from
	 * preferences on each call.
	 */
	public final void requestPersons(String taskId,int startLine,int pageCount,String condition, ServiceActivity.ResponseCallback callback){
		String groupId = readPreference("GROUP_ID");
		String userId  = readPreference("USER_ID");
		ParamTagVO[] params = new ParamTagVO[]{
				new ParamTagVO("groupid",groupId),
				new ParamTagVO("usrid",userId),
				new ParamTagVO("taskid",taskId),
				new ParamTagVO("startline",String.valueOf(startLine)),
				new ParamTagVO("count",String.valueOf(pageCount)),
				new ParamTagVO("condition",condition)
		}; 
		this.requestVOex(ServerConfig.getServerAddress(this)+ServerConfig.servletPath,
				    "WA00002",
					ServiceMethods.getUserlistMethod,callback,params);
	}
	
	// Requests the search hint and the first page of users in a single call.
	private void requestInitialData(ServiceActivity.ResponseCallback callback){
		// One component instance holds two actions in order: the condition description, then the
		// user list. parseConditionDesc and parseUsers each take their own action out of the
		// shared response.
		WAComponentInstancesVO wacis = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waciList = new ArrayList();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WA00002");
		Actions actions = new Actions();
		ArrayList<Action> actionList = new ArrayList();
		
		Action action1 = new Action();
		action1.setActiontype(ServiceMethods.getConditionDescriptionAltMethod);
		ReqParamsVO reqtags1 = new ReqParamsVO();
		ArrayList<ParamTagVO> paramlist1 = new ArrayList();
		
		String groupId = readPreference("GROUP_ID");
		String userId  = readPreference("USER_ID");
		paramlist1.add(new ParamTagVO("groupid",groupId));
		paramlist1.add(new ParamTagVO("usrid",userId));
		
		reqtags1.setParamlist(paramlist1);
		action1.setParamstags(reqtags1);
		actionList.add(action1);
		
		Action action2 = new Action();
		action2.setActiontype(ServiceMethods.getUserlistMethod);
		ReqParamsVO reqtags2 = new ReqParamsVO();
		ArrayList<ParamTagVO> paramlist2 = new ArrayList();
		
		paramlist2.add(new ParamTagVO("groupid",groupId));
		paramlist2.add(new ParamTagVO("usrid",userId));
		paramlist2.add(new ParamTagVO("taskid",taskId));
		paramlist2.add(new ParamTagVO("startline",String.valueOf(startLine)));
		paramlist2.add(new ParamTagVO("count",String.valueOf(pageCount)));
		paramlist2.add(new ParamTagVO("condition",searchCondition));
		
		reqtags2.setParamlist(paramlist2);
		action2.setParamstags(reqtags2);
		actionList.add(action2);
		
		actions.setActions(actionList);
		
		waci.setActions(actions);
		waciList.add(waci);
		wacis.setWaci(waciList);
		
		this.requestVO(ServerConfig.getServerAddress(this)
				       +ServerConfig.servletPath,wacis,callback);
	}
	
	/**
	 * Same parameters as requestPersons but a different method. parseUsers accepts the reject list
	 * method as well, so it can read this response.
	 */
	final void requestSearchPersons(String taskId,int startLine,int itemCount,
			String condition, ServiceActivity.ResponseCallback callback){
		String groupId = readPreference("GROUP_ID");
		String userId  = readPreference("USER_ID");
		ParamTagVO[] params = new ParamTagVO[]{
				new ParamTagVO("groupid",groupId),
				new ParamTagVO("usrid",userId),
				new ParamTagVO("taskid",taskId),
				new ParamTagVO("startline",String.valueOf(startLine)),
				new ParamTagVO("count",String.valueOf(itemCount)),
				new ParamTagVO("condition",condition)
		}; 
		this.requestVOex(ServerConfig.getServerAddress(this)+ServerConfig.servletPath,
				    "WA00002",
					ServiceMethods.getRejectNoleListMethod,callback,params);
	}
	
	// Returns the first search condition description found in the response, or null.
	private String parseConditionDesc(WAComponentInstancesVO vo){
		for(WAComponentInstanceVO waci : vo.getWaci()){
			if (!"WA00002".equals(waci.getComponentid()))
				continue;
			List<Action> actions = waci.getActions().getActions();
			if (actions !=null){
				for (Action action : actions){
					// The user list action matches here too. Its payload fails the instanceof
					// check, so only a SearchConditionVO payload yields a description.
					if (ServiceMethods.getConditionDescriptionAltMethod.equals(action.getActiontype())
							||ServiceMethods.getUserlistMethod.equals(action.getActiontype())){
						ResResultVO resresulttags = action.getResresulttags();
						if (resresulttags != null){
							switch(resresulttags.getFlag()){
							case 0:
								// Only the first service code result is read, and flag 0 is the
								// only flag treated as success.
								ResDataVO data = ((ServiceCodeRes) resresulttags.getServcieCodesRes().getScres().get(0)).getResdata();
								if (data!=null && data.getList()!=null && data.getList().size()>0
										&& data.getList().get(0) instanceof SearchConditionVO)
									return ((SearchConditionVO)data.getList().get(0)).getConditiondesc();
								break;
							default:
								break;
							}
						}
					}
				}
			}
			// Stops after the first WA00002 instance, so a later instance with the same id is
			// never searched.
			break;
		}
		return null;
		
	}
	
	// Only the first matching action of the task component is evaluated.
	private List<UserVO> parseUsers(WAComponentInstancesVO vo){
		List<UserVO> users  = null;
		for (WAComponentInstanceVO waci : vo.getWaci()){
			if (!"WA00002".equals(waci.getComponentid()))
				continue;
			List<Action> actions = waci.getActions().getActions();
			if (actions !=null){
				for(Action action : actions){
					if (ServiceMethods.getRejectNoleListMethod.equals(action.getActiontype())
							||ServiceMethods.getUserlistMethod.equals(action.getActiontype())){
						ResResultVO resresulttags = action.getResresulttags();
						if (resresulttags != null){
							switch(resresulttags.getFlag()){
							case 0:
								ResDataVO data = ((ServiceCodeRes) resresulttags.getServcieCodesRes().getScres().get(0)).getResdata();
								
								// A missing or empty list leaves users null. The cast assumes the
								// first element is an AssignPsnListVO.
								if (data!=null && data.getList()!=null && data.getList().size()>0){
									
									AssignPsnListVO assignPsnListVO = (AssignPsnListVO) data.getList().get(0);
									if (assignPsnListVO != null)	
										users = assignPsnListVO.getUser();
									
								}
								break;
							default:
								break;
							}
						}
						// Breaks after the first matching action whatever its flag, so a failed
						// first match returns null even if another action matches later.
						break;
					}
				}
			}
			break;		
		}	
		return users;
	}
	
	/**
	 * First load and load-more append to users; search and refresh replace it.
	 */
	public class PersonResponseCallback implements ServiceActivity.ResponseCallback{
		
		private String actionName;

		public PersonResponseCallback(String actionName){
			
			this.actionName = actionName;
		}

		@Override
		public void onSuccess(ComponentResult result) {
			List<UserVO> userVOList = null;	
			
			// A null result or null instances skips every list update, including finishLoading and
			// the searchIdle reset; only the dialog is dismissed.
			if (result != null && result.getInstances()!=null){
				showDataPanel();
				if (actionName.equals(firstLoadAction)){
					searchEditText.setHint(parseConditionDesc(result.getInstances()));
					userVOList = parseUsers(result.getInstances());
					if (userVOList !=null && userVOList.size()>0){
						// With pageCount 25, a full page of 25 rows keeps loading enabled and a
						// page of 10 disables it, since a short page is taken as the last.
						if (userVOList.size()<pageCount)
							userListView.setCanLoad(false);
						else
							userListView.setCanLoad(true);
						users.addAll(userVOList);
					    userAdapter.notifyDataSetChanged();
						
					}else
						showNoData();
					
				}else if (actionName.equals(searchAction)){
					userVOList = parseUsers(result.getInstances());
					if (userVOList !=null && userVOList.size()>0){
						if (userVOList.size()<pageCount)
							userListView.setCanLoad(false);
						else
							userListView.setCanLoad(true);
						users.clear();
						users.addAll(userVOList);
					    userAdapter.notifyDataSetChanged();
					}else
						showNoData();
					searchIdle = true;
				}else if (actionName.equals(refreshAction)){
					userVOList = parseUsers(result.getInstances());
					if (userVOList !=null && userVOList.size()>0){
						if (userVOList.size()<pageCount)
							userListView.setCanLoad(false);
						else
							userListView.setCanLoad(true);
						users.clear();
						users.addAll(userVOList);
						userAdapter.notifyDataSetChanged();
					}else
						showNoData();	
					userListView.finishLoading();
				}else if (actionName.equals(loadMoreAction)){
					userVOList = parseUsers(result.getInstances());
					if (userVOList !=null && userVOList.size()>0){
						if (userVOList.size()<pageCount)
							userListView.setCanLoad(false);
						else
							userListView.setCanLoad(true);
						users.addAll(userVOList);
						userAdapter.notifyDataSetChanged();
						// Moves only after a non-empty page: startLine 1 becomes 26 after a page
						// of 25. First load, search and refresh leave it unchanged.
						startLine = startLine + pageCount;
					}else{
					   // An empty page ends paging. The no-data panel appears only when nothing
					   // was loaded before, so earlier rows stay visible.
					   userListView.setCanLoad(false);
					   if (users.isEmpty())
						   showNoData();
					}
					userListView.finishLoading();	
				}	
			}	
			progressDialog.dismiss();
		}

		@Override
		public void onFailure(ComponentResult result) {
			progressDialog.dismiss();
			// Leaves users untouched. It stops the loading indicator for paging actions, frees a
			// pending search, and turns off further loading after a failed load-more.
			if (actionName.equals(loadMoreAction) || 
					actionName.equals(refreshAction)){
				userListView.finishLoading();	
			}
			if (actionName.equals(searchAction))
			  searchIdle = true;
			if (actionName.equals(loadMoreAction))
			  userListView.setCanLoad(false);			
		}
		
	}
	
}
