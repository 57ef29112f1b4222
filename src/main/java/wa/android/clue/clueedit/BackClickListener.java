/*
 * Back button handler for the title bar; it calls saveAndExit, which stores changed edits and
 * closes the screen.
 */
package wa.android.clue.clueedit;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final ClueEditActivity activity;

	BackClickListener(ClueEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveAndExit();
	}

}
