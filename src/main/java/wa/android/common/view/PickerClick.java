/*
 * Click handler for a WAEditText that opens a voice-input dialog on the search view's voice icon
 * with its current text, delivering the result to a PickerResultHandler.
 */
package wa.android.common.view;

import android.view.View;

import wa.android.voiceinput.VoiceInputDialog;

class PickerClick implements View.OnClickListener {
    final WAEditText searchView;
    /**
     * Starts true and is passed to setTrimTrailingPeriod on every click; being non-final, other
     * code in the package can change it before the next tap.
     */
    boolean active;
    
    PickerClick(final WAEditText searchView) {
        super();
        this.searchView = searchView;
        this.active = true;
    }
    
    @Override
    public void onClick(final View view) {
        final VoiceInputDialog voiceInputDialog = new VoiceInputDialog();
        voiceInputDialog.setTrimTrailingPeriod(this.active);
        voiceInputDialog.showVoiceDialog(this.searchView.voiceIcon, this.searchView.editText.getText().toString(), new PickerResultHandler(this));
    }
}
