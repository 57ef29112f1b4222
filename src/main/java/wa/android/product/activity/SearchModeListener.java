/*
 * Reacts to action codes from the search WAEditText on ProductSearchableActivity. Code 1 enters
 * search mode and shows up to five saved history entries plus the default search, read from a
 * SharedPreferences file named per user and group. Code 2 submits the typed text. Code 3 submits
 * it too, but maps the default-search text to an empty condition. Both submit paths save history,
 * reset paging, clear the cached items, request products and bring back the product list.
 */
package wa.android.product.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.List;

import app.android.common.activity.ServiceActivity;
import wa.android.common.view.WAEditText;
import wa.android.product.data.ProductListCache;
import wa.u8.crm.mk.R;

class SearchModeListener implements WAEditText.OnActionListener {

	final ListView historyList;

	final Button clearButton;

	final List historyItems;

	ProductSearchableActivity activity;

	SearchModeListener(ProductSearchableActivity productSearchableActivity,
			ListView productRegisterController3, Button btnSearchClear,
			List strHistory_09) {
		this.activity = productSearchableActivity;
		historyList = productRegisterController3;
		clearButton = btnSearchClear;
		historyItems = strHistory_09;
	}

	@Override
	public void onAction(int type) {
		switch (type) {
		case 1:
		{
			// skipHistory suppresses the history panel for one focus event only, because it is
			// cleared again after this block.
			if (!activity.skipHistory) {
				activity.searchMode = true;
				activity.productListView.setVisibility(View.GONE);
				historyList.setVisibility(View.VISIBLE);
				clearButton.setVisibility(View.VISIBLE);
		
				historyItems.clear();
				// The file name joins the sanitized user and group preferences, so each account
				// and group keeps its own history.
				String filePrefix = activity
						.sanitizeName(ServiceActivity
								.readPreference("USER_ID"))
						+ "_"
						+ activity
								.sanitizeName(ServiceActivity
										.readPreference("GROUP_ID"))
						+ "_"
						+ activity
								.sanitizeName(ServiceActivity
										.readPreference("GROUP_CODE"))
						+ "_"
						+ activity
								.sanitizeName(ServiceActivity
										.readPreference("USER_NAME"))
						+ "crm_productsearchhistory";
		
				SharedPreferences preferences = activity
						.getSharedPreferences(filePrefix,
								Context.MODE_PRIVATE);
				// Keys "1" to "5" are read in order, and missing keys are skipped. The list can
				// therefore hold 0 to 5 saved entries.
				for (int i = 1; i <= 5; i++) {
					String value = preferences.getString(
							Integer.valueOf(i).toString(), null);
					if (value != null) {
						historyItems.add(value);
					}
				}
				// The default search is always the last entry, after any saved history.
				historyItems.add(activity.defaultSearch);
				ArrayAdapter adapter = new ArrayAdapter(
						activity.getBaseContext(),
						R.layout.layout_searchhistorylist,
						historyItems);
				historyList.setAdapter(adapter);
			}
			activity.skipHistory = false;
			break;
		}
		case 2:
			
			activity.searchCondition = activity.searchEdit.getText().toString();
			// Empty text submits nothing and leaves the screen in search mode.
			if (!"".equals(activity.searchCondition)) {
				activity.saveSearchHistory();
				activity.searchEdit.setText(activity.searchCondition);
				Handler handler = new Handler();
				Runnable delayTask = new SearchSubmitDelayTask(this);
				handler.postDelayed(delayTask, 100);
				activity.searchMode = false;
				// Paging restarts at the first line, and the cached items are cleared so that the
				// new results replace the old ones.
				activity.startLine = "1";
				ProductListCache.getInstance().getItems().clear();

				activity.requestProducts();
				activity.productListView.setVisibility(View.VISIBLE);
				historyList.setVisibility(View.GONE);
				clearButton.setVisibility(View.GONE);
				activity.searchEdit.resetStyle();
			}
			break;
		case 3:

			activity.searchCondition = activity.searchEdit.getText().toString();
			// As with code 2, empty text does nothing.
			if (!activity.searchEdit.getText().toString().equals("")) {
				activity.saveSearchHistory();
				Handler handler = new Handler();
				Runnable delayTask = new SearchHistoryDelayTask(this);
				handler.postDelayed(delayTask, 100);
				// This mapping happens after saveSearchHistory has run with the raw text. Only the
				// request uses the empty condition.
				if (activity.searchCondition.equals(activity.defaultSearch)) {
					activity.searchCondition = "";
				}
				activity.searchMode = false;
				activity.startLine = "1";
				ProductListCache.getInstance().getItems().clear();
				activity.requestProducts();
				activity.productListView.setVisibility(View.VISIBLE);
				historyList.setVisibility(View.GONE);
				clearButton.setVisibility(View.GONE);
				activity.searchEdit.resetStyle();
			}
			break;
		default:
			break;
		}
	}
}
