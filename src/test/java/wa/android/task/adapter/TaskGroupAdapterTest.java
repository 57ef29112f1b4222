/*
 * Checks TaskGroupAdapter against TaskTable groups built in memory, with no server involved. The
 * test reads the group and child counts, binds a group header and child rows, and watches the warn
 * icon before and after setApprovalState("0").
 */
package wa.android.task.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wa.android.task.data.TaskTable;
import wa.u8.crm.mk.R;

/** The task list by group: a header per group, a row per task with its title, date and state icon. */
@RunWith(RobolectricTestRunner.class)
public class TaskGroupAdapterTest {

    /**
     * Each row map holds only the title and date keys, and every row gets the same date.
     */
    private static TaskTable group(String caption, String... titles) {
        TaskTable t = new TaskTable();
        t.setCaption(caption);
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (String title : titles) {
            Map<String, String> row = new HashMap<String, String>();
            row.put("title", title);
            row.put("date", "2024-05-07");
            rows.add(row);
        }
        t.setRows(rows);
        return t;
    }

    @Test
    public void groupsShowTheirNameAndTasksTheirTitleDateAndState() {
        Context context = RuntimeEnvironment.getApplication();
        TaskGroupAdapter adapter = new TaskGroupAdapter(context,
                Arrays.asList(group("今天", "报价单审批", "合同审批"), group("更早", "费用报销")));
        assertEquals(2, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));
        // Passing a null convertView makes the adapter inflate a new header.
        View header = adapter.getGroupView(1, true, null, null);
        assertEquals("更早", ((TextView) header.findViewById(R.id.tv_leave_groupname)).getText().toString());

        View row = adapter.getChildView(0, 1, false, null, null);
        assertEquals("合同审批", ((TextView) row.findViewById(R.id.taskmainlistitem_titleTextView_1)).getText().toString());
        assertEquals("2024-05-07", ((TextView) row.findViewById(R.id.taskmainlistitem_dateTextView)).getText().toString());
        // With no approval state set, the warn icon is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_tasklist_item_warn).getVisibility());

        adapter.setApprovalState("0");
        // The earlier row is passed back as the convertView, so these asserts show that a reused
        // row is rebound to the new title and shows the icon.
        row = adapter.getChildView(0, 0, false, row, null);
        assertEquals("报价单审批", ((TextView) row.findViewById(R.id.taskmainlistitem_titleTextView_1)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_tasklist_item_warn).getVisibility());
    }
}
