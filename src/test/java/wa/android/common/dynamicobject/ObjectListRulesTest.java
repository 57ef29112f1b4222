/*
 * Checks RecentStringStore, which keeps a short newest-first search history and saves it to
 * storage under a key, and the static flags map and icon names of DynamicObjectHelper. The flags
 * map is static, so forgetFlags resets it to null after each test; otherwise a map set by one test
 * would change the next.
 */
package wa.android.common.dynamicobject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import wa.android.common.dynamicobject.objectlist.RecentStringStore;
import wa.android.common.dynamicobject.support.DynamicObjectHelper;

/** The object list's search history and the server's function flags. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ObjectListRulesTest {

    @After
    public void forgetFlags() {
        DynamicObjectHelper.flags = null;
    }

    @Test
    public void searchHistoryKeepsTheFiveNewestPerClass() {
        // Pushing six strings keeps five, newest first, so the oldest "a" is dropped.
        RecentStringStore store = new RecentStringStore(RuntimeEnvironment.getApplication());
        for (String s : new String[] { "a", "b", "c", "d", "e", "f" }) {
            store.pushRecent(s);
        }
        assertEquals(Arrays.asList("f", "e", "d", "c", "b"), store.toList());
        // The three strings form the storage key; the third one differs per class, so a history
        // saved for one class does not load for another.
        store.saveToFile("集团", "001", "waobjectlistAccount", store.toArray());

        RecentStringStore reopened = new RecentStringStore(RuntimeEnvironment.getApplication());
        reopened.setItems(reopened.loadFromFile("集团", "001", "waobjectlistAccount"));
        assertEquals(store.toList(), reopened.toList());
        // Nothing was saved under this key, so loading gives null rather than an empty array.
        assertNull(reopened.loadFromFile("集团", "001", "waobjectlistContact"));
    }

    @Test
    public void onlyYesSwitchesAFunctionOn() {
        // While flags is still null, every flag reads as off.
        assertFalse(DynamicObjectHelper.isFlagSet("crmobjecttypetemplate"));
        DynamicObjectHelper.flags = new HashMap<String, String>();
        // Only "y" turns a flag on here, while "1" and keys that are not in the map stay off.
        DynamicObjectHelper.flags.put("crmobjecttypetemplate", "y");
        DynamicObjectHelper.flags.put("crmobjectsubmitworkflow", "1");
        assertTrue(DynamicObjectHelper.isFlagSet("crmobjecttypetemplate"));
        assertFalse(DynamicObjectHelper.isFlagSet("crmobjectsubmitworkflow"));
        assertFalse(DynamicObjectHelper.isFlagSet("other"));
    }

    @Test
    public void iconNamesFallBackToClass01() {
        // A null class falls back to "01", and the boolean picks the "per" or "noper" suffix.
        assertEquals("dyicon_01_per", DynamicObjectHelper.buildIconName(null, true));
        assertEquals("dyicon_05_noper", DynamicObjectHelper.buildIconName("05", false));
    }
}
