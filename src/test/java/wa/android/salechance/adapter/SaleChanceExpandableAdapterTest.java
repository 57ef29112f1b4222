/*
 * Builds a SaleChanceExpandableAdapter over one group of three sale-chance rows and checks what
 * its group and child views show. Each row is a plain map made by row(). Only the name and the
 * rate differ between rows, so the rate alone decides each row's expected colour.
 */
package wa.android.salechance.adapter;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import wa.android.salechance.model.RowTable;
import wa.u8.crm.mk.R;

/** The sale chance list by group: each group's rows, their stage and the success rate's colour. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SaleChanceExpandableAdapterTest {

    /**
     * Type and stage are the same for every row, and the stage sits under the key "tage" as it
     * stands. The loop below checks that every child shows that "Proposal" stage.
     */
    private static Map<String, String> row(String name, String rate) {
        Map<String, String> row = new HashMap<String, String>();
        row.put("name", name);
        row.put("type", "New");
        row.put("tage", "Proposal");
        row.put("successrate", rate);
        return row;
    }

    @Test
    public void rowsShowTheirGroupStageAndRateColour() {
        RowTable group = new RowTable();
        group.setName("This month");
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        rows.add(row("Pumps", "29"));
        rows.add(row("Valves", "29.5"));
        rows.add(row("Pipes", "60"));
        group.setRows(rows);
        List<RowTable> groups = new ArrayList<RowTable>();
        groups.add(group);
        SaleChanceExpandableAdapter adapter = new SaleChanceExpandableAdapter(RuntimeEnvironment.getApplication(), groups);

        assertEquals(1, adapter.getGroupCount());
        assertEquals(3, adapter.getChildrenCount(0));
        View groupView = adapter.getGroupView(0, true, null, null);
        assertEquals("This month", ((TextView) groupView.findViewById(R.id.tv_leave_groupname)).getText().toString());

        // Expected rate colours in row order: 29 is red, 29.5 is orange (255, 165, 0) and 60 is
        // green. So the colour changes somewhere above 29 and again between 29.5 and 60, and the
        // fraction in 29.5 counts.
        int[] colours = { Color.RED, Color.rgb(255, 165, 0), Color.GREEN };
        for (int i = 0; i < 3; i++) {
            // With a null convertView each child is inflated fresh. isLastChild is true only for
            // the third row.
            View child = adapter.getChildView(0, i, i == 2, null, null);
            TextView rate = (TextView) child.findViewById(R.id.salechancemainlist_item_successrate);
            assertEquals(colours[i], rate.getCurrentTextColor());
            assertEquals("Proposal", ((TextView) child.findViewById(R.id.salechancemainlist_item_tage)).getText().toString());
        }
        View first = adapter.getChildView(0, 0, false, null, null);
        assertEquals("Pumps", ((TextView) first.findViewById(R.id.salechancemainlist_item_name)).getText().toString());
        // The raw rate "29" is shown after the 成功率 label and followed by a percent sign.
        assertEquals("成功率: 29%", ((TextView) first.findViewById(R.id.salechancemainlist_item_successrate)).getText().toString());
    }
}
