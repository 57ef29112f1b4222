/*
 * Runs a product reference screen. onCreate picks a server component and action from refType,
 * which initActionBar reads from the "proreftype" extra, and then builds either the plain tab
 * layout or the searchable list. requestProductList sends the three-action request from
 * buildRequestVO, paged by startLine and pageSize. showProductList then renders whatever
 * ProductListCache holds and turns load-more on or off against pageCount. The cared and recent tab
 * lists are rebuilt from AttentionStore and HistoryStore ids, resolved through the id-to-row map
 * that loadProductIndex builds from ProductDatabase; onDestroy writes that map to a per-user
 * SharedPreferences file, which getCaredProductMap reads back.
 */
package wa.android.product.productrefer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.blueware.agent.android.instrumentation.JSONArrayInstrumentation;
import com.util.json.JsonRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.view.WAEditText;
import wa.android.common.view.WALoadListView;
import wa.android.order.ordercreate.OrderRowDetailEditActivity;
import wa.android.product.adapter.ProductAdapter;
import wa.android.product.adapter.ThreeIconItemAdapter;
import wa.android.product.data.AttentionStore;
import wa.android.product.data.HistoryStore;
import wa.android.product.data.ProductDatabase;
import wa.android.product.data.ProductListCache;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.u8.crm.mk.R;

public class ProductReferActivity extends MessageCountActivity {

	private static ProductReferActivity instance = null;
	private ThreeIconItemAdapter adapter;
	WALoadListView listView;
	private ListView tabListView;
	String searchHint;
	ProgressDialog progressDialog;
	/**
	 * Set to true by every initViews call; setupSearchView consumes it to decide between a fresh
	 * request and just notifying the adapter.
	 */
	private boolean needsReload;
	private ProductAdapter caredAdapter;
	private ProductAdapter recentAdapter;

	/**
	 * Empty until initActionBar copies the "proreftype" extra into it; onCreate, initViews and
	 * onActivityResult all branch on it.
	 */
	public String refType = "";

	/**
	 * componentId and actionType are chosen in onCreate and sent by buildRequestVO as the
	 * component id and first action type; they stay empty in the plain tab mode.
	 */
	String componentId = "";
	String actionType = "";
	/**
	 * condition and startLine go out as the "condition" and "startline" request parameters;
	 * initViews resets startLine to "1".
	 */
	String condition = "";
	String startLine = "1";
	/**
	 * Sent as the "count" parameter and kept equal to pageCount, which showProductList compares
	 * against to decide whether more pages can load.
	 */
	private String pageSize = "25";
	private final int pageCount = 25;
	/**
	 * isRefreshing and isLoadingMore are cleared in showProductList once the list has items; while
	 * either is set, requestProductList keeps the current views visible.
	 */
	boolean isRefreshing = false;
	boolean isLoadingMore = false;
	List<OPListItemViewData> caredItems = new ArrayList<OPListItemViewData>();
	List<OPListItemViewData> recentItems = new ArrayList<OPListItemViewData>();

	/**
	 * While true, the back key leaves search mode in onKeyDown instead of reaching the default
	 * handling.
	 */
	boolean inSearchMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// refType is only assigned in initActionBar in this class; if it is still empty here, the
		// plain tab layout is built. Both product search types use component WA00015, and the
		// big-class search uses WAASARCHIVEREF. Any other non-empty value matches no branch, so no
		// content view is set.
		if (refType.equals("")) {
			componentId = "";
			actionType = "";
			initViews();
		} else if (refType.equals("proref.searchpro")) {
			componentId = "WA00015";
			actionType = "getProductReferList";
			setupSearchView();
		} else if (refType.equals("proref.searchbigpro")) {
			componentId = "WAASARCHIVEREF";
			actionType = "getProductClassReferList";
			setupSearchView();
		} else if (refType.equals("proref.searchproorder")) {
			componentId = "WA00015";
			actionType = "getProductReferList";
			setupSearchView();
		}
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		try {
			// getExtras can return null, and the resulting exception is caught, so a missing
			// bundle or key leaves refType empty rather than failing.
			refType = this.getIntent().getExtras().getString("proreftype");
			if (refType == null) {
				refType = "";
			}
		} catch (Exception e) {
			refType = "";
		}

