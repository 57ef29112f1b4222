/*
 * Click handler that opens a voice-input dialog on the given icon, seeded with the row's input
 * field text, and routes the result to a SecondResultHandler bound to this object.
 */
package wa.android.common.view;

import android.view.View;
import android.widget.ImageView;

import wa.android.voiceinput.VoiceInputDialog;

class SecondSendClick implements View.OnClickListener {
    final EditableRowView rowView;
    final ImageView voiceIcon;
    
    SecondSendClick(final EditableRowView rowView, final ImageView imageView) {
        super();
        this.rowView = rowView;
        this.voiceIcon = imageView;
    }
    
    @Override
    public void onClick(final View view) {
        // The text is read at click time, so the dialog starts from whatever the field holds then.
        new VoiceInputDialog().showVoiceDialog(this.voiceIcon, this.rowView.inputEditText.getText().toString(), new SecondResultHandler(this));
    }
}
