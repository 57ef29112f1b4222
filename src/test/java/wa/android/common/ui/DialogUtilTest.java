/*
 * Shows DialogUtil.showOkCancel on a live AppCompatActivity, clicks its OK and cancel buttons by
 * their text and records which ButtonType the callback receives. ask shows a new dialog on each
 * call and returns the latest one. The test therefore asks twice to see that each button closes
 * the dialog, then checks the order of the answers.
 */
package wa.android.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The OK/cancel question (clearing the cache, the welcome screen's download offer). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogUtilTest {

    /**
     * Searches the view tree depth first for the first Button whose text matches exactly, and
     * returns null when none does.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Dialog ask(AppCompatActivity activity, final List<DialogUtil.ButtonType> answers) {
        DialogUtil.showOkCancel("确定清除缓存吗？", activity, new DialogUtil.DialogCallback() {
            // onConfirmed stays empty because only onButtonClicked is recorded.
            public void onConfirmed() {
            }

            public void onButtonClicked(DialogUtil.ButtonType buttonType) {
                answers.add(buttonType);
            }
        });
        // Idles the looper so the dialog is shown before the latest one is taken.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void okIsPositiveCancelIsNegativeAndEitherClosesTheDialog() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        List<DialogUtil.ButtonType> answers = new ArrayList<DialogUtil.ButtonType>();

        Dialog dialog = ask(activity, answers);
        // The buttons are found by DialogUtil.okText and cancelText, so the test follows whatever
        // labels the dialog uses.
        button(dialog.getWindow().getDecorView(), DialogUtil.okText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        dialog = ask(activity, answers);
        button(dialog.getWindow().getDecorView(), DialogUtil.cancelText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // One answer is recorded per click, in click order: OK gives POSITIVE and cancel gives
        // NEGATIVE.
        assertEquals("[POSITIVE, NEGATIVE]", answers.toString());
    }
}
