package wa.android.common.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The approver search's history: newest first, no repeats, five at most, kept per user and screen. */
@RunWith(RobolectricTestRunner.class)
public class HistoryStoreTest {

    @Test
    public void keywordsAreKeptNewestFirstWithoutRepeatsAndAtMostFive() {
        HistoryStore store = new HistoryStore(RuntimeEnvironment.getApplication());
        store.setItems(store.load("zhang", "g1", "aaps"));
        assertTrue(store.getHistory().isEmpty());
        for (String k : new String[] { "a", "b", "c", "a", "d", "e", "f" }) {
            store.save(k);
        }
        assertEquals("f", store.getLatest());
        assertEquals(Arrays.asList("f", "e", "d", "a", "c"), store.getHistory());

        store.save("zhang", "g1", "aaps", store.toArray());
        HistoryStore again = new HistoryStore(RuntimeEnvironment.getApplication());
        again.setItems(again.load("zhang", "g1", "aaps"));
        assertArrayEquals(store.toArray(), again.toArray());
        assertTrue(again.load("li", "g1", "aaps").isEmpty());
    }
}
