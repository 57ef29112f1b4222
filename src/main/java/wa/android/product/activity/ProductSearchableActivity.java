/*
 * Runs a product screen with two panels. One panel shows server search results that page in as the
 * user scrolls. The other shows the products the user follows, read row by row from a local
 * product database. A search or page request is built by buildRequest, sent by requestProducts,
 * and handled by ProductSearchCallback, while refreshSearchResults draws whatever the
 * ProductListCache singleton holds. The cache's product-id-to-row map is saved to per-user
 * preferences in onDestroy and read back in onStart when the map is empty. onCreateOptionsMenu
 * enters search mode, so the first fetch waits until the menu exists.
 */
package wa.android.product.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nc.vo.wa.component.common.ProductClassReferInfo;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.MainBoardActivity;
import app.android.common.activity.MessageCountActivity;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.view.WAEditText;
import wa.android.common.view.WALoadListView;
import wa.android.common.ui.DialogBuilderFactory;
import wa.android.product.adapter.ProductAdapter;
import wa.android.product.adapter.ThreeIconItemAdapter;
import wa.android.product.data.AttentionStore;
import wa.android.product.data.ProductDatabase;
import wa.android.product.data.ProductListCache;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.u8.crm.mk.R;

public class ProductSearchableActivity extends MessageCountActivity {

    /**
     * Sent as the "condition" parameter. It is reset to "" when a category is picked, and the back
     * key copies it back into the edit box.
     */
    String searchCondition = "";
    /**
     * A 1-based row offset kept as a string and sent as "startline". It is reset to "1" by
     * initViews and when a category is chosen.
     */
    String startLine = "1";
    /**
     * Sent as "count". It should match pageLimit, which decides whether more pages may be
     * requested.
     */
    private String pageSize = "25";

    String searchHint;

    private ProductAdapter attentionAdapter;
    private ThreeIconItemAdapter productAdapter;

    private ListView attentionListView;
    private LinearLayout searchPanel, attentionPanel;
    private MenuItem editMenuItem, addMenuItem;

    private boolean editMode = false;

    /**
     * Set from the category picker's result. Its code is sent as "cinvccode" and its name is shown
     * in catLayout; null means no category filter.
     */
    ProductClassReferInfo selectedCategory;
    private LinearLayout catLayout;
    private TextView catName;

    String defaultSearch;
    WAEditText searchEdit;
    /**
     * If the cache position is below this value, refreshSearchResults turns loading off. For
     * example, a position of 18 stops paging, while 25 allows another request.
     */
    private final int pageLimit = 25;

    /**
     * needReload makes the next enterSearchMode refetch. attentionShown records which panel is
     * visible. reloadOnStart lets onStart rebuild the follow list.
     */
    private boolean needReload, attentionShown = true, reloadOnStart = true;

