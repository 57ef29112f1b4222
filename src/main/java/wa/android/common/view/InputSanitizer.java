/*
 * Text watcher that, after each change, removes a leading '.' and any of the characters <, >, &, '
 * and " from the field. It edits the Editable in place, which re-enters the watcher on each
 * deletion.
 */
package wa.android.common.view;

import android.text.Editable;
import android.text.TextWatcher;

class InputSanitizer implements TextWatcher {
    final EditableRowView rowView;
    
    InputSanitizer(final EditableRowView rowView) {
        super();
        this.rowView = rowView;
    }
    
    @Override
    public void afterTextChanged(final Editable editable) {
        // Only the first character is checked here; for example ".5" becomes "5".
        if (editable.length() > 0 && editable.charAt(0) == '.') {
            editable.delete(0, 1);
        }
        for (int i = 0; i < editable.length(); ++i) {
            final char char1 = editable.charAt(i);
            // Splitting on S gives "", "<", ">", "&", "'" and "\"", and the empty first piece is
            // why the length check below is needed.
            final String[] split = "S<S>S&S\'S\"".split("S");
            for (int j = 0; j < split.length; ++j) {
                final String s = split[j];
                if (s.length() >= 1 && s.charAt(0) == char1) {
                    editable.delete(i, i + 1);
                }
            }
        }
    }
    
    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
    
    @Override
    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
}
