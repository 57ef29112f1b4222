package wa.android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** What a user does on a screen: tap a text, a row, an action-bar item or a popup row; pull a list; fill fields. */
public final class ScreenActions {

    private ScreenActions() {
    }

    /** The first visible view under root that shows exactly this text, or null. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()).trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing this text and starts the screen that the tap started (null when none). */
    public static Activity tap(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " on\n" + AppRun.text(screen));
        }
        view.performClick();
        AppRun.settle();
        Activity next = AppRun.follow(screen);
        AppRun.settle();
        return next;
    }

    /** Taps the row of a list that shows this text and starts the screen it started (null when none). */
    public static Activity tapRow(Activity screen, AdapterView<?> list, String text) {
        View row = find(list, text);
        while (row != null && row.getParent() != list) {
            row = (View) row.getParent();
        }
        if (row == null) {
            throw new AssertionError("no row " + text + " on\n" + AppRun.text(screen));
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        AppRun.settle();
        Activity next = AppRun.follow(screen);
        AppRun.settle();
        return next;
    }

    /** Presses back on a screen and hands the result it set to the screen that started it. */
    public static void back(Activity screen, Activity caller) {
        screen.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        AppRun.settle();
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppRun.settle();
    }

    /** Selects the screen's own options item with this id, as the action bar does. */
    public static void option(Activity screen, int id) {
        Menu menu = new android.support.v7.view.menu.MenuBuilder(screen);
        screen.onCreateOptionsMenu(menu);
        screen.onOptionsItemSelected(menu.findItem(id));
        AppRun.settle();
    }

    /** Picks the row showing this text in the popup window shown last (a popup menu or a drop-down). */
    public static void popupPick(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null) {
            throw new AssertionError("no popup shown");
        }
        ListView list = listIn(popup.getContentView());
        for (int p = 0; list != null && p < list.getCount(); p++) {
            View row = list.getAdapter().getView(p, null, list);
            if (find(row, text) != null) {
                list.performItemClick(row, p, list.getItemIdAtPosition(p));
                AppRun.settle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in the popup");
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible edit fields of a screen, in view order. */
    public static List<EditText> fields(Activity screen) {
        List<EditText> out = new ArrayList<>();
        collectFields(screen.getWindow().getDecorView(), out);
        return out;
    }

    private static void collectFields(View view, List<EditText> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            out.add((EditText) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectFields(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The message of the dialog shown last, or null. */
    public static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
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
}
