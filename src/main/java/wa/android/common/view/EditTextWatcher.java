package wa.android.common.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the clear icon of a WAEditText while it holds text.
 */
class EditTextWatcher implements TextWatcher {

	final WAEditText searchView;

	EditTextWatcher(WAEditText searchView) {
		this.searchView = searchView;
	}

	@Override
	public void afterTextChanged(Editable s) {
		searchView.updateClearIcon();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
