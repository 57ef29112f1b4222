/*
 * Static helpers that show text or custom-view dialogs with up to three buttons and report the
 * user's actions through DialogCallback. showTextDialog and showViewDialog chain the a.a.a.a.a.f
 * builder and attach a button wrapper and a dismiss wrapper around the caller's callback. They
 * then assign the button labels, call c(), and, when a timeout is given, schedule a Timer task
 * that posts to a Handler made on the calling thread. The shorter overloads and the message,
 * yes/no and ok/cancel helpers only fill in defaults and labels from the static text fields before
 * calling the full versions.
 */
package wa.android.common.ui;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.Timer;

/**
 * 对话框工具类
 */
public class DialogUtil {
    /**
     * onButtonClicked is called by the button wrappers with the pressed button's type. onConfirmed
     * is called from TextDialogDismissCallback or ViewDialogDismissCallback.
     */
    public interface DialogCallback {
        void onConfirmed();

        void onButtonClicked(ButtonType buttonType);
    }

    /**
     * Passed to onButtonClicked by the button wrappers to say which of the three buttons fired.
     */
    public static enum ButtonType {
        POSITIVE,
        NEGATIVE,
        NEUTRAL
    }

    /**
     * These texts are public and mutable and are read on each call, so replacing them changes
     * every dialog shown afterwards.
     */
    public static String defaultTitle = "提示";

    public static String yesText = "是";
    public static String noText = "否";

    public static String okText = "确定";
    public static String cancelText = "取消";

    /**
     * 文本对话框
     */

    public static void showTextDialog(String title, String message, String[] buttons,
                                      FragmentActivity activity, DialogCallback callback, boolean cancelable,
                                      boolean canceledOnTouchOutside, long timeoutMillSeconds) {
        // Each builder step is cast back to a.a.a.a.a.f.a_2 so the chain can continue. Both
        // wrappers get the same callback, which may be null because each checks for null before
        // calling it.
        a.a.a.a.a.f.a_2 dialog = (a.a.a.a.a.f.a_2) ((a.a.a.a.a.f.a_2) ((a.a.a.a.a.f.a_2) ((a.a.a.a.a.f.a_2) a.a.a.a.a.f.a(activity, activity.getSupportFragmentManager())
                .a(title)
                .a((CharSequence) message)
                .a(cancelable))
                .b(canceledOnTouchOutside))
                .a(new TextDialogButtonCallback(callback)))
                .a(new TextDialogDismissCallback(callback));

        // Labels are assigned by position: index 0 goes to d, 1 to c and 2 to b. For example
        // {okText, cancelText} calls only d and c, entries past the third are ignored, and an
        // empty array calls none of them.
        if (buttons != null) {
            if (buttons.length > 0) {
                dialog.d(buttons[0]);
            }
            if (buttons.length > 1) {
                dialog.c(buttons[1]);
            }
            if (buttons.length > 2) {
                dialog.b(buttons[2]);
            }
        }
        else {
            // A null array calls c(true) instead of assigning any label.
            dialog.c(true);
        }

        // Called only after every option, wrapper and label above has been applied.
        dialog.c();

        // A zero or negative timeout schedules nothing. The Handler is created here on the calling
        // thread, so its handleMessage runs on that thread's looper, while the TimerTask runs on
        // the Timer's own thread.
        if (timeoutMillSeconds > 0) {
            Timer timer = new Timer();
            Handler hander = new TextDialogTimeoutHandler(dialog);
            timer.schedule(new TextDialogTimeoutTask(dialog, hander), timeoutMillSeconds);
        }
    }

    public static void showTextDialog(String title, String message, String[] buttons,
                                      FragmentActivity activity, DialogCallback callback, boolean cancelable,
                                      boolean canceledOnTouchOutside) {
        showTextDialog(title, message, buttons, activity, callback, cancelable, canceledOnTouchOutside, 0);
    }

