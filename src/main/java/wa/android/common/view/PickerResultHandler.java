/*
 * Voice-input callback for PickerClick: on confirm it fills the search field, moves the cursor to
 * the end, restores the default style, reports action code 2 and refreshes the clear icon; on
 * cancel it only refreshes the clear icon.
 */
package wa.android.common.view;

import wa.android.voiceinput.VoiceInputDialog;

class PickerResultHandler implements VoiceInputDialog.VoiceInputCallback {
    final PickerClick pickerClick;
    
    PickerResultHandler(final PickerClick pickerClick) {
        super();
        this.pickerClick = pickerClick;
    }
    
    @Override
    public void onCancel() {
        this.pickerClick.searchView.updateClearIcon();
    }
    
    @Override
    public void onConfirm(final String s) {
        this.pickerClick.searchView.editText.setText(s);
        this.pickerClick.searchView.moveCursorToEnd(this.pickerClick.searchView.editText);
        this.pickerClick.searchView.resetStyle();
        this.pickerClick.searchView.actionListener.onAction(2);
        // Run last so the icon reflects the text set above.
        this.pickerClick.searchView.updateClearIcon();
    }
}
