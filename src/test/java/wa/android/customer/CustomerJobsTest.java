/*
 * Drives the customer module under Robolectric: list paging, pull to refresh and search, the
 * detail's related lists and credit screen, creating official and potential customers, locating a
 * new customer by GPS, and editing from the detail. Each test works through AppRun, and its
 * recorded requests are checked with run.sent. One test replaces the run with one served from a
 * temporary copy of the server data that has a full page of customers. stop then deletes that
 * copy.
 */
package wa.android.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static wa.android.testing.AppRun.dialogMessage;
import static wa.android.testing.AppRun.fields;
import static wa.android.testing.AppRun.pick;
import static wa.android.testing.AppRun.tap;
import static wa.android.testing.AppRun.tapRow;
import static wa.android.testing.ScreenActions.option;

import android.app.Activity;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.widget.ListView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import wa.android.common.view.WAEditText;
import wa.android.customer.activity.CustomerCreditStatusActivity;
import wa.android.customer.activity.CustomerEditActivity;
import wa.android.customer.activity.OfficialCustomerCreateActivity;
import wa.android.customer.activity.PotentialCustomerCreateActivity;
import wa.android.testing.AppRun;
import wa.android.testing.GeocoderWithAddress;
import wa.android.testing.ScreenActions;
import wa.u8.crm.mk.R;

