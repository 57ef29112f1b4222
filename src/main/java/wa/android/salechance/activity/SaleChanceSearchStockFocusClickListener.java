/*
 * Leaves search mode on the stock search screen. It hides the cancel button, the history list and
 * the soft keyboard, then restores the result list or the no-data panel, whichever was showing
 * before.
 */
package wa.android.salechance.activity;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SaleChanceSearchStockFocusClickListener implements View.OnClickListener {

	final SaleChanceSearchStockActivity activity;

	SaleChanceSearchStockFocusClickListener(SaleChanceSearchStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.searchMode = false;
		// Empty text clears the search condition, while non-empty text keeps the last condition.
		if (activity.searchEditText.getText().toString().equals("")) {
			activity.searchCondition = "";
		}
		activity.searchCancelButton.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
		final Handler timerHandler = new Handler();
		Runnable timerRunnable = new SaleChanceSearchStockDelayedHideRunnable(this);
		long delay = 300;
		timerHandler.postDelayed(timerRunnable, delay);
		activity.searchListView.setVisibility(View.GONE);
		// The history click listener sets listState to 1 when it hides the no-data panel, so here
		// that panel comes back instead of the empty result list.
		if(activity.listState == 1){
			activity.noDataPanel.setVisibility(View.VISIBLE);
			activity.loadListView.setVisibility(View.GONE);
		}else{
			activity.loadListView.setVisibility(View.VISIBLE);
		}

	

	}
}
