/*
 * Drives the sales order screens under Robolectric through AppRun: list grouping and time range,
 * the detail with its rows and a row's execution, creating an order with a product row, a refused
 * save, editing, and edit drafts. New and edited orders pass through an entry screen that opens
 * the form. The tests keep that screen in a field so results can be handed back through it to the
 * list or the detail. Request counts come from the server's received log, read by count.
 */
package wa.android.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import wa.android.order.orderedit.OrderEditActivity;
import wa.android.testing.AppRun;
import wa.u8.crm.mk.R;

/** The sales order screens, run from the main board against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private AppRun run;

    @Before
    public void start() throws Exception {
        run = new AppRun();
    }

    @After
    public void stop() {
        run.stop();
    }

    /** The board's 销售订单 entry, switched from the followed orders to all orders. */
    private Activity orders() {
        Activity list = AppRun.openModule(run.signIn(), "销售订单");
        ((AppCompatActivity) list).getSupportActionBar().setSelectedNavigationItem(1);
        AppRun.settle();
        return list;
    }

    private Activity openOrder(Activity list, String code) {
        // The order list is an expandable list, cast to AdapterView so tapRow can find a row by
        // its text.
        return AppRun.tapRow(list, (AdapterView<?>) list.findViewById(R.id.orderslist_expandablelistview), code);
    }

    @Test
    public void listShowsOrdersByTheChosenGroupAndTimeRange() {
        Activity list = orders();
        String shown = AppRun.text(list);
        assertTrue(shown, shown.contains("2024-05-06") && shown.contains("SO-2024-001") && shown.contains("北方商行"));
        // The first query groups by date over this week.
        assertTrue(run.sent("getOrderList").contains("groupcode=date") && run.sent("getOrderList").contains("pubtimerange=thisweek"));

        list.findViewById(R.id.btnHandleType).performClick();
        AppRun.pick("客户");
        list.findViewById(R.id.btnShowType).performClick();
        AppRun.pick("本月");
        assertTrue(run.sent("getOrderList"), run.sent("getOrderList").contains("groupcode=customer, condition=, startline=1, count=25, pubtimerange=thismonth"));
        shown = AppRun.text(list);
        assertTrue(shown, shown.contains("客户") && shown.contains("本月") && shown.contains("SO-2024-002"));
    }

    @Test
    public void detailShowsTheOrderItsRowsAndARowsExecution() {
        Activity detail = openOrder(orders(), "SO-2024-001");
        String shown = AppRun.text(detail);
        assertTrue(shown, shown.contains("SO-2024-001") && shown.contains("华东贸易") && shown.contains("订单行 ( 2 )"));

        Activity rows = AppRun.tap(detail, "订单行");
        shown = AppRun.text(rows);
        assertTrue(shown, shown.contains("钢笔") && shown.contains("笔记本") && shown.contains("5 本"));

        Activity line = AppRun.tapRow(rows, (AdapterView<?>) rows.findViewById(R.id.orderrow_listview), "钢笔");
        assertTrue(AppRun.text(line).contains("120.00"));
        Activity execution = AppRun.tap(line, "订单执行");
        // The execution request names the order and the tapped line by their ids.
        assertTrue(run.sent("getOrderProductExecute").contains("orderid=SO001, lineid=L1"));
        shown = AppRun.text(execution);
        assertTrue(shown, shown.contains("已发货数量") && shown.contains("6 支"));
    }

    /** The order form's entry screen, between the list (or detail) and the form. */
    private Activity entry;

    /** The new-order form from the list's add item, with a customer picked from its reference. */
    private Activity newOrderFor(Activity list, String customer) {
        // The add menu item opens the entry screen, which in turn starts the form, so the form is
        // followed twice.
        shadowOf(list).clickMenuItem(R.id.action_add);
        entry = AppRun.follow(list);
        Activity form = AppRun.follow(entry);
        Activity customers = AppRun.tap(form, "客户");
        // The reference screen's list is found by its type in the window's view tree.
        AppRun.tapRow(null, AppRun.find(customers.getWindow().getDecorView(), ExpandableListView.class), customer);
        shadowOf(customers).clickMenuItem(R.id.action_select);
        // handBack delivers the reference screen's result to the form, which then shows the chosen
        // customer.
        AppRun.handBack(customers, form);
        return form;
    }

    @Test
    public void newOrderForACustomerWithAProductRowIsSavedAndTheListReloads() {
        Activity list = orders();
        Activity form = newOrderFor(list, "东海电子");
        assertTrue(AppRun.text(form).contains("东海电子"));
        // Picking a customer sends a cellCheck request that carries its id.
        assertTrue(run.sent("cellCheck"), run.sent("cellCheck").contains("\"id\":\"C0002\""));

        Activity rows = AppRun.tap(form, "已选产品");
        rows.findViewById(R.id.salechancemain_add).performClick();
        Activity products = AppRun.follow(rows);
        Activity row = AppRun.tapRow(products, (AdapterView<?>) products.findViewById(R.id.productsearchable_listview), "钢笔");
        // Tapping a product asks for a new order line for that product.
        assertTrue(run.sent("addOrderLineDetail").endsWith("{productid=P001}"));
        assertTrue(AppRun.text(row).contains("数量"));
        // The right title button submits the line; the rows screen it starts then lists the
        // product.
        row.findViewById(R.id.title_right1Btn).performClick();
        AppRun.settle();
        assertTrue(run.sent("submitOrderLineDetail").contains("\"id\":\"P001\""));
        Activity rowsAgain = AppRun.follow(row);
        assertTrue(AppRun.text(rowsAgain).contains("钢笔"));
        // Back and then handBack carry the rows to the form, whose heading counts one selected
        // product.
        rowsAgain.onBackPressed();
        AppRun.handBack(rowsAgain, form);
        assertTrue(AppRun.text(form), AppRun.text(form).contains("已选产品（1）"));

        form.findViewById(R.id.title_right1Btn).performClick();
        AppRun.settle();
        // isEmpty only proves that a submit was sent; the reply decides what follows.
        assertFalse(run.sent("submitOrder").isEmpty());
        android.app.AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("订单已保存", shadowOf(saved).getMessage().toString());
        saved.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertTrue(form.isFinishing());
        // Requests are counted before going back, so the check proves exactly one list reload once
        // the save result has passed through the entry screen.
        int listRequests = count("getOrderList");
        AppRun.handBack(form, entry);
        AppRun.handBack(entry, list);
        assertEquals(listRequests + 1, count("getOrderList"));
    }

    @Test
    public void productCategoriesOpenAtTheFirstRow() {
        Activity rows = AppRun.tap(newOrderFor(orders(), "东海电子"), "已选产品");
        rows.findViewById(R.id.salechancemain_add).performClick();
        Activity products = AppRun.follow(rows);
        products.findViewById(R.id.daleibutton).performClick();
        AppRun.follow(products);
        assertTrue(run.sent("getProductClassListByGrade").startsWith("{startline=1,"));
    }

    @Test
    public void saveOfAnOrderWithNoRowIsRefused() {
        // A failing reply with a message is answered to submitOrder; the form must show that
        // message as a toast and stay open with its data.
        run.server.answers.put("submitOrder", "{\"flag\":1,\"desc\":\"订单没有订单行，不能保存\","
                + "\"servicecodesres\":{\"servicecoderes\":[{\"resdata\":{\"struct\":[]}}]}}");
        Activity form = newOrderFor(orders(), "东海电子");
        assertTrue(AppRun.text(form).contains("已选产品（0）"));
        form.findViewById(R.id.title_right1Btn).performClick();
        AppRun.settle();
        assertFalse(run.sent("submitOrder").isEmpty());
        assertEquals("订单没有订单行，不能保存", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(AppRun.text(form).contains("东海电子"));
    }

    @Test
    public void editedOrderIsSavedAndItsDetailReloads() {
        Activity detail = openOrder(orders(), "SO-2024-001");
        shadowOf(detail).clickMenuItem(R.id.action_edit_cancel);
        AppRun.pick("编辑");
        entry = AppRun.follow(detail);
        Activity form = AppRun.follow(entry);
        assertTrue(run.sent("editOrderHeaderDetail").endsWith("{orderid=SO001}"));
        String shown = AppRun.text(form);
        assertTrue(shown, shown.contains("华东贸易") && shown.contains("已选产品（2）"));

        // The first EditText in the detail area is changed so the submit carries an edit.
        AppRun.find(form.findViewById(R.id.orderdetail_detailview), EditText.class).setText("加急");
        form.findViewById(R.id.title_right1Btn).performClick();
        AppRun.settle();
        assertFalse(run.sent("submitOrder").isEmpty());
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertTrue(form.isFinishing());
        AppRun.handBack(form, entry);
        AppRun.handBack(entry, detail);
        // One detail request comes from opening the detail and one from the reload after the save.
        assertEquals(2, count("getOrderDetail"));
    }

    /** Leaving one order's edit keeps a draft of that order; another order's edit loads its own. */
    @Test
    public void editDraftStaysWithItsOrder() {
        run.signIn();
        // The order id extra names the order the edit screen loads.
        Activity left = AppRun.start(OrderEditActivity.class, new Intent().putExtra("OrderEdit.orderid", "SO009"));
        AppRun.settle();
        // The left title button leaves the first edit, which keeps a draft for that order.
        left.findViewById(R.id.title_leftBtn).performClick();
        AppRun.start(OrderEditActivity.class, new Intent().putExtra("OrderEdit.orderid", "SO001"));
        AppRun.settle();
        // The second edit must request its own header rather than reuse the first order's draft.
        assertTrue(run.sent("editOrderHeaderDetail"), run.sent("editOrderHeaderDetail").endsWith("{orderid=SO001}"));
    }

    private int count(String action) {
        int n = 0;
        for (String line : run.server.received) {
            // Requiring a space on both sides of the action name keeps it from matching inside a
            // longer action name.
            n += line.contains(" " + action + " ") ? 1 : 0;
        }
        return n;
    }
}
