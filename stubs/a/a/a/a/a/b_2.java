/*
 * Stands in for the styled dialog library's base dialog fragment (obfuscated a.a.a.a.a.b_2), which
 * no registry serves: a support DialogFragment whose content a subclass lays out through the
 * builder a_2 (title, message, a view or a list, buttons in a row at the bottom). a(manager, tag)
 * shows it, i() closes it.
 */
package a.a.a.a.a;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public abstract class b_2 extends DialogFragment {

    /** Lays the dialog's content out on the builder and returns it. */
    protected abstract a_2 a(a_2 builder);

    /** Shows the dialog; the transaction may run after the screen saved its state. */
    public void a(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    /** Closes the dialog. */
    public void i() {
        dismissAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(a(new a_2(getActivity())).content);
        return dialog;
    }

    /** Builds the dialog's content: a column of parts, then the buttons in one row. */
    public static class a_2 {
        final Context context;
        final LinearLayout content;
        private final LinearLayout buttons;

        public a_2(Context context) {
            this.context = context;
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(pad, pad, pad, pad / 2);
            buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
        }

        /** The title; null shows none. */
        public a_2 a(CharSequence title) {
            if (title != null) {
                TextView view = text(title);
                view.setTypeface(Typeface.DEFAULT_BOLD);
                view.setTextSize(18);
            }
            return this;
        }

        /** The message text. */
        public a_2 b(CharSequence message) {
            text(message);
            return this;
        }

        public a_2 a(View view) {
            content.addView(view);
            return this;
        }

        /** A list of the adapter's rows, checked marks the chosen row (-1: none). */
        public a_2 a(ListAdapter adapter, int checked, AdapterView.OnItemClickListener listener) {
            ListView list = new ListView(context);
            list.setAdapter(adapter);
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setItemChecked(checked, true);
            list.setOnItemClickListener(listener);
            content.addView(list);
            return this;
        }

        /** The negative button. */
        public a_2 a(CharSequence text, View.OnClickListener listener) {
            return button(text, listener);
        }

        /** The positive button. */
        public a_2 b(CharSequence text, View.OnClickListener listener) {
            return button(text, listener);
        }

        /** The neutral button. */
        public a_2 c(CharSequence text, View.OnClickListener listener) {
            return button(text, listener);
        }

        private TextView text(CharSequence text) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setPadding(0, 0, 0, (int) (8 * context.getResources().getDisplayMetrics().density));
            content.addView(view);
            return view;
        }

        private a_2 button(CharSequence text, View.OnClickListener listener) {
            if (buttons.getParent() == null) {
                content.addView(buttons);
            }
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(listener);
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            return this;
        }
    }
}
