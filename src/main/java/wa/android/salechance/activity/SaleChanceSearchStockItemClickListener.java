package wa.android.salechance.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import wa.android.common.server.ServiceMethods;

/**
 * History item click listener: will search the chosen item
 *
 *
 */
class SaleChanceSearchStockItemClickListener implements AdapterView.OnItemClickListener {

	final SaleChanceSearchStockActivity activity;

	SaleChanceSearchStockItemClickListener(SaleChanceSearchStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Choosing "全部" searches with an empty condition, which also empties the text box.
		if (activity.keywords.get(position).equals("全部")) {
			activity.searchCondition = "";
		} else {
			activity.searchCondition = activity.keywords
					.get(position);
		}
		activity.searchEditText.setText(activity.searchCondition);
		// Every pick restarts paging at line 1 with the configured page size.
		activity.startLine = 1;
		activity.loadingDialog.show();
		activity.requestPage(activity.searchCondition, activity.startLine,
				activity.pageSize, activity.new SearchResponseCallback(
						ServiceMethods.getProductReferListAltMethod));
		// Hides the history list and toggles the keyboard once the request is sent.
		activity.searchCancelButton.setVisibility(View.GONE);
		activity.searchListView.setVisibility(View.GONE);
		InputMethodManager imm1 = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm1.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
