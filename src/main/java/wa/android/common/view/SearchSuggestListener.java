/*
 * Opens the voice input dialog from the voice icon after emptying the search box. getEmptyText
 * yields null, which a TextView shows as empty text, so the dialog starts from an empty string and
 * reports back through SearchSuggestCallback.
 */
package wa.android.common.view;

import android.view.View;

import wa.android.voiceinput.VoiceInputDialog;

class SearchSuggestListener implements View.OnClickListener {
	final SearchBarView searchBar;
	final String historyKey;
	SearchSuggestListener(SearchBarView searchBar, String historyKey) {
		this.searchBar = searchBar;
		this.historyKey = historyKey;
	}
	@Override
	public void onClick(View view) {
		searchBar.searchEditText.setText(getEmptyText());
		// 弹出语音输入窗口
		VoiceInputDialog voicedialog = new VoiceInputDialog();
		voicedialog.showVoiceDialog(
				searchBar.voiceIcon, 
				searchBar.searchEditText.getText().toString(),
				new SearchSuggestCallback(this));
	}
	private CharSequence getEmptyText() {
		return null;
	}
}
