/*
 * Click listener holding a ClueDetailActivity; its onClick reads nothing from the view and changes
 * no state.
 */
package wa.android.clue.activity;

import android.view.View;

class ClueDetailClickListener implements View.OnClickListener {
	
	final ClueDetailActivity activity;
	
	ClueDetailClickListener(ClueDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
	}

}
