/*
 * Voice-input callback for SecondSendClick that writes a confirmed result into the row's input
 * field and moves the cursor to its end; a cancel changes nothing. It matches InputResultHandler
 * but targets inputEditText.
 */
package wa.android.common.view;

import wa.android.voiceinput.VoiceInputDialog;

class SecondResultHandler implements VoiceInputDialog.VoiceInputCallback {
    final SecondSendClick sendClick;
    
    SecondResultHandler(final SecondSendClick sendClick) {
        super();
        this.sendClick = sendClick;
    }
    
    @Override
    public void onCancel() {
    }
    
    @Override
    public void onConfirm(final String text) {
        this.sendClick.rowView.inputEditText.setText(text);
        this.sendClick.rowView.moveCursorToEnd(this.sendClick.rowView.inputEditText);
    }
}
