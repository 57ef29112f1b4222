/*
 * Click listener tied to ClueDetailActivity whose onClick ignores every click.
 */
package wa.android.clue.activity;

import android.view.View;

class ClueDetailNoOpClickListener implements View.OnClickListener {
	final ClueDetailActivity activity;

	ClueDetailNoOpClickListener(ClueDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}
}
