/*
 * Lists the detail lines of one sale chance and tells its caller whether they changed. onCreate
 * reads the sale chance id and the caller's line count and builds the views. loadRows then
 * requests the line list from the WACRMSALECHANCE component, and it runs again on every restart,
 * so coming back from another screen refetches the list. refreshList shows the rows through a
 * fresh adapter or shows the empty panel, deciding by lineNumber. Back and Up both finish with the
 * current line count and the result of computeChanged.
 */
package wa.android.salechance.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.RowVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.salechance.adapter.SaleChanceListAdapter;
import wa.u8.crm.mk.R;

/**
 * 销售机会明细行的显示界面
 */

public class SaleChanceRowDetailShowActivity extends MessageCountActivity
{

    ProgressDialog progressDialog;                        // 进度条

    SaleChanceListAdapter adapter;                        // 适配器
    private ListView listView;                            // 列表
    LinearLayout noDataPanel;                             // 无数据提示

    Context context = this;

    String salechanceId = "";

    List<RowVO> rows = new ArrayList<RowVO>();

    private final int maxRows = 10;

    /**
     * Decides between list and empty panel in refreshList, and goes back to the caller as a string
     * under "linenumber".
     */
    int lineNumber = 0;                                   // 明细行的行数

    /**
     * Compared as text against lineNumber in computeChanged, e.g. "3" against 3.
     */
    private String preNumber = "";                             // 传递进来的行数，参考用

    private Boolean changed = false;                           // 是否修改过
    /**
     * Set only from results with request code 10 in onActivityResult; when true, computeChanged
     * reports a change whatever the counts are.
     */
    private Boolean changedFromEdit = false;
    Boolean edited = false;


    /**
     * Refetches the lines whenever the activity returns to the foreground after being stopped,
     * e.g. after a screen opened on top of it closes.
     */
    @Override protected void onRestart()
    {
        super.onRestart();
        loadRows();
    }

    @Override protected void initActionBar()
    {
        super.initActionBar();
        actionBar.setTitle("销售机会明细行");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }


    @SuppressWarnings("unchecked") @Override public boolean onOptionsItemSelected(MenuItem item)
    {

        // Handle item selection
        int cid = item.getItemId();

        // Up does the same as Back: RESULT_OK with the line count as text and the changed flag,
        // then finish.
        if (cid == android.R.id.home)
        {

            changed = computeChanged();
            Intent intent = new Intent();
            intent.putExtra("linenumber", "" + lineNumber);
            intent.putExtra("ischange", changed);
            setResult(RESULT_OK, intent);
            finish();
        }
        else
        {
            super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

        try
        {
            // If the intent has no extras, the exception is swallowed and both fields keep their
            // initial empty strings.
            salechanceId = this.getIntent().getExtras().getString("salechanceid");
            preNumber = getIntent().getExtras().getString("prenumber");

        }
        catch (Exception e)
        {

        }
        initViews();

        loadRows();
    }

    private void initViews()
    {

        // The layout is set here rather than in onCreate, so every findViewById below relies on
        // this call coming first.
        setContentView(R.layout.activity_salechance_row_detail_show);


        // 绑定添加事件
        Button add = (Button) findViewById(R.id.salechancemain_add);

        add.setOnClickListener(new SaleChanceRowDetailAddClickListener(this));

        // 列表

        listView = (ListView) findViewById(R.id.salechancemain_listview);

        noDataPanel = (LinearLayout) findViewById(R.id.salechancerowdetailshow_nodataPanel);
    }

    /*
     * loads sale chance detail rows from server
     */
    private void loadRows()
    {
        // Shown before every load, including the reloads from onRestart; it is non-cancelable, so
        // Back does not dismiss it while the request runs.
        progressDialog.show();
        requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildListRequest(), new SaleChanceRowDetailLoadCallback(this));
    }

