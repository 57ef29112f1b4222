/*
 * Submits the search bar's text when Enter is pressed. A non-empty query is saved to history, the
 * bar is marked active and a search is submitted. Other keys only refresh the clear icon.
 */
package wa.android.common.view;

import android.view.KeyEvent;
import android.view.View;

class SearchBarKeyListener implements View.OnKeyListener {
	final SearchBarView searchBar;
	final String historyKey;
	// 搜索关键字监听器
	SearchBarKeyListener(SearchBarView searchBar, String historyKey) {
		this.searchBar = searchBar;
		this.historyKey = historyKey;
	}
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		switch (event.getAction()) {
			case KeyEvent.ACTION_DOWN:
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// 回车事件
					if (!searchBar.searchEditText.getText().toString().equals("")) {
						// 保存历史记录
						searchBar.saveHistory(historyKey);
					} else {
						// An empty query returns here, before updateClearIcon runs.
						return false;
					}
					searchBar.active = true;
					// 提交搜索
					searchBar.submitSearch(-1, 2);
				}
				break;
			default:
				break;
		}
		// 更新清除按钮状态
		searchBar.updateClearIcon();
		// Returning false leaves the key event unconsumed, so the edit box still handles it.
		return false;
	}
}
