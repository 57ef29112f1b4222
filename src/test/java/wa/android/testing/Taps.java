package wa.android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

/** Taps by what the screen shows: a list row, a popup menu entry, a clickable text; a result handed back. */
public final class Taps {

    private Taps() {
    }

    /** Taps the first row of the list whose views show this text; false when no row shows it. */
    public static boolean tap(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, text)) {
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                AppRun.settle();
                return true;
            }
        }
        return false;
    }

    /** Starts the screen that `from` started last and lets its first requests answer. */
    public static android.app.Activity next(android.app.Activity from) {
        android.app.Activity screen = AppRun.follow(from);
        AppRun.settle();
        return screen;
    }

    /** Taps the entry of the popup menu shown last. */
    public static boolean pick(String title) {
        AppRun.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && tap(find(popup.getContentView(), AdapterView.class), title);
    }

    /** Hands the result the finished child screen set back to the screen that started it. */
    public static void back(android.app.Activity child, android.app.Activity parent) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppRun.settle();
    }

    /** Clicks the nearest clickable view around the first text that starts with this prefix. */
    public static boolean click(android.app.Activity screen, String prefix) {
        View view = textStarting(screen.getWindow().getDecorView(), prefix);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            return false;
        }
        view.performClick();
        AppRun.settle();
        return true;
    }

    private static View textStarting(View view, String prefix) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().startsWith(prefix)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = textStarting(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
