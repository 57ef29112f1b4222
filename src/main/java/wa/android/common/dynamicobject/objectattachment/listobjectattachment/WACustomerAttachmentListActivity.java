/*
 * Shows the sub-objects of one object as an expandable, optionally paged list and lets the user
 * delete them. onCreate reads classid, objectid and subclassid from the intent, builds the views
 * and the adapter over groupTitles and groupedItems, and calls loadList. ListResponseCallback
 * applies the reply, and the long-press path ends in deleteItem. The intent's flags choose the
 * mode. Flag 0 shows a fixed title, turns paging off and asks for 50 rows. Any other value
 * installs a refresh listener and asks for 25.
 */
package wa.android.common.dynamicobject.objectattachment.listobjectattachment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import wa.android.common.ResourceIds;
import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.common.view.WAEXLoadListView;
import wa.android.common.server.ServerConfig2;

public class WACustomerAttachmentListActivity extends ServiceActivity {

	// 返回上一页
	private Button leftButton;
	WAEXLoadListView listView;
	Context hostContext;
	AttachmentListAdapter adapter;
	/**
	 * Created in onCreate. The adapter holds this same list, as it does groupedItems, so the
	 * callbacks fill both in place and notifyDataSetChanged makes the changes visible.
	 */
	List<String> groupTitles = null;
	List<List<AttachmentItem>> groupedItems = new ArrayList<List<AttachmentItem>>();
	ProgressDialog progressDialog;
	/* 刷新机制 */
	boolean isRefreshing = false;
	String actionType;
	private String classId;
	private String objectId;
	private String subClassId;

