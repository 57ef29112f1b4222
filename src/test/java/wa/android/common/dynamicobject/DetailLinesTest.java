/*
 * Checks ItemListCodec, which turns a list of ObjectKeyHolder entries into one stored string and
 * back, and DetaillineAdapter, which builds the row views for sub-object lines. The codec tests
 * run a round trip and then empty and short strings through decode. The adapter test sets the
 * inflater, groups and children before calling getChildView, because the rows are built from
 * those. Robolectric supplies the context and the resources the adapter inflates.
 */
package wa.android.common.dynamicobject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import wa.android.common.R;
import wa.android.common.dynamicobject.detailline.ItemListCodec;
import wa.android.common.dynamicobject.detailline.ObjectKeyHolder;
import wa.android.common.dynamicobject.detailline.detaillineoperation.DetailItem;
import wa.android.common.dynamicobject.detailline.detaillineoperation.DetaillineAdapter;

/** Detail lines: the summaries the add and edit screens keep as text, and the sub-object rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DetailLinesTest {

    /**
     * Builds one entry through setAll; the round-trip test shows that the third argument comes
     * back from getDescription.
     */
    private static ObjectKeyHolder line(String code, String name, String count) {
        ObjectKeyHolder holder = new ObjectKeyHolder();
        holder.setAll(code, name, count);
        return holder;
    }

    @Test
    public void storedSummariesComeBackInOrder() {
        // Encodes two entries and decodes the result at once, so the order and all three fields of
        // each entry must survive the trip.
        List<ObjectKeyHolder> back = ItemListCodec.decode(ItemListCodec.encode(
                Arrays.asList(line("SubItem", "明细", "3"), line("SubNote", "备注", "0"))));
        assertEquals(2, back.size());
        assertEquals("SubItem", back.get(0).getCode());
        assertEquals("明细", back.get(0).getName());
        assertEquals("3", back.get(0).getDescription());
        assertEquals("备注", back.get(1).getName());
    }

    @Test
    public void nothingStoredIsNullAndShortEntriesKeepWhatTheyHave() {
        // Empty and null input both give null rather than an empty list, so callers must check for
        // null.
        assertNull(ItemListCodec.decode(""));
        assertNull(ItemListCodec.decode(null));
        // Short entries leave the missing fields null instead of failing. Here the first entry
        // yields description "2" and no code, and the second entry yields only a name.
        List<ObjectKeyHolder> back = ItemListCodec.decode("明细<2>备注>");
        assertEquals("2", back.get(0).getDescription());
        assertNull(back.get(0).getCode());
        assertEquals("备注", back.get(1).getName());
        assertNull(back.get(1).getDescription());
    }

    @Test
    public void aSubObjectRowHidesTheLineWhoseTextsAreAllEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        DetaillineAdapter adapter = new DetaillineAdapter(context, 0);
        adapter.setInflater(LayoutInflater.from(context));
        // One group holds two child rows, so getChildView(0, n) indexes into this single group.
        adapter.setGroups(Collections.singletonList("G"));
        // The first item's two leading texts are null and empty, and the second item's third text
        // is empty; these texts decide which headline lines each row hides.
        adapter.setChildren(Collections.singletonList(Arrays.asList(
                new DetailItem(null, "", "已完成", "2024-05-01", null, "L1", "L1"),
                new DetailItem("螺丝", "10个", "", null, null, "L2", "L2"))));

        // With null convertView and parent, the adapter inflates a fresh row on each call.
        View first = adapter.getChildView(0, 0, false, null, null);
        // The first row's first line is hidden because both of its texts are null or empty, while
        // its status text still shows.
        assertEquals(View.GONE, first.findViewById(R.id.list_des_headline_line1).getVisibility());
        assertEquals("已完成", ((TextView) first.findViewById(R.id.list_des_headline_text_objectlist_item_type)).getText().toString());
        View second = adapter.getChildView(0, 1, false, null, null);
        // In the second row only line two is hidden, so each line is hidden or shown on its own.
        assertEquals(View.VISIBLE, second.findViewById(R.id.list_des_headline_line1).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.list_des_headline_line2).getVisibility());
        assertEquals("螺丝", ((TextView) second.findViewById(R.id.list_des_headline_text_view_detailline)).getText().toString());
    }
}
