/*
 * Lead list screen. onCreate reads permissions, builds the views and, when CB0101_04 is granted,
 * sends one combined request through requestVO, with the reply handled by ClueListResponseHandler.
 * buildListRequest reads the fields actionType, searchCondition, pageSize, actionId, contactId,
 * firstLoad and the row count of childList, so paging and searching work by changing those fields
 * and calling requestClueList again. groupList and childList hold what the ExpandableItemAdapter
 * shows, and deleteClue takes its id and row position from childList. Search history is kept in
 * preferences as a five-slot ring. An intent flags value of 0 selects a plain mode with no search
 * panel and 50 rows per request.
 */
package wa.android.clue.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.crm.CRMType;
import nc.vo.wa.component.crm.TypeList;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.clue.cluecreate.ClueCreateActivity;
import app.android.common.activity.MainBoardActivity;
import app.android.common.activity.MessageCountActivity;
import app.android.common.activity.SettingActivity;
import wa.android.common.dynamicobject.support.DynamicObjectHelper;
import wa.android.common.ui.item.ExpandableItemAdapter;
import wa.android.common.ui.item.ListItemData;
import wa.android.common.util.Logger2;
import wa.android.common.view.WAEXLoadListView;
import wa.android.common.view.WAEditText;
import wa.android.contact.activity.ContactMainActivity;
import wa.android.schedule.ScheduleActivity;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.PopupMenuHelper;
import wa.u8.crm.mk.R;

public class ClueMainActivity extends MessageCountActivity implements View.OnClickListener {

    WAEditText searchEditText;
    ExpandableListView expandableListView;
    ExpandableItemAdapter adapter;

    Button searchCancelButton;
    ListView searchListView;
    ArrayAdapter<String> searchHistoryAdapter;
    ImageView bottomButton1;
    ImageView bottomButton2;
    ImageView bottomButton3;
    ProgressDialog progressDialog;
    /**
     * Group titles and per-group child rows, in matching order. onCreate hands these list objects
     * to the adapter, and getStartLine and deleteClue read childList.
     */
    List<String> groupList = new ArrayList<String>();
    List<List<ListItemData>> childList = new ArrayList<List<ListItemData>>();
    /**
     * True while the search UI is active. A back press then resets the search view instead of
     * leaving the screen.
     */
    boolean searchMode = false;

    String actionType;
    /**
     * When true, getStartLine returns 1 instead of counting the loaded rows.
     */
    boolean listEnded = false;

    /**
     * Cleared right after the first request, so the lead-condition action is sent only once.
     */
    private boolean firstLoad = true;// 第一次访问线索主界面标志

    /**
     * USER_NAME followed by GROUP_CODE. It prefixes every search-history key, so each user and
     * group combination keeps separate history.
     */
    private String userGroupKey;
    /**
     * Sent as the condition parameter of the list action. resetSearchView also writes it back into
     * the search box.
     */
    String searchCondition = "";

    /**
     * Optional filter ids from the intent. When non-empty they are added as request params and
     * hide the list menu item.
     */
    private String actionId = "";

    /**
     * Rows asked for per request. initView raises it to 50 when the intent flags are 0.
     */
    private int pageSize = 25;// 每次请求数量

    /**
     * Set from the crmobjecttypetemplate operation permission. It adds the type-list request and
     * lets create show a type menu.
     */
    private boolean crmTemplateEnabled = false;
    private Button titleRightButton;

    private String contactId = "";// 联系人id

    /**
     * Types offered when creating a lead. If it is null or empty, create opens ClueCreateActivity
     * directly.
     */
    protected TypeList typeList;
    Context context;

    /**
     * Kept as a field so onActivityResult can trigger a reload after a create screen returns.
     */
    private WAEXLoadListView.OnRefreshListener refreshListener;