    /*
     * builds webservice request object to get the sale chance detail row list
     */
    public WAComponentInstancesVO buildListRequest()
    {

        // Builds one component instance with one action whose only parameter is salechanceid; an
        // id left empty by onCreate is sent as it is.
        WAComponentInstancesVO wacis = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
        WAComponentInstanceVO waci = new WAComponentInstanceVO();
        waci.setComponentid("WACRMSALECHANCE");
        Actions actions = new Actions();
        ArrayList<Action> actionList = new ArrayList<Action>();
        Action action = new Action();
        action.setActiontype(ServiceMethods.getSaleChanceLineListMethod);
        ReqParamsVO reqParamsVO = new ReqParamsVO();
        ArrayList<ParamTagVO> list = new ArrayList<ParamTagVO>();
        list.add(new ParamTagVO("salechanceid", salechanceId));
        reqParamsVO.setParamlist(list);
        action.setParamstags(reqParamsVO);
        actionList.add(action);
        actions.setActions(actionList);
        waci.setActions(actions);
        waciList.add(waci);
        wacis.setWaci(waciList);
        return wacis;
    }

    /*
     * refreshes list of rows
     */
    public void refreshList()
    {

        // Checks lineNumber, not rows.size(), so lineNumber has to be set before this runs. Each
        // non-empty refresh builds a new adapter over rows and registers both item listeners
        // again, while the empty case only shows the panel.
        if (lineNumber != 0)
        {
            noDataPanel.setVisibility(View.GONE);
            adapter = new SaleChanceListAdapter(this, rows);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new SaleChanceRowDetailItemClickListener(this));
            listView.setOnItemLongClickListener(new SaleChanceRowDetailItemLongClickListener(this));
        }
        else
        {
            noDataPanel.setVisibility(View.VISIBLE);
        }

    }

    /*
     * sends the request for the given session row; the result is handled for the row at index
     */
    final void reloadRow(String guid, int index)
    {
        // The callback gets the list index along with the request, since the request itself
        // carries only the row guid.
        progressDialog.show();
        requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildRowRequest(guid),
            new SaleChanceRowDetailDeleteCallback(this, index));
    }

    /*
     * builds webservice request object for a single session row
     */
    public WAComponentInstancesVO buildRowRequest(String rowGuid)
    {

        WAComponentInstancesVO wacis = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
        WAComponentInstanceVO waci = new WAComponentInstanceVO();
        waci.setComponentid("WACRMSALECHANCE");
        Actions actions = new Actions();
        ArrayList<Action> actionList = new ArrayList<Action>();
        Action action = new Action();
        // Same envelope as buildListRequest, but with the delete-line action and the session row
        // guid as its only parameter.
        action.setActiontype(ServiceMethods.delSaleChanceLineMethod);
        ReqParamsVO reqParamsVO = new ReqParamsVO();
        ArrayList<ParamTagVO> list = new ArrayList<ParamTagVO>();
        list.add(new ParamTagVO("sessionrowguid", rowGuid));
        reqParamsVO.setParamlist(list);
        action.setParamstags(reqParamsVO);
        actionList.add(action);
        actions.setActions(actionList);
        waci.setActions(actions);
        waciList.add(waci);
        wacis.setWaci(waciList);
        return wacis;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 is handled. Its result replaces changedFromEdit, so the latest such
        // result decides, and other codes are ignored.
        switch (requestCode)
        {
            case 10:
                changedFromEdit = data.getExtras().getBoolean("changefromedit");
                break;
            default:
                break;
        }

    }

    @SuppressWarnings("unchecked") @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // Back is consumed here: the result is set and the activity finishes, and returning true
        // keeps the key from reaching the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            changed = computeChanged();
            Intent intent = new Intent();
            intent.putExtra("linenumber", "" + lineNumber);
            intent.putExtra("ischange", changed);
            setResult(RESULT_OK, intent);
            finish();

            return true;
        }
        else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * 计算是否有更改
     */
    public Boolean computeChanged()
    {
        // Traced cases: changedFromEdit true gives true. Otherwise, preNumber "3" with lineNumber
        // 4 gives true because the counts differ, and "0" with 0 gives false. "3" with 3 gives
        // true only when edited is set. Ignoring case makes no difference for digit strings.
        Boolean result = false;
        if (!changedFromEdit)
        {
            // 行没有修改过

            if (!preNumber.equalsIgnoreCase("" + lineNumber))
            {
                result = true;
            }
            else
            {
                // 行数不变
                if (lineNumber == 0)
                {
                    // 行数是0，不改变

                    result = false;
                }
                else
                {
                    if (edited)
                    {
                        result = true;
                    }
                    else
                    {
                        result = false;
                    }
                }

            }
        }
        else
        {
            // 更改过

            result = true;
        }
        return result;
    }
}
