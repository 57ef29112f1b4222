/*
 * Checks both search history stores on a bare Application. The slash-safe store keeps the five
 * newest keywords and moves a repeat to the front, and only that store round-trips entries
 * containing a slash. The plain HistoryStore splits such an entry into two at the slash.
 */
package wa.android.common.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HistoryStoreTest {

    @Test
    public void keepsTheFiveNewestSearchesWithARepeatMovedToTheFront() {
        SlashSafeHistoryStore store = new SlashSafeHistoryStore(RuntimeEnvironment.getApplication());
        // Six keywords are added, one more than the store keeps.
        for (String s : new String[] { "a", "b", "c", "d", "e", "f" }) {
            store.addKeyword(s);
        }
        store.saveSearch("d");
        // After a to f are added, the five newest are f, e, d, c, b and a is dropped. Searching d
        // again moves it to the front: d, f, e, c, b.
        assertEquals(Arrays.asList("d", "f", "e", "c", "b"), store.getKeywords());
        assertEquals("d", store.getLastSearch());
    }

    @Test
    public void onlyTheSlashSafeStoreKeepsASlashInsideAnEntry() {
        Application app = RuntimeEnvironment.getApplication();
        String[] entries = { "上海/浦东", "a\\b" };
        SlashSafeHistoryStore safe = new SlashSafeHistoryStore(app);
        safe.save("u", "g", "action", entries);
        // Both the slash and the backslash must come back unchanged.
        assertArrayEquals(entries, safe.readHistory("u", "g", "action"));

        HistoryStore plain = new HistoryStore(app);
        plain.save("u", "g", "person", new String[] { "上海/浦东" });
        // A single saved entry is read back as two entries, split at the slash.
        assertArrayEquals(new String[] { "上海", "浦东" }, plain.load("u", "g", "person"));
    }
}
