/*
 * Opens the 发货单 module from the signed-in board and checks both the screens and the request
 * parameters the server receives. Every test runs on a screen 1000dp high. openList() selects
 * action-bar navigation item 1 and waits for the first shipment. From there the first test changes
 * time range, grouping and search in turn, and the second walks from a shipment to its rows, one
 * row, and that row's execution.
 */
package wa.android.shipments.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import wa.android.testing.AppRun;
import wa.u8.crm.mk.R;

/** The shipments (发货单) screens, run from the main board against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ShipmentsJobsTest {
    private AppRun run;

    @Before
    public void start() throws Exception {
        run = new AppRun();
    }

    @After
    public void stop() {
        run.stop();
    }

    private ShipmentsListActivity openList() {
        ShipmentsListActivity list = (ShipmentsListActivity) AppRun.openModule(run.signIn(), "发货单");
        list.getSupportActionBar().setSelectedNavigationItem(1);
        // The list loads asynchronously, so it is read only after FH-2024-001 appears.
        AppRun.until(() -> AppRun.text(list).contains("FH-2024-001"));
        return list;
    }

    @Test
    public void listByGroupAndTimeRangeWithSearch() {
        ShipmentsListActivity list = openList();
        String shown = AppRun.text(list);
        assertTrue(shown, shown.contains("2024-05-06") && shown.contains("FH-2024-002") && shown.contains("北方商行"));
        // The first load sends an empty condition, startline 1, a page of 25, this week's range
        // and grouping by date.
        assertTrue(run.received(), run.received().contains("getDispatchList {groupid=001, usrid=demo, condition=, startline=1, count=25, pubtimerange=thisweek, groupcode=date}"));

        list.findViewById(R.id.btnShowType).performClick();
        AppRun.pick("本月");
        AppRun.until(() -> run.received().contains("pubtimerange=thismonth"));
        list.findViewById(R.id.btnHandleType).performClick();
        AppRun.pick("客户");
        AppRun.until(() -> run.received().contains("groupcode=customer"));
        EditText search = list.findViewById(R.id.searchtext);
        search.setText("华东");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppRun.until(() -> run.received().contains("condition=华东"));
        // Both choice buttons now show the picked labels, 本月 and then 客户.
        assertTrue(AppRun.text(list).contains("本月\n客户\n"));
        String sent = run.received();
        // Each change sends its own request carrying the earlier choices. The range change still
        // groups by date, the grouping change keeps thismonth, and the search keeps both.
        assertTrue(sent, sent.contains("pubtimerange=thismonth, groupcode=date}"));
        assertTrue(sent, sent.contains("pubtimerange=thismonth, groupcode=customer}"));
        assertTrue(sent, sent.contains("condition=华东, startline=1, count=25, pubtimerange=thismonth, groupcode=customer}"));
    }

    @Test
    public void detailWithRowsAndExecution() {
        ShipmentsListActivity list = openList();
        Activity detail = AppRun.tapRow(list, list.listView, "FH-2024-001");
        AppRun.until(() -> AppRun.text(detail).contains("华东贸易"));
        assertTrue(AppRun.text(detail), AppRun.text(detail).contains("FH-2024-001\n") && AppRun.text(detail).contains("金额：\n1200.00"));
        Activity rows = AppRun.tap(detail, "发货单行");
        AppRun.until(() -> AppRun.text(rows).contains("笔记本"));
        // A row shows the name, the price, and the quantity with its unit on separate lines.
        assertTrue(AppRun.text(rows), AppRun.text(rows).contains("钢笔\n120.00\n10 支"));
        Activity line = AppRun.tapRow(rows, rows.findViewById(R.id.orderrow_listview), "钢笔");
        AppRun.until(() -> AppRun.text(line).contains("发货执行"));
        assertTrue(AppRun.text(line), AppRun.text(line).contains("数量：\n10 支"));
        Activity execution = AppRun.tap(line, "发货执行");
        AppRun.until(() -> AppRun.text(execution).contains("已出库数量"));
        assertTrue(AppRun.text(execution), AppRun.text(execution).contains("已出库数量：\n6\n已开票数量：\n4"));
        // The execution request uses the ids FH001 and L1, not the code FH-2024-001 shown on
        // screen.
        assertTrue(run.received().contains("getDispatchProductExecute {groupid=001, usrid=demo, dispatchid=FH001, lineid=L1}"));
    }
}
