/*
 * Shows the sale chances related to one record, grouped under headings, in an expandable list.
 * onCreate reads the record id and name from the intent. initViews then wires the views and
 * adapter, shows a blocking progress dialog and sends one WA00023 request for a single page of 50
 * entries, handing the reply to SaleChanceRelatedLoadCallback. parseGroups turns such a reply into
 * RowTable groups of string maps, and showEmptyView and expandAllGroups adjust the list
 * afterwards. The action bar shows a fixed title plus a custom view holding the record name.
 */
package wa.android.salechance.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.wa.component.salechance.GroupVO;
import nc.vo.wa.component.salechance.SaleChanceInfoVO;
import nc.vo.wa.component.salechance.SaleChanceListVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.MainBoardActivity;
import app.android.common.activity.MessageCountActivity;
import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.salechance.adapter.SaleChanceExpandableAdapter;
import wa.android.salechance.model.RowTable;
import wa.u8.crm.mk.R;

/**
 * 相关销售机会列表
 */
public class SaleChanceRelatedListActivity extends MessageCountActivity
{


    SaleChanceExpandableAdapter adapter;                  // 适配器
    /**
     * Created empty in onCreate before initViews runs, because the adapter and expandAllGroups
     * both take this list; this class never reassigns it.
     */
    List<RowTable> groups;

    ProgressDialog progressDialog;                        // 进度条

    private ExpandableListView listView;                  // 列表

    private LinearLayout noDataPanel;                     // 无数据提示

    private String salechancelId;

    private String salechanceName;

    /**
     * Paging window for the one request: startline 1 with count 50. Neither value changes in this
     * class, so only that first window is requested.
     */
    private int pageStart = 1;

    private int pageSize = 50;

    boolean fromRefer = false;

    /**
     * Reuses the attention menu and swaps the edit/cancel item's icon for a home icon. If that
     * item is absent, findItem returns null and the resulting exception is swallowed, so the menu
     * still shows.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu)
    {
        try
        {
            getMenuInflater().inflate(R.menu.activity_attendtionmenu, menu);
            MenuItem menuItem = menu.findItem(R.id.action_edit_cancel);
            menuItem.setIcon(R.drawable.action_icon_home);
        }
        catch (Exception e)
        {
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override protected void initActionBar()
    {
        super.initActionBar();
        setViewByConfig();
    }

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salechance_related_main);
        /** 取得传递过来的参数 */
        salechancelId = getIntent().getStringExtra("id");
        salechanceName = getIntent().getStringExtra("name");

        fromRefer = getIntent().getBooleanExtra("referFlag", false);

        groups = new ArrayList<RowTable>();

