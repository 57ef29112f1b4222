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
        synchronized (server.requests) {
            for (String r : server.requests) {
                last = r.startsWith(actionType + " ") ? r : last;
            }
        }
        return last;
    }

    public void stop() {
        server.stop();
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

    /**
     * Signs in as the launcher leads a user: welcome, the server setting pointed at the stand-in,
     * login as demo/demo with the first account set; returns the main board.
     */
    public Activity signIn() {
        prefs().edit().remove("SERVER_ADDRESS").commit();
        Activity welcome = start(app.android.common.activity.WelcomeActivity.class, new Intent());
        settle();
        Activity setting = follow(welcome);
        ((EditText) setting.findViewById(R.id.setconnection_ipEditText)).setText("127.0.0.1");
        ((EditText) setting.findViewById(R.id.setconnection_portEditText)).setText(String.valueOf(server.port()));
        setting.findViewById(R.id.setconnection_saveButton).performClick();
        settle();
        Activity login = follow(setting);
        settle();
        ((EditText) login.findViewById(R.id.login_usernameEditText)).setText("demo");
        ((EditText) login.findViewById(R.id.login_passwordEditText)).setText("demo");
        login.findViewById(R.id.login_accountTextView).performClick();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView().getCount() > 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        login.findViewById(R.id.login_loginButton).performClick();
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity board = follow(login);
        settle();
        return board;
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

    /** The texts the screen shows, in view order, one per line. */
    public static String text(Activity screen) {
        StringBuilder out = new StringBuilder();
        collect(screen.getWindow().getDecorView(), out);
        return out.toString();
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
