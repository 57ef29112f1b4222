/*
 * Handles a tap anywhere on a menu row, but only when the adapter is clickable and has a listener.
 * The title row (position 0) does nothing, a row with a submenu calls onSubMenu, and any other row
 * calls onItemClick.
 */
package wa.android.common.view.menu;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final MenuAdapter adapter;
	final int position;
	ItemClickListener(MenuAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View view) {
		if(adapter.clickable){
			if(adapter.itemListener != null){
				// 标题项无点击事件
				if(position == 0) {
					if (adapter.items.get(position).hasBack()) {
					}
				} else if(adapter.items.get(position).hasNext()){ // 有子菜单，调用子菜单事件
					adapter.itemListener.onSubMenu(position);
				} else{ // 无子菜单调用点击事件
					adapter.itemListener.onItemClick(position);
				}
			}
		}
	}
}
