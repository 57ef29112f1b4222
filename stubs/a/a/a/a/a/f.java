/*
 * Stands in for the styled dialog library's simple dialog (obfuscated a.a.a.a.a.f), which no
 * registry serves: a title, a message or a view of the caller's, and up to three buttons. The
 * builder a_2 (from a(context, manager)) collects them; c() shows the dialog, d() closes it, e()
 * tells whether it is on screen. A button click reaches the d listener and closes the dialog; a
 * close without a button reaches the c listener.
 */
package a.a.a.a.a;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

public class f extends b_2 {

    /** A builder of a dialog that the manager will show. */
    public static a_2 a(Context context, FragmentManager manager) {
        return new a_2(context, manager);
    }

    private a_2 spec;

    @Override
    protected b_2.a_2 a(b_2.a_2 builder) {
        builder.a(spec.title);
        if (spec.message != null) {
            builder.b(spec.message);
        }
        if (spec.view != null) {
            builder.a(spec.view);
        }
        String positive = spec.positive;
        if (positive == null && spec.negative == null && spec.neutral == null && spec.defaultButton) {
            positive = getString(android.R.string.ok);
        }
        if (positive != null) {
            builder.b(positive, new Click(0));
        }
        if (spec.neutral != null) {
            builder.c(spec.neutral, new Click(2));
        }
        if (spec.negative != null) {
            builder.a(spec.negative, new Click(1));
        }
        return builder;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(spec.cancelableOnTouchOutside);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (spec.cancelListener != null) {
            spec.cancelListener.a(0);
        }
    }

    /** Reports one button to the button listener and closes the dialog. */
    private final class Click implements View.OnClickListener {
        private final int which;

        Click(int which) {
            this.which = which;
        }

        @Override
        public void onClick(View v) {
            i();
            d listener = spec.buttonListener;
            if (listener == null) {
                return;
            }
            if (which == 0) {
                listener.a(0);
            } else if (which == 1) {
                listener.b(0);
            } else {
                listener.c(0);
            }
        }
    }

    public static class a_2 {
        private final FragmentManager manager;
        String title;
        CharSequence message;
        View view;
        String positive;
        String negative;
        String neutral;
        boolean defaultButton;
        boolean cancelable = true;
        boolean cancelableOnTouchOutside = true;
        d buttonListener;
        c cancelListener;
        private f dialog;

        protected a_2(Context context, FragmentManager manager) {
            this.manager = manager;
        }

        public a_2 a(String title) {
            this.title = title;
            return this;
        }

        public a_2 a(CharSequence message) {
            this.message = message;
            return this;
        }

        public a_2 a(View view) {
            this.view = view;
            return this;
        }

        public a_2 a(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public a_2 b(boolean cancelableOnTouchOutside) {
            this.cancelableOnTouchOutside = cancelableOnTouchOutside;
            return this;
        }

        public a_2 a(d listener) {
            buttonListener = listener;
            return this;
        }

        public a_2 a(c listener) {
            cancelListener = listener;
            return this;
        }

        /** The positive button's text. */
        public a_2 d(String text) {
            positive = text;
            return this;
        }

        /** The negative button's text. */
        public a_2 c(String text) {
            negative = text;
            return this;
        }

        /** The neutral button's text. */
        public a_2 b(String text) {
            neutral = text;
            return this;
        }

        /** With no button text given, whether an OK button (positive) is shown all the same. */
        public a_2 c(boolean defaultButton) {
            this.defaultButton = defaultButton;
            return this;
        }

        /** Shows the dialog. */
        public f c() {
            dialog = new f();
            dialog.spec = this;
            dialog.setCancelable(cancelable);
            dialog.a(manager, null);
            return dialog;
        }

        /** Closes the dialog shown last. */
        public void d() {
            if (dialog != null) {
                dialog.i();
            }
        }

        /** Whether the dialog shown last is on screen. */
        public boolean e() {
            return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
        }
    }
}
