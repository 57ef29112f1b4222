/*
 * Click handler for the main board that consumes clicks without taking any action.
 */
package app.android.common.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final MainBoardActivity activity;
	NoOpClickListener(MainBoardActivity mainBoardActivity) {
		activity= mainBoardActivity;
	}

	@Override
	public void onClick(View arg0) {
	}

}
