/*
 * Turns row events from MenuAdapter into DropDownMenu state changes, then passes them on to the
 * menu's ActionSheetListener. That listener must be set before any row is tapped.
 */
package wa.android.common.view.menu;

class DropDownItemListener implements MenuAdapter.MenuItemListener {
	final DropDownMenu menu;
	DropDownItemListener(DropDownMenu menu) {
		this.menu = menu;
	}
	@Override
	public void onSubMenu(int position) {
		// Marks the row as loading and remembers it in selectedIndex. Further taps are then
		// blocked until the next level slides in or the first level is restored.
		ActionSheetItem tmp_item = menu.menuItems.get(position);
		tmp_item.setLoading(true);
		menu.menuItems.set(position, tmp_item);
		menu.selectedIndex = position;
		menu.adapter.setItems(menu.menuItems);
		menu.adapter.notifyDataSetChanged();
		// 通知监听器打开子菜单
		menu.listener.onSubMenu(position);
		// 设为不可点击状态
		menu.adapter.setClickable(false);
	}
	@Override
	public void onBack() {
		// 菜单点击向前按钮执行
		menu.listener.onBack();
		// 切换到上一级菜单
		ActionSheetItem tmp_item = menu.menuItems.get(menu.selectedIndex);
		tmp_item.setLoading(false);
		menu.setEnabled(true);
		menu.menuItems.set(menu.selectedIndex, tmp_item);
		// A fresh adapter over menuItems brings back the first-level rows, because
		// SlideOutListener had pointed the old adapter at the next-level list.
		menu.adapter = new MenuAdapter(menu.context, menu.menuItems);
		menu.adapter.setShowIcons(menu.showIcons);
		menu.adapter.notifyDataSetChanged();
		menu.listView.setAdapter(menu.adapter); 
		menu.adapter.setItemListener(menu.adapterListener);
		// 返回可点击状态
		menu.adapter.setClickable(true);
	}
	/**
	 * Picking a leaf row closes the whole popup after the listener has run.
	 */
	@Override
	public void onItemClick(int position) {
		// 菜单点击事件触发
		menu.listener.onItemClick(position);
		// 关闭菜单选择器
		menu.dismiss();
		
	}
}
