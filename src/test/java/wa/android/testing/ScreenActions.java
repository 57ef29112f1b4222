package wa.android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * What a user does on a screen besides tapping what it shows ({@link AppRun}): an action-bar item,
 * a pull of a list, a location row's locate icon.
 */
public final class ScreenActions {

    private ScreenActions() {
    }

    /** Selects the screen's own options item with this id, as the action bar does. */
    public static void option(Activity screen, int id) {
        Menu menu = new android.support.v7.view.menu.MenuBuilder(screen);
        screen.onCreateOptionsMenu(menu);
        screen.onOptionsItemSelected(menu.findItem(id));
        AppRun.settle();
    }

    /** Pulls a load list as a finger does: down from the top to refresh, up from the bottom for more. */
    public static void pull(ListView list, boolean up) {
        list.setSelection(up ? list.getCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        int y0 = up ? 400 : 20;
        int dy = up ? -150 : 150;
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int k = 1; k <= 4; k++) {
            list.onTouchEvent(MotionEvent.obtain(0, k, MotionEvent.ACTION_MOVE, 100, y0 + dy * k, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        list.onTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_UP, 100, y0 + dy * 4, 0));
        AppRun.settle();
    }

    /**
     * Taps the locate icon of the location row with this label, the device's last fix (at
     * 116.31,39.98) coming from the given provider, with the permission granted.
     */
    public static void locate(Activity form, String label, String provider) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(provider);
        fix.setLatitude(39.98);
        fix.setLongitude(116.31);
        fix.setTime(System.currentTimeMillis());
        ShadowLocationManager locations = shadowOf(form.getSystemService(LocationManager.class));
        locations.setProviderEnabled(provider, true);
        locations.setLastKnownLocation(provider, fix);
        ViewGroup place = (ViewGroup) AppRun.find(form.getWindow().getDecorView(), label).getParent();
        place.getChildAt(place.getChildCount() - 1).performClick();
    }
}