        initViews();

    }

    /**
     * Reads the name straight from the intent rather than from salechanceName, so it does not
     * depend on onCreate having stored that field when the base class runs initActionBar. The name
     * is written into the text_date view of the inflated custom layout.
     */
    private void setViewByConfig()
    {

        actionBar.setTitle("销售机会");
        actionBar.setDisplayHomeAsUpEnabled(true);


        String contactName = getIntent().getStringExtra("name");



        // set to actionbar view

        View customActionBarView = LayoutInflater.from(this).inflate(R.layout.layout_checkrecord_actionbar, null);
        TextView actionBarTitle = (TextView) customActionBarView.findViewById(R.id.text_date);
        actionBarTitle.setText(contactName);

        actionBar.setCustomView(customActionBarView);


    }

    /**
     * Up returns RESULT_OK with the intent that started this screen. The edit/cancel item clears
     * the task back to MainBoardActivity and closes this screen. Every branch returns true,
     * including the one the base class handles.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        int cid = item.getItemId();

        if (cid == android.R.id.home)
        {
            setResult(RESULT_OK, getIntent());
            finish();
        }
        else if (cid == R.id.action_edit_cancel)
        {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(this, MainBoardActivity.class);
            startActivity(intent);
            finish();
        }
        else
        {
            super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void initViews()
    {

        View linkBtn1Layout = findViewById(R.id.bottom_btn1Layout);
        View linkBtn2Layout = findViewById(R.id.bottom_btn2Layout);
        View linkBtn3Layout = findViewById(R.id.bottom_btn3Layout);

        linkBtn1Layout.setOnClickListener(new SaleChanceRelatedScheduleClickListener(this));
        linkBtn2Layout.setOnClickListener(new SaleChanceRelatedMainBoardClickListener(this));
        linkBtn3Layout.setOnClickListener(new SaleChanceRelatedSettingClickListener(this));

        Button backBtn = (Button) findViewById(R.id.salechancerelatedmain_backBtn);
        backBtn.setOnClickListener(new SaleChanceRelatedFinishClickListener(this));

        // Made non-cancelable so Back cannot dismiss it while the first request is pending; it is
        // shown at the end of this method, just before that request is sent.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.salechance_loadingtxt));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);

        noDataPanel = (LinearLayout) findViewById(R.id.salechancerelatedmain_nodataPanel);

        listView = (ExpandableListView) findViewById(R.id.salechancerelatedmain_listview);
        listView.setOnGroupClickListener(new SaleChanceRelatedGroupClickListener(this));

        // 创建个适配器
        adapter = new SaleChanceExpandableAdapter(this, groups);

        // 为expandableListView设置适配器
        listView.setAdapter(adapter);

        listView.setOnChildClickListener(new SaleChanceRelatedChildClickListener(this));

        progressDialog.show();

        requestList(salechancelId, pageStart, pageSize, new SaleChanceRelatedLoadCallback(this));

    }

    /*
     * shows the no-data panel and hides the list
     */
    final void showEmptyView()
    {

        noDataPanel.setVisibility(View.VISIBLE);

        listView.setVisibility(View.GONE);

    }

    /*
     * expand all groups
     */
    final void expandAllGroups()
    {
        // Expands indexes 0 to groups.size() minus 1 of the groups field, so it only has an effect
        // once that list holds loaded groups; with an empty list nothing happens.
        for (int i = 0; i < groups.size(); i++)
        {
            listView.expandGroup(i);
        }
    }

    /*
     * requests the related sale chance list from server
     */
    private void requestList(String salechanceId, int startline, int count, ServiceActivity.ResponseCallback listener)
    {

        // Group and user ids come from saved preferences. Together with the paging window and the
        // record id they make up the five parameters of the WA00023 call, all sent as strings,
        // e.g. startline "1" and count "50".
        String groupId = readPreference("GROUP_ID");
        String userId = readPreference("USER_ID");

        ParamTagVO[] paramTags =
            { new ParamTagVO("groupid", groupId), new ParamTagVO("usrid", userId), new ParamTagVO("startline", String.valueOf(startline)),
                new ParamTagVO("count", String.valueOf(count)), new ParamTagVO("id", salechanceId) };

        // The URL is the configured server address plus the servlet path; the reply goes to the
        // given callback rather than being returned.
        requestVOex(
            ServerConfig.getServerAddress(SaleChanceRelatedListActivity.this) + ServerConfig.servletPath, "WA00023",
            ServiceMethods.getCustomerRelatedSaleChanceListMethod, listener, paramTags);

    }

    /*
     * parses the grouped sale chance list from the response
     */
    final List<RowTable> parseGroups(WAComponentInstancesVO result)
    {

        // Walks the component instances, then their actions, looking for the first WA00023
        // instance and, inside it, the first action of the related-list type. The break statements
        // end the search at those first matches even when they yield no data.
        List<WAComponentInstanceVO> wacis = result.getWaci();

        List<Action> actions = null;
        for (WAComponentInstanceVO waci : wacis)
        {

            if ("WA00023".equals(waci.getComponentid()))
            {
                actions = waci.getActions().getActions();

                for (Action action : actions)
                {
                    if (ServiceMethods.getCustomerRelatedSaleChanceListMethod.equals(action.getActiontype()))
                    {
                        ResResultVO response = action.getResresulttags();
                        if (response != null)
                        {
                            // Only flag 0 is parsed; any other flag falls through to the final
                            // null return.
                            switch (response.getFlag())
                            {
                                case 0:
                                    // Takes only the first service code result and, further down,
                                    // only the first element of its data list, cast to
                                    // SaleChanceListVO.
                                    ServiceCodeRes serviceCodeRes = (ServiceCodeRes) response.getServcieCodesRes().getScres().get(0);
                                    ResDataVO resDataVO = serviceCodeRes.getResdata();
                                    if (resDataVO != null)
                                    {
                                        List vos = resDataVO.getList();
                                        if (vos != null && vos.size() > 0)
                                        {
                                            List<GroupVO> groups = ((SaleChanceListVO) vos.get(0)).getSalechancelist();

                                            List<RowTable> groupTables = new ArrayList<RowTable>();

                                            // A null group list returns null, the same as no data,
                                            // while an empty group list returns an empty list.
                                            if (groups == null) return null;
                                            for (GroupVO group : groups)
                                            {
                                                RowTable groupTable = new RowTable();
                                                groupTable.setName(group.getGroupname());
                                                List<SaleChanceInfoVO> entities = group.getSalechanceinfo();

                                                // A group with no entries is still added, with no
                                                // rows set on its RowTable.
                                                if (entities != null)
                                                {
                                                    List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                                                    for (SaleChanceInfoVO vo : entities)
                                                    {
                                                        Map<String, String> row = new HashMap<String, String>();

                                                        String id = vo.getSalechanceid();
                                                        String name = vo.getSalechancename();
                                                        String type = vo.getSalechancetype();
                                                        String stage = vo.getSalechancestage();
                                                        String successrate = vo.getSalechancesuccessrate();

                                                        // Each row is a map of strings, and the stage is
                                                        // stored under the key "tage", so readers of these
                                                        // rows have to use these exact key strings.
                                                        row.put("id", id);
                                                        row.put("name", name);
                                                        row.put("type", type);
                                                        row.put("tage", stage);
                                                        row.put("successrate", successrate);

                                                        rows.add(row);
                                                    }

                                                    groupTable.setRows(rows);

                                                }
                                                groupTables.add(groupTable);
                                            }

                                            // Example: two groups holding three and zero chances
                                            // give two RowTables, the first with three row maps
                                            // and the second with no rows set.
                                            return groupTables;
                                        }
                                    }

                                    break;
                                default:
                                    break;
                            }

                        }
                        break;
                    }

                }

                break;
            }
        }

        // Null covers every no-data path: no matching component or action, a null result, a
        // non-zero flag, null or empty data, or a null group list.
        return null;
    }
}
