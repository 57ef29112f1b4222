/*
 * Finishes animateOut. Once the rows have slid out, the adapter is pointed at the next-level
 * items, clicks are re-enabled, enabled is set false, and the rows slide back in. menuItems is
 * left untouched, which lets restoreSelection return to the first level.
 */
package wa.android.common.view.menu;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

import wa.android.common.res.AnimRes;

class SlideOutListener implements Animation.AnimationListener {
	final DropDownMenu menu;
	final ArrayList<ActionSheetItem> items;
	SlideOutListener(DropDownMenu menu, ArrayList<ActionSheetItem> items) {
		this.menu = menu;
		this.items = items;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		menu.showAnimation = AnimationUtils.loadAnimation(menu.context, AnimRes.show_listview_out);
		menu.setEnabled(false);
		menu.adapter.setItems(items);
		menu.adapter.setClickable(true);
		// 设置适配器项刷新
		menu.adapter.notifyDataSetChanged();
		// 界面动画
		menu.startChildAnimations(menu.listView, menu.showAnimation);
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
}
