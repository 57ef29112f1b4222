/*
 * Click handler that opens a voice-input dialog on the given icon, seeded with the row's current
 * value text; the result comes back through an InputResultHandler that reaches the row via this
 * object's rowView.
 */
package wa.android.common.view;

import android.view.View;
import android.widget.ImageView;

import wa.android.voiceinput.VoiceInputDialog;

class InputSendClick implements View.OnClickListener {
    final EditableRowView rowView;
    final ImageView voiceIcon;
    
    InputSendClick(final EditableRowView rowView, final ImageView imageView) {
        super();
        this.rowView = rowView;
        this.voiceIcon = imageView;
    }
    
    @Override
    public void onClick(final View view) {
        // A new dialog is built on each click, so no dialog state carries over between taps.
        new VoiceInputDialog().showVoiceDialog(this.voiceIcon, this.rowView.valueEditText.getText().toString(), new InputResultHandler(this));
    }
}
