package wa.android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StubServer;
import wa.u8.crm.mk.R;

/**
 * Runs the app's screens under Robolectric against the stand-in server: the server on a free
 * port of 127.0.0.1 with the shipped data, the app's server setting pointed at it, screens started
 * and their started screens followed, the main looper run until a condition holds.
 */
public final class AppRun {

    public final StubServer server;
    public final String address;

    public AppRun() throws IOException {
        this(Paths.get("stubs/server/data"));
    }

    /** The stand-in server answering from another data folder. */
    public AppRun(java.nio.file.Path data) throws IOException {
        server = StubServer.start(0, data);
        address = "http://127.0.0.1:" + server.port();
        prefs().edit().putString("SERVER_ADDRESS", address).commit();
    }

    /** The last request of this action the stand-in server received ("actiontype {params}"), or null. */
    public String received(String actionType) {
        String last = null;
        for (String r : server.received) {
            int at = r.indexOf(" " + actionType + " ");
            last = at >= 0 ? r.substring(at + 1) : last;
        }
        return last;
    }

    /** Stops the server and ends the screens started since the last stop, so a run leaves no live screen behind. */
    public void stop() {
        server.stop();
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            STARTED.get(i).destroy();
        }
        STARTED.clear();
    }

    private static final java.util.List<ActivityController<?>> STARTED = new java.util.ArrayList<>();

    /** The parameters of the last request for this action that the stand-in server received, or null. */
    public String sent(String action) {
        String last = null;
        for (String r : server.received) {
            int at = r.indexOf(" " + action + " ");
            if (at >= 0) {
                last = r.substring(at + action.length() + 2);
            }
        }
        return last;
    }

    public static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("COMMON", 0);
    }

    /** Runs the main looper (and lets request threads answer) until the condition holds. */
    public static boolean until(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Lets pending requests and posted work finish. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    /** Starts the screen that `from` started last, as the system would; null when it started none. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return start(cls, next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands the result a finished screen set to the screen that started it for a result, as the system would. */
    public static void handBack(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        settle();
    }

    /**
     * Signs in as the launcher leads a user: welcome, the server setting pointed at the stand-in,
     * login as demo/demo with the first account set; returns the main board.
     */
    public Activity signIn() {
        return signIn("127.0.0.1", server.port());
    }

    /** The same, against the server at host:port. */
    public static Activity signIn(String host, int port) {
        Activity login = toLogin(host, port);
        logIn(login, "demo", "demo");
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity board = follow(login);
        settle();
        return board;
    }

    /** Welcome, then the server setting pointed at the stand-in; returns the login screen. */
    public Activity toLogin() {
        return toLogin("127.0.0.1", server.port());
    }

    /** The same, against the server at host:port. */
    public static Activity toLogin(String host, int port) {
        prefs().edit().remove("SERVER_ADDRESS").commit();
        Activity welcome = start(app.android.common.activity.WelcomeActivity.class, new Intent());
        settle();
        Activity setting = follow(welcome);
        ((EditText) setting.findViewById(R.id.setconnection_ipEditText)).setText(host);
        ((EditText) setting.findViewById(R.id.setconnection_portEditText)).setText(String.valueOf(port));
        setting.findViewById(R.id.setconnection_saveButton).performClick();
        settle();
        Activity login = follow(setting);
        settle();
        return login;
    }

    /** Types user and password, picks the first account set and taps login. */
    public static void logIn(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.login_usernameEditText)).setText(user);
        ((EditText) login.findViewById(R.id.login_passwordEditText)).setText(password);
        login.findViewById(R.id.login_accountTextView).performClick();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView().getCount() > 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        login.findViewById(R.id.login_loginButton).performClick();
    }

    /** Taps the main board's grid entry that shows this title and starts the screen it opens. */
    public static Activity openModule(Activity board, String title) {
        android.widget.AdapterView<?> grid = (android.widget.AdapterView<?>) board.findViewById(R.id.main_viewpage);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            StringBuilder shown = new StringBuilder();
            collect(cell, shown);
            if (shown.toString().contains(title)) {
                int position = grid.getPositionForView(cell);
                grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
                Activity screen = follow(board);
                settle();
                return screen;
            }
        }
        // An entry the grid has not laid out (below the fold): its cell as the adapter makes it.
        for (int position = 0; position < grid.getCount(); position++) {
            View cell = grid.getAdapter().getView(position, null, grid);
            StringBuilder shown = new StringBuilder();
            collect(cell, shown);
            if (shown.toString().contains(title)) {
                grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
                Activity screen = follow(board);
                settle();
                return screen;
            }
        }
        throw new IllegalArgumentException("no module " + title + " on the board:\n" + text(board));
    }

    /** Runs a step (and lets its requests finish); returns what the stand-in server printed meanwhile. */
    public String served(Runnable step) {
        java.io.PrintStream console = System.out;
        java.io.ByteArrayOutputStream seen = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(seen, true) {
            @Override
            public void write(byte[] b, int off, int len) {
                super.write(b, off, len);
                console.write(b, off, len);
            }
        });
        try {
            step.run();
            settle();
        } finally {
            System.setOut(console);
        }
        return seen.toString();
    }

    /** The input of the form row labelled so (with or without the trailing colon). */
    public static EditText field(Activity screen, String label) {
        View at = find(screen.getWindow().getDecorView(), label + "：");
        at = at != null ? at : find(screen.getWindow().getDecorView(), label);
        for (View v = at; v != null && v.getParent() instanceof ViewGroup; v = (View) v.getParent()) {
            View input = first((ViewGroup) v.getParent(), EditText.class);
            if (input != null) {
                return (EditText) input;
            }
        }
        throw new IllegalArgumentException("no field " + label + ":\n" + text(screen));
    }

    /**
     * Taps the view showing this text in the newest window (screen, dialog or popup) that shows it, as a finger
     * would: a row of a list as its item, else the nearest clickable view that holds the text.
     */
    public static void tapInWindows(String text) {
        java.util.List<View> windows = org.robolectric.util.ReflectionHelpers.getField(
                android.view.WindowManagerGlobal.getInstance(), "mViews");
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = find(windows.get(i), text);
            if (v != null) {
                View row = v;
                while (row.getParent() instanceof View && !(row.getParent() instanceof android.widget.AdapterView)) {
                    row = (View) row.getParent();
                }
                if (row.getParent() instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
                    int position = list.getPositionForView(row);
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                } else {
                    while (!v.isClickable() && v.getParent() instanceof View) {
                        v = (View) v.getParent();
                    }
                    v.performClick();
                }
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("no window shows " + text);
    }

    private static View find(View view, String shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && shown.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View f = find(((ViewGroup) view).getChildAt(i), shown);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    private static View first(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View c = group.getChildAt(i);
            View f = type.isInstance(c) ? c : c instanceof ViewGroup ? first((ViewGroup) c, type) : null;
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** The texts the screen shows, in view order, one per line. */
    public static String text(Activity screen) {
        StringBuilder out = new StringBuilder();
        collect(screen.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The texts a dialog shows, one per line. */
    public static String text(android.app.Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** Clicks the dialog's button that shows this text. */
    public static void click(android.app.Dialog dialog, String label) {
        View button = findButton(dialog.getWindow().getDecorView(), label);
        if (button == null) {
            throw new IllegalArgumentException("no button " + label + " in\n" + text(dialog));
        }
        button.performClick();
    }

    private static View findButton(View view, String label) {
        if (view instanceof android.widget.Button && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findButton(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.append(t.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
