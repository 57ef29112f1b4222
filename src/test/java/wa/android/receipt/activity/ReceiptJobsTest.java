/*
 * Drives the receipt screens from sign-in. openList opens the module and waits for the first
 * customer row. The first test changes the time range, then the grouping, then runs a keyword
 * search, and checks both the header text and every request recorded by run.received. The second
 * test walks from the list to a receipt's detail, then its rows, then one row's detail.
 */
package wa.android.receipt.activity;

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

/** The receipts (收款单) screens, run from the main board against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ReceiptJobsTest {
    /**
     * Handles sign-in and the request log, and is stopped after each test.
     */
    private AppRun run;

    @Before
    public void start() throws Exception {
        run = new AppRun();
    }

    @After
    public void stop() {
        run.stop();
    }

    /**
     * The list fills in after its first request returns, so openList waits for a known customer
     * before handing the list back.
     */
    private ReceiptListActivity openList() {
        ReceiptListActivity list = (ReceiptListActivity) AppRun.openModule(run.signIn(), "收款单");
        AppRun.until(() -> AppRun.text(list).contains("华东贸易"));
        return list;
    }

    @Test
    public void listByGroupAndTimeRangeWithSearch() {
        ReceiptListActivity list = openList();
        // In the default date grouping, each row shows date, amount, handler and customer on four
        // consecutive lines.
        assertTrue(AppRun.text(list), AppRun.text(list).contains("2024-05-06\n500.00\n张三\n华东贸易"));
        list.findViewById(R.id.btnShowType).performClick();
        AppRun.pick("本月");
        // Picking this month sends a new request with pubtimerange=thismonth, which the test waits
        // for.
        AppRun.until(() -> run.received().contains("pubtimerange=thismonth"));
        list.findViewById(R.id.btnHandleType).performClick();
        AppRun.pick("客户");
        // Grouping by customer switches to a different request, getCustomerReceiptList.
        AppRun.until(() -> run.received().contains("getCustomerReceiptList"));
        EditText search = list.findViewById(R.id.searchtext);
        search.setText("华东");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The Enter key submits the keyword as the condition parameter.
        AppRun.until(() -> run.received().contains("condition=华东"));
        AppRun.until(() -> AppRun.text(list).contains("客户\n下拉刷新\n最后更新\n华东贸易\n500.00"));
        // The header shows the chosen range and grouping above the pull-to-refresh lines, followed
        // by the customer and its total.
        assertTrue(AppRun.text(list), AppRun.text(list).contains("本月\n客户\n下拉刷新\n最后更新\n华东贸易\n500.00"));
        String sent = run.received();
        // The first load has no groupcode and uses thisweek. The later requests add groupcode,
        // date after the range change and customer after the grouping change, and keep thismonth.
        assertTrue(sent, sent.contains("getDateReceiptList {groupid=001, usrid=demo, condition=, startline=1, count=25, pubtimerange=thisweek}"));
        assertTrue(sent, sent.contains("getDateReceiptList {groupid=001, usrid=demo, groupcode=date, condition=, startline=1, count=25, pubtimerange=thismonth}"));
        assertTrue(sent, sent.contains("getCustomerReceiptList {groupid=001, usrid=demo, groupcode=customer, condition=华东, startline=1, count=25, pubtimerange=thismonth}"));
    }

    @Test
    public void detailWithRowsAndRowDetail() {
        ReceiptListActivity list = openList();
        // In customer grouping the row is found by the customer's name.
        Activity detail = AppRun.tapRow(list, list.findViewById(R.id.orderslist_expandablelistview), "华东贸易");
        AppRun.until(() -> AppRun.text(detail).contains("收款单行"));
        // The detail shows the receipt number on its own line and the amount below its label.
        assertTrue(AppRun.text(detail), AppRun.text(detail).contains("SK-2024-001\n") && AppRun.text(detail).contains("金额：\n1200.00"));
        Activity rows = AppRun.tap(detail, "收款单行");
        AppRun.until(() -> AppRun.text(rows).contains("现金"));
        assertTrue(AppRun.text(rows), AppRun.text(rows).contains("现金\n2024-05-06\n500.00\n张三"));
        // Tapping a row opens that row's detail, whose fields appear as label and value on
        // separate lines.
        Activity line = AppRun.tapRow(rows, rows.findViewById(R.id.orderrow_listview), "现金");
        AppRun.until(() -> AppRun.text(line).contains("结算方式"));
        assertTrue(AppRun.text(line), AppRun.text(line).contains("结算方式：\n现金\n收款金额：\n500.00"));
        // A table-style group is titled with its group name.
        assertTrue(AppRun.text(line), AppRun.text(line).contains("核销明细\nSO-2024-001"));
    }
}
