/*
 * Key listener for a search field that treats Enter on non-empty text as a submit: it marks the
 * view expanded, restores its style and reports action code 3. Every path returns false, so the
 * field itself still handles each key.
 */
package wa.android.common.view;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
    final WAEditText searchView;
    private String lastText;
    
    SearchKeyListener(final WAEditText searchView) {
        super();
        this.lastText = "";
        this.searchView = searchView;
    }
    
    @Override
    public boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
        switch (keyEvent.getAction()) {
            // 0 is KeyEvent.ACTION_DOWN, so the submit runs once per press and not again on
            // release.
            case 0: {
                switch (n) {
                    // 66 is KeyEvent.KEYCODE_ENTER.
                    case 66: {
                        if (!this.searchView.editText.getText().toString().equals("")) {
                            this.searchView.expanded = true;
                            this.searchView.resetStyle();
                            this.searchView.actionListener.onAction(3);
                            break;
                        }
                        // Enter on an empty field returns here, skipping the clear-icon refresh
                        // that every other event gets.
                        return false;
                    }
                }
                break;
            }
        }
        this.searchView.updateClearIcon();
        return false;
    }
}
