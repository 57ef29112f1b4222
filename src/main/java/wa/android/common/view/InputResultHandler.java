/*
 * Voice-input callback created by InputSendClick: a confirmed result is written into the row's
 * value field and the cursor is moved to its end, while a cancel leaves the field alone.
 */
package wa.android.common.view;

import wa.android.voiceinput.VoiceInputDialog;

class InputResultHandler implements VoiceInputDialog.VoiceInputCallback {
    final InputSendClick sendClick;
    
    InputResultHandler(final InputSendClick sendClick) {
        super();
        this.sendClick = sendClick;
    }
    
    @Override
    public void onCancel() {
    }
    
    @Override
    public void onConfirm(final String text) {
        // setText replaces rather than appends, so the dialog's result becomes the whole new
        // value.
        this.sendClick.rowView.valueEditText.setText(text);
        this.sendClick.rowView.moveCursorToEnd(this.sendClick.rowView.valueEditText);
    }
}
