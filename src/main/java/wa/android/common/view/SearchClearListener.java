/*
 * Empties the search box when its clear button is tapped. If the bar was inactive, it also gets
 * its focused look, its history list is rebuilt and handed to searchListener.onSearch with code 3.
 * Either way the bar ends inactive with its clear icon refreshed.
 */
package wa.android.common.view;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;

import wa.android.common.res.DrawableRes;

class SearchClearListener implements View.OnClickListener {
	final SearchBarView searchBar;
	final String historyKey;
	SearchClearListener(SearchBarView searchBar, String historyKey) {
		this.searchBar = searchBar;
		this.historyKey = historyKey;
	}
	@Override
	public void onClick(View view) {
		// 清空文字
		searchBar.searchEditText.setText("");
		if (!searchBar.active) {
			// 不处于活动状态
			// 点击清除按钮执行
			// 获取搜索图标
			Drawable searchicon = searchBar.getResources().getDrawable(DrawableRes.search_icon_focus);
			searchicon.setBounds(0, 0, searchicon.getMinimumWidth(), searchicon.getMinimumHeight());
			// 设置搜索图标为drawableleft
			searchBar.searchEditText.setCompoundDrawables(searchicon, null, null, null);
			// 设置焦点背景
			searchBar.searchEditText.setBackgroundResource(DrawableRes.search_area_focus);
			// 设置搜索框可显示光标
			searchBar.searchEditText.setCursorVisible(true);
			// 取消按钮显示
			searchBar.cancelButton.setVisibility(View.VISIBLE);
			// The shared history list is rebuilt from scratch, so repeated taps do not pile up
			// entries.
			searchBar.history.clear();
			SharedPreferences historysp = searchBar.context.getSharedPreferences(historyKey, 0);
			// Reads keys "1" to "5" of the preferences file named historyKey (mode 0 is private)
			// and skips missing keys. With only "1" and "3" stored, history holds those two
			// entries followed by allText.
			for (int i = 1; i <= 5; i++) {
				String key = ((Integer)i).toString();
				String val = historysp.getString(key, null);
				if (val != null)
					searchBar.history.add(val);
			}
			searchBar.history.add(searchBar.allText);
			searchBar.updateClearIcon();
			searchBar.searchListener.onSearch(3, searchBar.history, "");
		}
		searchBar.active = false;
		searchBar.updateClearIcon();
	}
}
