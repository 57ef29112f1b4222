/*
 * Lists the comments on one object, named by the objectid and classid extras, and lets the user
 * add and delete comments. loadComments, deleteComment and addComment each show the progress
 * dialog and send a WACRMCOMMENT request, built by the matching build method, to a different
 * callback. onDataChanged refreshes the adapter, records that something changed, stops the list's
 * loading state and, when needsReload is set, clears and refetches the list. Leaving through the
 * back key or the title menu item returns result code 100 with a needReload extra that tells the
 * caller whether onDataChanged ever ran.
 */
package wa.android.staffaction.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.listeners.ComponentState;
import wa.android.common.view.WALoadListView;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.staffaction.adapter.CommentListAdapter;
import wa.android.staffaction.adapter.StaffActionRecord;
import wa.u8.crm.mk.R;

public class CommentListActivity extends MessageCountActivity {

	private WALoadListView listView;
	RelativeLayout sendLayout;
	CommentListAdapter commentAdapter;
	ProgressDialog progressDialog;
	private ComponentState requestTask;
	private String objectId;
	private String classId;
	private Intent intent;
	EditText commentInput;
	private TextView sendButton;

	String pendingContent;

	/**
	 * Handed to the adapter in initViews; onDataChanged clears it before a reload.
	 */
	List<StaffActionRecord> comments = new ArrayList<StaffActionRecord>();

	/**
	 * When true, each onDataChanged call discards the list and fetches it again.
	 */
	boolean needsReload = false;
	private int pageIndex = 0;
	
