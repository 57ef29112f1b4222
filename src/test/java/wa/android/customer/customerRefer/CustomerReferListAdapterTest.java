/*
 * Checks how the customer reference list adapter draws child rows, with Robolectric running a
 * plain Application in place of the app's own. The adapter helper builds one group named A that
 * holds the given items. Each test calls getChildView, then passes an earlier row back as
 * convertView to check that a recycled row is fully redrawn for the next item.
 */
package wa.android.customer.customerRefer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import wa.android.common.ui.item.ListItemData;
import wa.u8.crm.mk.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomerReferListAdapterTest {

    private static CustomerReferListAdapter adapter(ListItemData... children) {
        Context context = RuntimeEnvironment.getApplication();
        CustomerReferListAdapter adapter = new CustomerReferListAdapter(context, ListItemData.class, 0);
        adapter.setInflater(LayoutInflater.from(context));
        // Group names and child lists are set separately; group 0 pairs with the first and only
        // child list.
        adapter.setGroupNames(new ArrayList<String>(Arrays.asList("A")));
        List<List<ListItemData>> groups = new ArrayList<List<ListItemData>>();
        groups.add(new ArrayList<ListItemData>(Arrays.asList(children)));
        adapter.setChildItems(groups);
        return adapter;
    }

    private static int headlineColor(View row) {
        // Reads the headline's current colour, which differs between checked and unchecked rows.
        return ((TextView) row.findViewById(R.id.list_des_headline_text_view)).getCurrentTextColor();
    }

    @Test
    public void checkedRowIsHighlightedAndARecycledRowIsResetWhenUnchecked() {
        ListItemData chosen = new ListItemData("C001", "Acme", "", "0", "");
        chosen.setChecked(true);
        ListItemData other = new ListItemData("C002", "Bolt", "", "0", "");
        CustomerReferListAdapter adapter = adapter(chosen, other);

        // With no convertView a new row is built; the first item is checked, so it gets the
        // highlight background, a white headline and a visible arrow.
        View row = adapter.getChildView(0, 0, false, null, null);
        assertEquals(Color.rgb(13, 90, 244), ((ColorDrawable) row.getBackground()).getColor());
        assertEquals(Color.WHITE, headlineColor(row));
        assertEquals(View.VISIBLE, row.findViewById(R.id.list_click_arrow_imageview).getVisibility());
        assertEquals("Acme", ((TextView) row.findViewById(R.id.list_des_name_text_view)).getText().toString());

        // Passing the first row back as convertView must return that same view, with every
        // checked-state change undone for the unchecked second item.
        View reused = adapter.getChildView(0, 1, true, row, null);
        assertSame(row, reused);
        assertEquals(Color.WHITE, ((ColorDrawable) reused.getBackground()).getColor());
        assertEquals(Color.BLACK, headlineColor(reused));
        assertEquals(View.INVISIBLE, reused.findViewById(R.id.list_click_arrow_imageview).getVisibility());
        assertEquals("C002", ((TextView) reused.findViewById(R.id.list_des_number_text_view)).getText().toString());
    }

    @Test
    public void markOneRemovesTheCustomerIconAndMarkZeroShowsIt() {
        CustomerReferListAdapter adapter = adapter(new ListItemData("C001", "Acme", "", "1", ""),
                new ListItemData("C002", "Bolt", "", "0", ""));
        View row = adapter.getChildView(0, 0, false, null, null);
        // The fourth constructor argument is the mark: 1 hides the icon as GONE, and reusing the
        // row for a mark 0 item makes it visible again.
        assertEquals(View.GONE, row.findViewById(R.id.listicon_image_view).getVisibility());
        adapter.getChildView(0, 1, false, row, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.listicon_image_view).getVisibility());
    }
}