    /**
     * Defaults to not cancelable, not canceled by an outside touch, and no timeout.
     */
    public static void showTextDialog(String title, String message, String[] buttons,
                                      FragmentActivity activity, DialogCallback callback) {
        showTextDialog(title, message, buttons, activity, callback, false, false);
    }

    /**
     * 自定义视图对话框
     */

    public static void showViewDialog(String title, View view, String[] buttons,
                                      FragmentActivity activity, DialogCallback callback, boolean cancelable,
                                      boolean canceledOnTouchOutside, long timeoutMillSeconds) {
        // Same steps as showTextDialog, except the content is a View and the wrappers are the View
        // variants, whose code matches the Text ones.
        a.a.a.a.a.f.a_2 dialog = (a.a.a.a.a.f.a_2) ((a.a.a.a.a.f.a_2) ((a.a.a.a.a.f.a_2) ((a.a.a.a.a.f.a_2) ((a.a.a.a.a.f.a_2) a.a.a.a.a.f.a(activity, activity.getSupportFragmentManager())
                .a(title)
                .a(view))
                .a(cancelable))
                .b(canceledOnTouchOutside))
                .a(new ViewDialogButtonCallback(callback)))
                .a(new ViewDialogDismissCallback(callback));

        if (buttons != null) {
            if (buttons.length > 0) {
                dialog.d(buttons[0]);
            }
            if (buttons.length > 1) {
                dialog.c(buttons[1]);
            }
            if (buttons.length > 2) {
                dialog.b(buttons[2]);
            }
        }
        else {
            dialog.c(true);
        }

        dialog.c();

        if (timeoutMillSeconds > 0) {
            Timer timer = new Timer();
            Handler hander = new ViewDialogTimeoutHandler(dialog);
            timer.schedule(new ViewDialogTimeoutTask(dialog, hander), timeoutMillSeconds);
        }
    }

    public static void showViewDialog(String title, View view, String[] buttons,
                                      FragmentActivity activity, DialogCallback callback, boolean cancelable,
                                      boolean canceledOnTouchOutside) {
        showViewDialog(title, view, buttons, activity, callback, cancelable, canceledOnTouchOutside, 0);
    }

    public static void showViewDialog(String title, View view, String[] buttons,
                                      FragmentActivity activity, DialogCallback callback) {
        showViewDialog(title, view, buttons, activity, callback, false, false);
    }

    /**
     * 单按键提示消息框
     */

    public static void showMessageThenFinish(String title, String message,
                                             FragmentActivity activity, boolean finishOnDismiss) {
        // One okText button. FinishOnDismissListener finishes the activity on a button click, and
        // only when finishOnDismiss is true.
        String[] buttons = new String[1];
        buttons[0] = okText;
        showTextDialog(title, message, buttons, activity, new FinishOnDismissListener(finishOnDismiss, activity));
    }

    public static void showMessageThenFinish(String message, FragmentActivity activity, boolean finishOnDismiss) {
        showMessageThenFinish(defaultTitle, message, activity, finishOnDismiss);
    }


    /**
     * Uses defaultTitle and never finishes the activity.
     */
    public static void showMessageThenFinish(String message, FragmentActivity activity) {
        showMessageThenFinish(message, activity, false);
    }

    /**
     * 是否按键对话框
     */

    public static void showYesNo(String title, String message, FragmentActivity activity, DialogCallback callback) {
        // yesText at index 0 and noText at index 1 take the first two label positions used by
        // showTextDialog.
        String[] buttons = new String[2];
        buttons[0] = yesText;
        buttons[1] = noText;
        showTextDialog(title, message, buttons, activity, callback);
    }

    /**
     * 确定取消按钮对话框
     */

    public static void showOkCancel(String title, String message, FragmentActivity activity, DialogCallback callback) {
        String[] buttons = new String[2];
        buttons[0] = okText;
        buttons[1] = cancelText;
        showTextDialog(title, message, buttons, activity, callback);
    }

    public static void showOkCancel(String message, FragmentActivity activity, DialogCallback callback) {
        showOkCancel(defaultTitle, message, activity, callback);
    }
}