		if (refType.equals("proref.searchpro")) {
			actionBar.setTitle(getResources()
					.getString(R.string.prorefer_searchstock));
		} else if (refType.equals("proref.searchbigpro")) {
			actionBar.setTitle(getResources().getString(
					R.string.prorefer_searchstockbig));
		} else if (refType.equals("proref.searchproorder")) {
			actionBar.setTitle(getResources().getString(
					R.string.createedit_order_rowselpro));
		} else {
			// Fallback title for an empty or unrecognised refType.
			actionBar.setTitle("搜索存货");
		}
		actionBar.setBackVisible(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			super.onOptionsItemSelected(item);
			break;
		default:
			super.onOptionsItemSelected(item);
		}
		// Both branches defer to the superclass, and the item is always reported as handled.
		return true;
	}

	private void setupSearchView() {
		initViews();
		// show searchable view
		LinearLayout searchableview = (LinearLayout) findViewById(R.id.prodcutsearchable_linearlayout1);
		// hide componentselectview
		LinearLayout componentlistview = (LinearLayout) findViewById(R.id.productsearchable_linearlayout2);
		// Reverses the visibility that initViews just set, hiding the component list and showing
		// the search list.
		componentlistview.setVisibility(View.GONE);
		searchableview.setVisibility(View.VISIBLE);
		PermissionManager pm = PermissionManager.getInstance(this, null);
		// Without this basic permission only a toast is shown, and no product request is made.
		if (pm.isBasicPermitted("CB050601")) {
			// request product list here
			if (needsReload) {
				// initViews has just set needsReload, so on this path the cached items are emptied
				// before the first page is requested and the flag is cleared.
				ProductListCache.getInstance().getItems().clear();
				requestProductList();
				needsReload = false;
			} else {
				if (listView.getAdapter() != null) {
					adapter.notifyDataSetChanged();
				}
			}
		} else {
			toastMsg(getString(R.string.no_permission));
		}
	}

	/**
	 * Merges a JSON array of products into the local store for one view key. It returns false only
	 * when viewkey or jsonString is null, since instanceof is false for null. A parse error is
	 * printed and still returns true, and an unknown key parses and returns true without changes.
	 */
	static public boolean syncProductsFromJson(String viewkey,
			String jsonString, MessageCountActivity context) {
		if (jsonString instanceof String && viewkey instanceof String) {
			try {
				JSONArray items = JSONArrayInstrumentation.init(jsonString);
				if (viewkey.equals("product.cared")) {
					for (int i = 0; i < items.length(); i++) {
						String pId = "";
						String pName = "";
						String pSpec = "";
						String pUnit = "";
						String pCode = "";
						String pFocus = "";

						JSONObject item = items.getJSONObject(i);

						// optString yields "" for a missing key, so every field is non-null when
						// written to the database.
						pId = item.optString("id");
						pName = item.optString("name");
						pSpec = item.optString("spec");
						pUnit = item.optString("unit");
						pCode = item.optString("code");
						pFocus = item.optString("focus");
						int db_row = ProductListCache.getInstance().getRowId(pId);
						// A row id of -1 means the cache knows no row for this id, so a new row is
						// inserted; otherwise that row is overwritten. The attention store is
						// saved after every item, not once at the end.
						if (db_row == -1) {
							// 如果数据库中没有
							// 插入一行
							ProductDatabase db = new ProductDatabase(context);
							db.open();
							db.insert(pId, pCode, pName, pSpec, pUnit, pFocus);
							db.close();
						} else {
							// 否则
							// 更新下那一行
							ProductDatabase db = new ProductDatabase(context);
							db.open();
							db.update(db_row, pId, pCode, pName, pSpec, pUnit,
									pFocus);
							db.close();
						}
						// //保存收藏夹
						AttentionStore.save(context);
					}
				} else if (viewkey.equals("product.recent.ordered")) {
					for (int i = 0; i < items.length(); i++) {
						String pId = "";
						String pName = "";
						String pSpec = "";
						String pUnit = "";
						String pCode = "";
						String pFocus = "";

						JSONObject item = items.getJSONObject(i);
						pId = item.optString("id");
						pName = item.optString("name");
						pSpec = item.optString("spec");
						pUnit = item.optString("unit");
						pCode = item.optString("code");
						pFocus = item.optString("focus");

						// An item without an id is keyed by its code, e.g. id "" and code "P01"
						// give pId "P01".
						pId = pId.equals("") ? pCode : pId;

						// 找历史
						// 当前历史存货中是否有这个pId的存货
						boolean currentHistoryContains = false;
						// Linear scan of the history ids; any match marks the product as already
						// recorded, and the whole item is then skipped.
						for (String id : HistoryStore.getInstance().getItems()) {
							if (id.equals(pId))
								currentHistoryContains = true;
						}

						if (!currentHistoryContains) {
							// 没有则写到数据库里
							ProductDatabase db = new ProductDatabase(context);
							db.open();
							// A row is only inserted if the cache has no row for this id, but the
							// id is added to history either way.
							if (ProductListCache.getInstance().getRowId(pId) == -1) {
								db.insert(pId, pCode, pName, pSpec, pUnit, pFocus);
							}
							db.close();

							// 增加历史
							HistoryStore.getInstance().addItem(pId, context);
						}
					}
					// 同步完保存
					HistoryStore.save(context);
				}
				// The history is saved once after the loop in the recent branch, unlike the
				// per-item save in the cared branch.
				return true;
			} catch (JSONException e) {
				e.printStackTrace();
				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * Returns a JSON array string of stored products whose ids appear in the attention store
	 * ("product.cared") or history store ("product.recent.ordered"). Other keys leave showKeys
	 * empty, so the result is "[]".
	 */
	static public String buildProductJsonArray(String viewkey,
			MessageCountActivity context) {
		JSONArray jsonArray = new JSONArray();
		Map<String, Integer> productMap = new HashMap<String, Integer>();
		List<String> showKeys = new ArrayList<String>();
		// Loading the map also runs AttentionStore.load or HistoryStore.load, so showKeys reflects
		// the stored ids.
		if (viewkey instanceof String && viewkey != null) {
			if (viewkey.equals("product.cared")) {
				productMap = getCaredProductMap(context);
				showKeys = AttentionStore.getInstance().getItems();
			} else if (viewkey.equals("product.recent.ordered")) {
				productMap = getRecentProductMap(context);
				showKeys = HistoryStore.getInstance().getItems();
			}
		}
		if (productMap != null) {
			// 增加对数据库的查询
			ProductDatabase db = new ProductDatabase(context
					.getApplicationContext());
			db.open();
			Cursor c = db.queryAll();
			// Output order follows the database rows, not showKeys. Each row is compared to every
			// show key, and break stops after the first match so a row is added at most once.
			if (c.moveToFirst()) {
				do {
					int count = c.getCount();

					String pKey = c.getString(1); // 真正的存货id
					for (String showkey : showKeys) {
						if (pKey.equals(showkey)) {
							JsonRecord item = new JsonRecord();
							// Columns 1 to 6 are id, code, name, spec, unit and focus; a null
							// column becomes "".
							item.put("id", c.getString(1) == null ? ""
									: c.getString(1));
							item.put("code",
									c.getString(2) == null ? "" : c.getString(2));
							item.put("name",
									c.getString(3) == null ? "" : c.getString(3));
							item.put("spec",
									c.getString(4) == null ? "" : c.getString(4));
							item.put("unit",
									c.getString(5) == null ? "" : c.getString(5));
							item.put("focus",
									c.getString(6) == null ? "" : c.getString(6));
							jsonArray.put(item);
							break;
						}
					}
				} while (c.moveToNext());
			}
			c.close();
			db.close();
		}
		// jsonArray is always a JSONArray here, so the string comes from
		// JSONArrayInstrumentation.toString.
		return ((!(jsonArray instanceof JSONArray)) ? jsonArray.toString()
				: JSONArrayInstrumentation.toString((JSONArray) jsonArray));
	}

	// 关注
	static private Map<String, Integer> getCaredProductMap(
			MessageCountActivity context) {
		Map<String, Integer> productMap = new HashMap<String, Integer>();

		// Loads the attention store and returns every entry of the per-user "crm_productdb"
		// preferences file, the same file onDestroy rewrites from the cache's row ids.
		AttentionStore.load(context);

		String groupId = readPreference("GROUP_ID");
		// Each part is sanitised and the parts are joined with "_". For example USER_ID "u1",
		// GROUP_ID "g-2", GROUP_CODE "A:B" and USER_NAME "Li" give
		// "_u1__g2__A_B__Licrm_productdb".
		String productDBName = sanitizeKey(readPreference("USER_ID")) + "_"
				+ sanitizeKey(groupId) + "_"
				+ sanitizeKey(readPreference("GROUP_CODE")) + "_"
				+ sanitizeKey(readPreference("USER_NAME")) + "crm_productdb";

		SharedPreferences productDb = (SharedPreferences) context
				.getSharedPreferences(productDBName, Context.MODE_PRIVATE);
		// The unchecked cast trusts that the file holds only int values, as onDestroy writes them
		// with putInt.
		productMap = (Map<String, Integer>) productDb.getAll();

		return productMap;
	}

	// 历史
	static private Map<String, Integer> getRecentProductMap(
			MessageCountActivity context) {
		Map<String, Integer> productMap = new HashMap<String, Integer>();

		// Same naming scheme as getCaredProductMap, but for the "crm_producthistory" file and
		// after loading the history store.
		HistoryStore.load(context);

		String groupId = readPreference("GROUP_ID");
		String productDBName = sanitizeKey(readPreference("USER_ID")) + "_"
				+ sanitizeKey(groupId) + "_"
				+ sanitizeKey(readPreference("GROUP_CODE")) + "_"
				+ sanitizeKey(readPreference("USER_NAME")) + "crm_producthistory";

		SharedPreferences productDb = (SharedPreferences) context
				.getSharedPreferences(productDBName, Context.MODE_PRIVATE);
		productMap = (Map<String, Integer>) productDb.getAll();
		return productMap;
	}

	// 以 '_' 开头，只保留 0~9 | a~z | A~Z，':'~'@' 替换为 '_'
	// 供 getCaredProductMap(context) getRecentProductMap(context) 使用
	private static String sanitizeKey(String key) {
		int i;
		StringBuilder sb = new StringBuilder();

		int len = key.length();
		char c;
		// Other characters, including spaces, '-' and non-ASCII letters, are dropped. An empty key
		// gives "_", and "a b@c" gives "_ab_c". A null key throws on length().
		sb.append("_");
		for (i = 0; i < len; i++) {
			c = key.charAt(i);
			if ((c <= '9' && c >= '0') || (c <= 'z' && c >= 'a')
					|| (c <= 'Z' && c >= 'A')) {
				sb.append(String.valueOf(c));
			} else if (c <= '@' && c >= ':') {
				sb.append('_');
			}
		}

		return sb.toString();
	}

	/**
	 * Visible only in the order-row mode chosen in initViews.
	 */
	private Button barcodeButton = null;

	LinearLayout tabLayout = null;

	private void initViews() {
		TabClickListener tabListener;
		// Each call inflates a fresh layout, so every view reference below is looked up again.
		setContentView(R.layout.activity_productreferactivity);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		// The progress dialog cannot be dismissed by the user while a request is running.
		progressDialog.setCancelable(false);

		tabListView = (ListView) findViewById(R.id.product_tab_listview);
		// show searchable view
		LinearLayout searchableview = (LinearLayout) findViewById(R.id.prodcutsearchable_linearlayout1);
		// hide componentselectview
		LinearLayout componentlistview = (LinearLayout) findViewById(R.id.productsearchable_linearlayout2);
		// Starts with the component list shown and the search list hidden; setupSearchView
		// reverses this for search modes.
		componentlistview.setVisibility(View.VISIBLE);
		searchableview.setVisibility(View.GONE);

		// barcode
		barcodeButton = (Button) this.findViewById(R.id.search_barcodebtn);
		barcodeButton
				.setOnClickListener(new CaptureButtonListener(
						ProductReferActivity.this));

		LinearLayout bigleislayout = (LinearLayout) findViewById(R.id.productsearchable_linearlayout3);

		Button openbigleisbutton = (Button) findViewById(R.id.daleibutton);
		openbigleisbutton.setOnClickListener(new OpenProductBigleiListener(
				ProductReferActivity.this));

		tabLayout = (LinearLayout) findViewById(R.id.product_tabbtn_linearlayout);

		Button leftbutton = (Button) findViewById(R.id.product_leftbtn);
		Button midbutton = (Button) findViewById(R.id.product_midbtn);
		Button rightbutton = (Button) findViewById(R.id.productt_rightbtn);
		tabListener = new TabClickListener(ProductReferActivity.this,
				leftbutton, midbutton, rightbutton, bigleislayout);
		leftbutton.setOnClickListener(tabListener);
		midbutton.setOnClickListener(tabListener);
		rightbutton.setOnClickListener(tabListener);
		// Only the order-row mode shows the barcode button, the tab buttons and the class layout,
		// and it marks the right tab as selected.
		if (refType.equals("proref.searchproorder")) {
			barcodeButton.setVisibility(View.VISIBLE);
			tabLayout.setVisibility(View.VISIBLE);
			bigleislayout.setVisibility(View.VISIBLE);
			rightbutton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.three_tab_right_click));
		} else {
			barcodeButton.setVisibility(View.GONE);
		}

		needsReload = true;

		listView = (WALoadListView) findViewById(R.id.productsearchable_listview);
		// The adapter is created once and reused across initViews calls.
		if (adapter == null)
			adapter = new ThreeIconItemAdapter(this);

		listView.setOnRefreshListener(new LoadMoreListener(
				ProductReferActivity.this));
		// Every new view setup restarts paging at the first line.
		startLine = "1";
	}

	/**
	 * Each call shows the progress dialog and sends one request. For a first load the lists and
	 * any empty placeholder are cleared; refresh and load-more keep the current list visible.
	 */
	final void requestProductList() {
		progressDialog.show();
		if (!isRefreshing && !isLoadingMore) {
			listView.setVisibility(View.GONE);
			tabListView.setVisibility(View.GONE);
			LinearLayout layout = (LinearLayout) findViewById(R.id.productsearchable_nulllinearlayout1);
			layout.removeAllViews();
		}
		// The request goes to the configured server address plus servlet path, and
		// ProductReferResponseHandler receives the reply.
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath,
				buildRequestVO(), new ProductReferResponseHandler(
						ProductReferActivity.this));
	}

	public void initSearchBox() {
		WAEditText searchEditText = (WAEditText) findViewById(R.id.search_edittext);
		final Button cancelBtn = (Button) findViewById(R.id.search_cancelbtn);
		ListView hintListView = (ListView) findViewById(R.id.search_listview);
		// One fresh list is shared by the search listener and the history click listener, so both
		// see the same entries; it starts empty on each call.
		List<String> searchHistory = new ArrayList<String>();
		final String defaultName = getResources().getString(
				R.string.search_default);

		searchEditText.setHint(searchHint);
		// search box on change
		searchEditText.initListeners(new SearchActionListener(
				ProductReferActivity.this, hintListView, cancelBtn,
				searchHistory, defaultName, searchEditText));

		// history item on click
		hintListView.setOnItemClickListener(new HistoryItemClickListener(
				ProductReferActivity.this, searchHistory, defaultName,
				searchEditText, hintListView, cancelBtn));
		// cancel button on click
		cancelBtn.setOnClickListener(new SearchViewClickListener(
				ProductReferActivity.this, searchEditText, hintListView,
				cancelBtn));
	}

	/**
	 * Renders the shared ProductListCache. An empty cache shows the main list's placeholder, and a
	 * non-empty one rebinds or notifies the adapter and finishes any pending refresh or load-more.
	 */
	public void showProductList() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.productsearchactivity_totalll);
		ll.setVisibility(View.VISIBLE);
		if (ProductListCache.getInstance().getItems().size() > 0) {
			showEmptyState(false, false);
			listView.setVisibility(View.VISIBLE);
			if (listView.getAdapter() != null) {
				// Refresh and load-more only notify the attached adapter; a first load hands it
				// the cache items and reattaches it.
				if (isRefreshing || isLoadingMore) {
					adapter.notifyDataSetChanged();
				} else {
					adapter.setItems(ProductListCache.getInstance().getItems());
					listView.setAdapter(adapter);
				}
			} else {
				adapter.setItems(ProductListCache.getInstance().getItems());
				listView.setAdapter(adapter);
			}
			listView.setOnItemClickListener(new ProductReferItemClickListener(
					ProductReferActivity.this));

			if (isRefreshing) {
				listView.onLoadComplete();
				isRefreshing = false;
			}

			if (isLoadingMore) {
				listView.onLoadComplete();
				isLoadingMore = false;
			}
			// Fewer than pageCount means no further page is offered, e.g. a position of 18
			// disables loading while 25 enables it.
			if (ProductListCache.getInstance().getPosition() < pageCount) {
				listView.setCanLoad(false);
			} else {
				listView.setCanLoad(true);
			}
		} else {
			// The flags are only reset on the non-empty path, so an empty result leaves
			// isRefreshing or isLoadingMore as they were.
			showEmptyState(true, false);
		}

	}

	/**
	 * Builds one component instance carrying three actions. The first is the list query with
	 * paging and search parameters, the second uses getProductConditionMethod and the third uses
	 * getConditionHintMethod. All three send the stored group and user ids.
	 */
	public WAComponentInstancesVO buildRequestVO() {
		WAComponentInstancesVO vo = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waciarray = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waciVO = new WAComponentInstanceVO();
		waciVO.setComponentid(componentId);
		Actions actions = new Actions();
		ArrayList<Action> actionarray = new ArrayList<Action>();
		Action Action0 = new Action();
		Action0.setActiontype(actionType);
		ReqParamsVO reqParam = new ReqParamsVO();
		ArrayList<ParamTagVO> paramTagArray = new ArrayList<ParamTagVO>();
		String groupid = readPreference("GROUP_ID");
		String usrid = readPreference("USER_ID");

		paramTagArray.add(new ParamTagVO("groupid", groupid));
		paramTagArray.add(new ParamTagVO("usrid", usrid));
		paramTagArray.add(new ParamTagVO("condition", condition));
		paramTagArray.add(new ParamTagVO("startline", startLine));
		// The page size travels as the string pageSize, while showProductList compares against the
		// int pageCount, so the two values must be changed together.
		paramTagArray.add(new ParamTagVO("count", pageSize));
		paramTagArray.add(new ParamTagVO("refermark", "crm"));

		reqParam.setParamlist(paramTagArray);

		Action0.setParamstags(reqParam);

		actionarray.add(Action0);

		Action Action1 = new Action();
		Action1.setActiontype(ServiceMethods.getProductConditionMethod);
		ReqParamsVO reqParam1 = new ReqParamsVO();
		ArrayList<ParamTagVO> paramTagArray1 = new ArrayList<ParamTagVO>();
		String groupid1 = readPreference("GROUP_ID");
		String usrid1 = readPreference("USER_ID");

		paramTagArray1.add(new ParamTagVO("groupid", groupid1));
		paramTagArray1.add(new ParamTagVO("usrid", usrid1));
		reqParam1.setParamlist(paramTagArray1);

		Action1.setParamstags(reqParam1);

		actionarray.add(Action1);

		// action2
		Action Action2 = new Action();
		Action2.setActiontype(ServiceMethods.getConditionHintMethod);
		ReqParamsVO reqParam2 = new ReqParamsVO();

		ArrayList<ParamTagVO> paramTagArray2 = new ArrayList<ParamTagVO>();
		String groupid2 = readPreference("GROUP_ID");
		String usrid2 = readPreference("USER_ID");

		paramTagArray2.add(new ParamTagVO("groupid", groupid2));
		paramTagArray2.add(new ParamTagVO("usrid", usrid2));
		// The hint action always refers to the class reference list, whatever actionType the first
		// action uses.
		paramTagArray2.add(new ParamTagVO("refactiontype", "getProductClassReferList"));

		reqParam2.setParamlist(paramTagArray2);

		Action2.setParamstags(reqParam2);

		actionarray.add(Action2);

		actions.setActions(actionarray);

		waciVO.setActions(actions);
		waciarray.add(waciVO);
		vo.setWaci(waciarray);
		return vo;
	}

	// ----------------------life cycle-------------------

	@Override
	protected void onDestroy() {
		// Persists the cache's id-to-row map under the same preferences name that
		// getCaredProductMap reads.
		super.onDestroy();
		String groupId = readPreference("GROUP_ID");

		groupId = sanitizeKeyPart(groupId);
		// sanitizeKeyPart matches sanitizeKey character for character, and the char separators add
		// the same "_" as the string ones, so the names agree.
		String productDBName = sanitizeKeyPart(readPreference("USER_ID"))
				+ '_' + groupId + '_'
				+ sanitizeKeyPart(readPreference("GROUP_CODE")) + '_'
				+ sanitizeKeyPart(readPreference("USER_NAME")) + "crm_productdb";

		Map<String, Integer> productMap = ProductListCache.getInstance().getRowIds();

		SharedPreferences settings = this.getSharedPreferences(productDBName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Clearing first drops entries that are no longer in the cache; commit then writes
		// synchronously.
		editor.clear();
		// putInt
		for (Map.Entry<String, Integer> entry : productMap.entrySet()) {
			editor.putInt(entry.getKey(), entry.getValue());
		}
		editor.commit();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch is on resultCode; the request code is only checked for the RESULT_OK case.
		switch (resultCode) {
		case RESULT_OK:
			// Only in order-row mode is the "RESULT" string taken as a product key. It is added to
			// history and passed as "orderrow.prokey" to a new order-row edit screen, started with
			// request code 0.
			if (requestCode == 99 && refType.equals("proref.searchproorder")) {
				String RESULT = data.getStringExtra("RESULT");
				HistoryStore.getInstance().addItem(RESULT, getBaseContext());
				Intent product1 = new Intent();
				product1.setClass(ProductReferActivity.this,
						OrderRowDetailEditActivity.class);
				Bundle bundle1 = new Bundle();
				bundle1.putString("orderrow.prokey", RESULT);
				product1.putExtras(bundle1);
				ProductReferActivity.this.startActivityForResult(product1, 0);
			}
			break;
		// Result codes 36 and 37 both close this screen.
		case 36:
			finish();
			break;
		case 37:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * isEmpty hides both lists and shows the placeholder. Otherwise only the list chosen by isTab
	 * is made visible, and the other keeps its current visibility.
	 */
	public void showEmptyState(boolean isEmpty, boolean isTab) {
		LinearLayout nullLayout = (LinearLayout) findViewById(R.id.productsearchable_nulllinearlayout1);
		// Clearing first keeps repeated calls from stacking placeholders.
		nullLayout.removeAllViews();
		if (isEmpty) {
			listView.setVisibility(View.GONE);
			tabListView.setVisibility(View.GONE);
			View nullView = View.inflate(this, R.layout.layout_nulldata, null);
			nullLayout.addView(nullView);
		} else {
			if (isTab) {
				tabListView.setVisibility(View.VISIBLE);
			} else {
				listView.setVisibility(View.VISIBLE);
			}
			nullLayout.removeAllViews();
		}
	}

	/**
	 * Same character rules as sanitizeKey; onDestroy uses it to build the preferences name.
	 */
	String sanitizeKeyPart(String key) {
		int i;
		StringBuilder sb = new StringBuilder();
		int len = key.length();
		char c;
		sb.append("_");
		for (i = 0; i < len; i++) {
			c = key.charAt(i);
			if ((c <= '9' && c >= '0') || (c <= 'z' && c >= 'a')
					|| (c <= 'Z' && c >= 'A')) {
				sb.append(String.valueOf(c));
			} else if (c <= '@' && c >= ':') {
				sb.append('_');
			}
		}
		return sb.toString();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while searching leaves search mode. super is not called, so this press does not
		// reach the default back handling. NoOpRunnable runs 300 ms later.
		if (keyCode == KeyEvent.KEYCODE_BACK && inSearchMode) {
			final Button cancelBtn = (Button) findViewById(R.id.search_cancelbtn);

			ListView hintListView = (ListView) findViewById(R.id.search_listview);
			// Clearing the flag first means the next back press falls through to super.onKeyDown.
			inSearchMode = false;
			Handler handler = new Handler();
			handler.postDelayed(new NoOpRunnable(this), 300);
			// hide search list view and cancel button
			listView.setVisibility(View.VISIBLE);
			hintListView.setVisibility(View.GONE);
			cancelBtn.setVisibility(View.GONE);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Rebuilds the id-to-row map that loadCaredItems, loadRecentItems and syncProductsFromJson
	 * look up, and hands it to ProductListCache.
	 */
	public void loadProductIndex() {
		Map<String, Integer> pidIndex = new HashMap<String, Integer>();

		ProductDatabase db = new ProductDatabase(this.getApplicationContext());
		db.open();
		Cursor cr = db.queryAll();
		// A null cursor leaves the cache's previous map in place; the database is closed either
		// way.
		if (cr != null) {
			// The ids map to 1-based positions in queryAll order: the first row gets 1, the second
			// gets 2, and so on while ids are distinct. loadCaredItems and loadRecentItems pass
			// these numbers to db.queryById.
			int size = 0;
			while (cr.moveToNext()) {
				size = pidIndex.size();
				pidIndex.put(cr.getString(1), (size + 1));
			}
			cr.close();
			ProductListCache.getInstance().setRowIds(pidIndex);
		}
		db.close();
	}

	/**
	 * Rebuilds caredItems from the attention ids. An id missing from the row map is skipped, and a
	 * null map skips loading entirely. The empty decision uses the stored id count rather than
	 * caredItems, so ids without rows still show the tab list, just shorter. Only columns 1 to 5
	 * are read, so focus is not carried into the item.
	 */
	public void loadCaredItems() {
		// 加载
		caredItems.clear();
		List<String> careds = AttentionStore.getInstance().getItems();
		Map<String, Integer> pidIndex = ProductListCache.getInstance().getRowIds();
		if (pidIndex != null) {
			ProductDatabase db = new ProductDatabase(getApplicationContext());
			db.open();
			for (String pId : careds) {
				Integer pIndex = pidIndex.get(pId);
				// The row number from loadProductIndex is what queryById expects, e.g. the second
				// distinct id in queryAll order maps to 2.
				if (pIndex != null) {
					Cursor cr = db.queryById(pIndex);
					if (cr != null) {
						OPListItemViewData item = new OPListItemViewData();
						item.setProductData(cr.getString(1), cr.getString(2),
								cr.getString(3), cr.getString(4),
								cr.getString(5));
						caredItems.add(item);
						cr.close();
					}
				}
			}
			db.close();
		}

		// 显示
		if (AttentionStore.getInstance().getItems().size() <= 0) {
			// 暂无数据
			showEmptyState(true, true);
		} else {
			// 显示
			showEmptyState(false, true);
			// The adapter is created once and reused, and each load replaces its items.
			if (caredAdapter == null) {
				caredAdapter = new ProductAdapter(this, false);
			}
			caredAdapter.setItems(caredItems);
			tabListView.setAdapter(caredAdapter);
			caredAdapter.notifyDataSetChanged();
			tabListView.setOnItemClickListener(new ProductItemClickListener(
					this));
		}

	}

	/**
	 * Same flow as loadCaredItems but driven by the history ids, filling recentItems and using its
	 * own adapter and click listener.
	 */
	public void loadRecentItems() {
		// 加载
		recentItems.clear();
		List<String> recents = HistoryStore.getInstance().getItems();
		Map<String, Integer> pidIndex = ProductListCache.getInstance().getRowIds();
		if (pidIndex != null) {
			ProductDatabase db = new ProductDatabase(getApplicationContext());
			db.open();
			for (String pId : recents) {
				Integer pIndex = pidIndex.get(pId);
				if (pIndex != null) {
					Cursor cr = db.queryById(pIndex);
					if (cr != null) {
						OPListItemViewData item = new OPListItemViewData();
						item.setProductData(cr.getString(1), cr.getString(2),
								cr.getString(3), cr.getString(4),
								cr.getString(5));
						recentItems.add(item);
						cr.close();
					}
				}
			}
			db.close();
		}

		// 显示
		if (HistoryStore.getInstance().getItems().size() <= 0) {
			// 暂无数据
			showEmptyState(true, true);
		} else {
			// 显示
			showEmptyState(false, true);
			if (recentAdapter == null) {
				recentAdapter = new ProductAdapter(this, false);
			}
			recentAdapter.setItems(recentItems);
			tabListView.setAdapter(recentAdapter);
			recentAdapter.notifyDataSetChanged();
			// The recent list uses ProductRowClickListener, while the cared list uses
			// ProductItemClickListener.
			tabListView
					.setOnItemClickListener(new ProductRowClickListener(this));
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only the superclass call has an effect; the orientation and hard keyboard cases take no
		// action.
		int orientation = getResources().getConfiguration().orientation;
		switch (orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			break;
		}
		int hardKeyboard = newConfig.hardKeyboardHidden;
		switch (hardKeyboard) {
		case Configuration.HARDKEYBOARDHIDDEN_YES:
			break;
		case Configuration.HARDKEYBOARDHIDDEN_NO:
			break;
		}
	}
}
