/*
 * Shows the user's sale chances as an expandable list of named groups of rows, with paging,
 * pull-to-refresh, search with saved history, and add, edit and delete entries gated by permission
 * checks. onCreate loads the search history, builds the views in initViews, then loadFirstPage
 * sends one batched request for the search hint, the first page and, when the type-template
 * operation is permitted, the object type list. ResultCallback picks a branch by its action name,
 * parses rows with parseSaleChanceList, and appends to, merges into or replaces the groups list
 * the expandable adapter draws from. startLine, searching, searchCondition and typeList are shared
 * state kept across requests, and the history is written back in finish.
 */
package wa.android.salechance.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.vo.wa.component.crm.CRMType;
import nc.vo.wa.component.crm.TypeList;
import nc.vo.wa.component.salechance.GroupVO;
import nc.vo.wa.component.salechance.SaleChanceInfoVO;
import nc.vo.wa.component.salechance.SaleChanceListVO;
import nc.vo.wa.component.salechance.SearchConditionVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.component.ComponentResult;
import wa.android.common.a.HistoryAdapter;
import wa.android.common.a.SlashSafeHistoryStore;
import app.android.common.activity.MainBoardActivity;
import app.android.common.activity.MessageCountActivity;
import app.android.common.activity.ServiceActivity;
import wa.android.common.dynamicobject.support.DynamicObjectHelper;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.PopupMenuHelper;
import wa.android.common.util.Logger2;
import wa.android.common.view.WAEXLoadListView;
import wa.android.common.view.WAEditText;
import wa.android.contact.activity.ContactMainActivity;
import wa.android.salechance.adapter.SaleChanceExpandableAdapter;
import wa.android.salechance.model.RowTable;
import wa.u8.crm.mk.R;

public class SaleChanceMainActivity extends MessageCountActivity
{
  /**
   * Action names passed to ResultCallback to pick its branch; the callback and loadFirstPage
   * compare against the same text as literals, so a rename here must be repeated there.
   */
  private final String firstGetAction = "firstGetSaleChanceListAction";
  private final String upRefreshAction = "upRefreshSaleChanceListAction";
  private final String downLoadAction = "downLoadSaleChanceListAction";
  private final String searchAction = "searchSaleChanceListAction";
  private final String moduleId = "salechance";
  /**
   * Rows per page; a response with fewer rows than this turns off load-more, and the initial
   * request hard-codes the same 25.
   */
  int pageSize = 25;
  /**
   * Last committed search text; resetSearch writes it back into the search box, and loadFirstPage
   * clears it to mean no filter.
   */
  String searchCondition = "";
  private WAEXLoadListView.OnRefreshListener refreshListener;
  BaseExpandableListAdapter listAdapter;
  private WAEXLoadListView listView;
  private LinearLayout noDataPanel;
  private LinearLayout dataPanel;
  /**
   * Backing list for the expandable adapter; the first-page, refresh and download branches change
   * it in place, while search replaces the reference and rebuilds the adapter.
   */
  List<RowTable> groups = new ArrayList<RowTable>();
  private View bottomPanel;
  /**
   * True while search results are shown; onKeyDown reads it to turn the first back press into
   * leaving search instead of closing the screen.
   */
  boolean searching = false;
  ListView searchListView;
  WAEditText searchEditText;
  Button searchCancelButton;
  HistoryAdapter searchAdapter;
  List<String> searchHistory;
  /**
   * Saved search terms keyed by user name, group code and module; loaded in onCreate and saved in
   * finish.
   */
  SlashSafeHistoryStore historyStore;
  private MenuItem homeMenuItem;
  private MenuItem editMenuItem;
  private boolean canRefresh = true;
  Context context;
  ProgressDialog progressDialog;
  /**
   * One-based paging cursor; loadFirstPage sets it to 1 and each non-empty download response
   * advances it by pageSize, so after two extra pages it is 51.
   */
  int startLine;
  /**
   * Set once in onCreate from the crmobjecttypetemplate operation permission; it decides whether
   * the type list is requested and whether add shows a type menu.
   */
  private boolean crmObjectTemplateEnabled = false;
  /**
   * Filled by parseSaleChanceList from a WACRMOBJECT response; stays null when the template option
   * is off or no TypeList item arrives.
   */
  private TypeList typeList;

  @Override
  protected void initActionBar()
  {
    super.initActionBar();
    this.actionBar.a("销售机会");
    this.actionBar.a(true);
  }