	/**
	 * Set by onDataChanged and reported to the caller as needReload when this screen closes.
	 */
	private boolean hasChanged = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_comment_list);

		intent = getIntent();
		objectId = intent.getStringExtra("objectid");
		classId = intent.getStringExtra("classid");

		initViews();

		// Added after initViews because sendLayout is assigned there; on an earlier line it would
		// still be null.
		sendLayout.getViewTreeObserver().addOnPreDrawListener(new CommentListLayoutListener(this));

		loadComments();
	}

	/**
	 * 设置标题 Title
	 */
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle(getString(R.string.commentlist));
		actionBar.setHomeButtonEnabled(true);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only an item whose title equals the comment-list string closes the screen; super still
		// handles the item afterwards.
		if (item.getTitle().equals(getString(R.string.commentlist))) {

			Intent intent=new Intent();  
			
			if (hasChanged) {
				intent.putExtra("needReload", true);
			}
			else{
				intent.putExtra("needReload", false);
			}
            // Result code 100 with needReload is the same reply that onKeyDown sends for the back
            // key.
            setResult(100, intent);  
            finish();
		}

		return super.onOptionsItemSelected(item);
	}

	private void initViews() {
		listView = (WALoadListView) findViewById(R.id.comment_list_view);

		// Loading more is turned off; the refresh listener set below still works.
		listView.setCanLoad(false);

		sendLayout = (RelativeLayout) findViewById(R.id.comment_send_layout);
		commentInput = (EditText) findViewById(R.id.comment_msg_input);
		sendButton = (TextView) findViewById(R.id.comment_msg_send);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		// Not cancelable, so the user cannot close it while a request is still pending.
		progressDialog.setCancelable(false);

		commentAdapter = new CommentListAdapter(this);
		commentAdapter.setItems(comments);
		listView.setAdapter(commentAdapter);

		sendButton.setOnClickListener(new SendCommentClickListener(this));
		listView.setOnRefreshListener(new CommentListRefreshListener(this));
		listView.setOnItemLongClickListener(new CommentItemLongClickListener(this));
	}

	final void loadComments() {
		progressDialog.show();
		// 1. Execute Loading Request
		requestTask = new ComponentState();
		// Comment requests use the ServerConfig address and servlet path.
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildLoadRequest(), new CommentListLoadCallback(this));
	}

	/**
	 * id is the comment's id and is sent as the "id" parameter.
	 */
	final void deleteComment(String id) {
		progressDialog.show();

		requestTask = new ComponentState();
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildDeleteRequest(id), new CommentListRefreshCallback(
				this));
	}

	final void addComment(String content) {
		progressDialog.show();
		requestTask = new ComponentState();
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildAddRequest(content), new CommentListAppendCallback(
				this));
	}

	final void onDataChanged() {
		// The adapter is notified before any reload, so the list redraws from the data as it is
		// now.
		commentAdapter.notifyDataSetChanged();
		hasChanged = true;
		listView.finishLoading();
		if (needsReload) {
			// Clearing first means the reload's results are not added on top of old entries.
			comments.clear();
			loadComments();
		}
	}

	/**
	 * Asks for every comment of the object by classid and objectid, with no page parameter.
	 */
	public WAComponentInstancesVO buildLoadRequest() {

		WAComponentInstancesVO instances = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> instancesList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO instance = new WAComponentInstanceVO();
		instance.setComponentid("WACRMCOMMENT");
		Actions actions = new Actions();
		ArrayList<Action> ActionList = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.getCommentListMethod);
		ReqParamsVO paramVO = new ReqParamsVO();
		ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
		ParamTagVO paramTagVO = new ParamTagVO("classid", classId);
		paramList.add(paramTagVO);
		paramTagVO = new ParamTagVO("objectid", objectId);
		paramList.add(paramTagVO);
		paramVO.setParamlist(paramList);
		action.setParamstags(paramVO);
		ActionList.add(action);
		actions.setActions(ActionList);
		instance.setActions(actions);
		instancesList.add(instance);
		instances.setWaci(instancesList);

		return instances;
	}

	public WAComponentInstancesVO buildDeleteRequest(String id) {

		WAComponentInstancesVO instances = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> instancesList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO instance = new WAComponentInstanceVO();
		instance.setComponentid("WACRMCOMMENT");
		Actions actions = new Actions();
		ArrayList<Action> ActionList = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.deleteCommentMethod);
		ReqParamsVO paramVO = new ReqParamsVO();
		ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
		// The comment id goes first, followed by the object's classid and objectid.
		ParamTagVO paramTagVO = new ParamTagVO("id", id);
		paramList.add(paramTagVO);
		paramTagVO = new ParamTagVO("classid", classId);
		paramList.add(paramTagVO);
		paramTagVO = new ParamTagVO("objectid", objectId);
		paramList.add(paramTagVO);
		paramVO.setParamlist(paramList);
		action.setParamstags(paramVO);
		ActionList.add(action);
		actions.setActions(ActionList);
		instance.setActions(actions);
		instancesList.add(instance);
		instances.setWaci(instancesList);

		return instances;
	}

	public WAComponentInstancesVO buildAddRequest(String content) {

		WAComponentInstancesVO instances = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> instancesList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO instance = new WAComponentInstanceVO();
		instance.setComponentid("WACRMCOMMENT");
		Actions actions = new Actions();
		ArrayList<Action> ActionList = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.addCommentMethod);
		ReqParamsVO paramVO = new ReqParamsVO();
		ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
		// The text is sent exactly as the caller passes it.
		ParamTagVO paramTagVO = new ParamTagVO("content", content);
		paramList.add(paramTagVO);
		paramTagVO = new ParamTagVO("classid", classId);
		paramList.add(paramTagVO);
		paramTagVO = new ParamTagVO("objectid", objectId);
		paramList.add(paramTagVO);
		paramVO.setParamlist(paramList);
		action.setParamstags(paramVO);
		ActionList.add(action);
		actions.setActions(ActionList);
		instance.setActions(actions);
		instancesList.add(instance);
		instances.setWaci(instancesList);

		return instances;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here (true) after finishing with the result, and every other
		// key goes to super.
		boolean result = true;
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent=new Intent();  
			
			if (hasChanged) {
				intent.putExtra("needReload", true);
			}
			else{
				intent.putExtra("needReload", false);
			}
            setResult(100, intent);  
            finish();
		} 
		else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
