/*
 * Checks that ScheduleGroupAdapter shows a RecordList group's title as its group view. For each
 * row map it shows the title and a warning icon chosen from the row's priority and isread values.
 * row() builds one such map. The test identifies each child's icon by the drawable resource its
 * background was created from.
 */
package wa.android.staffaction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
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
import org.robolectric.annotation.Config;

import wa.android.schedule.entity.RecordList;
import wa.android.staffaction.adapter.ScheduleGroupAdapter;
import wa.u8.crm.mk.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScheduleGroupAdapterTest {

    private static Map<String, String> row(String title, String priority, String isread) {
        Map<String, String> m = new HashMap<String, String>();
        m.put("title", title);
        m.put("priority", priority);
        m.put("isread", isread);
        return m;
    }

    @Test
    public void messagesShowUnderTheirGroupWithAnIconForPriorityAndReadState() {
        Context c = RuntimeEnvironment.getApplication();
        RecordList group = new RecordList();
        group.setTitle("today");
        group.setRows(new ArrayList<Map<String, String>>(Arrays.asList(
                row("urgent", "9", "N"), row("urgent read", "9", "Y"),
                row("task", "1", "N"), row("task read", null, null))));
        List<RecordList> groups = new ArrayList<RecordList>();
        groups.add(group);
        ScheduleGroupAdapter adapter = new ScheduleGroupAdapter(c, groups);
        FrameLayout parent = new FrameLayout(c);
        // The group view is itself a TextView holding the title.
        assertEquals("today", ((TextView) adapter.getGroupView(0, true, null, parent)).getText().toString());
        // Expected icons by row: priority 9 gives the attention mark, and 1 or null gives the task
        // icon. Each comes in its unread form for isread "N" and its read form for "Y" or null.
        int[] icons = { R.drawable.messagelist_icon_attentionmark_unread,
                R.drawable.messagelist_icon_attentionmark_read,
                R.drawable.messagelist_icon_task_unread, R.drawable.messagelist_icon_task_read };
        for (int i = 0; i < icons.length; i++) {
            View v = adapter.getChildView(0, i, false, null, parent);
            assertEquals(group.getValue(i, "title"),
                    ((TextView) v.findViewById(R.id.messagemainlist_item_titleTextView)).getText().toString());
            // The shadow's createdFromResId tells which drawable resource the background was
            // loaded from.
            assertEquals(icons[i], shadowOf(v.findViewById(R.id.iv_messagemainlist_item_warn)
                    .getBackground()).getCreatedFromResId());
        }
    }
}
