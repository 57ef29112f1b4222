/*
 * Forwards a tap on a menu row's back button to the adapter's item listener, when one is set.
 */
package wa.android.common.view.menu;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final MenuAdapter adapter;
	BackClickListener(MenuAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View view) {
		if (adapter.itemListener != null) {
			adapter.itemListener.onBack();
		}
	}
}
