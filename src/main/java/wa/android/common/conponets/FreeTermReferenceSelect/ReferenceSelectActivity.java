/*
 * Screen for picking one free-term value of a product. onCreate reads the intent extras (product
 * id, free-term id, row position and a display label), builds the list and its adapter, then calls
 * loadData to send a paged request whose reply is handled by FreeTermValueCallback.
 * RefreshListener and ItemClickListener change startLine, the adapter and the selection through
 * package-visible fields, and each of these paths ends in onDataLoaded. The menu item with order
 * 200 returns the chosen value and the incoming row position in a ReferenceSelectState.
 */
package wa.android.common.conponets.FreeTermReferenceSelect;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.util.Logger2;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelVO;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectState;
import wa.android.common.view.WALoadListView;
import wa.android.order.activity.OrdersListActivity;
import wa.u8.crm.mk.R;

public class ReferenceSelectActivity extends MessageCountActivity {

	ProgressDialog progressDialog;// 表体数据展示进度条
	FreeTermAdapter adapter;// 主表数据展示
	private WALoadListView listView;// 表体数据展示
	private Map<String, String> extrasMap;// 保存传递的参数
	private MenuItem confirmItem;// 确认按钮
	private MenuItem hideItem;
	private ReferenceSelVO paramVO = null;// 传递的参照mobvo
	private final int firstPage = 1;// 首页
	private final int pageSize = 25;// 每页默认显示数目
	/**
	 * startLine is the 1-based first row of the next page; with pageCount 25, pages start at 1,
	 * 26, 51 and so on.
	 */
	int startLine = 1;
	int pageCount = pageSize;// 每次发送请求获取的行数
	private String selectedId = "";
	private String selectedValue = "";
	private String productId = "";//传递的产品id
	String freeTermId = "";//传递的自由项id
	private String defaultPage = firstPage + "";
	private String defaultCount = pageSize + "";
	private int rowPos = -1;
	/**
	 * Stays true until a non-null server result arrives and is set back to true on every onResume;
	 * it decides whether the empty panel is shown.
	 */
	boolean showNoData = true;
	private String displayValue = "";
	private String displayKey = "";
	LinearLayout noDataPanel;//显示当前无内容信息panel

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_referenceselect1);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));

		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);

		Bundle bundle = getIntent().getExtras();
		extrasMap = new HashMap<String, String>();
		// Every extra except reference.rowpos is copied as a string so that initViews can pick the
		// display label from them.
		for (Object key : bundle.keySet()) {
			if (!"reference.rowpos".equals(key.toString())) {
				extrasMap.put(key.toString(), bundle.getString(key.toString()));
			}
		}
		try {
			// If reading the parcelable fails, an empty ReferenceSelVO is used so the screen still
			// opens.
			paramVO = (ReferenceSelVO) getIntent().getParcelableExtra("reference.paramkey");
		} catch (Exception e) {
			Logger2.logInfo(ReferenceSelectActivity.class, e.getStackTrace().toString());
			paramVO = new ReferenceSelVO();
		}
		productId = getIntent().getStringExtra("productId");
		freeTermId = getIntent().getStringExtra("freetermid");
		// -1 stands for a missing row position, and the value is passed back unchanged in the
		// result.
		rowPos = getIntent().getIntExtra("reference.rowpos", -1);
		initViews();
		loadData();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		closeKeyBoard();
		super.onDestroy();
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.a(" ");
		actionBar.a(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			getMenuInflater().inflate(R.menu.actionbar_menu, menu);
			return super.onCreateOptionsMenu(menu);
		} catch (Exception e) {
			return super.onCreateOptionsMenu(menu);
		} finally {
			// The finally block runs whether or not inflation throws. It sets the confirm icon and
			// hides the second item, then drops both references, so both fields are null once this
			// method returns.
			confirmItem = menu.findItem(R.id.action_menulist);
			confirmItem.setIcon(R.drawable.action_icon_confirm);
			hideItem = menu.findItem(R.id.action_menulist2);
			hideItem.setVisible(false);
			if (confirmItem != null) {
				confirmItem = null;
			}
			if (hideItem != null) {
				hideItem = null;
			}

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			closeKeyBoard();
			finish();
		} else if (item.getOrder() == 200) {
			closeKeyBoard();
			confirmSelection();
		}
		super.onOptionsItemSelected(item);
		return true;
	}

	/**
	 * 初始化界面信息
	 */
	private void initViews() {
		// The label comes from the last extra seen that is neither productid nor freetermid; with
		// several such extras, the HashMap iteration order decides which one wins.
		for (Object key : extrasMap.keySet()) {
			if (!key.toString().equalsIgnoreCase("productid") && !key.toString().equalsIgnoreCase("freetermid")) {
				displayValue = extrasMap.get(key);
				displayKey = key.toString();
			}
		}
		getSupportActionBar().setTitle(getResources().getString(R.string.freetermselecttilepart) + displayValue);
		listView = (WALoadListView) findViewById(R.id.ReferenceSelect_loadlistview);
		listView.setOnRefreshListener(new RefreshListener(this));
		adapter = new FreeTermAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
		noDataPanel = (LinearLayout)findViewById(R.id.ReferenceSelect_nodataPanel);
	}

	/**
	 * 发送请求数据
	 */
	final void loadData() {
		progressDialog.show();
		Logger2.log('d', OrdersListActivity.class, "get OrderDetailActivity");
		// Each call asks for pageCount rows starting at the current startLine, and the callback
		// appends them, so paging adds rows instead of replacing them.
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildRequest(startLine, pageCount),
				new FreeTermValueCallback(this));
	}

	/**
	 * 根据传递的参数构造请求vo
	 */
	private WAComponentInstancesVO buildRequest(int startLine, int pageCount) {
		// Wraps four parameters in a single action of component WA00015, the same component id and
		// action type the callback filters on; for example, startLine 26 and pageCount 25 send
		// startline "26" and count "25".
		WAComponentInstancesVO reqVO = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WA00015");
		Actions actions = new Actions();
		ArrayList<Action> actionList = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.getProFreeTermValueMethod);
		ReqParamsVO paramsVO = new ReqParamsVO();
		ArrayList<ParamTagVO> paramtagVOList = new ArrayList<ParamTagVO>();
		ParamTagVO productIdVO = new ParamTagVO("productid", productId);
		String startLineStr = String.valueOf(startLine);
		String pageCountStr = String.valueOf(pageCount);
		paramtagVOList.add(0, productIdVO);
		ParamTagVO freeTermIdVo = new ParamTagVO("freetermid", freeTermId);
		paramtagVOList.add(1,freeTermIdVo);
		ParamTagVO pageStartVO = new ParamTagVO("startline", startLineStr);
		paramtagVOList.add(2, pageStartVO);
		ParamTagVO pageCountVO = new ParamTagVO("count", pageCountStr);
		paramtagVOList.add(3, pageCountVO);
		paramsVO.setParamlist(paramtagVOList);
		action.setParamstags(paramsVO);
		actionList.add(action);
		actions.setActions(actionList);
		waci.setActions(actions);
		waciList.add(waci);
		reqVO.setWaci(waciList);
		return reqVO;

	}

	/**
	 * 刷新列表显示
	 */
	final void onDataLoaded() {
		// Called after adapter changes. It ends the list's refresh indicator and shows the empty
		// panel while showNoData is still true, and it never hides that panel.
		adapter.notifyDataSetChanged();
		listView.onRefreshComplete();
		if(showNoData){
			noDataPanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 确认选择
	 */
	private void confirmSelection() {
		Intent intent = getIntent();
		ReferenceSelectState referenceSelectState = new ReferenceSelectState();
		// The first selected item wins; if none is selected, selectedId and selectedValue keep
		// their earlier values, which are empty strings on first use.
		for (int i = 0; i < adapter.getCount(); i++) {
			FreeTermItem item = (FreeTermItem) adapter.getItem(i);
			if (item.selected) {
				selectedId = ((FreeTermItem) item).id;
				selectedValue = ((FreeTermItem) item).value;
				break;
			}
		}
		referenceSelectState.lastIndex = rowPos;
		// referId is the free-term id received in the intent, not the id of the chosen item, and
		// referName holds the chosen value.
		referenceSelectState.referId = freeTermId;
		referenceSelectState.referName = selectedValue;
		intent.putExtra("reference.result", referenceSelectState);
		// The result goes back on the original intent under the key reference.result, with result
		// code 34.
		setResult(34, intent);
		finish();
	}
	

	@Override
	protected void onResume()
	{
		// Reset before each resume so that the empty panel may show again until fresh data
		// arrives.
		showNoData=true;
		super.onResume();
	}
}
