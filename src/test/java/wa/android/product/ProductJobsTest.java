/*
 * Drives the product screens from a signed-in board. The tests cover keyword and category search
 * on the product module, a product's detail with its stock per warehouse, and the related-products
 * list reached from a sale chance. Each test checks both the screen text and the parameters
 * recorded by run.sent for the request name involved.
 */
package wa.android.product;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wa.android.common.view.WAEditText;
import wa.android.testing.AppRun;
import wa.u8.crm.mk.R;

/** The product screens, run from the main board against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

    private AppRun run;
    private Activity board;

    @Before
    public void start() throws Exception {
        run = new AppRun();
        // Every test starts from the board screen that signIn returns.
        board = run.signIn();
    }

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void searchByKeywordAndByCategory() {
        Activity search = AppRun.openModule(board, "产品");
        String shown = AppRun.text(search);
        assertTrue(shown, shown.contains("钢笔") && shown.contains("BJ-02"));

        // The typing and the Enter key go to the EditText that getRealText returns, not to the
        // WAEditText wrapper.
        EditText keyword = ((WAEditText) search.findViewById(R.id.search_edittext)).getRealText();
        keyword.setText("笔");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Lets the search request and the list refresh finish before the request log is read.
        AppRun.settle();
        // A keyword search asks for the first page (startline=1) with an empty category code.
        assertTrue(run.sent("getProductList"), run.sent("getProductList").contains("condition=笔, startline=1, cinvccode=,"));

        search.findViewById(R.id.product_cat).performClick();
        // The category button starts a new screen, and follow picks it up.
        Activity categories = AppRun.follow(search);
        assertTrue(AppRun.text(categories).contains("纸品"));
        AppRun.tap(categories, "文具");
        // Picking a category only marks it; the select action confirms it, and handBack returns
        // the result to the search screen.
        shadowOf(categories).clickMenuItem(R.id.action_select);
        AppRun.handBack(categories, search);
        // After a category is chosen the request carries the category code 01 and an empty
        // condition, so the earlier keyword is dropped.
        assertTrue(run.sent("getProductList"), run.sent("getProductList").contains("condition=, startline=1, cinvccode=01,"));
        shown = AppRun.text(search);
        assertTrue(shown, shown.contains("文具") && shown.contains("钢笔"));
    }

    @Test
    public void detailShowsTheProductAndItsStockByWarehouse() {
        Activity search = AppRun.openModule(board, "产品");
        // Tapping a product row sends getProductDetail, with the product id as the last parameter.
        Activity detail = AppRun.tapRow(search, (AdapterView<?>) search.findViewById(R.id.productsearchable_listview), "钢笔");
        assertTrue(run.sent("getProductDetail").endsWith("productid=P001}"));
        String shown = AppRun.text(detail);
        assertTrue(shown, shown.contains("BJ-01") && shown.contains("规格") && shown.contains("自由项"));

        Activity stock = AppRun.tap(detail, "库存现存量");
        shown = AppRun.text(stock);
        // The stock screen shows the total on-hand quantity together with each warehouse.
        assertTrue(shown, shown.contains("现存量") && shown.contains("150") && shown.contains("总仓") && shown.contains("分仓"));
        // Tapping a warehouse opens a screen with that warehouse's own quantity.
        Activity warehouse = AppRun.tap(stock, "总仓");
        shown = AppRun.text(warehouse);
        assertTrue(shown, shown.contains("总仓") && shown.contains("120"));
    }

    @Test
    public void saleChanceListsItsRelatedProductsWhichOpenTheirDetail() {
        Activity chances = AppRun.openModule(board, "商机");
        // The sale chance list is found by its view class rather than by an id.
        Activity chance = AppRun.tapRow(chances, AppRun.find(chances.getWindow().getDecorView(), android.widget.ExpandableListView.class), "华东机械 水泵采购");
        Activity related = AppRun.tap(chance, "相关产品");
        // Opening related products sends the chance's id.
        assertTrue(run.sent("getSalesChanceRelatedProductList").contains("id=SC1"));
        String shown = AppRun.text(related);
        assertTrue(shown, shown.contains("笔记本") && shown.contains("A5"));

        AppRun.tapRow(related, (AdapterView<?>) related.findViewById(R.id.relatedproduct_listview), "笔记本");
        // A related product opens the same detail request as the product list, here with the
        // second product's id.
        assertTrue(run.sent("getProductDetail").endsWith("productid=P002}"));
    }
}