    // true while the selected category is shown instead of the search box
    private boolean searching = false;
    /**
     * Read from the "ProductListCols" permission. It decides whether the scan and category buttons
     * are shown.
     */
    private boolean listColsEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Checked before initViews, because initViews uses it to set button visibility.
        listColsEnabled = PermissionManager.getInstance(this, null).isOperationPermitted("ProductListCols");
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.activity_productsearchactivity);

        initProgress();

        searchPanel = (LinearLayout) findViewById(R.id.prodcutsearchable_linearlayout1);
        attentionPanel = (LinearLayout) findViewById(R.id.productsearchable_linearlayout2);
        // The screen starts with the follow panel showing and the search panel hidden, until a
        // mode is entered.
        attentionPanel.setVisibility(View.VISIBLE);
        searchPanel.setVisibility(View.GONE);

        attentionListView = (ListView) findViewById(R.id.myattention_listview);

        // Makes the first enterSearchMode clear the cache and fetch the first page.
        needReload = true;

        scanButton = (ImageView) findViewById(R.id.scan_code);
        scanButton.setOnClickListener(new ProductSearchableScanListener(this));
        scanButton.setVisibility(listColsEnabled ? View.VISIBLE : View.GONE);

        View catButton = findViewById(R.id.product_cat);
        catButton.setOnClickListener(new ProductSearchableCatListener(this));
        catButton.setVisibility(listColsEnabled ? View.VISIBLE : View.GONE);
        catLayout = (LinearLayout) findViewById(R.id.cat_layout);
        catName = (TextView) findViewById(R.id.cat_name);
        View catCancelButton = findViewById(R.id.cat_cancel);
        catCancelButton.setOnClickListener(new ProductSearchableClearListener(this));

        productListView = (WALoadListView) findViewById(R.id.productsearchable_listview);
        // The adapter is created only once, so a second initViews keeps the same adapter and its
        // items.
        if (productAdapter == null)
            productAdapter = new ThreeIconItemAdapter(this);
        productListView.setOnRefreshListener(new ProductSearchableLoadListener(this));
        startLine = "1";
    }

    /**
     * Passing true shows the search box; passing false shows the category chip in its place.
     * searchEdit is assigned in initSearchView, so that method must have run first.
     */
    void setSearchView(boolean enable) {
        // Leaves searching true while the category chip is shown, so requestProducts keeps the
        // list visible during a category fetch.
        searching = !enable;
        if (!enable) {
            catLayout.setVisibility(View.VISIBLE);
            searchEdit.setVisibility(View.GONE);
            catName.setText(selectedCategory == null ? "" : selectedCategory.getcInvcname());
        } else {
            catLayout.setVisibility(View.GONE);
            searchEdit.setVisibility(View.VISIBLE);
        }
    }

    DialogBuilderFactory.DialogBuilder progressDialog;

    /**
     * Builds a progress dialog that the user cannot cancel, showing the standard progress message.
     */
    private void initProgress() {
        progressDialog = DialogBuilderFactory.create(this);
        progressDialog.setMessage(getResources().getString(
                R.string.progressDlgMsg));
        progressDialog.setCancelable(false);
    }

    /**
     * While loadMorePending or refreshPending is set, requestProducts keeps the current list on
     * screen. refreshSearchResults then only notifies the adapter and clears the flag after
     * calling onLoadComplete.
     */
    boolean loadMorePending = false, refreshPending = false, resultsLoaded = false;
    WALoadListView productListView;

    /**
     * For a fresh text search with no paging or category, it hides the list and clears the empty
     * placeholder before sending. The request goes to the server address plus servlet path.
     */
    final void requestProducts() {
        if (!loadMorePending && !refreshPending && !searching) {
            productListView.setVisibility(View.GONE);

            LinearLayout nullLl = (LinearLayout) findViewById(R.id.productsearchable_nulllinearlayout1);
            nullLl.removeAllViews();
        }
        requestVO(ServerConfig.getServerAddress(this)
                        + ServerConfig.servletPath, buildRequest(),
                new ProductSearchCallback(this));
    }

    List<OPListItemViewData> attentionItems = new ArrayList<OPListItemViewData>();

    /**
     * Rebuilds attentionItems from scratch. Each followed product id is mapped to a row id through
     * the cache map, and that row is queried. Ids with no row id are skipped, and a null map
     * leaves the list empty.
     */
    public void refreshAttentionList() {
        attentionItems.clear();
        List<String> productIds = AttentionStore.getInstance().getItems();
        Map<String, Integer> rowIds = ProductListCache.getInstance().getRowIds();
        if (rowIds != null) {
            // The database is opened for each refresh and closed after the loop.
            ProductDatabase database = new ProductDatabase(getApplicationContext());
            database.open();
            for (String productId : productIds) {
                Integer rowId = rowIds.get(productId);
                if (rowId == null) continue;
                Cursor cursor = database.queryById(rowId);
                if (cursor != null) {
                    OPListItemViewData itemData = new OPListItemViewData();
                    // Columns 1 to 5 of the row become the item's product data; column 0 is not
                    // used.
                    itemData.setProductData(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5));

                    attentionItems.add(itemData);
                    cursor.close();
                }
            }
            database.close();
        }

        // Emptiness is judged by the follow store, not by attentionItems. So three followed ids
        // with only two known row ids still show the list, with two rows.
        if (AttentionStore.getInstance().getItems().size() <= 0) {
            setPanelEmpty(true, SlideDirection.LEFT);
        } else {
            setPanelEmpty(false, SlideDirection.LEFT);
            // Created lazily with the current editMode and bound to the list only once. Later
            // calls just swap the items and notify.
            if (attentionAdapter == null)
                attentionAdapter = new ProductAdapter(this, editMode);
            attentionAdapter.setItems(attentionItems);
            if (attentionListView.getAdapter() == null)
                attentionListView.setAdapter(attentionAdapter);
            attentionAdapter.notifyDataSetChanged();
            attentionListView.setOnItemClickListener(attentionItemClickListener);
        }
    }

    /**
     * The history list is shared by SearchModeListener and HistoryItemClickListener, so both work
     * on the same entries. defaultSearch is also loaded here, and saveSearchHistory depends on it.
     */
    public void initSearchView() {
        searchEdit = (WAEditText) findViewById(R.id.search_edittext);
        Button cancelBtn = (Button) findViewById(R.id.search_cancelbtn);
        ListView searchListView = (ListView) findViewById(R.id.search_listview);
        List<String> searchList = new ArrayList<String>();
        defaultSearch = getResources().getString(R.string.search_default);
        searchEdit.initListeners(new SearchModeListener(this, searchListView, cancelBtn, searchList));
        searchEdit.setHint(searchHint);
        searchListView.setOnItemClickListener(new HistoryItemClickListener(this, searchList, searchListView));
        cancelBtn.setOnClickListener(new ProductSearchableCancelListener(this, searchListView, cancelBtn));
    }

    /**
     * Keeps up to five recent searches in slots "1" to "5", newest first. The current text goes to
     * the front unless it is empty, equals the newest entry, or equals defaultSearch when there is
     * no history yet. Older duplicates stay, so typing "b" over the history [a, b] gives [b, a,
     * b].
     */
    final void saveSearchHistory() {
        String sccv_groupid = readPreference("GROUP_ID");
        // sanitizeName calls length() on its argument, so each of these four preferences must be
        // non-null.
        sccv_groupid = sanitizeName(sccv_groupid);
        String sccv_userid = readPreference("USER_ID");
        sccv_userid = sanitizeName(sccv_userid);
        String sccv_groupcode = readPreference("GROUP_CODE");
        sccv_groupcode = sanitizeName(sccv_groupcode);
        String sccv_username = readPreference("USER_NAME");
        sccv_username = sanitizeName(sccv_username);
        // For user "u1", group "g1", code "c1" and name "n1", the file name becomes
        // "_u1__g1__c1__n1crm_productsearchhistory". Each user and group therefore gets its own
        // history file.
        sccv_userid = sccv_userid + "_" + sccv_groupid + "_" + sccv_groupcode
                + "_" + sccv_username + "crm_productsearchhistory";
        SharedPreferences preferences = getSharedPreferences(sccv_userid, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        List<String> searchAtr = new ArrayList<String>();
        searchAtr.add(preferences.getString("1", null));
        searchAtr.add(preferences.getString("2", null));
        searchAtr.add(preferences.getString("3", null));
        searchAtr.add(preferences.getString("4", null));
        searchAtr.add(preferences.getString("5", null));
        String searchMaterial = searchEdit.getText().toString();
        if (!searchMaterial.equals("")) {
            if (!((searchAtr.get(0) != null && searchMaterial
                    .equals(searchAtr.get(0))) || (searchAtr.get(0) == null && searchMaterial
                    .equals(defaultSearch)))) {
                // Inserting at index 0 shifts the old entries down. With [a, b, c, d, e], the text
                // x gives [x, a, b, c, d, e], and e is dropped below.
                searchAtr.add(0, searchMaterial);
            }
        }
        // Clears the file first, so slots beyond the new count do not keep stale entries.
        editor.clear();
        editor.putString("all", defaultSearch);
        int num = 5;
        // Stops at the first null, so the slots stay packed from "1". For example, [x, a, null,
        // ...] writes only 1=x and 2=a.
        for (int i = 1; i <= num; i++) {
            if (searchAtr.get(i - 1) == null)
                break;
            editor.putString(Integer.valueOf(i).toString(), searchAtr.get(i - 1));
        }
        editor.commit();
    }

    /**
     * Shows the total row, then either the cached results or the empty placeholder on the search
     * side.
     */
    public void refreshSearchResults() {
        LinearLayout totalll = (LinearLayout) findViewById(R.id.productsearchactivity_totalll);
        totalll.setVisibility(View.VISIBLE);

        if (ProductListCache.getInstance().getItems().size() > 0) {
            setPanelEmpty(false, SlideDirection.RIGHT);

            productListView.setVisibility(View.VISIBLE);
            // A fresh search rebinds the adapter with the cache's items. Paging only notifies,
            // because the adapter already holds the same item list.
            if (productListView.getAdapter() == null || (!loadMorePending && !refreshPending)) {
                productAdapter.setItems(ProductListCache.getInstance().getItems());
                productListView.setAdapter(productAdapter);
            } else
                productAdapter.notifyDataSetChanged();
            productListView.setOnItemClickListener(new ProductSearchableItemClickListener(this));
            if (loadMorePending) {
                productListView.onLoadComplete();
                loadMorePending = false;
            }
            if (refreshPending) {
                productListView.onLoadComplete();
                refreshPending = false;
            }
            // The cache position decides whether the list may ask for another page.
            if (ProductListCache.getInstance().getPosition() < pageLimit) {
                productListView.setCanLoad(false);
            } else {
                productListView.setCanLoad(true);
            }
        } else {
            setPanelEmpty(true, SlideDirection.RIGHT);
        }
    }

    /**
     * Builds one component request ("WA00015") holding two actions in order. The first is a
     * condition action with the group and user ids. The second is a list action that also carries
     * the condition, start line, category code and page size.
     */
    public WAComponentInstancesVO buildRequest() {
        WAComponentInstancesVO req = new WAComponentInstancesVO();
        List<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
        WAComponentInstanceVO waci = new WAComponentInstanceVO();

        waci.setComponentid("WA00015");

        Actions actions = new Actions();
        List<Action> actionlist = new ArrayList<Action>();
        Action action = new Action();
        action.setActiontype(ServiceMethods.getProductConditionMethod);
        ReqParamsVO paramsvo = new ReqParamsVO();
        List<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
        String groupId = readPreference("GROUP_ID");
        ParamTagVO tag = new ParamTagVO("groupid", groupId);
        paramList.add(tag);
        String userId = readPreference("USER_ID");
        tag = new ParamTagVO("usrid", userId);
        paramList.add(tag);
        paramsvo.setParamlist(paramList);
        action.setParamstags(paramsvo);
        actionlist.add(action);

        action = new Action();
        action.setActiontype(ServiceMethods.getProductListMethod);
        paramsvo = new ReqParamsVO();
        paramList = new ArrayList<ParamTagVO>();
        // The preferences are read again for the second action; it gets its own parameter list,
        // separate from the first action's.
        groupId = readPreference("GROUP_ID");
        tag = new ParamTagVO("groupid", groupId);
        paramList.add(tag);
        userId = readPreference("USER_ID");
        tag = new ParamTagVO("usrid", userId);
        paramList.add(tag);
        tag = new ParamTagVO("condition", searchCondition);
        paramList.add(tag);
        tag = new ParamTagVO("startline", startLine);
        paramList.add(tag);
        // An empty code sends the list request without a category.
        tag = new ParamTagVO("cinvccode", selectedCategory == null ? "" : selectedCategory.getCinvccode());
        paramList.add(tag);
        tag = new ParamTagVO("count", pageSize);
        paramList.add(tag);
        paramsvo.setParamlist(paramList);
        action.setParamstags(paramsvo);
        actionlist.add(action);

        actions.setActions(actionlist);
        waci.setActions(actions);
        waciList.add(waci);
        req.setWaci(waciList);
        return req;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the cache's product-id-to-row map into the per-user "crm_productdb" file,
        // replacing the file's old contents. keySet is called directly, so the cache must hold a
        // map at this point.
        String sccv_groupid = readPreference("GROUP_ID");
        sccv_groupid = sanitizeName(sccv_groupid);
        String sccv_userid = readPreference("USER_ID");
        sccv_userid = sanitizeName(sccv_userid);
        String sccv_groupcode = readPreference("GROUP_CODE");
        sccv_groupcode = sanitizeName(sccv_groupcode);
        String sccv_username = readPreference("USER_NAME");
        sccv_username = sanitizeName(sccv_username);
        sccv_userid = sccv_userid + "_" + sccv_groupid + "_" + sccv_groupcode
                + "_" + sccv_username + "crm_productdb";
        Map<String, Integer> sourceMap = ProductListCache.getInstance().getRowIds();
        SharedPreferences preferences = getSharedPreferences(sccv_userid, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        Set<String> ks = sourceMap.keySet();
        for (Iterator<String> keyit = ks.iterator(); keyit.hasNext(); ) {
            String key = keyit.next();
            // Stored as ints, which lets onStart read preferences.getAll() back as a map of
            // integers.
            editor.putInt(key, sourceMap.get(key));
        }
        editor.commit();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // In search mode keep the current list and skip the reload in onStart
        if (!attentionShown) {
            productAdapter.notifyDataSetChanged();
            reloadOnStart = false;
        } else {
            // When the follow panel was showing, the next switch to search mode fetches fresh
            // results.
            needReload = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reloads the follow store and clears the cached search results. It restores the row map
        // from preferences only when the cache's map is empty, so a map already in memory takes
        // precedence.
        if (reloadOnStart) {
            AttentionStore.load(getBaseContext());
            String sccv_groupid = readPreference("GROUP_ID");
            sccv_groupid = sanitizeName(sccv_groupid);
            String sccv_userid = readPreference("USER_ID");
            sccv_userid = sanitizeName(sccv_userid);
            String sccv_groupcode = readPreference("GROUP_CODE");
            sccv_groupcode = sanitizeName(sccv_groupcode);
            String sccv_username = readPreference("USER_NAME");
            sccv_username = sanitizeName(sccv_username);
            sccv_userid = sccv_userid + "_" + sccv_groupid + "_"
                    + sccv_groupcode + "_" + sccv_username + "crm_productdb";
            SharedPreferences preferences = getSharedPreferences(sccv_userid, MODE_PRIVATE);
            ProductListCache.getInstance().getItems().clear();
            if (ProductListCache.getInstance().getRowIds().size() <= 0) {
                Map<String, Integer> sourceMap = new HashMap<String, Integer>();
                // The unchecked cast holds only because onDestroy writes nothing but int values to
                // this file.
                sourceMap = (Map<String, Integer>) preferences.getAll();
                ProductListCache.getInstance().setRowIds(sourceMap);
            }
            refreshAttentionList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; request 99 carries a scanned code, request 1 a category, and
        // any other code a product's follow state.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 99) {
                    String code = data.getStringExtra("RESULT");
                    WAEditText searchEditText = (WAEditText) findViewById(R.id.search_edittext);
                    // The text watcher is attached before setText, so the watcher sees the scanned
                    // code as typed text.
                    searchEditText.addTextWatcher(searchEditText.getTextWatcher());
                    searchEditText.setText(code);
                } else if (requestCode == 1) {
                    selectedCategory = (ProductClassReferInfo) data.getSerializableExtra("cinvccode");
                    productListView.setVisibility(View.VISIBLE);
                    attentionListView.setVisibility(View.GONE);
                    Button cancelBtn = (Button) findViewById(R.id.search_cancelbtn);
                    // Clicking cancel runs its listener to leave search-input mode before the
                    // search state is reset.
                    cancelBtn.performClick();
                    ProductListCache.getInstance().getItems().clear();
                    searchCondition = "";
                    startLine = "1";
                    searchEdit.setText(searchCondition);
                    searchEdit.resetStyle();
                    setSearchView(false);
                    // searching is now true, so this fetch keeps the list visible and asks for
                    // page one filtered by category.
                    requestProducts();
                } else {
                    String productId = data.getStringExtra("productId");
                    // The product id must be present. A missing "Focus" extra counts as still
                    // followed.
                    boolean inCache = data.getBooleanExtra("Focus", true);
                    int count = ProductListCache.getInstance().getItems().size();
                    // There is no break, so every cached item with this id gets the new follow
                    // state.
                    for (int i = 0; i < count; i++) {
                        if (productId.equals(((OPListItemViewData) ProductListCache.getInstance().getItems().get(i)).getId())) {
                            ((OPListItemViewData) ProductListCache.getInstance().getItems().get(i)).setFocused(inCache);
                        }
                    }
                    // An unfollowed product is removed from the visible list, and the list is then
                    // rebuilt from the follow store.
                    if (attentionShown) {
                        if (!inCache) {
                            int size = attentionItems.size();
                            for (int i = 0; i < size; i++) {
                                if (productId.equals(attentionItems.get(i).getId())) {
                                    attentionItems.remove(i);
                                    break;
                                }
                            }
                        }
                        refreshAttentionList();
                        attentionAdapter.notifyDataSetChanged();
                        // set layout empty
                        if (attentionAdapter.getCount() == 0) {
                            setPanelEmpty(true, SlideDirection.LEFT);
                        }
                    }
                }
                break;
        }
    }

    /**
     * LEFT selects the follow panel and RIGHT the search results panel in setPanelEmpty.
     */
    public static enum SlideDirection {
        LEFT,
        RIGHT
    }

    /**
     * Swaps a list and its placeholder. Empty hides the list and inflates a single no-data view,
     * clearing first so views never stack; non-empty shows the list and clears the placeholder.
     */
    public void setPanelEmpty(boolean isEmpty, SlideDirection position) {
        switch (position) {
            case LEFT: {
                LinearLayout nullLl = (LinearLayout) findViewById(R.id.productsearchable_nulllinearlayout2);
                if (isEmpty) {
                    attentionListView.setVisibility(View.GONE);
                    nullLl.removeAllViews();
                    nullLl.addView(View.inflate(ProductSearchableActivity.this, R.layout.layout_nulldata, null));
                    // An empty follow panel also leaves edit mode, since nothing is left to
                    // select.
                    editMode = false;
                } else {
                    attentionListView.setVisibility(View.VISIBLE);
                    nullLl.removeAllViews();
                }
            }
            break;
            case RIGHT: {
                LinearLayout nullLl = (LinearLayout) findViewById(R.id.productsearchable_nulllinearlayout1);
                if (isEmpty) {
                    productListView.setVisibility(View.GONE);
                    nullLl.removeAllViews();
                    nullLl.addView(View.inflate(ProductSearchableActivity.this, R.layout.layout_nulldata, null));
                } else {
                    productListView.setVisibility(View.VISIBLE);
                    nullLl.removeAllViews();
                }
            }
            break;
        }
    }

    /**
     * Builds a file-name part that starts with "_". ASCII letters and digits are kept, ':' through
     * '@' become '_', and everything else is dropped. For example, "a.b@c" becomes "_ab_c".
     */
    String sanitizeName(String sccv_userid) {
        StringBuilder builder = new StringBuilder();
        int size = sccv_userid.length();
        builder.append("_");
        for (int i = 0; i < size; i++) {
            char c = sccv_userid.charAt(i);
            if ((c <= '9' && c >= '0')
                    || (c <= 'z' && c >= 'a')
                    || (c <= 'Z' && c >= 'A')) {
                builder.append(String.valueOf(c));
            } else if (c <= '@' && c >= ':') {
                builder.append('_');
            }
        }
        sccv_userid = builder.toString();
        return sccv_userid;
    }

    /**
     * Feeds the action bar's two-entry navigation list built in initActionBar.
     */
    ActionBar.OnNavigationListener navigationListener = new ProductSearchableMenuListener(this);

    /**
     * While true, the back key leaves search-input mode instead of taking its default handling.
     */
    boolean searchMode = false;
    // when set, SearchModeListener skips showing the history once and clears it
    boolean skipHistory = false;
    ImageView scanButton = null;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && searchMode) {
            Button cancelButton = (Button) findViewById(R.id.search_cancelbtn);
            ListView lv = (ListView) findViewById(R.id.search_listview);
            searchEdit.setText(searchCondition);

            searchMode = false;
            new Handler().postDelayed(new NoopRunnable(this), 300);

            productListView.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);

            searchEdit.resetStyle();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps each row's column-1 value to a running number that starts at 1, following the query
     * order. Keys A, B, C get 1, 2, 3. A repeated key overwrites its number without growing the
     * map, so A, A, B gives A=2 and B=2.
     */
    public void cacheProductIndex() {
        Map<String, Integer> rowIds = new HashMap<String, Integer>();
        ProductDatabase database = new ProductDatabase(getApplicationContext());
        database.open();
        Cursor cursor = database.queryAll();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int rowId = rowIds.size();
                rowIds.put(cursor.getString(1), rowId + 1);
            }
            // The map is replaced only when the query returns a cursor; otherwise the old map
            // stays.
            ProductListCache.getInstance().setRowIds(rowIds);
        }
        database.close();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.a(" ");
        actionBar.a(true);

        String[] sortType = new String[]{getResources().getString(R.string.product_search), getResources().getString(R.string.product_attention_list)};
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.getBaseContext(),
                R.layout.order_spinner_dropdown_actionbar_item_nav, sortType);

        ActionBar ab = getSupportActionBar();
        ab.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        ab.setListNavigationCallbacks(adapter, navigationListener);
    }

    /**
     * Shows the search panel and, with permission "CB050601", clears the cache and fetches once
     * after needReload is set. Without that permission, only a message is shown. editMenuItem must
     * already exist, which holds when this runs from onCreateOptionsMenu.
     */
    final void enterSearchMode() {
        editMenuItem.setVisible(false);

        attentionPanel.setVisibility(View.GONE);
        searchPanel.setVisibility(View.VISIBLE);

        if (PermissionManager.getInstance(this, null).isBasicPermitted("CB050601")) {
            if (needReload) {
                ProductListCache.getInstance().getItems().clear();
                requestProducts();
                needReload = false;
            } else if (productListView.getAdapter() != null)
                productAdapter.notifyDataSetChanged();
        } else {
            toastMsg(getString(R.string.no_permission));
        }

        // Set even without permission, so onRestart treats the screen as being in search mode.
        attentionShown = false;
    }

    /**
     * Shows the follow panel, restores the edit item with its edit icon when the menu exists, and
     * rebuilds the list.
     */
    final void enterAttentionMode() {
        if (editMenuItem != null) {
            editMenuItem.setVisible(true);
            editMenuItem.setIcon(R.drawable.action_icon_edit);
        }

        attentionPanel.setVisibility(View.VISIBLE);
        searchPanel.setVisibility(View.GONE);

        refreshAttentionList();
        attentionShown = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.actionbar_order, menu);
        // Assumes the inflated menu holds the edit item at index 1 and the add item at index 2.
        editMenuItem = menu.getItem(1);
        addMenuItem = menu.getItem(2);
        addMenuItem.setVisible(false);

        if (!PermissionManager.getInstance(this, null).isGeneralPermitted("editorder")) {
            editMenuItem.setVisible(false);
        } else {
            editMenuItem.setVisible(true);
        }

        // The edit item's visibility is set above, but enterSearchMode hides it straight away,
        // because the screen opens in search mode.
        enterSearchMode();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        if (item.getItemId() == R.id.action_add) {
            // the add item is hidden and does nothing here
        } else if (item.getItemId() == R.id.action_home) {
            Intent intent = new Intent();
            intent.setClass(ProductSearchableActivity.this,
                    MainBoardActivity.class);
            startActivity(intent);
            finish();
        } else if (item.getItemId() == R.id.action_edit) {
            editMode = !editMode;
            if (attentionAdapter != null) {
                attentionAdapter.setEditMode(editMode);
                attentionAdapter.notifyDataSetChanged();
            }
            if (editMode) {
                editMenuItem
                        .setIcon(R.drawable.action_icon_cancel);
            } else {
                editMenuItem.setIcon(R.drawable.action_icon_edit);
                if (attentionAdapter != null) {
                    attentionAdapter.resetChecks();
                }
            }

        } else {
            super.onOptionsItemSelected(item);
        }
        return true;

    }

    /**
     * Reattached to the follow list on each non-empty refresh.
     */
    AdapterView.OnItemClickListener attentionItemClickListener = new ProductItemClickListener(this);
}