/** The customer screens run from the main board against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {

    private AppRun run;
    /**
     * Temporary data directory, made only by the paging test; it stays null otherwise, which tells
     * stop there is nothing to delete.
     */
    private Path data;

    @Before
    public void start() throws Exception {
        run = new AppRun();
    }

    @After
    public void stop() throws Exception {
        // The run is stopped first, then each copied file is removed before the directory, because
        // Files.delete refuses a directory that is not empty.
        run.stop();
        if (data != null) {
            try (Stream<Path> files = Files.list(data)) {
                // Files.list returns a Stream, which a for-each loop cannot take; the method
                // reference adapts it to an Iterable.
                for (Path f : (Iterable<Path>) files::iterator) {
                    Files.delete(f);
                }
            }
            Files.delete(data);
        }
    }

    private Activity customers() {
        return AppRun.openModule(run.signIn(), "客户");
    }

    @Test
    public void listPagesRefreshesAndSearches() throws Exception {
        // A full first page (25 rows) lets the list ask for the next one.
        data = Files.createTempDirectory("customers");
        // Every reply file is copied so the other actions still answer; only the customer list
        // reply is overwritten below.
        try (Stream<Path> files = Files.list(Paths.get("stubs/server/data"))) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Files.copy(f, data.resolve(f.getFileName()));
            }
        }
        StringBuilder rows = new StringBuilder();
        // Builds 25 rows, K1 to K25, joined by commas; 25 matches the count of 25 sent with each
        // list request, so the page looks full.
        for (int i = 1; i <= 25; i++) {
            rows.append(i > 1 ? "," : "").append("{\"customercode\":\"K").append(i)
                    .append("\",\"customername\":\"客户").append(i).append("\",\"customertype\":\"0\"}");
        }
        Files.writeString(data.resolve("getCustomerList.json"), "{\"flag\":0,\"desc\":\"\",\"servicecodesres\":{\"servicecoderes\":"
                + "[{\"resdata\":{\"struct\":[{\"customerinfolist\":{\"grouplist\":[{\"groupname\":\"K\",\"customerinfo\":[" + rows + "]}]}}]}}]}}");
        // The run made in start is stopped and replaced by one that serves the copied directory.
        run.stop();
        run = new AppRun(data);
        Activity list = customers();
        ListView rowsView = list.findViewById(R.id.cst_exp_list);
        assertTrue(AppRun.text(list), AppRun.text(list).contains("客户1"));
        assertTrue(run.sent("getCustomerList"), run.sent("getCustomerList").contains("groupid=001, usrid=demo, startline=1, count=25"));
        // Rows shown for the first page; the later counts are compared with this number rather
        // than a fixed one.
        int shown = rowsView.getCount();

        // Pulling up asks for the next page: startline 26 follows the 25 rows already loaded, and
        // the 25 rows that come back are appended.
        ScreenActions.pull(rowsView, true);
        assertTrue(run.sent("getCustomerList"), run.sent("getCustomerList").contains("startline=26"));
        assertEquals(shown + 25, rowsView.getCount());

        // Pulling down reloads from startline 1 and replaces the list, so the count falls back to
        // one page; the trailing comma keeps startline=1 from matching a longer number.
        ScreenActions.pull(rowsView, false);
        assertTrue(run.sent("getCustomerList").contains("startline=1,"));
        assertEquals(shown, rowsView.getCount());

        WAEditText search = list.findViewById(R.id.customerMain_searchEditText);
        // The click puts the box into search mode before the text is typed; Enter then submits the
        // search.
        search.getRealText().performClick();
        search.setText("东海");
        search.getRealText().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppRun.settle();
        assertTrue(run.sent("getCustomerList"), run.sent("getCustomerList").contains("condition=东海"));
        // Back in the search box (the first tap after a search only ends it), the search is in the history.
        search.getRealText().performClick();
        search.getRealText().performClick();
        ListView history = list.findViewById(R.id.searchListView);
        // The history lists the latest term first, with 全部 after it.
        assertEquals("东海", history.getItemAtPosition(0));
        assertEquals("全部", history.getItemAtPosition(1));
    }

    @Test
    public void detailOpensRelatedContactsActionsSaleChancesAndCredit() {
        Activity list = customers();
        Activity detail = tapRow(list, list.findViewById(R.id.cst_exp_list), "北方贸易有限公司");
        String shown = AppRun.text(detail);
        assertTrue(shown, shown.contains("客户详情") && shown.contains("C0001") && shown.contains("sales@north.example"));

        // tap opens the screen for the labelled item and returns it; each related list is
        // requested with the customer's id.
        String contacts = AppRun.text(tap(detail, "联系人"));
        assertTrue(contacts, contacts.contains("王明") && contacts.contains("总经理"));
        assertTrue(run.sent("getCustomerRelatedContactList").contains("id=C0001"));

        String actions = AppRun.text(tap(detail, "行动"));
        assertTrue(actions, actions.contains("拜访北方贸易"));
        assertTrue(run.sent("getCustomerRelatedActionList").contains("id=C0001"));

        String chances = AppRun.text(tap(detail, "商机"));
        assertTrue(chances, chances.contains("华东机械 水泵采购"));
        assertTrue(run.sent("getCustomerRelatedSaleChanceList").contains("id=C0001"));

        Activity credit = tap(detail, "信用状况");
        assertTrue(credit instanceof CustomerCreditStatusActivity);
        assertTrue(AppRun.text(credit), AppRun.text(credit).contains("500000.00"));
        assertTrue(run.sent("getCustomerCreditStatus").contains("id=C0001"));
    }

    @Test
    public void officialCustomerIsRefusedWithoutNameAndSavedWithOne() {
        Activity list = customers();
        option(list, R.id.action_menulist);
        pick("新建正式客户");
        Activity create = AppRun.follow(list);
        assertTrue(create instanceof OfficialCustomerCreateActivity);
        assertTrue(AppRun.text(create).contains("客户名称"));

        option(create, R.id.action_menulist);
        assertEquals("客户名称: 不能为空", dialogMessage());
        // Refused on the device: no add request was sent.
        assertEquals(null, run.sent("addSubmitCustomerDetail"));

        fields(create).get(0).setText("南山科技");
        option(create, R.id.action_menulist);
        assertEquals("保存成功", dialogMessage());
        // The submitted form keeps each field's rule and rule text alongside its value.
        assertTrue(run.sent("addSubmitCustomerDetail").contains("\"name\":\"cltcname\",\"mode\":\"text\",\"rule\":\"nonnull\",\"ruletext\":\"不能为空\",\"value\":\"南山科技\""));
    }

    @Test
    @Config(shadows = GeocoderWithAddress.class)
    public void newCustomerLocatedFromAGpsFixShowsTheGeocodersAddress() {
        Activity list = customers();
        option(list, R.id.action_menulist);
        pick("新建正式客户");
        Activity create = AppRun.follow(list);
        // locate acts on the field labelled 地址： with a fix from the GPS provider.
        ScreenActions.locate(create, "地址：", LocationManager.GPS_PROVIDER);
        // until keeps checking for the address instead of reading the screen once.
        assertTrue(AppRun.until(() -> AppRun.text(create).contains("北京市海淀区中关村")));
    }

    @Test
    public void potentialCustomerIsSaved() {
        Activity list = customers();
        option(list, R.id.action_menulist);
        pick("新建潜在客户");
        Activity create = AppRun.follow(list);
        assertTrue(create instanceof PotentialCustomerCreateActivity);

        fields(create).get(0).setText("南山科技");
        option(create, R.id.action_menulist);
        assertEquals("保存成功", dialogMessage());
        assertTrue(run.sent("addSubmitPotentialCustomerDetail").contains("南山科技"));
    }

    @Test
    public void customerIsEditedFromItsDetail() {
        Activity list = customers();
        Activity detail = tapRow(list, list.findViewById(R.id.cst_exp_list), "北方贸易有限公司");
        option(detail, R.id.action_menulist);
        pick("编辑客户");
        Activity edit = AppRun.follow(detail);
        assertTrue(edit instanceof CustomerEditActivity);
        assertTrue(AppRun.text(edit), AppRun.text(edit).contains("010-66880001"));

        // The field at index 2 is the one whose new value must appear in the edit request.
        fields(edit).get(2).setText("010-12345678");
        option(edit, R.id.action_menulist);
        assertEquals("保存成功", dialogMessage());
        String sent = run.sent("editSubmitCustomerDetail");
        assertTrue(sent, sent.contains("customerid=C0001") && sent.contains("010-12345678"));

        // Back on the detail, the saved customer is asked for again.
        run.server.received.clear();
        AppRun.back(edit, detail);
        assertTrue(run.sent("getCustomerDetail").contains("customerid=C0001"));
    }
}
