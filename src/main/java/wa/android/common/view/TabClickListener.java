/*
 * Selects a tab in a WABtnAddView when its button is tapped. Every tab is first drawn as
 * unselected, then the tapped one gets selectedColor on its text and underline, and tabListener is
 * told which tab was chosen. Without a tabListener the tap has no effect, not even on colors.
 */
package wa.android.common.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import wa.android.common.res.ColorRes;
import wa.android.common.res.IdRes;

/**
 * 选项卡点击监听器
 */
class TabClickListener implements View.OnClickListener {
	final WABtnAddView tabBar;
	final int index;
	TabClickListener(WABtnAddView tabBar, int index) {
		this.tabBar = tabBar;
		this.index = index;
	}
	@Override
	public void onClick(View view) {
		// 点击事件
		if (tabBar.tabListener != null) {
			// Each child must be a LinearLayout holding the button and underline ids, or the casts
			// and lookups fail. The tapped view must be this tab's Button, and index must equal
			// its child position.
			for (int i = 0;i < tabBar.getChildCount(); i++) {
				LinearLayout tmp_layout = (LinearLayout) tabBar.getChildAt(i);
				// 获取选项卡按钮
				Button tmp_btn = (Button) tmp_layout
						.findViewById(IdRes.btn_custom_tabindictor);
				// 设置未选中文字颜色
				tmp_btn.setTextColor(tabBar.normalColor);
				// 获取选项卡下划线控件
				TextView line = (TextView)  tmp_layout.findViewById(IdRes.tv_tabindictor_bottom);
				// 设置白色下划线
				line.setBackgroundColor(tabBar.context.getResources().getColor(ColorRes.white));
			}
			// 当前点击的按钮
			Button btn = (Button) view;
			// 设置选中文字颜色
			btn.setTextColor(tabBar.selectedColor);
			// 选项卡布局文件
			LinearLayout tmp_layout = (LinearLayout) tabBar.getChildAt(index);
			// 选项卡下划线
			TextView line = (TextView)  tmp_layout.findViewById(IdRes.tv_tabindictor_bottom);
			// 设置下划线颜色
			line.setBackgroundColor(tabBar.selectedColor);
			// 响应监听事件，得到当前点击状态信息
			tabBar.tabListener.onTabSelected(tabBar.tabs.get(index), index);
		}
	}
}
