/*
 * Puts an inactive search bar into its editing state when the box is tapped. The box gets its
 * focused icon and background, a visible cursor and the cancel button. The history list is then
 * rebuilt and handed to searchListener.onSearch with code 3. Unlike SearchClearListener it keeps
 * the typed text, and both paths end with active set to false.
 */
package wa.android.common.view;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;

import wa.android.common.res.DrawableRes;

/**
 * 搜索框点击监听器
 */
class SearchFocusListener implements View.OnClickListener {
	final SearchBarView searchBar;
	final String historyKey;
	/**
	 * 搜索框点击监听器构造函数
	 * @param searchBar 搜索哪个控件
	 * @param historyKey 保存历史记录的配置名
	 */
	SearchFocusListener(SearchBarView searchBar, String historyKey) {
		this.searchBar = searchBar;
		this.historyKey = historyKey;
	}
	@Override
	public void onClick(View view) {
		if (!searchBar.active) {
			// 没处于活动状态，点击后改变搜索框背景
			// 获取搜索框图标
			Drawable searchicon = searchBar.getResources().getDrawable(DrawableRes.search_icon_focus);
			// A drawable given to setCompoundDrawables is drawn only with bounds set, so it is
			// sized to the icon's own minimum size first.
			searchicon.setBounds(0, 0, searchicon.getMinimumWidth(), searchicon.getMinimumHeight());
			// 设置drawable为搜索框图标
			searchBar.searchEditText.setCompoundDrawables(searchicon, null, null, null);
			searchBar.searchEditText.setBackgroundResource(DrawableRes.search_area_focus);
			// 设置文字输入框可显示光标
			searchBar.searchEditText.setCursorVisible(true);
			// 取消按钮显示
			searchBar.cancelButton.setVisibility(View.VISIBLE);
			searchBar.history.clear();
			// 获取保存的搜索历史
			SharedPreferences historysp = searchBar.context.getSharedPreferences(historyKey, 0);
			for (int i = 1; i <= 5; i++) {
				// 历史可能有多条，依次获取
				String key = ((Integer)i).toString();
				// A missing key yields null and is skipped. With only keys "2" and "5" stored, the
				// list holds those two entries, then allText.
				String val = historysp.getString(key, null);
				if (val != null)
					searchBar.history.add(val);
			}
			// 历史记录末尾追加一项
			searchBar.history.add(searchBar.allText);
			// 更新清除按钮状态
			searchBar.updateClearIcon();
			// 触发搜索控件状态更新事件
			searchBar.searchListener.onSearch(3, searchBar.history, "");
		}
		searchBar.active = false;
	}
}
