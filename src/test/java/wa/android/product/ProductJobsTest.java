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
import wa.android.testing.Taps;
import wa.u8.crm.mk.R;

/** The product screens, run from the main board against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

    private AppRun run;
    private Activity board;

    @Before
    public void start() throws Exception {
        run = new AppRun();
        board = run.signIn();
    }

    @After
    public void stop() {
        run.stop();
    }

    /** The last request of this action the server received, or "" when none. */
    private String sent(String action) {
        String last = "";
        for (String line : run.server.received) {
            if (line.contains(" " + action + " ")) {
                last = line;
            }
        }
        return last;
    }

    @Test
    public void searchByKeywordAndByCategory() {
        Activity search = AppRun.openModule(board, "产品");
        String shown = AppRun.text(search);
        assertTrue(shown, shown.contains("钢笔") && shown.contains("BJ-02"));

        EditText keyword = ((WAEditText) search.findViewById(R.id.search_edittext)).getRealText();
        keyword.setText("笔");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppRun.settle();
        assertTrue(sent("getProductList"), sent("getProductList").contains("condition=笔, startline=1, cinvccode=,"));

        search.findViewById(R.id.product_cat).performClick();
        Activity categories = Taps.next(search);
        assertTrue(AppRun.text(categories).contains("纸品"));
        assertTrue(Taps.click(categories, "文具"));
        shadowOf(categories).clickMenuItem(R.id.action_select);
        Taps.back(categories, search);
        assertTrue(sent("getProductList"), sent("getProductList").contains("condition=, startline=1, cinvccode=01,"));
        shown = AppRun.text(search);
        assertTrue(shown, shown.contains("文具") && shown.contains("钢笔"));
    }

    @Test
    public void detailShowsTheProductAndItsStockByWarehouse() {
        Activity search = AppRun.openModule(board, "产品");
        assertTrue(Taps.tap((AdapterView<?>) search.findViewById(R.id.productsearchable_listview), "钢笔"));
        Activity detail = Taps.next(search);
        assertTrue(sent("getProductDetail").endsWith("productid=P001}"));
        String shown = AppRun.text(detail);
        assertTrue(shown, shown.contains("BJ-01") && shown.contains("规格") && shown.contains("自由项"));

        assertTrue(Taps.click(detail, "库存现存量"));
        Activity stock = Taps.next(detail);
        shown = AppRun.text(stock);
        assertTrue(shown, shown.contains("现存量") && shown.contains("150") && shown.contains("总仓") && shown.contains("分仓"));
        assertTrue(Taps.click(stock, "总仓"));
        Activity warehouse = Taps.next(stock);
        shown = AppRun.text(warehouse);
        assertTrue(shown, shown.contains("总仓") && shown.contains("120"));
    }

    @Test
    public void saleChanceListsItsRelatedProductsWhichOpenTheirDetail() {
        Activity chances = AppRun.openModule(board, "商机");
        assertTrue(Taps.tap(Taps.find(chances.getWindow().getDecorView(), android.widget.ExpandableListView.class), "华东机械 水泵采购"));
        Activity chance = Taps.next(chances);
        assertTrue(Taps.click(chance, "相关产品"));
        Activity related = Taps.next(chance);
        assertTrue(sent("getSalesChanceRelatedProductList").contains("id=SC1"));
        String shown = AppRun.text(related);
        assertTrue(shown, shown.contains("笔记本") && shown.contains("A5"));

        assertTrue(Taps.tap((AdapterView<?>) related.findViewById(R.id.relatedproduct_listview), "笔记本"));
        Taps.next(related);
        assertTrue(sent("getProductDetail").endsWith("productid=P002}"));
    }
}