  /**
   * The finally block runs whether inflating succeeds or throws, so the edit item's visibility
   * follows the editsalechance permission and the home item gets its icon in both cases.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    try
    {
      getMenuInflater().inflate(R.menu.actionbar_menu, menu);
      boolean created = super.onCreateOptionsMenu(menu);
      return created;
    }
    catch (Exception e)
    {
      boolean created = super.onCreateOptionsMenu(menu);
      return created;
    }
    finally
    {
      this.editMenuItem = menu.findItem(R.id.action_menulist);
      if (PermissionManager.getInstance(this, null).isGeneralPermitted("editsalechance")) {
        this.editMenuItem.setVisible(true);
      }
      else {
        this.editMenuItem.setVisible(false);
      }
      this.homeMenuItem = menu.findItem(R.id.action_menulist2);
      this.homeMenuItem.setIcon(R.drawable.action_icon_home);
      this.homeMenuItem.setVisible(true);
      if (this.editMenuItem != null) {
        this.editMenuItem = null;
      }
      if (this.homeMenuItem != null)
        this.homeMenuItem = null;
    }
  }

  /**
   * Dispatches on the item's order rather than its id: 100 goes home, 200 starts an add, and any
   * other item closes the screen.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    Intent intent = new Intent();
    if (item.getOrder() == 100)
    {
      // CLEAR_TOP makes an existing main board instance come forward with the activities above it
      // removed, instead of a new board being stacked on top.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.setClass(this, MainBoardActivity.class);
      startActivity(intent);
    }
    else if (item.getOrder() == 200)
    {
      // Adding needs basic permission MK0201_10; without it only a toast appears and nothing is
      // launched.
      if (!PermissionManager.getInstance(this.context, null).isBasicPermitted("MK0201_10")) {
        toastMsg(getResources().getString(R.string.no_permission));
      } else if (this.crmObjectTemplateEnabled) {
        // With templates on, an add needs at least one type to choose from; a null or empty
        // typeList gives the no-type toast.
        if ((this.typeList != null) && (this.typeList.getItems().size() != 0))
          showTypeMenu(this.context, item);
        else
          toastMsg(getResources().getString(R.string.no_type));
      } else {
        intent.setClass(this, SaleChanceAddActivity.class);
        // Request code 39 is matched in onActivityResult so that a successful add triggers a list
        // refresh.
        startActivityForResult(intent, 39);
      }
    } else {
      // Any item other than the two known orders, such as the bar's up button, ends the activity,
      // which also saves the search history.
      finish();
    }
    return true;
  }

  /**
   * Builds a popup anchored on the action view that has the menu item's id and adds one entry per
   * CRM type, each with a listener that carries that type. Any exception while building or showing
   * the popup is ignored, so no menu appears.
   */
  private void showTypeMenu(Context mContext, MenuItem item)
  {
    try {
      SaleChanceMainActivity activity = (SaleChanceMainActivity)mContext;
      // The popup needs a real View as its anchor, so the menu item's id is looked up in the
      // activity's view tree.
      View actionView = activity.findViewById(item.getItemId());
      PopupMenuHelper mPopupMenu = new PopupMenuHelper(activity.getSupportActionBar().getThemedContext(), actionView);
      Menu popupMenu = mPopupMenu.getMenu();
      if (this.typeList.getItems() != null) {
        for (int i = 0; i < this.typeList.getItems().size(); i++) {
          CRMType type = (CRMType)this.typeList.getItems().get(i);
          DynamicObjectHelper.buildIconName(type.getImage(), true);
          MenuItem addItem = popupMenu.add(type.getName());
          // The type object travels with the listener so the chosen type reaches the add flow
          // without a lookup by menu position.
          addItem.setOnMenuItemClickListener(new AddSaleChanceMenuListener(this, type));
        }
      }
      mPopupMenu.showMenu();
    }
    catch (Exception e)
    {
    }
  }

  /**
   * The order matters: history is loaded before initViews because the search adapter is built over
   * searchHistory, and views must exist before loadFirstPage uses the progress dialog and list.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_salechance_main);
    // Read before the first request, because requestInitialData adds the type-list component only
    // when this is true.
    this.crmObjectTemplateEnabled = PermissionManager.getInstance(this, null).isOperationPermitted("crmobjecttypetemplate");

    this.historyStore = new SlashSafeHistoryStore(this);
    this.searchHistory = new ArrayList<String>();
    // The same user name, group code and salechance triple is used in finish, so saved terms come
    // back only for the same user and group.
    this.historyStore.setItems(this.historyStore.load(readPreference("USER_NAME"), readPreference("GROUP_CODE"), "salechance"));
    this.searchHistory.addAll(this.historyStore.toList());
    // The all entry is appended to the displayed list only, after the saved terms, so it appears
    // last and is not part of what finish saves.
    this.searchHistory.add(getResources().getString(R.string.all));
    this.context = this;
    initViews();
    // Without list permission MK0201_04 nothing is requested, and the screen keeps the layout's
    // default panel state.
    if (PermissionManager.getInstance(this, null).isBasicPermitted("MK0201_04"))
      loadFirstPage();
    else
      toastMsg(getResources().getString(R.string.no_permission));
  }

  /**
   * Saves history on every close path that calls finish, including the back button and any
   * unmatched menu item, before the activity ends.
   */
  @Override
  public void finish()
  {
    this.historyStore.save(readPreference("USER_NAME"), readPreference("GROUP_CODE"), "salechance", this.historyStore.toArray());
    super.finish();
  }