    private MenuItem listMenuItem, homeMenuItem;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.a(getString(R.string.clue));
        // When extras carry referFlag, a custom view showing the extras' title is inflated and
        // passed to actionBar.a.
        if ((getIntent().getExtras() != null) && getIntent().getExtras().getBoolean("referFlag")) {
            String title = getIntent().getExtras().getString("title");
            View view = LayoutInflater.from(this).inflate(R.layout.layout_checkrecord_actionbar, null);
            ((TextView) view.findViewById(R.id.text_date)).setText(title);
            actionBar.a(view);
        }
        actionBar.a(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The finally block runs whether inflation succeeds or throws, so the item adjustments
        // below happen in both cases.
        try {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.actionbar_menu, menu);
            return super.onCreateOptionsMenu(menu);
        } catch (Exception e) {
            return super.onCreateOptionsMenu(menu);
        } finally {
            listMenuItem = menu.findItem(R.id.action_menulist);
            // The list item is hidden when the screen was opened filtered by a contact id or an
            // action id.
            if (contactId != null && !contactId.equals("")) {
                listMenuItem.setVisible(false);
            } else if (actionId != null && !actionId.equals("")) {
                listMenuItem.setVisible(false);
            } else {
                listMenuItem.setVisible(true);
            }
            homeMenuItem = menu.findItem(R.id.action_menulist2);
            homeMenuItem.setIcon(R.drawable.action_icon_home);
            homeMenuItem.setVisible(true);
            // Both fields are nulled at the end, so they keep no menu reference after this method
            // returns.
            if (listMenuItem != null)
                listMenuItem = null;
            if (homeMenuItem != null)
                homeMenuItem = null;
        }
    }

    @SuppressWarnings("static-access")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i = new Intent();
        // Items are told apart by order. 100 goes to MainBoardActivity with
        // FLAG_ACTIVITY_CLEAR_TOP, 200 creates a lead, and 0 closes this screen.
        if (item.getOrder() == 100) {
            i.setFlags(i.FLAG_ACTIVITY_CLEAR_TOP);
            i.setClass(this, MainBoardActivity.class);
            startActivity(i);
        } else if (item.getOrder() == 200) {
            if (PermissionManager.getInstance(context, null).isBasicPermitted("CB0101_10")) {
                // With templates on and types loaded, the user first picks a type from a popup.
                // With none loaded, create opens with request code 39 so onActivityResult can
                // refresh the list.
                if (crmTemplateEnabled) {
                    if ((typeList == null) || (typeList.getItems().size() == 0)) {
                        i.setClass(this, ClueCreateActivity.class);
                        this.startActivityForResult(i, 39);
                    } else {
                        showTypeMenu(this, item);
                    }
                } else {
                    // Without templates the create screen starts without a request code, so no
                    // automatic refresh follows its return.
                    i.setClass(this, ClueCreateActivity.class);
                    this.startActivity(i);
                }
            } else {
                toastMsg(getResources().getString(R.string.no_permission));
            }
        } else if (item.getOrder() == 0) {
            finish();
        }
        // Returns true for every item, so the event is always treated as consumed here.
        return true;
    }

    /**
     * Anchors a popup on the action-bar view of the tapped item and adds one entry per type. Each
     * entry gets a ClueCreateMenuListener that carries its CRMType. Any exception thrown while
     * building or showing is swallowed, leaving no menu.
     */
    private void showTypeMenu(Context context, MenuItem item) {
        try {
            ClueMainActivity ma = (ClueMainActivity) context;
            View v = ma.findViewById(item.getItemId());
            PopupMenuHelper popupMenuHelper = new PopupMenuHelper(ma.getSupportActionBar().getThemedContext(), v);
            Menu menu = popupMenuHelper.getMenu();

            if (typeList.getItems() != null) {
                for (int i = 0; i < typeList.getItems().size(); i++) {
                    CRMType type = (CRMType) typeList.getItems().get(i);
                    DynamicObjectHelper.buildIconName(type.getImage(), true);// 类型的图片
                    MenuItem mi = menu.add(type.getName());
                    mi.setOnMenuItemClickListener(new ClueCreateMenuListener(ClueMainActivity.this, type));

                }
            }
            popupMenuHelper.showMenu();
        } catch (Exception e) {

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clue_main);
        context = this;
        // Read before initView and the first request, because buildListRequest checks it when
        // assembling components.
        crmTemplateEnabled = PermissionManager.getInstance(this, null).isOperationPermitted("crmobjecttypetemplate");
        userGroupKey = this.readPreference("USER_NAME") + this.readPreference("GROUP_CODE");

        // 线索模块设置联系人id
        actionId = getIntent().getStringExtra("id");
        if ((actionId == null) && (getIntent().getExtras() != null)) {
            actionId = getIntent().getExtras().getString("actionid");
            contactId = getIntent().getExtras().getString("contactid");
        }

        initView();

        // Without CB0101_04 no adapter is set, no progress dialog is created and no request is
        // sent; only a toast appears.
        if (PermissionManager.getInstance(this, null).isBasicPermitted("CB0101_04")) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.progressDlgMsg));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            // The dialog cannot be cancelled by the user, so it stays until code dismisses it.
            progressDialog.show();
            // The adapter receives ClueDetailActivity as the screen to open and the intent flags
            // of this launch.
            adapter = new ExpandableItemAdapter(this, ClueDetailActivity.class, this.getIntent().getFlags());
            adapter.setInflater(this.getLayoutInflater());
            adapter.setGroupTitles(groupList);
            adapter.setChildItems(childList);
            expandableListView.setAdapter(adapter);
            actionType = ServiceMethods.getLeadListMethod;
            requestClueList();
            // requestClueList builds the request before it returns, so clearing the flag here
            // still lets the first request include the condition action.
            firstLoad = false;
        }else{
        	toastMsg(getResources().getString(R.string.no_permission));	
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    /**
     * Builds the request from the current field values and posts it to the server address plus
     * servlet path. Any field change made before this call shapes the request.
     */
    final void requestClueList() {

        Logger2.log('d', ClueMainActivity.class, "start " + actionType);

        requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildListRequest(), new ClueListResponseHandler(this));
    }

    @SuppressLint("WrongViewCast")
    private void initView() {

        initTitleBar();
        initBottomButtons();

        // initTitleBar has already hidden this button. It is shown again here and hidden at the
        // end only when editclue is not permitted.
        titleRightButton = (Button) findViewById(R.id.title_right1Btn);
        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setBackgroundResource(R.drawable.title_btn_add);
        titleRightButton.setOnClickListener(new CreateClueClickListener(this));

        // 无权限设置创建按钮不可见
        if (!PermissionManager.getInstance(this, null).isGeneralPermitted("editclue")) {

            titleRightButton.setVisibility(View.INVISIBLE);

        } else {
            titleRightButton.setVisibility(View.VISIBLE);
        }

        searchEditText = (WAEditText) findViewById(R.id.clueMain_searchEditText);
        searchEditText.initListeners(new SearchInputListener(this));

        // Stored as ExpandableListView but created as WAEXLoadListView, which is why later code
        // casts back to reach the paging methods.
        expandableListView = (WAEXLoadListView) findViewById(R.id.cst_exp_list);
        searchCancelButton = (Button) findViewById(R.id.clueMain_searchCancelBtn);
        searchListView = (ListView) findViewById(R.id.searchListView);
        expandableListView.setOnItemLongClickListener(new ClueLongClickListener(this));

        expandableListView.setOnChildClickListener(new ClueChildClickListener(this));

        expandableListView.setOnGroupClickListener(new GroupClickListener(this));

        refreshListener = new ClueListLoadListener(this);

        // Flags 0 means a plain list: no search panel, no load-more and 50 rows per request. Any
        // other value enables load-more and the search panel.
        if (this.getIntent().getFlags() == 0) {
            RelativeLayout searchLayout = (RelativeLayout) findViewById(R.id.clueMain_search_panel);
            searchLayout.setVisibility(View.GONE);
            ((WAEXLoadListView) expandableListView).setSupportLoadStyle(false);
            ((WAEXLoadListView) expandableListView).setCanLoad(false);
            pageSize = 50;
        } else {
            ((WAEXLoadListView) expandableListView).setOnRefreshListener(refreshListener);
            initSearchPanel();
            searchCancelButton.setOnClickListener(this);
        }
    }

    private void initBottomButtons() {
        bottomButton1 = (ImageView) findViewById(R.id.bottom_btn1ImageView);
        bottomButton1.setOnClickListener(this);

        bottomButton2 = (ImageView) findViewById(R.id.bottom_btn2ImageView);
        bottomButton2.setOnClickListener(this);

        bottomButton3 = (ImageView) findViewById(R.id.bottom_btn3ImageView);
        bottomButton3.setOnClickListener(this);
    }

    private void initTitleBar() {
        ((TextView) findViewById(R.id.title_titleNameTextView)).setText(R.string.clue);
        ((Button) findViewById(R.id.title_leftBtn)).setOnClickListener(this);
        ((Button) findViewById(R.id.title_right1Btn)).setVisibility(View.INVISIBLE);
    }

    private void initSearchPanel() {
        searchHistoryAdapter = new ArrayAdapter<String>(this, R.layout.layout_searchhistorylist);
        searchListView.setAdapter(searchHistoryAdapter);
        searchListView.setOnItemClickListener(new FilterItemClickListener(this));
    }

    /**
     * The base key holds the index of the newest entry, and entries live under the base key plus
     * slot 0 to 4. Reading starts at the newest slot and steps forward modulo 5, stopping at the
     * first empty slot, for at most five entries. For example, newest 3 with slots 3, 4 and 0
     * filled lists slots 3, 4 and 0, then stops at the empty slot 1.
     */
    final void loadSearchHistory() {
        searchHistoryAdapter.clear();
        searchHistoryAdapter.notifyDataSetChanged();

        if (!this.readPreference("SEARCH_HISTORY", userGroupKey + this.toString()).equals("")) {
            int startIndex = Integer.parseInt(this.readPreference("SEARCH_HISTORY", userGroupKey + this.toString()));
            for (int i = 0; i < 5; i++) {
                String key = this.readPreference("SEARCH_HISTORY", userGroupKey + this.toString() + (startIndex));
                if ((key == null) || key.equals("")) {
                    break;
                } else {
                    searchHistoryAdapter.add(key);
                    startIndex = (startIndex + 1) % 5;
                }
            }
        }
        // A fixed 全部 entry always closes the list, even when there is no history.
        searchHistoryAdapter.add("全部");
        searchHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Each new entry goes one slot backwards, (index + 4) % 5, so the newest is always at the
     * stored index and older entries follow it forwards, as loadSearchHistory expects.
     */
    final void saveSearchHistory(String condition) {
        // With no history yet, the first condition goes to slot 0 and the index becomes 0.
        if (this.readPreference("SEARCH_HISTORY", userGroupKey + this.toString()).equals("")) {
            this.writePreference("SEARCH_HISTORY", userGroupKey + this.toString() + "0", condition);
            this.writePreference("SEARCH_HISTORY", userGroupKey + this.toString(), "0");
        } else {
            int latestIndex = Integer.parseInt(this.readPreference("SEARCH_HISTORY", userGroupKey + this.toString()));
            // A condition equal to the newest entry is not stored again. Older entries are not
            // compared.
            if (!this.readPreference("SEARCH_HISTORY", userGroupKey + this.toString() + (latestIndex))
                    .equals(condition)) {
                int curIndex = latestIndex;
                // Starting at the newest slot, the loop steps backwards looking for an empty slot.
                // For example, with newest 0 and only slot 0 used, slot 0 is occupied, slot 4 is
                // empty, so the condition goes to slot 4 and the index becomes 4.
                for (int i = 0; i < 5; i++) {
                    if (this.readPreference("SEARCH_HISTORY", userGroupKey + this.toString() + curIndex).equals("")) {
                        this.writePreference("SEARCH_HISTORY", userGroupKey + this.toString() + curIndex, condition);
                        this.writePreference("SEARCH_HISTORY", userGroupKey + this.toString(), curIndex + "");
                        break;
                    } else {
                        curIndex = (curIndex + 4) % 5;
                    }
                }
                // curIndex is back at latestIndex only after five occupied slots, meaning the ring
                // is full. The slot before the newest, which holds the oldest entry, is then
                // overwritten. For example, newest 2 gives slot 1 and index 1.
                if (curIndex == latestIndex) {
                    this.writePreference("SEARCH_HISTORY", userGroupKey + this.toString() + (latestIndex + 4) % 5, condition);
                    this.writePreference("SEARCH_HISTORY", userGroupKey + this.toString(),
                            (latestIndex + 4) % 5 + "");
                }
            }
        }
    }

    /**
     * The title left button closes, cancel resets search, and the three bottom buttons open
     * schedule, home or settings.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.title_leftBtn:
                finish();
                break;

            case R.id.clueMain_searchCancelBtn:
                this.resetSearchView();
                break;

            case R.id.bottom_btn1ImageView:
                intent.setClass(this, ScheduleActivity.class);
                startActivity(intent);
                break;

            case R.id.bottom_btn3ImageView:
                intent.setClass(this, SettingActivity.class);
                startActivity(intent);
                break;

            case R.id.bottom_btn2ImageView:
                // From a flags-0 launch the home button opens MainBoardActivity; otherwise it just
                // closes this screen.
                if (this.getIntent().getFlags() == 0) {
                    intent.setClass(this, MainBoardActivity.class);
                    startActivity(intent);
                } else {
                    finish();
                }
                break;

            default:
                break;
        }

    }

    /**
     * 重置搜索页面
     */
    final void resetSearchView() {
        // Puts the last applied condition back in the box, discarding text typed but not searched.
        searchEditText.setText(searchCondition);
        searchMode = false;

        searchEditText.resetStyle();

        searchListView.setVisibility(View.GONE);

        // With no groups the no-data panel replaces the list and load-more styling is turned off.
        if (groupList.size() == 0) {
            expandableListView.setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.nodataPanel)).setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.clueMain_content_panel)).setVisibility(View.VISIBLE);
            ((WAEXLoadListView) expandableListView).setSupportLoadStyle(false);
        } else {
            expandableListView.setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.nodataPanel)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.clueMain_content_panel)).setVisibility(View.VISIBLE);
            // Load-more styling is restored only when the flags are exactly 1.
            if (this.getIntent().getFlags() == 1) {
                ((WAEXLoadListView) expandableListView).setSupportLoadStyle(true);
            }

        }

        ((LinearLayout) findViewById(R.id.bottom_btn1Layout)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.bottom_btn2Layout)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.bottom_btn3Layout)).setVisibility(View.VISIBLE);

        searchCancelButton.setVisibility(View.GONE);

    }

    /**
     * Builds one WA00022 component whose first action lists leads. On the first load a
     * lead-condition action is appended. With templates enabled, a second WACRMOBJECT component
     * asks for the Lead type list.
     */
    private WAComponentInstancesVO buildListRequest() {

        WAComponentInstancesVO components = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> aci = new ArrayList<WAComponentInstanceVO>();
        WAComponentInstanceVO wai = new WAComponentInstanceVO();
        wai.setComponentid("WA00022");
        Actions actions = new Actions();
        ArrayList<Action> a = new ArrayList<Action>();
        Action action = new Action();
        // A request_vo extra overrides actionType as the action name of the list request.
        if ((this.getIntent().getExtras() != null) && (this.getIntent().getExtras().getString("request_vo") != null)) {
            action.setActiontype(this.getIntent().getExtras().getString("request_vo"));

        } else {
            action.setActiontype(actionType);
        }
        ReqParamsVO params = new ReqParamsVO();
        ArrayList<ParamTagVO> paramTagList = new ArrayList<ParamTagVO>();

        paramTagList.add(new ParamTagVO("groupid", this.readPreference("GROUP_ID")));
        paramTagList.add(new ParamTagVO("usrid", this.readPreference("USER_ID")));
        // startline and count give the page. For example, with 25 rows already held and pageSize
        // 25, this sends startline 26 and count 25.
        paramTagList.add(new ParamTagVO("startline", getStartLine() + ""));
        paramTagList.add(new ParamTagVO("count", pageSize + ""));
        paramTagList.add(new ParamTagVO("condition", searchCondition));
        if ((actionId != null) && !actionId.equals("")) {
            paramTagList.add(new ParamTagVO("actionid", actionId));
        }

        if ((contactId != null) && !contactId.equals("")) {
            paramTagList.add(new ParamTagVO("contactid", contactId));
        }

        params.setParamlist(paramTagList);
        action.setParamstags(params);
        a.add(action);

        if (firstLoad) { // 第一次访问时同时请求线索过滤器
            Action action1 = new Action();
            action1.setActiontype(ServiceMethods.getLeadConditionMethod);

            ReqParamsVO params1 = new ReqParamsVO();
            ArrayList<ParamTagVO> paramTagList1 = new ArrayList<ParamTagVO>();
            paramTagList1.add(new ParamTagVO("groupid", this.readPreference("GROUP_ID")));
            paramTagList1.add(new ParamTagVO("usrid", this.readPreference("USER_ID")));

            params1.setParamlist(paramTagList1);
            action1.setParamstags(params1);
            a.add(action1);
        }

        actions.setActions(a);
        wai.setActions(actions);
        aci.add(wai);

        if (crmTemplateEnabled) {
            WAComponentInstanceVO wa2 = new WAComponentInstanceVO();
            wa2.setComponentid("WACRMOBJECT");
            Actions actions2 = new Actions();
            ArrayList<Action> arrayList2 = new ArrayList<Action>();

            Action action2 = new Action();
            action2.setActiontype("getObjectTypeList");// crm的type获取
            ReqParamsVO params2 = new ReqParamsVO();
            ArrayList<ParamTagVO> paramTagList2 = new ArrayList<ParamTagVO>();
            paramTagList2.add(new ParamTagVO("classid", "Lead"));
            params2.setParamlist(paramTagList2);
            action2.setParamstags(params2);

            arrayList2.add(action2);

            actions2.setActions(arrayList2);
            wa2.setActions(actions2);
            aci.add(wa2);
        }

        components.setWaci(aci);
        return components;
    }

    /**
     * Returns the 1-based line of the next row: the total of all child rows plus one, or 1 when
     * listEnded is set. For example, groups of 10 and 15 rows give 26, and an empty childList
     * gives 1.
     */
    private int getStartLine() {
        int result = 1;
        if (listEnded) {
            result = 1;
        } else {
            int sum = 0;
            for (List<ListItemData> l : childList) {
                sum = sum + l.size();
            }
            result = sum + 1;
        }
        return result;
    }

    /**
     * g and c locate the row in childList. Its detail string is sent as leadid, and
     * ClueMainDeleteCallback gets the same position. progressDialog must exist, and it is created
     * only when CB0101_04 was granted.
     */
    final void deleteClue(int g, int c) {
        Logger2.log('d', ContactMainActivity.class, "start deleteContactById");

        progressDialog.setMessage(getString(R.string.delete_clue_ing));
        progressDialog.show();
        String clueId = childList.get(g).get(c).getDetail();

        requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildDeleteRequest(clueId), new ClueMainDeleteCallback(
                this, g, c));
    }

    /**
     * Wraps a single delete action, carrying the lead id, in one WACRMLEAD component.
     */
    private WAComponentInstancesVO buildDeleteRequest(String clueId) {
        WAComponentInstancesVO vo = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> vo_array = new ArrayList<WAComponentInstanceVO>();
        WAComponentInstanceVO in = new WAComponentInstanceVO();
        in.setComponentid("WACRMLEAD");
        Actions actions = new Actions();
        ArrayList<Action> aa = new ArrayList<Action>();
        Action action = new Action();
        action.setActiontype(ServiceMethods.delLeadDetailMethod);
        ReqParamsVO params = new ReqParamsVO();
        ArrayList<ParamTagVO> paramTagList = new ArrayList<ParamTagVO>();
        paramTagList.add(new ParamTagVO("leadid", clueId));

        params.setParamlist(paramTagList);
        action.setParamstags(params);
        aa.add(action);
        actions.setActions(aa);
        in.setActions(actions);
        vo_array.add(in);
        vo.setWaci(vo_array);
        return vo;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, not key repeats, is intercepted. During search it just leaves
        // search mode and returns false; otherwise default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            if (searchMode) {
                this.resetSearchView();
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }

        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 39 is used when create opens without a type menu. Result -1 (RESULT_OK) reloads
            // the list through refreshListener.
            case 39:
                if ((resultCode == -1) && (refreshListener != null)) {
                    refreshListener.onRefresh();
                }
                break;
            default:
                break;
        }

    }
}
