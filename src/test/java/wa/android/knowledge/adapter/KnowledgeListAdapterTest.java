/*
 * Checks that the knowledge list adapter maps each item to its row under Robolectric with a plain
 * Application. The headline and the three secondary texts go to their own text views, and a row
 * passed back as convertView is reused and refilled for the next item.
 */
package wa.android.knowledge.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import wa.android.knowledge.KnowledgeItem;
import wa.u8.crm.mk.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KnowledgeListAdapterTest {

    private static KnowledgeItem item(String headline, String theme, String proposer, String date) {
        // The theme, proposer and date go into text1, text2 and text3, matching the three
        // second-line views checked below.
        KnowledgeItem item = new KnowledgeItem();
        item.setHeadline(headline);
        item.setText1(theme);
        item.setText2(proposer);
        item.setText3(date);
        return item;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowShowsHeadlineAndThreeLinesAndIsReusedForTheNextItem() {
        Context context = RuntimeEnvironment.getApplication();
        List<KnowledgeItem> items = new ArrayList<KnowledgeItem>();
        items.add(item("Returns policy", "Sales", "Wang", "2024-05-01"));
        items.add(item("Price list", "Products", "Li", "2024-06-02"));
        KnowledgeListAdapter adapter = new KnowledgeListAdapter(context, items);
        assertEquals(2, adapter.getCount());

        View row = adapter.getView(0, null, null);
        assertEquals("Returns policy", text(row, R.id.list_headline_text_view));
        assertEquals("Sales", text(row, R.id.list_second_text1_view));
        assertEquals("Wang", text(row, R.id.list_second_text2_view));
        assertEquals("2024-05-01", text(row, R.id.list_second_text3_view));

        // Reusing the row must overwrite every text; the headline and the last line are checked
        // for the second item.
        View reused = adapter.getView(1, row, null);
        assertSame(row, reused);
        assertEquals("Price list", text(reused, R.id.list_headline_text_view));
        assertEquals("2024-06-02", text(reused, R.id.list_second_text3_view));
    }
}
