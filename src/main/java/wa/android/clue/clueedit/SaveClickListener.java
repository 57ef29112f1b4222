/*
 * Save button handler: hides the soft keyboard using the button's window token, then calls submit,
 * which validates the form before sending.
 */
package wa.android.clue.clueedit;

import android.view.View;
import android.widget.Button;

class SaveClickListener implements View.OnClickListener {

	final ClueEditActivity activity;
	final Button saveButton;

	SaveClickListener(ClueEditActivity activity, Button saveButton) {
		this.activity = activity;
		this.saveButton = saveButton;
	}

	@Override
	public void onClick(View v) {

		activity.hideKeyboard(saveButton);
		activity.submit();
	}

}
