/*
 * Screen that lists product classes from the server in a paged list that supports pull-to-load.
 * onCreate inflates the layout and wires the list and listeners in InitView. loadData then shows a
 * blocking progress dialog and calls requestData for page 1. requestData sends the VO built by
 * buildRequest to the configured server URL, and BigleiKnowledgeResponseHandler handles the reply.
 * showEmptyState and showListState switch between the empty panel and the list. While searchMode
 * is on, the back key swaps from a search list back to a main list instead of leaving.
 */
package wa.android.product.productrefer;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.view.WALoadListView;
import wa.android.knowledge.KnowledgeItem;
import wa.android.knowledge.adapter.KnowledgeListAdapter;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.u8.crm.mk.R;

public class ProductReferBigleiActivity extends MessageCountActivity {

	Button backButton;// 标题栏导航按钮
	WALoadListView listView;
	KnowledgeListAdapter adapter;
	int pageNo;// 当前页号
	/**
	 * Sent as the count parameter, so each request asks for up to 25 rows.
	 */
	int pageSize = 25;// 每页包含知识摘要的数目
	int offset = 0;
	/**
	 * Rows shown on screen. The adapter is built over this list in InitView.
	 */
	List<KnowledgeItem> dataList = new ArrayList<KnowledgeItem>();
	ProgressDialog dialog;
	/**
	 * invCode and invGrade go into the cinvccode and iinvcgrade parameters unchanged.
	 */
	String invCode = "";
	int invGrade = 0;

	private LinearLayout noDataPanel;
	private RelativeLayout dataPanel;
	private boolean searchMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_productreferbiglei_main);
		InitView();
		// InitView must run first, because loadData shows the dialog that InitView creates.
		loadData();
	}

	private void InitView() {
		dialog = new ProgressDialog(this);
		dialog.setMessage("数据加载中...");
		// The dialog is not cancelable, so the back key cannot close it while the request runs.
		dialog.setCancelable(false);
		dialog.setIndeterminate(true);
		backButton = (Button) findViewById(R.id.ProductReferBiglei_backBtn);
		backButton.setOnClickListener(new BigleiBackClickListener(this));
		listView = (WALoadListView) findViewById(R.id.ProductReferBiglei_list);
		adapter = new KnowledgeListAdapter(this, dataList);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new BigleiLoadMoreListener(this));
		listView.setOnItemClickListener(new BigleiItemClickListener(this));
		noDataPanel = (LinearLayout) findViewById(R.id.ProductReferBiglei_nodataPanel);
		dataPanel = (RelativeLayout) findViewById(R.id.ProductReferBiglei_dataPanel);
	}

	private void loadData() {
		pageNo = 1;
		dialog.show();
		requestData(invCode, invGrade, pageNo, pageSize);
	}

	/**
	 * Keeps dataPanel visible and shows the empty panel in place of the list.
	 */
	final void showEmptyState() {
		dataPanel.setVisibility(View.VISIBLE);
		noDataPanel.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	final void showListState() {
		dataPanel.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
		noDataPanel.setVisibility(View.GONE);
	}

	/**
	 * Builds a request with one component and one action: component WAASARCHIVEREF, action
	 * getProductClassListByGradeMethod, and four parameters. startline receives pageNo as is, so
	 * page 1 sends startline 1, and count receives orderNum.
	 */
	public WAComponentInstancesVO buildRequest(String invCode, int invGrade,
			int pageNo, int orderNum) {

		WAComponentInstancesVO requestVO = new WAComponentInstancesVO();
		List<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waciVO = new WAComponentInstanceVO();
		waciVO.setComponentid("WAASARCHIVEREF");// 对应的业务组件ID

		Actions action = new Actions();
		List<Action> actionlist = new ArrayList<Action>();
		Action act = new Action();
		act.setActiontype(ServiceMethods.getProductClassListByGradeMethod);
		ReqParamsVO reqparamsvo = new ReqParamsVO();
		List<ParamTagVO> paramlist = new ArrayList<ParamTagVO>();
		readPreference("GROUP_ID");
		readPreference("USER_ID");

		paramlist.add(new ParamTagVO("startline", String.valueOf(pageNo)));
		paramlist.add(new ParamTagVO("cinvccode", invCode));
		paramlist.add(new ParamTagVO("iinvcgrade", String.valueOf(invGrade)));
		paramlist.add(new ParamTagVO("count", String.valueOf(orderNum)));
		reqparamsvo.setParamlist(paramlist);
		act.setParamstags(reqparamsvo);
		actionlist.add(act);
		action.setActions(actionlist);
		waciVO.setActions(action);
		waciList.add(waciVO);
		requestVO.setWaci(waciList);
		return requestVO;
	}

	final void requestData(String invCode, int invGrade, int pageNo, int orderNum) {

		// The URL is rebuilt on each call from ServerConfig, so a changed server address applies
		// to the next request.
		String serverUrl = ServerConfig.getServerAddress(ProductReferBigleiActivity.this)
				+ ServerConfig.servletPath;
		requestVO(serverUrl,
				buildRequest(invCode, invGrade, pageNo, orderNum),
				new BigleiKnowledgeResponseHandler(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is intercepted only while searchMode is true. Otherwise the base class handles the
		// key normally.
		if (keyCode == KeyEvent.KEYCODE_BACK && searchMode) {
			// Both views must exist in the current layout. A missing id returns null, and the
			// setVisibility calls below would then throw.
			ListView searchlv = (ListView) findViewById(R.id.search_listview);
			ListView lv = (ListView) findViewById(R.id.knowledgeMain_list);
			findViewById(R.id.knowledgeMain_bottomPanel);
			searchMode = false;
			new Handler().postDelayed(new NoOpDelayRunnable(this), 300);

			// Shows the main list, hides the search list, and returns false without calling the
			// base handler.
			lv.setVisibility(View.VISIBLE);
			searchlv.setVisibility(View.GONE);

			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	
}
