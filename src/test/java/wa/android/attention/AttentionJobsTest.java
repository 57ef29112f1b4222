/*
 * Drives the sales order module under Robolectric. From the list's second tab it opens order
 * SO-2024-001, follows it with the star on its detail, then goes back. It then checks on the first
 * tab that the followed list holds that order, and finally removes the order in edit mode and
 * checks that both the list view and AttentionManager are empty. Each test gets a fresh AppRun,
 * which is stopped afterwards.
 */
package wa.android.attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static wa.android.testing.AppRun.back;
import static wa.android.testing.AppRun.tapRow;
import static wa.android.testing.ScreenActions.option;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wa.android.testing.AppRun;
import wa.u8.crm.mk.R;

/** Following an item from its detail and unfollowing it from the followed list (sale orders). */
@RunWith(RobolectricTestRunner.class)
public class AttentionJobsTest {

    private AppRun run;

    @Before
    public void start() throws Exception {
        run = new AppRun();
    }

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void orderIsFollowedFromItsDetailAndUnfollowedFromTheFollowedList() {
        Activity list = AppRun.openModule(run.signIn(), "销售订单");
        ((AppCompatActivity) list).getSupportActionBar().setSelectedNavigationItem(1);
        // Lets the tab switch finish loading before the expandable list is searched for the order
        // row.
        AppRun.settle();
        Activity detail = tapRow(list, list.findViewById(R.id.orderslist_expandablelistview), "SO-2024-001");
        assertTrue(AppRun.text(detail).contains("未关注"));
        detail.findViewById(R.id.attendstar).performClick();
        // The star click must flip the detail's text from the unfollowed label to the followed
        // one.
        assertTrue(AppRun.text(detail).contains("已关注"));
        back(detail, list);

        ((AppCompatActivity) list).getSupportActionBar().setSelectedNavigationItem(0);
        // The first tab shows the followed orders, and settle lets it load after the switch.
        AppRun.settle();
        ListView followed = list.findViewById(R.id.myattention_listview);
        // Exactly one row shows that the star click on the detail reached the followed list.
        assertEquals(1, followed.getCount());
        assertTrue(AppRun.text(list), AppRun.text(list).contains("SO-2024-001"));

        option(list, R.id.action_edit);
        // In edit mode, tapping the row's image is what reveals the delete control checked below.
        followed.getChildAt(0).findViewById(R.id.layout_list_item_four_imageview).performClick();
        AppRun.settle();
        View delete = followed.getChildAt(0).findViewById(R.id.layout_list_item_four_imageview1);
        assertEquals(View.VISIBLE, ((View) delete.getParent()).getVisibility());
        delete.performClick();
        AppRun.settle();
        assertEquals(0, followed.getCount());
        // Removal must reach the shared AttentionManager, not only the list view.
        assertEquals(0, AttentionManager.getInstance().getOrderList().size());
        assertTrue(AppRun.text(list), !AppRun.text(list).contains("SO-2024-001"));
    }
}
