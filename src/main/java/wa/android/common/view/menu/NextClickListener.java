/*
 * Handles a tap on a row's next arrow. Only rows past the title whose item has a submenu call
 * onSubMenu, and only while the adapter is clickable.
 */
package wa.android.common.view.menu;

import android.view.View;

class NextClickListener implements View.OnClickListener {
	final MenuAdapter adapter;
	final int position;
	NextClickListener(MenuAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View view) {
		if(adapter.clickable){
			if(adapter.itemListener != null && position != 0){
				if(adapter.items.get(position).hasNext()){
					adapter.itemListener.onSubMenu(position);
				}
			}
		}
	}
}
