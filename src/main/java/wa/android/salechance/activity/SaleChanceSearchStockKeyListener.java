/*
 * Submits a stock search when Enter is pressed with non-empty text. It records the keyword in a
 * five-slot search history in shared preferences, then requests the first page of
 * getProductReferListAltMethod results and hides the keyboard and the history list. Returning
 * false leaves the key event unconsumed, so default key handling still runs.
 */
package wa.android.salechance.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServiceMethods;

import java.util.ArrayList;
import java.util.List;

class SaleChanceSearchStockKeyListener implements View.OnKeyListener {

	final SaleChanceSearchStockActivity activity;

	SaleChanceSearchStockKeyListener(SaleChanceSearchStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				if (!activity.searchEditText.getText().toString().equals("")) {
					String szUserID = null;
					String szGroupID = null;
					String szTag = null;
					SharedPreferences setting;
					SharedPreferences.Editor editor;

					szGroupID = ServiceActivity.readPreference("GROUP_ID");
					szUserID = ServiceActivity.readPreference("USER_ID");
					szTag = szUserID + "_" + szGroupID
							+ "_crm_SaleChanceSearchStockActivity";

					setting = activity.getSharedPreferences(szTag, 0);
					editor = setting.edit();

					List<String> listHistory = new ArrayList<String>();

					listHistory.add(setting.getString("1", null));
					listHistory.add(setting.getString("2", null));
					listHistory.add(setting.getString("3", null));
					listHistory.add(setting.getString("4", null));
					listHistory.add(setting.getString("5", null));

					String szKeyWord = activity.searchEditText.getText().toString();

					// The keyword goes to the front unless it equals the newest entry, so
					// repeating the last search adds no copy; a "全部" keyword is also left out when
					// the history is empty. Older copies further down stay, so [a, b] searched
					// with b becomes [b, a, b].
					if (!szKeyWord.equals("")
							&& !((null != listHistory.get(0)) && szKeyWord.equals(listHistory
									.get(0)))) {
						if (null != listHistory.get(0)
								|| !szKeyWord.equals("全部"))
							listHistory.add(0, szKeyWord);
					}

					editor.clear();
					editor.putString("", "全部");
					// Slots are rewritten from the front, stop at the first null and keep at most
					// five: [a, b, c, d, e] searched with f stores f, a, b, c, d and drops e.
					for (int i = 1; i <= 5
							&& null != listHistory.get(i - 1); i++) {
						editor.putString(Integer.valueOf(i).toString(),
								listHistory.get(i - 1));
					}
					editor.commit();

					activity.searchCondition = szKeyWord;
					activity.startLine = 1;
					activity.searchCancelButton.setVisibility(View.GONE);
					activity.loadingDialog.show();
					activity.requestPage(activity.searchCondition, activity.startLine,
							activity.pageSize, activity.new SearchResponseCallback(
									ServiceMethods.getProductReferListAltMethod));

					InputMethodManager imm = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
					activity.searchListView.setVisibility(View.GONE);
					// Makes the next history click skip reopening the history list once.
					activity.loading = true;

				}

			}

			break;
		}

		return false;
	}
}
