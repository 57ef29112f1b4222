/*
 * Applies the result of the voice input dialog opened by SearchSuggestListener. A non-empty result
 * is put in the search box, saved to history and submitted as a search. Cancel only refreshes the
 * clear icon.
 */
package wa.android.common.view;

import wa.android.voiceinput.VoiceInputDialog;

/**
 * 语音输入回调函数
 * 语音输入窗口确定和取消后会调用
 */
class SearchSuggestCallback implements VoiceInputDialog.VoiceInputCallback {
	final SearchSuggestListener parent;
	SearchSuggestCallback(SearchSuggestListener parent) {
		this.parent = parent;
	}
	@Override
	public void onConfirm(String result) {
		parent.searchBar.searchEditText.setText(result);
		// 移动光标到文本框末尾
		parent.searchBar.moveCursorToEnd(parent.searchBar.searchEditText);
		if (!parent.searchBar.searchEditText.getText().toString().equals("")) {
			// 保存历史记录
			parent.searchBar.saveHistory(parent.historyKey);
		} else {
			// An empty result stops here, leaving the clear icon as it was.
			return;
		}
		// 提交综合检索
		parent.searchBar.submitSearch(-1, 2);
		// 更新搜索框状态
		parent.searchBar.updateClearIcon();
	}
	@Override
	public void onCancel() {
		parent.searchBar.updateClearIcon();
	}
}
