/*
 * Tests LocationHelper against Robolectric's LocationManager shadow. The cases are a GPS fix set
 * as the last known location reaching the callback as a success, the failure text when every
 * provider is off, and the failure text for reverse geocoding a point with no address. Answers
 * arrive asynchronously, so await keeps idling the main looper until one is set.
 */
package wa.android.common.baidulocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationHelperTest {

    private Application app;
    private LocationManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The fine location permission is granted so that the helper can read the GPS provider.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        manager = (LocationManager) app.getSystemService(LocationManager.class);
    }

    /** Runs the main looper until the lookup threads have posted their answer. */
    private static <T> T await(AtomicReference<T> answer) throws InterruptedException {
        // Polls at most 200 times, 10 ms apart, about two seconds in all, then returns whatever it
        // holds, which may still be null.
        for (int i = 0; i < 200 && answer.get() == null; i++) {
            Thread.sleep(10);
            // Robolectric's main looper runs posted tasks only when it is idled, so without this
            // the answer would never be delivered.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer.get();
    }

    @Test
    public void aGpsFixReachesTheCallbackAsASuccessfulResult() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        // The fix is stamped with the current time, so it is a fresh last-known location.
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        AtomicReference<LocationResult> answer = new AtomicReference<LocationResult>();
        LocationHelper.startLocation(app, answer::set);

        LocationResult result = await(answer);
        assertNotNull(result);
        assertTrue(result.isSuccess());
        assertEquals(39.9, result.getLatitude(), 1e-9);
        assertEquals(116.4, result.getLongitude(), 1e-9);
        LocationHelper.stopLocation();
    }

    @Test
    public void withoutAnyProviderTheGeocodingStartReportsTheFailureText() throws Exception {
        // Every provider the manager lists is turned off, leaving none to locate with.
        for (String provider : manager.getAllProviders()) {
            shadowOf(manager).setProviderEnabled(provider, false);
        }
        AtomicReference<LocationResult> answer = new AtomicReference<LocationResult>();
        LocationHelper.startGeocodingLocation(app, answer::set);

        assertEquals("定位失败,请检查您的设备是否能连接外网", await(answer).getAddress());
    }

    @Test
    public void aPlaceWithoutAddressIsReportedWithTheFailureText() throws Exception {
        AtomicReference<String> found = new AtomicReference<String>();
        // The point 0,0 is expected to have no address, so the callback gets the failure text.
        LocationHelper.reverseGeocode(new LatLng(0, 0), found::set);
        assertEquals("获取地理信息失败", await(found));
    }
}