	/**
	 * Number of rows asked for per request. initViews raises it to 50 when the intent flags are 0.
	 */
	private int pageSize = 25;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.LayoutRes.activity_wacustomerattachmentlist);
		hostContext = this;
		// getExtras() must be non-null, because the three ids are read without a check.
		classId = getIntent().getExtras().getString("classid");
		objectId = getIntent().getExtras().getString("objectid");
		subClassId = getIntent().getExtras().getString("subclassid");
		groupTitles = new ArrayList<String>();
		initViews();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(this.getString(ResourceIds.StringResources.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		// The dialog is shown before the first request. The response callback dismisses it on both
		// success and failure.
		progressDialog.show();
		adapter = new AttachmentListAdapter(WACustomerAttachmentListActivity.this, null, this.getIntent().getFlags());
		adapter.setInflater(getLayoutInflater());
		adapter.setGroupTitles(groupTitles);
		adapter.setChildren(groupedItems);
		listView.setAdapter(adapter);
		// actionType must be set before loadList, because buildListRequest copies it into the
		// action.
		actionType = "getCRMSubObjectList";
		loadList();
	}

	final void loadList() {
		Logger2.log('d', WACustomerAttachmentListActivity.class, "start " + actionType);
		// Each call builds a fresh request, so the start line reflects the rows held at the moment
		// of the call.
		requestVO(ServerConfig2.getBaseUrl(this) + ServerConfig2.servicePath, buildListRequest(), new ListResponseCallback(this));
	}

	@SuppressLint("WrongViewCast")
	private void initViews() {
		initTitleBar();
		listView = (WAEXLoadListView) findViewById(ResourceIds.IdRes.cst_exp_list);
		listView.setOnItemLongClickListener(new ItemLongClickListener(this));
		listView.setOnChildClickListener(new AttachmentClickListener(this));
		listView.setOnGroupClickListener(new GroupClickListener(this));
		if (this.getIntent().getFlags() == 0) {
			TextView tv = (TextView) this.findViewById(ResourceIds.IdRes.relative_title);
			tv.setVisibility(View.VISIBLE);
			if (this.getIntent().getStringExtra("title") != null) {
				tv.setText(this.getIntent().getStringExtra("title"));
			}
			listView.setSupportLoadStyle(false);
			listView.setCanLoad(false);
			pageSize = 50;
		} else {
			listView.setOnRefreshListener(new AttachmentLoadListener(this));
		}

	}

	private void initTitleBar() {
		TextView tv = (TextView) findViewById(ResourceIds.IdRes.title_titleNameTextView);
		tv.setText(ResourceIds.StringResources.customer);

		leftButton = (Button) findViewById(ResourceIds.IdRes.title_leftBtn);
		leftButton.setOnClickListener(new BackClickListener(this));
	}

	/**
	 * With no group titles, the list is hidden and the no-data panel shown. Otherwise the list is
	 * shown, and the load style is re-enabled only for intent flag 1. The content panel is visible
	 * in both cases.
	 */
	final void updateEmptyState() {
		if (this.groupTitles.size() == 0) {
			listView.setVisibility(View.GONE);
			((LinearLayout) findViewById(ResourceIds.IdRes.nodataPanel)).setVisibility(View.VISIBLE);
			((LinearLayout) findViewById(ResourceIds.IdRes.clueMain_content_panel)).setVisibility(View.VISIBLE);
			listView.setSupportLoadStyle(false);
		} else {
			listView.setVisibility(View.VISIBLE);
			((LinearLayout) findViewById(ResourceIds.IdRes.nodataPanel)).setVisibility(View.GONE);
			((LinearLayout) findViewById(ResourceIds.IdRes.clueMain_content_panel)).setVisibility(View.VISIBLE);
			if (this.getIntent().getFlags() == 1) {
				listView.setSupportLoadStyle(true);
			}
		}
	}

	private WAComponentInstancesVO buildListRequest() {
		WAComponentInstancesVO cis = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waciArray = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WACRMOBJECT");
		Actions actions = new Actions();

		ArrayList<Action> actionArray = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(actionType);
		ReqParamsVO reqParams = new ReqParamsVO();
		ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
		// All values travel as strings. startline is 1-based and count is pageSize.
		paramList.add(new ParamTagVO("classid", classId));
		paramList.add(new ParamTagVO("objectid", objectId));
		paramList.add(new ParamTagVO("subclassid", subClassId));
		paramList.add(new ParamTagVO("startline", getStartLine() + ""));
		paramList.add(new ParamTagVO("count", pageSize + ""));
		reqParams.setParamlist(paramList);
		action.setParamstags(reqParams);

		actionArray.add(action);
		actions.setActions(actionArray);
		waci.setActions(actions);
		waciArray.add(waci);
		cis.setWaci(waciArray);
		return cis;
	}

	/***
	 * 取得列表请求的开始行
	 */
	private int getStartLine() {
		// The start is one past the rows already held: groups of 25 and 10 items give 36. A
		// refresh always asks from 1.
		int nLines = 1;
		if (isRefreshing) {
			nLines = 1;
		} else {
			for (List<AttachmentItem> items : groupedItems) {
				nLines += items.size();
			}
		}
		return nLines;
	}

	final void deleteItem(int groupPosition, int childPosition) {
		Logger2.log('d', WACustomerAttachmentListActivity.class, "start deleteContactById");
		// The shared progress dialog is reused here with a deleting message.
		progressDialog.setMessage(WACustomerAttachmentListActivity.this.getString(ResourceIds.StringResources.delete_clue_ing));
		progressDialog.show();
		// The item's subscript is sent as the leadid of the row to delete. The positions go to
		// DeleteResultCallback along with the request.
		String leadId = groupedItems.get(groupPosition).get(childPosition).getSubscript();
		requestVO(ServerConfig2.getBaseUrl(this) + ServerConfig2.servicePath, buildDeleteRequest(leadId), new DeleteResultCallback(this, groupPosition, childPosition));
	}

	private WAComponentInstancesVO buildDeleteRequest(String leadId) {
		WAComponentInstancesVO cis = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waciArray = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WACRMOBJECT");
		Actions actions = new Actions();

		ArrayList<Action> actionArray = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype("deleteCRMSubObject");
		ReqParamsVO reqParams = new ReqParamsVO();

		ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
		paramList.add(new ParamTagVO("leadid", leadId));
		reqParams.setParamlist(paramList);
		action.setParamstags(reqParams);
		actionArray.add(action);
		actions.setActions(actionArray);
		waci.setActions(actions);
		waciArray.add(waci);
		cis.setWaci(waciArray);

		return cis;
	}

}
