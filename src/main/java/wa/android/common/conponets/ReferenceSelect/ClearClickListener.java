/*
 * Click handler that closes the search overlay of a ReferenceSelectActivity: it hides the cancel
 * button and result list, restores the edit text's style and shows the main list again.
 */
package wa.android.common.conponets.ReferenceSelect;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

	final ReferenceSelectActivity activity;
	
	
	ClearClickListener(ReferenceSelectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.searchCancelButton.setVisibility(View.GONE);
		activity.searchResultList.setVisibility(View.GONE);
		activity.searchEditText.resetStyle();
		activity.setListVisible(true);
	}

}
