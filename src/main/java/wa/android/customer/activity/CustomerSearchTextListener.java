/*
 * Reacts to the search box's action events on CustomerMainActivity. Action 1 enters search mode:
 * it shows the history list and the cancel button and hides the result list, the no-data panel and
 * the content panel. Actions 2 and 3 take the typed text and, when it is non-empty, save it to
 * history, clear the lists, show progress and call loadList(); action 3 also hides the cancel
 * button and shows the result list directly. Other action ids do nothing.
 */
package wa.android.customer.activity;

import android.view.View;
import android.widget.LinearLayout;

import wa.android.common.view.WAEXLoadListView;
import wa.android.common.view.WAEditText;
import wa.u8.crm.mk.R;

class CustomerSearchTextListener implements WAEditText.OnActionListener {

	final CustomerMainActivity activity;
	
	CustomerSearchTextListener(CustomerMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onAction(int actionId) {
		switch (actionId) {
			case 1:
				activity.searchMode = true;
				activity.searchCancelButton.setVisibility(View.VISIBLE);
				activity.searchList.setVisibility(View.VISIBLE);
				activity.loadSearchHistory();// 加载最近历史搜索
				((WAEXLoadListView) activity.expandableList).setSupportLoadStyle(false);
				((LinearLayout) activity.findViewById(R.id.nodataPanel)).setVisibility(View.GONE);
				activity.expandableList.setVisibility(View.GONE);
				activity.contentPanel.setVisibility(View.GONE);
				break;
			case 2:
				activity.searchCondition = activity.searchEditText.getText().toString();// 搜索条件
				// Empty text changes nothing, so an empty search sends no request and the history
				// list stays open.
				if (!"".equals(activity.searchCondition)) {
					activity.saveSearchHistory(activity.searchCondition);// 保存最近的历史记录
					activity.expandableList.setAdapter(activity.listAdapter);
					// The lists are cleared before loadList(), so the reply builds on empty lists
					// even though refreshing is not set.
					activity.groupedItems.clear();
					activity.groupNames.clear();
					activity.listAdapter.notifyDataSetChanged();
					activity.searchList.setVisibility(View.GONE);
					activity.progressDialog.show();
					activity.contentPanel.setVisibility(View.VISIBLE);
					activity.searchEditText.resetStyle();
					// Here searchMode and searchPending are set after loadList() is called; case 3
					// sets them before.
					activity.loadList();// 发起服务请求
					activity.searchMode = false;
					activity.searchPending = true;
				}
				break;
			case 3:
				activity.searchCondition = activity.searchEditText.getText().toString();// 搜索条件
				// Same empty-text rule as action 2: nothing is saved or requested for blank input.
				if (!"".equals(activity.searchCondition)) {
					activity.saveSearchHistory(activity.searchCondition);// 保存最近的历史记录
					activity.groupedItems.clear();
					activity.groupNames.clear();
					activity.listAdapter.notifyDataSetChanged();
					activity.searchList.setVisibility(View.GONE);
					activity.searchCancelButton.setVisibility(View.GONE);
					activity.contentPanel.setVisibility(View.VISIBLE);
					activity.expandableList.setVisibility(View.VISIBLE);
					activity.searchMode = false;
					activity.searchPending = true;
					// The adapter is set again only after the lists are cleared, the reverse of
					// the order in action 2.
					activity.expandableList.setAdapter(activity.listAdapter);
					activity.progressDialog.show();
					activity.searchEditText.resetStyle();
					activity.loadList();// 发起服务请求
				}
				break;
		}
	}

}
