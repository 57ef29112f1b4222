/*
 * Renders ActionSheetItems as menu rows. Row 0 is a title with an orange underline; the others get
 * a black underline, an optional icon, and either a next arrow or, while loading, a spinner. Each
 * bind attaches fresh back, next and row click listeners holding this adapter and the position.
 * They read clickable and itemListener only when tapped, so setClickable and setItemListener take
 * effect without redrawing. The list passed in is shared with DropDownMenu.menuItems until
 * setItems replaces it.
 */
package wa.android.common.view.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import wa.android.common.res.IdRes;
import wa.android.common.res.LayoutRes;

/**
 * 菜单适配类
 */
public class MenuAdapter extends BaseAdapter{
	/**
	 * When true, rows after the title show their icon, and the title keeps an invisible spacer in
	 * its place.
	 */
	private boolean showIcons = false;
	// 菜单项集合
	ArrayList<ActionSheetItem> items;
	// 加载布局工具
	private LayoutInflater inflater;
	// 界面上下文
	private Context context;
	//是否可点击状态
	boolean clickable =true;
	//控件点击事件
	MenuItemListener itemListener;
	// 构造
	public MenuAdapter(Context context, ArrayList<ActionSheetItem> items2){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items2;
	}
	
	public void setShowIcons(boolean showIcons) {
		this.showIcons = showIcons;
	}
	public void setItems(ArrayList<ActionSheetItem> newItems) {
		this.items = newItems;
		// A null list is replaced by an empty one, so getCount then returns 0 instead of failing.
		if(items == null)
			items = new ArrayList<ActionSheetItem>();
	}
	
	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		// Rows are recycled through convertView, so the holder caches the child lookups and every
		// visibility below is set on each bind. A setting skipped in one case would carry over
		// from the row last shown in that view.
		if(convertView == null) {
			convertView = inflater.inflate(LayoutRes.layout_menuitem, null);
			viewHolder = new ViewHolder();
			//  菜单图标控件
			viewHolder.iconView = (ImageView)convertView.findViewById(IdRes.menu_icon);
			// 菜单向前按钮
			viewHolder.backButton = (TextView)convertView.findViewById(IdRes.button_menu_pre);
			// 菜单文字
			viewHolder.titleText = (TextView)convertView.findViewById(IdRes.menu_content_text);
			// 菜单向后按钮
			viewHolder.nextButton = (TextView)convertView.findViewById(IdRes.button_menu_next);
			// 菜单下划线
			viewHolder.bottomLine = (TextView)convertView.findViewById(IdRes.menu_content_bottom);
			// 菜单进度条
			viewHolder.nextProgress = (ProgressBar) convertView.findViewById(IdRes.button_menu_next_progress);
			// 菜单布局
			viewHolder.contentLayout = (RelativeLayout) convertView.findViewById(IdRes.menu_content_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 设置进度条不可见
		viewHolder.nextProgress.setVisibility(View.GONE);
		viewHolder.backButton.setOnClickListener(new BackClickListener(this));;
		
		viewHolder.titleText.setText(items.get(position).getText());
		// 标题项
		if (position == 0){
			// INVISIBLE keeps the icon's width on the title row so its text lines up with icon
			// rows; GONE is used when icons are off.
			if(showIcons){
				viewHolder.iconView.setVisibility(View.INVISIBLE);
			}
			else {
				viewHolder.iconView.setVisibility(View.GONE);
			}
			// 菜单下划线颜色
			viewHolder.bottomLine.setBackgroundColor(Color.rgb(225, 113, 38));
			if (items.get(position).hasBack()) {
				// 向后按钮不可见
				viewHolder.nextButton.setVisibility(View.GONE);
				// 向前按钮可见
				viewHolder.backButton.setVisibility(View.VISIBLE);
			}
			if (!items.get(position).hasBack()){	
				viewHolder.nextButton.setVisibility(View.GONE);
				viewHolder.backButton.setVisibility(View.GONE);
			}
		}
		if (position != 0) {
			viewHolder.bottomLine.setBackgroundColor(Color.rgb(0, 0, 0));
			if (items.get(position).hasBack()) 
				viewHolder.backButton.setVisibility(View.VISIBLE);
			if (!items.get(position).hasBack())
			    viewHolder.backButton.setVisibility(View.GONE);
		}
		if (items.get(position).hasNext())
			viewHolder.nextButton.setVisibility(View.VISIBLE);
		if (!items.get(position).hasNext())
			viewHolder.nextButton.setVisibility(View.GONE);
		if (position > 0) {
			if(showIcons){
				viewHolder.iconView.setVisibility(View.VISIBLE);
				viewHolder.iconView.setImageResource(items.get(position).getIconRes());
			} else {
				viewHolder.iconView.setVisibility(View.GONE);
			}
			// A loading row swaps its next arrow for the spinner. Because the arrow is then
			// hidden, no next listener is attached below. Example: a row with hasNext true and
			// loading true shows only the spinner.
			if (items.get(position).isLoading()) {
				viewHolder.nextButton.setVisibility(View.GONE);
				viewHolder.nextProgress.setVisibility(View.VISIBLE);
			}
			if (!items.get(position).isLoading()) {
				if (items.get(position).hasNext())
					viewHolder.nextButton.setVisibility(View.VISIBLE);
				if (!items.get(position).hasNext())
					viewHolder.nextButton.setVisibility(View.GONE);
				viewHolder.nextProgress.setVisibility(View.GONE);
			}
		}
		// 向后按钮可见
		if (viewHolder.nextButton.getVisibility() == View.VISIBLE){
			// 向后按钮点击事件
			viewHolder.nextButton.setOnClickListener(new NextClickListener(this, position));
		}
		// 整个菜单项点击事件
		viewHolder.contentLayout.setOnClickListener(new ItemClickListener(this, position));
		// 最后一项
		if(position == items.size()-1){
			// 下划线不可见
			viewHolder.bottomLine.setVisibility(View.GONE);
		}
		// The divider is hidden only on the last row: with four items, position 3 has none.
		if(position != items.size()-1){
			viewHolder.bottomLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}


	// 设置该菜单适配器可点击状态
	public void setClickable(boolean clickable) {
		// Taps on any row or arrow are ignored while this is false. DropDownItemListener clears it
		// while a submenu loads.
		this.clickable = clickable;
	}
	
	public void setItemListener(MenuItemListener listener) {
		this.itemListener = listener;
	}
	
	/**
	 * Implemented by DropDownItemListener. Positions count the title row as 0.
	 */
	public interface MenuItemListener {
		public void onSubMenu(int position);
		
		public void onBack();
		
		public void onItemClick(int position);
	}
	
	/**
	 * Holds the child views of one recycled row, stored as that row's tag.
	 */
	public class ViewHolder{
		TextView backButton;
		TextView titleText;
		TextView nextButton;
		TextView bottomLine;
		ImageView iconView;
		ProgressBar nextProgress;
		RelativeLayout contentLayout;
	}
}
