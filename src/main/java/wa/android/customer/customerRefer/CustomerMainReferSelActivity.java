/*
 * Lets the user pick one customer from a grouped, expandable list fetched from the server and
 * returns the pick to the caller. onCreate reads a ReferenceSelVO from the intent, shows a
 * progress dialog and sends the first list request, which also asks for the search condition.
 * CustomerListResponseHandler fills cstgroup and cstchild, which the adapter holds by reference.
 * When the reference is searchable, a search box with a five-slot history kept in preferences
 * filters the list, and load-more paging uses startline and SearchCount. The select menu item
 * packs waiSelectId and waiSelectName into a ReferenceSelectState and finishes with result code
 * 37.
 */
package wa.android.customer.customerRefer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import wa.android.common.conponets.ReferenceSelect.ReferenceSelVO;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectActivity;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectState;
import wa.android.common.ui.item.ListItemData;
import wa.android.common.util.Logger2;
import wa.android.common.view.WAEXLoadListView;
import wa.android.common.view.WAEditText;
import wa.android.customer.activity.CustomerDetailActivity;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.u8.crm.mk.R;

public class CustomerMainReferSelActivity extends MessageCountActivity
		implements View.OnClickListener {
	ExpandableListView customerListView;
	WAEditText searchEditText;
	Button searchCancelButton;
	ListView searchListView;
	ArrayAdapter<String> searchListAdapter;
	LinearLayout customerContentLayout;

	/**
	 * Read from the intent extra in onCreate; initialViews, initActionBar and the request builder
	 * dereference it, so the caller must supply it.
	 */
	ReferenceSelVO waiReferenceVo = null;

	/**
	 * Entry i of cstgroup names the group whose rows are entry i of cstchild; both lists are
	 * shared with the adapter and the response handler, so they must change together.
	 */
	List<String> cstgroup = new ArrayList<String>();
	List<List<ListItemData>> cstchild = new ArrayList<List<ListItemData>>();

	

	boolean isSearching = false;
	boolean isSearched = false;
	/**
	 * Only the first request carries the condition action; onCreate clears this right after
	 * building that request.
	 */
	private boolean needSearchCondition = true;// 是否需要返回搜索条件，首次请求是需要的
	/**
	 * When true, the next successful reply clears the stored groups before merging; the handler
	 * sets it back to false.
	 */
	boolean isRefresh = false;

	String searchStr = "";
	/**
	 * startline is the row offset sent to the server, starting at 1; SearchCount is the page size,
	 * 25 when searchable and 50 otherwise.
	 */
	int startline = 1;
	int SearchCount = 25;

	/**
	 * User name plus group code, used as the prefix of every search-history preference key so each
	 * user and group keeps separate history.
	 */
	private String identification_pref;

	CustomerReferListAdapter adapter;
	ProgressDialog loginProgressDialog;

	public static final String WA_CusReferSelParamKey = "cusrefer.paramkey";
	public static final String WA_CusReferSelResultKey = "cusrefer.result";

	String request_vo;
	String waiSelectId = "";
	String waiSelectName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// A failed read is only logged and leaves waiReferenceVo null.
			waiReferenceVo = (ReferenceSelVO) getIntent().getParcelableExtra(
					WA_CusReferSelParamKey);

		} catch (Exception e) {
			Logger2.logInfo(ReferenceSelectActivity.class,e.getStackTrace().toString());
		}
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_mainrefersel);
		identification_pref = readPreference("USER_NAME")
				+ readPreference("GROUP_CODE");

		loginProgressDialog = new ProgressDialog(this);
		loginProgressDialog.setMessage(getString(R.string.progressDlgMsg));
		loginProgressDialog.setIndeterminate(true);
		loginProgressDialog.setCancelable(false);
		// The dialog is shown before the request; both handler callbacks dismiss it.
		loginProgressDialog.show();
		adapter = new CustomerReferListAdapter(
				CustomerMainReferSelActivity.this, CustomerDetailActivity.class,
				getIntent().getFlags());
		initialViews();

		request_vo = ServiceMethods.getCustomerListMethod;
		if (waiReferenceVo != null) {
			startline = 1;
			SearchCount = waiReferenceVo.searchable ? 25 : 50;
			getCustomerList();
		}
		// getCustomerList builds its request while making the call, so clearing the flag here
		// keeps the condition action out of every later request.
		needSearchCondition = false;
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.a(waiReferenceVo.title);
		actionBar.a(true);
	}

	@Override
	protected void onDestroy() {
		closeKeyBoard();
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 获得客户列表
	 */
	final void getCustomerList() {
		// Each call gets a new handler bound to this activity.
		requestVO(ServerConfig.getServerAddress(this)
				+ ServerConfig.servletPath, createCustomerListVOWtihRequestOfMainActivityAppend(),
				new CustomerListResponseHandler(CustomerMainReferSelActivity.this));
	}
	
	private void initialViews() {
		// The list is cast to WAEXLoadListView here and everywhere else, so the layout must hold
		// that view type.
		customerListView = (WAEXLoadListView) findViewById(R.id.cst_exp_list);
		searchListView = (ListView) findViewById(R.id.searchListView);
		searchEditText = (WAEditText) findViewById(R.id.customerMain_searchEditText);
		searchEditText.initListeners(new SearchActionListener(this));
		searchCancelButton = (Button) findViewById(R.id.customerMain_searchCancelBtn);
		searchListView = (ListView) findViewById(R.id.searchListView);
		customerContentLayout = (LinearLayout) findViewById(R.id.customerMain_content_panel);

		// The adapter receives the same list objects, so any change the handler makes shows after
		// notifyDataSetChanged.
		adapter.setInflater(CustomerMainReferSelActivity.this.getLayoutInflater());
		adapter.setGroupNames(cstgroup);
		adapter.setChildItems(cstchild);

		customerListView.setAdapter(adapter);

		customerContentLayout.setVisibility(View.VISIBLE);
		customerListView.setVisibility(View.VISIBLE);
		customerListView
		.setOnGroupClickListener(new CustomerGroupClickListener(this));
		customerListView.setOnChildClickListener(new CustomerReferChildClickListener(this));
		
		// When waiReferenceVo.searchable is false, the search panel is hidden and the title comes from the
		// "title" extra if one is given. Pages are 50 rows and the load style is off. Otherwise
		// load-more and search history are wired up.
		if(!waiReferenceVo.searchable)
		{
			((RelativeLayout)findViewById(R.id.customerMain_search_panel)).setVisibility(View.GONE);
			// Non-searchable references use this title view instead of the search panel, and keep
			// the default text when no "title" extra is given.
			TextView relativetitle = (TextView)findViewById(R.id.relative_title);
			relativetitle.setVisibility(View.VISIBLE);
			if(getIntent().getStringExtra("title")!=null)
				relativetitle.setText(getIntent().getStringExtra("title"));
			SearchCount = 50;
			((WAEXLoadListView) customerListView).setSupportLoadStyle(false);
		}else
		{
			((WAEXLoadListView) customerListView)
					.setOnRefreshListener(new CustomerReferLoadListener(this));
			initSearchList();
			searchCancelButton.setOnClickListener(this);	
		}
	}
	
	/**
	 * The history adapter is filled later by refreshSearchList, each time search mode starts.
	 */
	private void initSearchList() {// 初始化搜索记录
		searchListAdapter = new ArrayAdapter<String>(CustomerMainReferSelActivity.this,
				R.layout.layout_searchhistorylist);
		searchListView.setAdapter(searchListAdapter);

		searchListView
		.setOnItemClickListener(new CustomerReferSearchClickListener(this));
	
	}
	
	/**
	 * 刷新历史搜索记录
	 */
	final void refreshSearchList() {
		// History is a ring of five preference slots. The pointer key (prefix plus this activity's
		// toString()) holds the index of the newest entry, and slot keys add that index. Reading
		// starts at the pointer and steps (now + 1) % 5 until an empty slot, giving newest first;
		// for example pointer 4 with slots 4 and 0 filled shows slot 4, then slot 0, then stops at
		// slot 1.
		searchListAdapter.clear();
		searchListAdapter.notifyDataSetChanged();
		if (!readPreference("SEARCH_HISTORY",
				identification_pref + toString()).equals("")) {
			int now = Integer
					.parseInt(readPreference("SEARCH_HISTORY",
							identification_pref + toString()));
			for (int i = 0; i < 5; i++) {
				String item = readPreference("SEARCH_HISTORY",
						identification_pref + toString() + now);
				if (item != null && !item.equals("")) {
					searchListAdapter.add(item);
					now = (now + 1) % 5;
				} else
					break;
			}
		}
		// "全部" is always the last entry, even with no history.
		searchListAdapter.add("全部");
		searchListAdapter.notifyDataSetChanged();
	}
	/**
	 * 新增搜索历史记录
	 */
	final void addSearchHistory(String item) {
		// The first item goes to slot 0 and the pointer becomes 0. A later item that differs from
		// the newest entry is placed in the nearest empty slot walking backwards, (i + 4) % 5
		// being i - 1 mod 5, and the pointer moves there. Example: slot 0 = a, pointer 0; adding b
		// finds slot 4 empty and sets the pointer to 4.
		if (readPreference("SEARCH_HISTORY",
				identification_pref + toString()).equals("")) {
			writePreference("SEARCH_HISTORY", identification_pref + toString()
					+ "0", item);
			writePreference("SEARCH_HISTORY", identification_pref + toString(),
					"0");
		} else {
			int now = Integer
					.parseInt(readPreference("SEARCH_HISTORY",
							identification_pref + toString()));
			// Only the newest entry is compared, so a repeat of an older entry is stored again.
			if (!readPreference(
					"SEARCH_HISTORY",
					identification_pref + toString() + now).equals(item)) {
				int i = now;
				// 从当前位置向前查找空位，最多查找5个位置
				for (int tries = 0; tries < 5; tries++) {
					if (readPreference("SEARCH_HISTORY",
							identification_pref + toString() + i).equals("")) {
						writePreference("SEARCH_HISTORY",
								identification_pref + toString() + i, item);
						writePreference("SEARCH_HISTORY",
								identification_pref + toString(), i + "");
						break;
					}
					i = (i + 4) % 5;
				}
				// After five backward steps with no empty slot, i is back at now, so the slot just
				// before the newest is overwritten and becomes the newest. Example: pointer 0 with
				// all slots full writes slot 4 and sets the pointer to 4.
				if (i == now) {
					writePreference("SEARCH_HISTORY", identification_pref
							+ toString() + (i + 4) % 5, item);
					writePreference("SEARCH_HISTORY", identification_pref
							+ toString(), ((i + 4) % 5) + "");
				}
			}
		}

	}

	private void initTitle() {
		((TextView) findViewById(R.id.title_titleNameTextView)
				).setText(waiReferenceVo.title);

		((Button) findViewById(R.id.title_leftBtn)).setOnClickListener(this);
		Button button = (Button) findViewById(R.id.title_right1Btn);
		button.setOnClickListener(this);
		button.setText(CustomerMainReferSelActivity.this
				.getString(R.string.createedit_savebttitle));
		button.setVisibility(View.VISIBLE);

	}

	@Override
	public void onClick(View arg0) {
		Intent in = new Intent();
		switch (arg0.getId()) {
		// Cancel leaves search mode, turns load-more back on and hides the soft keyboard.
		case R.id.customerMain_searchCancelBtn:
			resetSearch();
			searchListView.setVisibility(View.GONE);

			((WAEXLoadListView) customerListView).setSupportLoadStyle(true);

			// 隐藏键盘
			InputMethodManager im = (android.view.inputmethod.InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
			break;
					
		case R.id.title_leftBtn:
			closeKeyBoard();
			finish();
			break;
			
		}

	}
	
	/**
	 * 还原搜索前状态
	 */
	final void resetSearch() {
		// Clears both search flags and hides the history list and cancel button, then picks the
		// list or the no-data panel by whether any group is loaded. With intent flags 1 load style
		// is turned off here; the response handler turns it back on.
		isSearching = false;
		isSearched = false;
		searchListView.setVisibility(View.GONE);
		searchCancelButton.setVisibility(View.GONE);
		searchEditText.resetStyle();
		if (cstgroup.size() == 0) {

			((LinearLayout) findViewById(R.id.nodataPanel))
					.setVisibility(View.VISIBLE);
			customerListView.setVisibility(View.GONE);
			((WAEXLoadListView) customerListView).setSupportLoadStyle(false);
		} else {
			customerListView.setVisibility(View.VISIBLE);
			((LinearLayout) findViewById(R.id.nodataPanel))
					.setVisibility(View.GONE);
			if (getIntent().getFlags() == 1) {

				((WAEXLoadListView) customerListView).setSupportLoadStyle(false);

			}
		}
		((LinearLayout) findViewById(R.id.customerMain_content_panel))
				.setVisibility(View.VISIBLE);
	}
	
	/**
	 * EXP_LIST 封装
	 */

	private WAComponentInstancesVO createCustomerListVOWtihRequestOfMainActivityAppend()
	{
		// Builds one component instance for the reference's componentId holding a list action of
		// its actionType, with startline, count, condition and refermark parameters.
		WAComponentInstancesVO cptInsvo = new WAComponentInstancesVO();
		List<WAComponentInstanceVO> waci = new ArrayList<WAComponentInstanceVO>();// componentinstance集合
		WAComponentInstanceVO cptInsVo = new WAComponentInstanceVO();
		cptInsVo.setComponentid(waiReferenceVo.componentId);
		Actions actions = new Actions();
		List<Action> action = new ArrayList<Action>();// action集合
		Action acVo = new Action();
		ReqParamsVO reqparvo = new ReqParamsVO();
		List<ParamTagVO> paramlist = new ArrayList<ParamTagVO>();// param集合
		acVo.setActiontype(waiReferenceVo.actionType);
		paramlist.add(new ParamTagVO("startline", startline + ""));
		paramlist.add(new ParamTagVO("count", SearchCount + ""));
		paramlist.add(new ParamTagVO("condition", searchStr));
		// Requires the intent to carry extras; refermark is empty when isFromContact is true and
		// "crm" otherwise.
		if(getIntent().getExtras().getBoolean("isFromContact"))
			paramlist.add(new ParamTagVO("refermark", ""));
		else
			paramlist.add(new ParamTagVO("refermark", "crm"));
		reqparvo.setParamlist(paramlist);
		acVo.setParamstags(reqparvo);
		action.add(acVo);
		// The condition request takes no parameters.
		if (needSearchCondition) {
			Action conditionVo = new Action();// 请求搜索条件
			conditionVo.setActiontype(ServiceMethods.getCustomerConditionMethod);
			ReqParamsVO conditionparvo = new ReqParamsVO();
			List<ParamTagVO> conditionlist = new ArrayList<ParamTagVO>();// param集合
			conditionparvo.setParamlist(conditionlist);
			conditionVo.setParamstags(conditionparvo);
			action.add(conditionVo);
		}
		actions.setActions(action);
		cptInsVo.setActions(actions);
		waci.add(cptInsVo);
		cptInsvo.setWaci(waci);
		return cptInsvo;
	}	

	private int calcListCount() {
		int count = 0;
		if (isRefresh) {
			count = 1;
		} else {
			for (List<?> l : cstchild) {
				count += l.size();
			}
			count += 1;
		}
		return count;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.referselect_menu, menu);
		MenuItem menuItem = menu.findItem(R.id.action_select);
		MenuItemCompat.setShowAsAction(menuItem,
				MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean resultVal = true;
		int id = item.getItemId();
		if (id == R.id.action_select) {
			closeKeyBoard();
			// The result carries the last chosen id and name together with the reference's row and
			// item, so the caller can place it.
			ReferenceSelectState referstate = new ReferenceSelectState();
			referstate.selected = true;
			referstate.referId = waiSelectId;
			referstate.referName = waiSelectName;
			referstate.rowIndex = waiReferenceVo.row;
			referstate.lastIndex = waiReferenceVo.item;

			Intent in = new Intent();
			in.putExtra(WA_CusReferSelResultKey, referstate);
			setResult(37, in);
			finish();

		} else if (id == android.R.id.home) {

			closeKeyBoard();
			finish();

		} else {
			// unknown menu id
			resultVal = super.onOptionsItemSelected(item);
		}

		return resultVal;

	}
}