  /**
   * Wires each view to its listener object and builds the shared progress dialog; the search and
   * data lists share one area, and the show methods below switch between them.
   */
  private void initViews()
  {
    this.bottomPanel = findViewById(R.id.salechancemain_bottomPanel);
    View btn1Layout = findViewById(R.id.bottom_btn1Layout);
    View btn2Layout = findViewById(R.id.bottom_btn2Layout);
    View btn3Layout = findViewById(R.id.bottom_btn3Layout);
    btn1Layout.setOnClickListener(new ScheduleNavListener(this));
    btn2Layout.setOnClickListener(new BackClickListener(this));
    btn3Layout.setOnClickListener(new SettingClickListener(this));
    this.progressDialog = new ProgressDialog(this);
    this.progressDialog.setMessage(getResources().getString(R.string.salechance_loadingtxt));
    // Not cancelable, so the user cannot dismiss it while a request is pending; each path of
    // ResultCallback dismisses it.
    this.progressDialog.setCancelable(false);
    this.progressDialog.setIndeterminate(true);
    Button leftButton = (Button)findViewById(R.id.title_leftBtn);
    leftButton.setOnClickListener(new CloseClickListener(this));
    Button rightButton = (Button)findViewById(R.id.title_right1Btn);
    rightButton.setBackgroundResource(R.drawable.title_btn_add);
    TextView titleTextView = (TextView)findViewById(R.id.title_titleNameTextView);
    titleTextView.setText("销售机会");
    this.searchCancelButton = ((Button)findViewById(R.id.salechancemain_searchCancelBtn));
    this.searchCancelButton.setOnClickListener(new SearchBarToggleListener(this));
    this.searchListView = ((ListView)findViewById(R.id.salechancemain_searchListView));
    this.searchAdapter = new HistoryAdapter(this, this.searchHistory);
    this.searchListView.setAdapter(this.searchAdapter);
    this.searchListView.setOnItemClickListener(new SearchHistoryItemClickListener(this));
    this.searchEditText = ((WAEditText)findViewById(R.id.salechancemain_searchEditText));
    this.searchEditText.initListeners(new SearchTextActionListener(this));
    this.listView = ((WAEXLoadListView)findViewById(R.id.salechancemain_listview));
    // The adapter holds the groups list object itself, so in-place changes need only
    // notifyDataSetChanged, but replacing the reference needs a new adapter.
    this.listAdapter = new SaleChanceExpandableAdapter(this, this.groups);
    this.listView.setAdapter(this.listAdapter);
    this.listView.setOnGroupClickListener(new SaleChanceMainGroupClickListener(this));
    this.refreshListener = new MainListRefreshListener(this);
    this.listView.setOnRefreshListener(this.refreshListener);
    // Long presses on list rows open the context menu built in onCreateContextMenu.
    registerForContextMenu(this.listView);
    this.listView.setOnChildClickListener(new SaleChanceItemClickListener(this));
    this.noDataPanel = ((LinearLayout)findViewById(R.id.salechancemain_nodataPanel));
    this.dataPanel = ((LinearLayout)findViewById(R.id.salechancemain_dataPanel));
  }

  private void loadFirstPage() {
    this.startLine = 1;
    this.searchCondition = "";
    this.progressDialog.setMessage(getResources().getString(R.string.salechance_loadingtxt));
    this.progressDialog.show();
    // ResultCallback's first-get branch also reads the search hint from this batched response and
    // dismisses the dialog when done.
    requestInitialData(new ResultCallback("firstGetSaleChanceListAction"));
  }

  /**
   * Sums rows across groups, since a page's size is counted in rows, not groups: groups of 10, 8
   * and 4 rows give 22, which is under 25, so load-more is turned off.
   */
  private int countItems(List<RowTable> rowTables) {
    int i = 0;
    for (RowTable rowTable : rowTables)
      i += rowTable.getSize();
    return i;
  }

  private void expandAllGroups() {
    for (int i = 0; i < this.groups.size(); i++)
      this.listView.expandGroup(i);
  }

  // Merges the first new group into the last shown one when they share a name.
  private void appendGroups(List<RowTable> newGroups) {
    // Both lists must hold at least one group, because the last shown group and the first new one
    // are read by index. Example: shown groups end with A holding 3 rows and the new page is A
    // with 2 rows, then B; A ends with 5 rows and B is appended after it.
    int i = this.groups.size();
    int j = newGroups.size();
    if (this.groups.get(i - 1).getName().equals(newGroups.get(0).getName()))
    {
      List<Map<String, String>> rows = newGroups.get(0).getRows();
      this.groups.get(i - 1).getRows().addAll(rows);
      if (j > 1)
      {
        for (int k = 1; k < j; k++)
          this.groups.add(newGroups.get(k));
      }
    }
    else
    {
      this.groups.addAll(newGroups);
    }
  }

  /**
   * Hides both lists and shows the no-data message inside the data area.
   */
  private void showNoDataPanel()
  {
    this.dataPanel.setVisibility(View.VISIBLE);
    this.noDataPanel.setVisibility(View.VISIBLE);
    this.listView.setVisibility(View.GONE);
    this.searchListView.setVisibility(View.GONE);
  }

