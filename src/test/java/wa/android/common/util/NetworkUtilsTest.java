/*
 * Checks NetworkUtils.isNetworkAvailable against Robolectric's ConnectivityManager: it returns
 * true with the default active network and false once the shadow's active network info is null.
 */
package wa.android.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    @Test
    public void networkIsAvailableOnlyWithAnActiveConnection() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(NetworkUtils.isNetworkAvailable(context, false));

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network info is enough to make the check fail, with the same false
        // second argument.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isNetworkAvailable(context, false));
    }
}
