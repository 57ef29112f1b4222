/*
 * Handles the three actions of the product search box. Action 1 opens the per-user search history
 * in place of the product list. Actions 2 and 3 take the typed text as the condition, save it into
 * that history, reset paging and the shared ProductListCache, and request the product list.
 * History lives in SharedPreferences under keys "1" to "5", newest first, in a file whose name is
 * built from the user and group preferences.
 */
package wa.android.product.productrefer;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.android.common.activity.ServiceActivity;
import wa.android.common.view.WAEditText;
import wa.android.product.data.ProductListCache;
import wa.u8.crm.mk.R;

class SearchActionListener implements WAEditText.OnActionListener {
	final ProductReferActivity activity;
	final ListView listView;
	final Button button;
	final List historyList;
	final String defaultText;
	final WAEditText searchText;

	SearchActionListener(ProductReferActivity activity, ListView listView,
			Button button, List historyList, String defaultText,
			WAEditText searchText) {

		this.activity = activity;
		this.listView = listView;
		this.button = button;
		this.historyList = historyList;
		this.defaultText = defaultText;
		this.searchText = searchText;
	}

	@Override
	public void onAction(int actionID) {
		switch (actionID) {
		case 1:
			// Search mode hides the product list and tab bar and shows the history list with its
			// button.
			activity.inSearchMode = true;
			activity.listView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			button.setVisibility(View.VISIBLE);
			activity.tabLayout.setVisibility(View.GONE);

			historyList.clear();
			// 取出存在sharedprefences中的数据到history
			String groupId = activity.sanitizeKeyPart(ServiceActivity
					.readPreference("GROUP_ID"));
			String userId = activity.sanitizeKeyPart(ServiceActivity
					.readPreference("USER_ID"));
			String groupCode = activity.sanitizeKeyPart(ServiceActivity
					.readPreference("GROUP_CODE"));
			String userName = activity.sanitizeKeyPart(ServiceActivity
					.readPreference("USER_NAME"));
			// Built the same way as in saveSearchHistory so both use one store; for example, user
			// "u", group "g", code "c" and name "n" give "u_g_c_ncrm_productsearchhistory".
			String fname = userId + "_" + groupId + "_" + groupCode + "_"
					+ userName + "crm_productsearchhistory";

			SharedPreferences historystore = activity.getSharedPreferences(
					fname, 0);

			// Slots 1 to 5 are read in order and empty ones are skipped; defaultText is then added
			// last, so the list holds at most six entries.
			for (int i = 1; i <= 5; i++) {
				String temp = historystore.getString(new Integer(i).toString(),
						null);
				if (temp != null) {
					historyList.add(temp);
				}
			}
			historyList.add(defaultText);// 添加全部,所有项目

			// 使用ArrayAdapter将ArrayList中的数据显示在ListView之中
			ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(
					activity.getBaseContext(),
					R.layout.layout_searchhistorylist, historyList);

			listView.setAdapter(listAdapter);
			break;

		case 2:
			activity.condition = searchText.getText().toString();
			// Empty text starts no search and leaves the views as they are.
			if ("".equals(activity.condition)) {

			} else {
				searchText.setText(activity.condition);// 显示在搜索框里
				saveSearchHistory();
				new Handler().postDelayed(new SearchDelayRunnable(this), 100);

				activity.startLine = "1";
				searchText.resetStyle();

				ProductListCache.getInstance().getItems().clear();
				activity.requestProductList();
				activity.listView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				button.setVisibility(View.GONE);
				if (activity.refType.equals("proref.searchproorder")) {
					activity.tabLayout.setVisibility(View.VISIBLE);
				}
			}
			break;

		case 3:
			// Action 3 matches action 2 except that it does not rewrite the search box or restore
			// the tab bar.
			activity.condition = searchText.getText().toString();
			if ("".equals(activity.condition)) {

			} else {
				// 保存搜索历史
				saveSearchHistory();
				new Handler()
						.postDelayed(new SearchCancelDelayRunnable(this), 100);

				activity.startLine = "1";
				searchText.resetStyle();

				ProductListCache.getInstance().getItems().clear();
				activity.requestProductList();
				activity.listView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				button.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}

	private void saveSearchHistory() {
		// 保存搜索历史
		String groupId = activity.sanitizeKeyPart(ServiceActivity
				.readPreference("GROUP_ID"));
		String userId = activity
				.sanitizeKeyPart(ServiceActivity.readPreference("USER_ID"));
		String groupCode = activity.sanitizeKeyPart(ServiceActivity
				.readPreference("GROUP_CODE"));
		String userName = activity.sanitizeKeyPart(ServiceActivity
				.readPreference("USER_NAME"));
		String fname = userId + "_" + groupId + "_" + groupCode + "_"
				+ userName + "crm_productsearchhistory";

		SharedPreferences histories = activity.getSharedPreferences(fname, 0);
		SharedPreferences.Editor updatehistories = histories.edit();
		// A snapshot of the five slots, nulls included, so indexes 0 to 4 always exist.
		List tempList = new ArrayList();
		tempList.add(histories.getString("1", null));
		tempList.add(histories.getString("2", null));
		tempList.add(histories.getString("3", null));
		tempList.add(histories.getString("4", null));
		tempList.add(histories.getString("5", null));
		String condition = searchText.getText().toString();

		// 如果新的搜索条件,没有重复则添加到第一条

		if (!condition.equals("")) {
			// The condition is put in front unless it equals the newest entry, or the history is
			// empty and it equals defaultText. Older duplicates stay, so history [a, b] searched
			// with b becomes [b, a, b].
			if (tempList.get(0) == null || !condition.equals(tempList.get(0))) {
				if (!((tempList.get(0) == null) && condition
						.equals(defaultText))) {
					tempList.add(0, condition);
				}
			}
		}
		updatehistories.clear();
		updatehistories.putString("all", defaultText);
		// Writing stops at the first null or after five entries, so with five stored the oldest
		// drops out when a new one is added.
		for (int i = 1; i <= 5 && tempList.get(i - 1) != null; i++) {
			updatehistories.putString(new Integer(i).toString(),
					(String) tempList.get(i - 1));
		}
		updatehistories.commit();
		// Choosing defaultText means no filter, so the condition is cleared.
		if (condition.equals(defaultText)) {
			activity.condition = "";
		} else {
			activity.condition = condition;
		}
	}
}
