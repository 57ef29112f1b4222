/*
 * Checks CommentListAdapter's row views: each shows its comment text. The bottom layout that
 * leaves room for the send bar appears only on the last row, with the height given by
 * setFooterHeight.
 */
package wa.android.staffaction;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import wa.android.staffaction.adapter.CommentListAdapter;
import wa.android.staffaction.adapter.StaffActionRecord;
import wa.u8.crm.mk.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommentListAdapterTest {

    @Test
    public void commentsShowAndOnlyTheLastRowKeepsRoomForTheSendBar() {
        Context c = RuntimeEnvironment.getApplication();
        CommentListAdapter adapter = new CommentListAdapter(c);
        adapter.setItems(null);
        // A null list is accepted and counts as empty.
        assertEquals(0, adapter.getCount());
        List<StaffActionRecord> items = new ArrayList<StaffActionRecord>();
        for (String s : new String[] { "first", "second" }) {
            StaffActionRecord r = new StaffActionRecord();
            r.setUserName("user");
            r.setContent(s);
            items.add(r);
        }
        adapter.setItems(items);
        // The footer height is set after the items and takes effect when a row is built, so the
        // last row's footer gets a layout height of 77.
        adapter.setFooterHeight(77);
        FrameLayout parent = new FrameLayout(c);
        // Both rows are inflated fresh, since no convertView is passed.
        View first = adapter.getView(0, null, parent);
        View last = adapter.getView(1, null, parent);
        assertEquals("first", ((TextView) first.findViewById(R.id.comment_content_text)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.comment_bottom_layout).getVisibility());
        View footer = last.findViewById(R.id.comment_bottom_layout);
        // Position 1 is the last of two items, so its footer shows.
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals(77, footer.getLayoutParams().height);
        // a recycled former last row hides the footer again
        assertEquals(View.GONE, adapter.getView(0, last, parent).findViewById(R.id.comment_bottom_layout).getVisibility());
    }
}