  /**
   * Leaves search mode visually by hiding the history list and bringing back the data area,
   * without changing which panel inside it is shown.
   */
  final void showListPanel()
  {
    this.searchListView.setVisibility(View.GONE);
    this.dataPanel.setVisibility(View.VISIBLE);
  }

  /**
   * The normal state after a response with instances: the data area and list are shown, while the
   * no-data message and history list are hidden.
   */
  private void showListContent()
  {
    this.dataPanel.setVisibility(View.VISIBLE);
    this.listView.setVisibility(View.VISIBLE);
    this.noDataPanel.setVisibility(View.GONE);
    this.searchListView.setVisibility(View.GONE);
  }

  /**
   * Swaps the data area for the search history list, the reverse of showListPanel.
   */
  final void showSearchResults() {
    this.searchListView.setVisibility(View.VISIBLE);
    this.dataPanel.setVisibility(View.GONE);
  }

  /**
   * Builds the five parameters for one page of the list (group id, user id, start line, count and
   * condition) and sends them through requestVOex to component WA00023 with the list method.
   */
  final void requestSaleChances(String condition, int startLine, int count, ServiceActivity.ResponseCallback callback) {
    String groupId = readPreference("GROUP_ID");
    String userId = readPreference("USER_ID");
    ParamTagVO[] params = new ParamTagVO[5];
    params[0] = new ParamTagVO("groupid", groupId);
    params[1] = new ParamTagVO("usrid", userId);
    params[2] = new ParamTagVO("startline", String.valueOf(startLine));
    params[3] = new ParamTagVO("count", String.valueOf(count));
    params[4] = new ParamTagVO("condition", condition);
    // The endpoint is the configured server address plus the servlet path, the same one used by
    // the other requests in this class.
    requestVOex(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, "WA00023", ServiceMethods.getSaleChanceListMethod, callback, params);
  }

