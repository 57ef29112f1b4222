/*
 * Opens the search history on the stock search screen unless a search was just submitted. It
 * enters search mode, swaps the result list for the history list and fills keywords from up to
 * five saved entries, followed by the "全部" entry.
 */
package wa.android.salechance.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ArrayAdapter;

import app.android.common.activity.ServiceActivity;
import wa.u8.crm.mk.R;

/**
 * click will display the search history list
 *
 *
 */
class SaleChanceSearchStockHistoryClickListener implements View.OnClickListener {

	final SaleChanceSearchStockActivity activity;

	SaleChanceSearchStockHistoryClickListener(SaleChanceSearchStockActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v) {

		// The key listener sets loading after it submits a search, so this click skips opening the
		// history once; loading is reset at the end in either case.
		if (!activity.loading) {
			SharedPreferences setting;
			String szTag;
			String szUserID = null;
			String szGroupID = null;

			activity.searchMode = true;

			activity.searchCancelButton.setVisibility(View.VISIBLE);

			if(activity.noDataPanel.getVisibility() == View.VISIBLE ){
        		activity.noDataPanel.setVisibility(View.GONE);
        		// Records that the no-data panel was showing, so the focus listener can restore it
        		// when search mode ends.
        		activity.listState = 1;
        	}
			activity.loadListView.setVisibility(View.GONE);
			activity.searchListView.setVisibility(View.VISIBLE);
			activity.keywords.clear();

			szGroupID = ServiceActivity.readPreference("GROUP_ID");
			szUserID = ServiceActivity.readPreference("USER_ID");
			// This is the same per-user, per-group preferences name that the key listener writes,
			// so each user and group keeps separate history.
			szTag = szUserID + "_" + szGroupID
					+ "_crm_SaleChanceSearchStockActivity";

			setting = activity.getSharedPreferences(szTag, 0);

			for (int i = 1; i <= 5; i++) {
				String szOld = setting.getString(Integer.valueOf(i).toString(),
						null);
				if (null != szOld) {
					activity.keywords.add(szOld);
				}

			}
			activity.keywords.add("全部");
			activity.searchListView.setAdapter(new ArrayAdapter<String>(
					activity.getBaseContext(), R.layout.layout_searchhistorylist,
					activity.keywords));

		}
		activity.loading = false;

	}
}
