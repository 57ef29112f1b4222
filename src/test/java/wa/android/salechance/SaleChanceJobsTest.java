/*
 * Drives the sale chance screens from sign-in. The tests cover the month-grouped list, a chance's
 * detail with its related lists, stage changes, creating an action from a submenu, opening the
 * flow chart, adding and editing a chance with its rows, and stock search. run.served captures the
 * requests sent by a single action, and tapInWindows reaches items in popups and dialogs. Some
 * tests set their own screen qualifiers.
 */
package wa.android.salechance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import wa.android.common.conponets.attachment.AttachmentDetailActivity;
import wa.android.product.activity.RelatedProductActivity;
import wa.android.salechance.activity.SaleChanceAddActivity;
import wa.android.salechance.activity.SaleChanceDetailActivity;
import wa.android.salechance.activity.SaleChanceEditActivity;
import wa.android.salechance.activity.SaleChanceRowDetailShowActivity;
import wa.android.salechance.activity.SaleChanceSearchStockActivity;
import wa.android.staffaction.activity.CreatActionActivity;
import wa.android.testing.AppRun;
import wa.u8.crm.mk.R;

/** The sale chance screens, run from the main board against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class SaleChanceJobsTest {

    /**
     * Handles sign-in and the requests served, and is stopped after each test.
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
     * Opens the first chance through child 0 of group 0 of the expandable list.
     */
    private Activity openFirstChance() {
        Activity list = AppRun.openModule(run.signIn(), "商机");
        return AppRun.tapChild(list, list.findViewById(R.id.salechancemain_listview), 0, 0);
    }

    /**
     * Taps the text in whatever window shows it, then returns the screen that the tap started.
     */
    private static Activity tapAndFollow(Activity from, String text) {
        AppRun.tapInWindows(text);
        return AppRun.follow(from);
    }

    @Test
    public void listByGroupOpensADetailWithItsStageFieldsAndRelatedLists() {
        Activity list = AppRun.openModule(run.signIn(), "商机");
        String shown = AppRun.text(list);
        // Chances are grouped under period headings. Each chance shows its name, success rate and
        // further lines before the next chance, and a later group is present too.
        assertTrue(shown, shown.contains("本月\n华东机械 水泵采购\n成功率: 60%\n新客户\n方案\n江南电器 阀门") && shown.contains("下月"));
        Activity detail = openFirstChance();
        assertTrue(detail instanceof SaleChanceDetailActivity);
        shown = AppRun.text(detail);
        assertTrue(shown, shown.contains("华东机械 水泵采购\n方案\n") && shown.contains("预计金额：\n120000")
                && shown.contains("负责人：\n张三"));
        // The related-products entry is found by its string resource, so the check follows the
        // app's own label.
        Activity products = tapAndFollow(detail, detail.getString(R.string.related_product));
        assertTrue(products instanceof RelatedProductActivity);
        shown = AppRun.text(products);
        assertTrue(shown, shown.contains("离心水泵") && shown.contains("闸阀"));
        Activity members = tapAndFollow(detail, "项目成员");
        shown = AppRun.text(members);
        assertTrue(shown, shown.contains("新厂房建设"));
    }

    @Test
    public void stageMoveOffersTheStagesAndSendsTheChosenOne() {
        Activity detail = openFirstChance();
        // The menu opens as a popup, so the test settles before looking for its items.
        detail.findViewById(R.id.action_menulist).performClick();
        AppRun.settle();
        AppRun.tapInWindows(detail.getString(R.string.saleChangeMoveUp));
        AppRun.tapInWindows("谈判");
        // Confirming the chosen stage sends updateStage with the stage name as stageid.
        String sent = run.served(() -> AppRun.tapInWindows("确定"));
        assertTrue(sent, sent.contains("updateStage {classid=Opportunity, objectid=SC1, stageid=谈判}"));
        // The second confirmation reloads the chance's detail.
        sent = run.served(() -> AppRun.tapInWindows("确定"));
        assertTrue(sent, sent.contains("getSaleChanceDetail"));
    }

    @Test
    @Config(qualifiers = "h1000dp") // room for every type row
    public void aNewActionTakesTheTypePickedInTheSubmenuEvenPastTheMainMenusLength() {
        // Serves eight action types, so the eighth sits past the main menu's length.
        run.offerActionTypesWithTheTypeTemplate(8);
        Activity detail = openFirstChance();
        detail.findViewById(R.id.action_menulist).performClick();
        AppRun.settle();
        AppRun.tapInWindows(detail.getString(R.string.create_staffaction));
        Activity create = tapAndFollow(detail, "拜访8");
        assertTrue(create instanceof CreatActionActivity);
        // The new action screen gets the id of the type that was tapped, not one chosen by its
        // position in the main menu.
        assertEquals("T8", create.getIntent().getStringExtra("typeid"));
    }

    @Test
    @Config(qualifiers = "mdpi") // the labels follow the server's version, whatever the screen
    public void flowChartOpensAsAnAttachment() {
        Activity detail = openFirstChance();
        Activity chart = tapAndFollow(detail, detail.getString(R.string.salechance_flowchart));
        assertTrue(chart instanceof AttachmentDetailActivity);
        // The attachment is titled with the flow chart label and the chance name.
        assertTrue(AppRun.text(chart).contains("流程图_华东机械 水泵采购"));
    }

    @Test
    public void addWithARowPickedFromTheProducts() {
        Activity list = AppRun.openModule(run.signIn(), "商机");
        list.findViewById(R.id.action_menulist).performClick();
        // On the list screen the menu button opens the add screen directly.
        Activity add = AppRun.follow(list);
        assertTrue(add instanceof SaleChanceAddActivity);
        // The rows entry's label ends with the row count in brackets, 0 at the start.
        Activity rows = tapAndFollow(add, add.getString(R.string.create_salechancerowdetail) + "(0)");
        assertTrue(rows instanceof SaleChanceRowDetailShowActivity);
        assertTrue(AppRun.text(rows).contains("水泵 QX-10\n2 台"));
        rows.findViewById(R.id.salechancemain_add).performClick();
        AppRun.settle();
        Activity refer = tapAndFollow(rows, rows.getString(R.string.salechance_createnewstock));
        AppRun.until(() -> AppRun.text(refer).contains("离心水泵"));
        Activity stock = tapAndFollow(refer, "离心水泵");
        // Fields are found by their label text.
        AppRun.field(stock, "数量").setText("3");
        // Saving the row sends submitSaleChanceLineDetail with the product name and the quantity
        // as a JSON value.
        String sent = run.served(() -> stock.findViewById(R.id.action_edit_cancel).performClick());
        assertTrue(sent, sent.contains("submitSaleChanceLineDetail") && sent.contains("离心水泵")
                && sent.contains("\"value\":\"3\""));
        AppRun.tapInWindows("确定");
        // Confirming the result dialog closes the stock screen.
        assertTrue(stock.isFinishing());
        AppRun.back(rows, add);
        // The row count on the add screen reads 2 once the rows screen is left.
        assertTrue(AppRun.text(add).contains(add.getString(R.string.create_salechancerowdetail) + "(2)"));
        AppRun.field(add, "名称").setText("北方管道 泵站");
        sent = run.served(() -> add.findViewById(R.id.action_menulist).performClick());
        // The submit request begins with the line count and includes the typed name, and the add
        // screen then closes.
        assertTrue(sent, sent.contains("addSubmitSaleChanceDetail {linenum=2, ") && sent.contains("北方管道 泵站"));
        assertTrue(add.isFinishing());
    }

    @Test
    public void editChangesARowAndSendsTheChance() {
        Activity detail = openFirstChance();
        detail.findViewById(R.id.action_menulist).performClick();
        AppRun.settle();
        Activity edit = tapAndFollow(detail, detail.getString(R.string.editCusDetail));
        assertTrue(edit instanceof SaleChanceEditActivity);
        // The edit screen is pre-filled with the chance's current expected amount.
        assertEquals("120000", AppRun.field(edit, "预计金额").getText().toString());
        Activity rows = tapAndFollow(edit, "销售机会行明细(2)");
        // A one-element array lets the lambda passed to run.served hand the opened screen back.
        Activity[] opened = new Activity[1];
        String sent = run.served(() -> opened[0] = tapAndFollow(rows, "水泵 QX-10"));
        // Opening a row for editing asks for its details by row guid and chance id.
        assertTrue(sent, sent.contains("editSaleChanceLineDetail {sessionrowguid=SCL1, salechanceid=SC1}"));
        Activity row = opened[0];
        assertEquals("2", AppRun.field(row, "数量").getText().toString());
        AppRun.field(row, "数量").setText("4");
        sent = run.served(() -> row.findViewById(R.id.action_edit_cancel).performClick());
        assertTrue(sent, sent.contains("submitSaleChanceLineDetail") && sent.contains("\"value\":\"4\""));
        // The success message has to be dismissed before the row screen can return its result.
        AppRun.tapInWindows(row.getString(R.string.customer_success_msg));
        // handBack returns the row screen's result, while back simply leaves the rows screen.
        AppRun.handBack(row, rows);
        AppRun.back(rows, edit);
        AppRun.field(edit, "预计金额").setText("150000");
        sent = run.served(() -> edit.findViewById(R.id.action_menulist).performClick());
        // Saving the edit sends editSubmitSaleChanceDetail with the chance id and the new amount.
        assertTrue(sent, sent.contains("editSubmitSaleChanceDetail {salechanceid=SC1, ") && sent.contains("150000"));
        assertEquals("保存成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // After the back key, returning to the detail screen reloads the chance.
        sent = run.served(() -> AppRun.handBack(edit, detail));
        assertTrue(sent, sent.contains("getSaleChanceDetail"));
    }

    @Test
    public void stockSearchAsksForTheStockAndKeepsTheKeyword() {
        run.signIn();
        Activity[] screen = new Activity[1];
        // Opening the stock search sends a first-page request with an empty condition.
        String sent = run.served(() -> screen[0] = AppRun.start(SaleChanceSearchStockActivity.class, new Intent()));
        assertTrue(sent, sent.contains("WASAORDER getProductReferList {startline=1, count=25, condition=, id=, mark=}"));
        EditText box = screen[0].findViewById(R.id.salechancerowdetail_searchEditText);
        box.setText("水泵");
        sent = run.served(() -> box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        // A keyword search sends the same request with different parameter order, id=null and the
        // keyword as condition.
        assertTrue(sent, sent.contains("getProductReferList {id=null, startline=1, count=25, condition=水泵, mark=}"));
        box.performClick(); // the first tap after a search is skipped on purpose
        // The second tap is the one that takes effect.
        box.performClick();
        AppRun.settle();
        String shown = AppRun.text(screen[0]);
        // After the search the screen shows the keyword followed by the all-categories entry.
        assertTrue(shown, shown.contains("水泵\n全部"));
    }
}