  /**
   * Builds a single batched request so the search hint and the first page arrive in one round
   * trip. WA00023 carries a condition action and a list action in that order, and a WACRMOBJECT
   * instance asking for opportunity types is added only when templates are enabled.
   */
  private void requestInitialData(ServiceActivity.ResponseCallback callback) {
    WAComponentInstancesVO instancesVO = new WAComponentInstancesVO();
    ArrayList<WAComponentInstanceVO> instanceList = new ArrayList<WAComponentInstanceVO>();
    WAComponentInstanceVO saleChanceInstance = new WAComponentInstanceVO();
    saleChanceInstance.setComponentid("WA00023");
    Actions saleChanceActions = new Actions();
    ArrayList<Action> saleChanceActionList = new ArrayList<Action>();
    String groupId = readPreference("GROUP_ID");
    String userId = readPreference("USER_ID");
    Action conditionAction = new Action();
    conditionAction.setActiontype(ServiceMethods.getSaleChanceConditionMethod);
    ReqParamsVO conditionParams = new ReqParamsVO();
    ArrayList<ParamTagVO> conditionParamList = new ArrayList<ParamTagVO>();
    conditionParamList.add(new ParamTagVO("groupid", groupId));
    conditionParamList.add(new ParamTagVO("usrid", userId));
    conditionParams.setParamlist(conditionParamList);
    conditionAction.setParamstags(conditionParams);
    saleChanceActionList.add(conditionAction);
    Action listAction = new Action();
    listAction.setActiontype(ServiceMethods.getSaleChanceListMethod);
    ReqParamsVO listParams = new ReqParamsVO();
    ArrayList<ParamTagVO> listParamList = new ArrayList<ParamTagVO>();
    listParamList.add(new ParamTagVO("startline", "1"));
    listParamList.add(new ParamTagVO("count", "25"));
    listParamList.add(new ParamTagVO("condition", ""));
    listParams.setParamlist(listParamList);
    listAction.setParamstags(listParams);
    saleChanceActionList.add(listAction);
    saleChanceActions.setActions(saleChanceActionList);
    saleChanceInstance.setActions(saleChanceActions);
    instanceList.add(saleChanceInstance);
    // Without template permission the type list is never requested, so typeList stays null.
    if (this.crmObjectTemplateEnabled) {
      WAComponentInstanceVO objectInstance = new WAComponentInstanceVO();
      objectInstance.setComponentid("WACRMOBJECT");
      Actions objectActions = new Actions();
      ArrayList<Action> objectActionList = new ArrayList<Action>();
      Action typeListAction = new Action();
      typeListAction.setActiontype("getObjectTypeList");
      ReqParamsVO typeListParams = new ReqParamsVO();
      ArrayList<ParamTagVO> typeListParamList = new ArrayList<ParamTagVO>();
      typeListParamList.add(new ParamTagVO("classid", "Opportunity"));
      typeListParams.setParamlist(typeListParamList);
      typeListAction.setParamstags(typeListParams);
      objectActionList.add(typeListAction);
      objectActions.setActions(objectActionList);
      objectInstance.setActions(objectActions);
      instanceList.add(objectInstance);
    }
    instancesVO.setWaci(instanceList);

    // The reply is routed to whichever callback loadFirstPage supplies, so parsing happens in
    // ResultCallback rather than here.
    requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, instancesVO, callback);
  }

  /**
   * Returns the condition description from the first condition action of the first WA00023
   * instance. It returns null when that action's flag is not 0, its data is missing, or no such
   * action exists.
   */
  private String parseSearchCondition(WAComponentInstancesVO instancesVO)
  {
    for (WAComponentInstanceVO instance : instancesVO.getWaci()) {
      if (!"WA00023".equals(instance.getComponentid()))
        continue;

      for (Action action : instance.getActions().getActions()) {
        if (!ServiceMethods.getSaleChanceConditionMethod.equals(action.getActiontype()))
          continue;

        ResResultVO result = action.getResresulttags();
        if (result != null) {
          // Flag 0 marks success; only then is the first data item of the first service code
          // result read as a SearchConditionVO.
          switch (result.getFlag()) {
          case 0:
            ResDataVO resData = ((ServiceCodeRes)result.getServcieCodesRes().getScres().get(0)).getResdata();
            if (resData != null) {
              SearchConditionVO conditionVO = (SearchConditionVO)resData.getList().get(0);
              if (conditionVO != null) {
                return conditionVO.getConditiondesc();
              }
            }
            break;
          default:
            break;
          }
        }
        // Stops after the first condition action whether or not it yielded text, so later actions
        // or instances are never examined.
        return null;
      }
      return null;
    }
    return null;
  }

  /**
   * Converts the WA00023 list action into RowTables, one per group, with each row a map holding
   * id, name, type, stage and success-rate values. It also sets typeList from any WACRMOBJECT
   * type-list action it meets first. It returns null on a missing action, a failure flag, an empty
   * list or any item that is not a SaleChanceListVO.
   */
  private List<RowTable> parseSaleChanceList(WAComponentInstancesVO instancesVO)
  {
    // Object instances are visited first because the WA00023 branch returns or breaks out of the
    // loop, which would skip any instance after it.
    for (WAComponentInstanceVO instance : objectInstancesFirst(instancesVO.getWaci())) {
      if ("WA00023".equals(instance.getComponentid())) {
        Action listAction = null;
        for (Action action : instance.getActions().getActions()) {
          if (ServiceMethods.getSaleChanceListMethod.equals(action.getActiontype())) {
            listAction = action;
            break;
          }
        }
        // A WA00023 instance without a list action means no rows, and the null sends callers to
        // the no-data panel.
        if (listAction == null)
          return null;

        ResResultVO result = listAction.getResresulttags();
        if (result != null) {
          switch (result.getFlag()) {
          case 0:
            ResDataVO resData = ((ServiceCodeRes)result.getServcieCodesRes().getScres().get(0)).getResdata();
            if (resData != null) {
              List dataList = resData.getList();
              if ((dataList == null) || (dataList.isEmpty()))
                return null;

              // Every data item must be a SaleChanceListVO, yet only the first one is used; one
              // item of another type rejects the whole response.
              for (Object item : dataList) {
                if (!(item instanceof SaleChanceListVO))
                  return null;
              }
              // A null first item or a null group list both end in the null return below.
              SaleChanceListVO saleChanceListVO = (SaleChanceListVO)dataList.get(0);
              if (saleChanceListVO != null) {
                List<GroupVO> groupList = saleChanceListVO.getSalechancelist();
                List<RowTable> rowTables = new ArrayList<RowTable>();

                if (groupList != null) {
                  for (GroupVO group : groupList) {
                    RowTable rowTable = new RowTable();
                    rowTable.setName(group.getGroupname());
                    List<SaleChanceInfoVO> infoList = group.getSalechanceinfo();

                    if (infoList != null) {
                      List<Map<String, String>> rows = new ArrayList<Map<String, String>>();

                      for (SaleChanceInfoVO info : infoList) {
                        Map<String, String> row = new HashMap<String, String>();
                        String id = info.getSalechanceid();
                        String name = info.getSalechancename();
                        String type = info.getSalechancetype();
                        String stage = info.getSalechancestage();
                        String successRate = info.getSalechancesuccessrate();
                        row.put("id", id);
                        row.put("name", name);
                        row.put("type", type);
                        row.put("tage", stage);
                        row.put("successrate", successRate);
                        rows.add(row);
                      }
                      rowTable.setRows(rows);
                    }
                    // A group whose info list is null is still added, with its rows never set.
                    rowTables.add(rowTable);
                  }
                  return rowTables;
                }
              }
              return null;
            }
            break;
          default:
            break;
          }
        }
        // Reached when the list action's flag is not 0 or its data is null; it leaves the loop, so
        // the method returns null.
        break;
      }
      // Type-list actions are matched without regard to case, and null actions are skipped.
      if ("WACRMOBJECT".equals(instance.getComponentid())) {
        for (Action action : instance.getActions().getActions()) {
          if ((action == null) || (!"getObjectTypeList".equalsIgnoreCase(action.getActiontype())))
            continue;

          ResResultVO result = action.getResresulttags();
          if (result == null) {
            Logger2.log('e', ContactMainActivity.class, "resResultVO is null ! ");
            continue;
          }

          int flag = result.getFlag();
          String desc = result.getDesc();
          switch (flag) {
          case 0:
            // Walks every service code result and every item in each; when several TypeList items
            // are present, the last one wins.
            Iterator<ServiceCodeRes> codeIterator = result.getServcieCodesRes().getScres().iterator();
            while (codeIterator.hasNext()) {
              for (Object item : codeIterator.next().getResdata().getList()) {
                if ((item != null) && ((item instanceof TypeList))) {
                  // Side effect only: the type list is kept for the add menu, while the method's
                  // return value still depends on the WA00023 instance alone.
                  this.typeList = ((TypeList)item);
                }
              }
            }
            break;
          default:
            break;
          }
          // A failure flag with a non-blank description is logged for diagnosis; a success or a
          // blank description logs nothing.
          if ((flag != 0) && (desc != null) && (!"".equalsIgnoreCase(desc.trim())))
          {
            Log.v("RequestVO Result", desc);
          }
        }
      }
    }
    return null;
  }

  // Puts the WACRMOBJECT instances ahead of the others, so typeList is read before the list parser
  // returns.
  private List<WAComponentInstanceVO> objectInstancesFirst(List<WAComponentInstanceVO> instances) {
    // Two passes keep the relative order within each kind, so a list [A, OBJ, B] becomes [OBJ, A,
    // B].
    List<WAComponentInstanceVO> ordered = new ArrayList<WAComponentInstanceVO>();
    for (WAComponentInstanceVO instance : instances)
      if ("WACRMOBJECT".equals(instance.getComponentid()))
        ordered.add(instance);
    for (WAComponentInstanceVO instance : instances)
      if (!"WACRMOBJECT".equals(instance.getComponentid()))
        ordered.add(instance);
    return ordered;
  }

  /**
   * Decodes the packed position into type, group and child; type 1 is a child row, and only child
   * rows get the edit, delete and cancel entries with ids 0, 1 and 2.
   */
  @Override
  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, view, menuInfo);
    ExpandableListView.ExpandableListContextMenuInfo listMenuInfo = (ExpandableListView.ExpandableListContextMenuInfo)menuInfo;
    long l = listMenuInfo.packedPosition;
    int i = ExpandableListView.getPackedPositionType(l);
    int j = ExpandableListView.getPackedPositionGroup(l);
    int k = ExpandableListView.getPackedPositionChild(l);
    // A long press on a group header matches no type-1 check, so no entries are added and no menu
    // shows.
    if (i == 1)
    {
      this.groups.get(j).getRow(k);
      menu.setHeaderTitle("选择操作");
      menu.add(0, 0, 0, "编辑销售机会");
      menu.add(0, 1, 0, "删除销售机会");
      menu.add(0, 2, 0, "取消");
    }
  }

  /**
   * Maps the chosen entry back to a row through the packed position stored in the menu info, then
   * acts on that row's id.
   */
  @Override
  public boolean onContextItemSelected(MenuItem item) {
    boolean handled;
    ExpandableListView.ExpandableListContextMenuInfo listMenuInfo = (ExpandableListView.ExpandableListContextMenuInfo)item.getMenuInfo();
    long l = listMenuInfo.packedPosition;
    int i = 0;
    int k = 0;
    // Group and child default to 0 and stay so for non-child positions; that path is not reached
    // from this menu, since only child rows get entries.
    if (ExpandableListView.getPackedPositionType(l) == 1)
    {
      i = ExpandableListView.getPackedPositionGroup(l);
      k = ExpandableListView.getPackedPositionChild(l);
    }

    // Reads the id from the row map built by parseSaleChanceList under the id key.
    String saleChanceId = this.groups.get(i).getCell(k, "id");
    switch (item.getItemId())
    {
    case 0:
      if (!PermissionManager.getInstance(this.context, null).isBasicPermitted("MK0201_01"))
      {
        toastMsg(getResources().getString(R.string.no_permission));
      } else {
        Intent intent = new Intent();
        intent.putExtra("salechanceid", saleChanceId);
        intent.setClass(this, SaleChanceEditActivity.class);
        startActivity(intent);
      }
      handled = true;
      break;
    case 1:
      if (!PermissionManager.getInstance(this.context, null).isBasicPermitted("MK0201_11")) {
        toastMsg(getResources().getString(R.string.no_permission));
      } else {
        // The delete runs only from the confirm button; the id and both positions are handed to
        // the listener so the row can be found again after the request returns.
        new AlertDialog.Builder(this).setMessage("确认删除销售机会？").setPositiveButton("确定", new DeleteConfirmListener(this, saleChanceId, i, k)).setNegativeButton("取消", new MainDismissListener(this)).show();
      }
      handled = true;
      break;
    case 2:
      handled = true;
      break;
    default:
      handled = super.onContextItemSelected(item);
    }
    return handled;
  }

  /**
   * Shows the blocking dialog and sends the delete request; DeleteSaleChanceCallback gets both
   * positions so it can act on the matching row in groups.
   */
  final void deleteSaleChance(String saleChanceId, int groupPosition, int childPosition) {
    this.progressDialog.setMessage(getResources().getString(R.string.salechance_loadingtxt));
    this.progressDialog.show();
    Logger2.log('d', SaleChanceMainActivity.class, "salechancemain delsalechance");
    requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildDeleteRequest(saleChanceId), new DeleteSaleChanceCallback(this, groupPosition, childPosition));
  }

  /**
   * Wraps one salechanceid parameter in one delSaleChanceDetail action inside one WACRMSALECHANCE
   * instance, the nested form requestVO expects.
   */
  public WAComponentInstancesVO buildDeleteRequest(String saleChanceId) {
    WAComponentInstancesVO instancesVO = new WAComponentInstancesVO();
    ArrayList<WAComponentInstanceVO> instanceList = new ArrayList<WAComponentInstanceVO>();

    WAComponentInstanceVO instance = new WAComponentInstanceVO();

    instance.setComponentid("WACRMSALECHANCE");

    Actions actions = new Actions();
    ArrayList<Action> actionList = new ArrayList<Action>();

    Action action = new Action();
    action.setActiontype(ServiceMethods.delSaleChanceDetailMethod);
    ReqParamsVO reqParams = new ReqParamsVO();

    ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
    ParamTagVO idParam = new ParamTagVO("salechanceid", saleChanceId);

    paramList.add(idParam);

    reqParams.setParamlist(paramList);
    action.setParamstags(reqParams);

    actionList.add(action);

    actions.setActions(actionList);
    instance.setActions(actions);

    instanceList.add(instance);

    instancesVO.setWaci(instanceList);

    return instancesVO;
  }

  /**
   * Puts the last committed condition back in the box, so text typed but not searched is dropped,
   * and returns to the plain list view.
   */
  private void resetSearch()
  {
    this.searchEditText.setText(this.searchCondition);
    this.searching = false;
    this.searchListView.setVisibility(View.GONE);
    this.searchCancelButton.setVisibility(View.GONE);
    this.listView.setVisibility(View.VISIBLE);
    this.searchEditText.resetStyle();
  }

  /**
   * Key code 4 is the back key; the first press while searching exits search and restores the
   * list, and other keys or non-search states go to the default handling.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled;
    // A repeat count of 0 limits this to the initial press, so holding the key does not repeat the
    // reset.
    if ((keyCode == 4) && (event.getRepeatCount() == 0) && (this.searching)) {
      resetSearch();
      showListPanel();
      this.searchCancelButton.setVisibility(View.GONE);
      this.searchEditText.resetStyle();
      handled = false;
    } else {
      handled = super.onKeyDown(keyCode, event); } return handled;
  }

  /**
   * Only request code 39 (the add screen) is handled; a result code of -1 means OK and reloads the
   * list through the refresh listener.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
    case 39:
      if (resultCode == -1) {
        this.refreshListener.onRefresh();
      }
      break;
    default:
      break;
    }
  }

  /**
   * Holds the action name a request was sent with and, on reply, applies the matching list update.
   * Every path through onSuccess and onFailure dismisses the progress dialog.
   */
  class ResultCallback
    implements ServiceActivity.ResponseCallback
  {
    /**
     * One of the four action names above; any other value makes onSuccess only switch panels and
     * close the dialog.
     */
    private String requestAction;

    public ResultCallback(String requestAction)
    {
      this.requestAction = requestAction;
    }

    /**
     * First-get and search also set the hint or search mode. Refresh replaces the rows and
     * download merges them through appendGroups. Each branch turns load-more off when a page has
     * fewer than pageSize rows.
     */
    @Override
    public void onSuccess(ComponentResult componentResult) {
      // A missing result or instance list is treated like an empty page: the no-data panel shows
      // and no data is touched.
      if ((componentResult == null) || (componentResult.getInstances() == null)) {
        SaleChanceMainActivity.this.showNoDataPanel();
      } else {
        SaleChanceMainActivity.this.showListContent();
        // The first load appends rather than replaces; groups is expected to be empty here, since
        // loadFirstPage is the only caller shown.
        if (this.requestAction.equals("firstGetSaleChanceListAction")) {
          String condition = SaleChanceMainActivity.this.parseSearchCondition(componentResult.getInstances());

          // The server's condition description becomes the search box hint; a null description
          // clears the hint.
          SaleChanceMainActivity.this.searchEditText.setHint(condition);
          List<RowTable> rowTables = SaleChanceMainActivity.this.parseSaleChanceList(componentResult.getInstances());

          if ((rowTables != null) && (rowTables.size() > 0)) {
            // Example: 25 rows meet pageSize and keep loading on, while 24 rows mark the last
            // page.
            if (SaleChanceMainActivity.this.countItems(rowTables) < SaleChanceMainActivity.this.pageSize)
              SaleChanceMainActivity.this.listView.setCanLoad(false);
            else {
              SaleChanceMainActivity.this.listView.setCanLoad(true);
            }
            SaleChanceMainActivity.this.groups.addAll(rowTables);
            SaleChanceMainActivity.this.listAdapter.notifyDataSetChanged();
            SaleChanceMainActivity.this.expandAllGroups();
          } else {
            SaleChanceMainActivity.this.showNoDataPanel();
          }
        } else if (this.requestAction.equals("upRefreshSaleChanceListAction")) {
          List<RowTable> rowTables = SaleChanceMainActivity.this.parseSaleChanceList(componentResult.getInstances());

          if ((rowTables != null) && (rowTables.size() > 0)) {
            if (SaleChanceMainActivity.this.countItems(rowTables) < SaleChanceMainActivity.this.pageSize)
              SaleChanceMainActivity.this.listView.setCanLoad(false);
            else {
              SaleChanceMainActivity.this.listView.setCanLoad(true);
            }
            // Refresh replaces everything, so clear comes before adding the new page; an empty
            // reply shows the no-data panel instead.
            SaleChanceMainActivity.this.groups.clear();
            SaleChanceMainActivity.this.groups.addAll(rowTables);
            SaleChanceMainActivity.this.listAdapter.notifyDataSetChanged();
            SaleChanceMainActivity.this.expandAllGroups();
          } else {
            SaleChanceMainActivity.this.showNoDataPanel();
          }
          SaleChanceMainActivity.this.listView.finishLoading();
        } else if (this.requestAction.equals("downLoadSaleChanceListAction")) {
          List<RowTable> rowTables = SaleChanceMainActivity.this.parseSaleChanceList(componentResult.getInstances());

          if ((rowTables != null) && (rowTables.size() > 0)) {
            if (SaleChanceMainActivity.this.countItems(rowTables) < SaleChanceMainActivity.this.pageSize)
              SaleChanceMainActivity.this.listView.setCanLoad(false);
            else {
              SaleChanceMainActivity.this.listView.setCanLoad(true);
            }
            // Merges a group that continues from the previous page instead of showing its header
            // twice.
            SaleChanceMainActivity.this.appendGroups(rowTables);
            SaleChanceMainActivity.this.listAdapter.notifyDataSetChanged();
            SaleChanceMainActivity.this.expandAllGroups();
            // The cursor moves only after a non-empty page, so a failed or empty download leaves
            // it on the same start line.
            SaleChanceMainActivity.this.startLine += SaleChanceMainActivity.this.pageSize;
          } else {
            // An empty page marks the end of the data without changing the shown rows.
            SaleChanceMainActivity.this.listView.setCanLoad(false);
          }
          SaleChanceMainActivity.this.listView.finishLoading();
        } else if (this.requestAction.equals("searchSaleChanceListAction")) {
          List<RowTable> rowTables = SaleChanceMainActivity.this.parseSaleChanceList(componentResult.getInstances());

          if ((rowTables != null) && (rowTables.size() > 0)) {
            if (SaleChanceMainActivity.this.countItems(rowTables) < SaleChanceMainActivity.this.pageSize) {
              SaleChanceMainActivity.this.listView.setCanLoad(false);
            } else {
              SaleChanceMainActivity.this.listView.setCanLoad(true);
            }
            // The list reference is replaced, which is why a fresh adapter is built and set;
            // notifyDataSetChanged on the old adapter would still draw the old list.
            SaleChanceMainActivity.this.groups = rowTables;
            SaleChanceMainActivity.this.listAdapter = new SaleChanceExpandableAdapter(SaleChanceMainActivity.this, SaleChanceMainActivity.this.groups);
            SaleChanceMainActivity.this.listView.setAdapter(SaleChanceMainActivity.this.listAdapter);
            SaleChanceMainActivity.this.expandAllGroups();
          } else {
            SaleChanceMainActivity.this.showNoDataPanel();
          }
          // Set even when the search finds nothing, so the back key can still leave search mode.
          SaleChanceMainActivity.this.searching = true;
        }
      }
      // Dismissal sits after all branches so that every successful reply closes the dialog.
      SaleChanceMainActivity.this.progressDialog.dismiss();
    }

    /**
     * Stops the refresh or load indicator, keeps search mode after a failed search, and after a
     * failed download turns load-more off so the list stops requesting the next page.
     */
    @Override
    public void onFailure(ComponentResult componentResult)
    {
      SaleChanceMainActivity.this.progressDialog.dismiss();
      if ((this.requestAction.equals("upRefreshSaleChanceListAction")) || (this.requestAction.equals("downLoadSaleChanceListAction")))
        SaleChanceMainActivity.this.listView.finishLoading();
      if (this.requestAction.equals("searchSaleChanceListAction"))
        SaleChanceMainActivity.this.searching = true;
      // A failed download turns paging off as well, which matches how an empty page is handled in
      // onSuccess.
      if (this.requestAction.equals("downLoadSaleChanceListAction"))
        SaleChanceMainActivity.this.listView.setCanLoad(false);
    }
  }
}
