package wa.android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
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
 * and their started screens followed, the main looper run until a condition holds; and reads and
 * taps what a screen shows, as a user does ({@link ScreenActions} holds the rarer gestures).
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

    /** Stops the server and ends the screens started since the last stop, so a run leaves no live screen behind. */
    public void stop() {
        server.stop();
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            STARTED.get(i).destroy();
        }
        STARTED.clear();
    }

    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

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

    /** Every request the stand-in server received so far, one a line ("servlet component action {params}"). */
    public String received() {
        return String.join("\n", server.received);
    }

    /** Runs a step (and lets its requests finish); returns the requests the stand-in server received meanwhile. */
    public String served(Runnable step) {
        int from = server.received.size();
        step.run();
        settle();
        return String.join("\n", server.received.subList(from, server.received.size()));
    }

    /**
     * Has the stand-in server turn on the object type template (the 9th ability flag), whose detail
     * menus list an action's types, and offer this many action types: 拜访1 (id T1) to 拜访n (Tn).
     */
    public void offerActionTypesWithTheTypeTemplate(int count) {
        StringBuilder types = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            types.append(i > 1 ? "," : "").append("{\"typeid\":\"T").append(i).append("\",\"name\":\"拜访").append(i).append("\"}");
        }
        server.answers.put("getAppAbilityFlag", "{\"flag\":0,\"desc\":\"\",\"servicecodesres\":{\"servicecoderes\":[{\"resdata\":"
                + "{\"struct\":[{\"appabilityflagdata\":{\"appabilityflag\":\"N,Y,Y,Y,N,Y,Y,Y,Y,N,Y,N,N,N,N,N,Y\"}}]}}]}}");
        server.answers.put("getObjectTypeList", "{\"flag\":0,\"desc\":\"\",\"servicecodesres\":{\"servicecoderes\":[{\"resdata\":"
                + "{\"struct\":[{\"typelist\":{\"items\":[" + types + "]}}]}}]}}");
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

    /**
     * Starts the screen that `from` started last, as the system would, and lets its first requests answer;
     * null when it started none.
     */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            Activity screen = start((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
            settle();
            return screen;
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

    /** Presses back on a screen (its own key handling) and hands the result it set to the screen that started it. */
    public static void back(Activity screen, Activity caller) {
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        handBack(screen, caller);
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
        return follow(login);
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
        return follow(setting);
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
        AdapterView<?> grid = (AdapterView<?>) board.findViewById(R.id.main_viewpage);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (text(cell).contains(title)) {
                click(grid, cell);
                return follow(board);
            }
        }
        // An entry the grid has not laid out (below the fold): its cell as the adapter makes it.
        for (int position = 0; position < grid.getCount(); position++) {
            View cell = grid.getAdapter().getView(position, null, grid);
            if (text(cell).contains(title)) {
                grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
                return follow(board);
            }
        }
        throw new IllegalArgumentException("no module " + title + " on the board:\n" + text(board));
    }

    /** The input of the form row labelled so (with or without the trailing colon). */
    public static EditText field(Activity screen, String label) {
        View at = find(screen.getWindow().getDecorView(), label + "：", false);
        at = at != null ? at : find(screen.getWindow().getDecorView(), label, false);
        for (View v = at; v != null && v.getParent() instanceof ViewGroup; v = (View) v.getParent()) {
            EditText input = find((View) v.getParent(), EditText.class);
            if (input != null) {
                return input;
            }
        }
        throw new IllegalArgumentException("no field " + label + ":\n" + text(screen));
    }

    /** The visible inputs of a screen, in view order. */
    public static List<EditText> fields(Activity screen) {
        return fields(screen.getWindow().getDecorView(), new ArrayList<>());
    }

    private static List<EditText> fields(View view, List<EditText> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof EditText) {
            out.add((EditText) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            fields(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** The message of the dialog shown last, or null. */
    public static String dialogMessage() {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /**
     * Taps the view showing this text on the screen as a finger would (see {@link #press}), then starts the
     * screen the tap started; returns it, or null when it started none.
     */
    public static Activity tap(Activity screen, String text) {
        press(screen.getWindow().getDecorView(), text);
        return follow(screen);
    }

    /** Taps the view (a button) showing this text in the dialog. */
    public static void tap(Dialog dialog, String text) {
        press(dialog.getWindow().getDecorView(), text);
    }

    /** Taps the view showing this text in the newest window (screen, dialog or popup) that shows it. */
    public static void tapInWindows(String text) {
        List<View> windows = org.robolectric.util.ReflectionHelpers.getField(
                android.view.WindowManagerGlobal.getInstance(), "mViews");
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (find(windows.get(i), text) != null) {
                press(windows.get(i), text);
                return;
            }
        }
        throw new AssertionError("no window shows " + text);
    }

    /**
     * Taps the first view under root that shows this text (see {@link #find(View, String)}) as a finger would:
     * the nearest clickable view that holds it, or else the row of the list it is in; lets the tap's work finish.
     */
    private static void press(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("nothing shows " + text + " in\n" + text(root));
        }
        while (!v.isClickable() && !v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) {
            if (!(v.getParent() instanceof View)) {
                throw new AssertionError("nothing to tap holds " + text);
            }
            v = (View) v.getParent();
        }
        if (v.isClickable() || v.hasOnClickListeners()) {
            v.performClick();
        } else {
            click((AdapterView<?>) v.getParent(), v);
        }
        settle();
    }

    private static void click(AdapterView<?> list, View row) {
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The row (child view) of the list that shows this text. */
    public static View row(AdapterView<?> list, String text) {
        View row = find(list, text);
        while (row != null && row.getParent() != list) {
            row = (View) row.getParent();
        }
        if (row == null) {
            throw new AssertionError("no row " + text + " in\n" + text(list));
        }
        return row;
    }

    /**
     * Taps the row of the list that shows this text; then starts the screen that the tap started from `screen`
     * and returns it (null when it started none, or when screen is null: a list of a dialog or popup).
     */
    public static Activity tapRow(Activity screen, AdapterView<?> list, String text) {
        click(list, row(list, text));
        settle();
        return screen == null ? null : follow(screen);
    }

    /** Taps the child row (group, child) of the list and starts the screen it opens. */
    public static Activity tapChild(Activity screen, ExpandableListView list, int group, int child) {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, list.getItemIdAtPosition(flat));
        return follow(screen);
    }

    /** Picks the row showing this text in the popup window shown last (a popup menu or a drop-down), once it shows its rows. */
    public static void pick(String text) {
        if (!until(() -> popupList() != null && popupList().getChildCount() > 0)) {
            throw new AssertionError("no popup list shows its rows");
        }
        tapRow(null, popupList(), text);
    }

    private static AdapterView<?> popupList() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : find(popup.getContentView(), AdapterView.class);
    }

    /**
     * The first visible view under root that shows exactly this text (trimmed) or is described so; failing
     * that, the first whose text starts with it (a title followed by a count); null when none.
     */
    public static View find(View root, String text) {
        View v = find(root, text, false);
        return v != null ? v : find(root, text, true);
    }

    private static View find(View view, String text, boolean prefix) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        String shown = view instanceof TextView ? String.valueOf(((TextView) view).getText()).trim() : null;
        if (shown != null && (prefix ? shown.startsWith(text) : shown.equals(text))
                || !prefix && text.equals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View f = find(((ViewGroup) view).getChildAt(i), text, prefix);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** The first view of this type at or under view, or null. */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T f = find(((ViewGroup) view).getChildAt(i), type);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** The texts the screen shows, in view order, one per line. */
    public static String text(Activity screen) {
        return text(screen.getWindow().getDecorView());
    }

    /** The texts a dialog shows, one per line. */
    public static String text(Dialog dialog) {
        return text(dialog.getWindow().getDecorView());
    }

    /** The texts the visible views under this one show, in view order, one per line. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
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
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
