/*
 * Stands in for the styled dialog library's progress dialog (obfuscated a.a.a.a.a.e), which no
 * registry serves: a spinning wheel beside a message. Its builder a_2 keeps the message and
 * whether the back key closes it; show() puts a new dialog on screen (unless one is already up),
 * dismiss() takes it away, isShowing() tells whether one is up.
 */
package a.a.a.a.a;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class e extends b_2 {

    private String message;
    private a_2 owner;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (owner.dialog == this) {
            owner.dialog = null;
        }
    }

    @Override
    protected b_2.a_2 a(b_2.a_2 builder) {
        LinearLayout row = new LinearLayout(builder.context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.addView(new ProgressBar(builder.context));
        TextView text = new TextView(builder.context);
        text.setText(message);
        text.setPadding(24, 0, 0, 0);
        row.addView(text);
        return builder.a(row);
    }

    public static class a_2 {
        private final FragmentManager manager;
        private String message;
        private boolean cancelable = true;
        private e dialog;

        protected a_2(Context context, FragmentManager manager) {
            this.manager = manager;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        public void show() {
            if (dialog != null) {
                return;
            }
            dialog = new e();
            dialog.message = message;
            dialog.owner = this;
            dialog.setCancelable(cancelable);
            dialog.a(manager, null);
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.i();
                dialog = null;
            }
        }

        public boolean isShowing() {
            return dialog != null;
        }
    }
}
