/*
 * Reacts to action codes from the search box. Codes 2 and 3 run a search with the typed text, and
 * code 1 switches the screen into search mode showing the history list. A search records the text
 * in history, clears cstgroup and cstchild, shows the progress dialog and sends a new list request
 * built from searchStr; empty text does nothing.
 */
package wa.android.customer.customerRefer;

import android.view.View;
import android.widget.LinearLayout;

import wa.android.common.view.WAEXLoadListView;
import wa.android.common.view.WAEditText;
import wa.u8.crm.mk.R;

class SearchActionListener implements WAEditText.OnActionListener {
	final CustomerMainReferSelActivity activity;

	SearchActionListener(CustomerMainReferSelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(int actionId) {
		switch (actionId) {
		case 2:
			// The request builder reads searchStr, so it must be set before getCustomerList runs.
			activity.searchStr = activity.searchEditText.getText().toString();
			if (!"".equals(activity.searchStr)) {
				activity.addSearchHistory(activity.searchStr);
				activity.customerListView.setAdapter(activity.adapter);
				// Clearing both lists before the request means the reply's merge starts from an
				// empty screen.
				activity.cstchild.clear();
				activity.cstgroup.clear();

				activity.adapter.notifyDataSetChanged();
				activity.searchListView.setVisibility(View.GONE);
				activity.loginProgressDialog.show();
				activity.searchEditText.resetStyle();
				activity.customerContentLayout.setVisibility(View.VISIBLE);
				activity.getCustomerList();
				activity.isSearching = false;
				activity.isSearched = true;
			}
			break;
		case 3:
			activity.searchStr = activity.searchEditText.getText().toString();
			if(!"".equals(activity.searchStr))
			{
			activity.addSearchHistory(activity.searchStr);
			activity.cstchild.clear();
			activity.cstgroup.clear();
			activity.adapter.notifyDataSetChanged();
			activity.searchListView.setVisibility(View.GONE);
			activity.searchCancelButton.setVisibility(View.GONE);
			activity.customerContentLayout.setVisibility(View.VISIBLE);
			activity.customerListView.setVisibility(View.VISIBLE);
			activity.isSearching = false;
			activity.isSearched = true;
			activity.searchEditText.resetStyle();
			activity.customerListView.setAdapter(activity.adapter);
			activity.loginProgressDialog.show();
			activity.getCustomerList();}
			break;
		case 1:// 触发开始搜索
			// Entering search mode only once avoids rebuilding the history list on every repeated
			// event.
			if (!activity.isSearching) {
			activity.isSearching = true;
			activity.searchCancelButton.setVisibility(View.VISIBLE);
			activity.searchListView.setVisibility(View.VISIBLE);
			activity.refreshSearchList();// 当前历史搜索
			((WAEXLoadListView) activity.customerListView)
					.setSupportLoadStyle(false);
			((LinearLayout) activity.findViewById(R.id.nodataPanel))
					.setVisibility(View.GONE);
			activity.customerListView.setVisibility(View.GONE);
			activity.customerContentLayout.setVisibility(View.GONE);}
			break;

		}
	}
}
