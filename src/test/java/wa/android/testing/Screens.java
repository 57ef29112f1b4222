package wa.android.testing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Small helpers for the bill screens' job tests: the stand-in server's request lines as printed,
 * the text of one view, and taps on the row or clickable view that shows a text.
 */
public final class Screens {
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();

    private static boolean tapped;

    /** Copies standard output from now on, so a test can read the request lines the server printed. */
    public static synchronized void tapOutput() {
        synchronized (LOG) {
            LOG.reset();
        }
        if (tapped) {
            return;
        }
        tapped = true;
        PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(byte[] b, int off, int len) {
                out.write(b, off, len);
                synchronized (LOG) {
                    LOG.write(b, off, len);
                }
            }

            @Override
            public void write(int b) {
                write(new byte[] { (byte) b }, 0, 1);
            }
        }, true));
    }

    /** What the server printed since tapOutput (one line per action it got). */
    public static String sent() {
        synchronized (LOG) {
            return new String(LOG.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText() != null) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the entry of the popup list shown last that shows this text. */
    public static void choosePopup(String shown) {
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AdapterView<?> list = findList(popup.getContentView());
        AppRun.until(() -> list.getChildCount() > 0);
        tapRow(null, list, shown);
    }

    private static AdapterView<?> findList(View view) {
        if (view instanceof AdapterView) {
            return (AdapterView<?>) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AdapterView<?> found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row of the list that shows this text and starts the screen it opens (or null). */
    public static Activity tapRow(Activity screen, AdapterView<?> list, String shown) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text(row).contains(shown)) {
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return screen == null ? null : AppRun.follow(screen);
            }
        }
        throw new IllegalArgumentException("no row " + shown + " in\n" + text(list));
    }

    /** Clicks the innermost clickable view that shows this text and starts the screen it opens (or null). */
    public static Activity tap(Activity screen, String shown) {
        View target = find(screen.getWindow().getDecorView(), shown);
        if (target == null) {
            throw new IllegalArgumentException("nothing to tap shows " + shown + " in\n" + AppRun.text(screen));
        }
        target.performClick();
        return AppRun.follow(screen);
    }

    private static View find(View view, String shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.hasOnClickListeners() && text(view).contains(shown) ? view : null;
    }
}
