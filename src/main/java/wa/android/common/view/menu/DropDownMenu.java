/*
 * Shows a full-screen popup listing ActionSheetItems below a title row, with one further level
 * that replaces the rows in place. Row taps go from MenuAdapter's listeners to
 * DropDownItemListener, which updates the state shared here (menuItems, selectedIndex, adapter,
 * enabled) and then calls the ActionSheetListener. For a next level, the caller hands its rows to
 * animateOut: the current rows slide out, and SlideOutListener points the adapter at the new rows
 * and slides them in. restoreSelection or a back tap rebuilds the first level from menuItems.
 */
package wa.android.common.view.menu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

import wa.android.common.res.AnimRes;
import wa.android.common.res.IdRes;
import wa.android.common.res.LayoutRes;

/**
 * 自定义可扩展的下拉菜单
 */
public class DropDownMenu extends PopupWindow {
	// 菜单项适器
	MenuAdapter adapter;
	/**
	 * Holds the first-level rows, title at index 0. They stay here while a next level is shown,
	 * since only the adapter's list is swapped.
	 */
	ArrayList<ActionSheetItem> menuItems = new ArrayList<ActionSheetItem>();
	// 缓存菜单项
	private ArrayList<ActionSheetItem> cachedItems = new ArrayList<ActionSheetItem>();
	//暂存待定的菜单项
	private ArrayList<ActionSheetItem> pendingItems = new ArrayList<ActionSheetItem>();
	ListView listView;
	// 上下文引用
	Context context;
	// 控件整体状态监听
	ActionSheetListener listener;
	//title
	private String title = "操作";
	// 选中项下标
	int selectedIndex = 0;
	// 控件动画效果
	Animation pushAnimation;
	Animation showAnimation;
	// 是否可点击
	private boolean enabled = true;
	// 是否显示图标
	boolean showIcons = false;
	// 菜单项点击监听
	MenuAdapter.MenuItemListener adapterListener = new DropDownItemListener(this);
	
	
	// 构造
	public DropDownMenu(Context context, ArrayList<ActionSheetItem> lists) {
		// The field initializers, adapterListener among them, run right after this super call, so
		// the listener already exists when the adapter is wired below.
		super(context);
		this.context = context;
		
		View root = null;
		LayoutInflater inflater = LayoutInflater.from(context);

		root = inflater.inflate(LayoutRes.layout_menu_poupwindow, null);
		// Bottom padding equal to the navigation bar height keeps the last rows out from under
		// on-screen navigation keys.
		if (hasSoftNavigationBar(context)) {
			root.setPadding(0, 0, 0, getNavigationBarHeight(context));
		}
		/* 菜单项 */
		listView = (ListView)root.findViewById(IdRes.poupmenu_listview);
		// A title row with no next or back arrow goes first, so positions are shifted by one. With
		// three items passed in, the list has four rows, and a tap on row 2 reports position 2,
		// which is lists.get(1).
		ActionSheetItem title_item = new ActionSheetItem(title, false, false);
		menuItems.add(title_item);
		menuItems.addAll(lists);
		/* 菜单适配器*/
		adapter = new MenuAdapter(context, menuItems);
		listView.setAdapter(adapter); 
		adapter.setItemListener(adapterListener);
		// 触摸菜单背景关闭菜单
		root.setOnTouchListener(new OutsideTouchListener(this));

		setContentView(root);
		/* 弹出菜单相关 */
		setWidth(LayoutParams.FILL_PARENT);
		// Filling the screen lets touches beside the list land on the root view, whose listener
		// dismisses the popup.
		setHeight(LayoutParams.FILL_PARENT);
		setOutsideTouchable(true);
		// PopupWindow needs a background drawable before outside touches and the back key can
		// dismiss it. An empty BitmapDrawable supplies one without drawing anything.
		setBackgroundDrawable(new BitmapDrawable());
	}
	
	/**
	 * True while the first-level rows are shown. SlideOutListener sets it false once a next level
	 * is in place; restoreSelection and a back tap set it true again.
	 */
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	/*
	 * The screens call these parts by other names: the listener setters are setListener, showing a
	 * type list as the next level is animateOut, "is the first level shown" is isEnabled, and
	 * ending a failed load of the next level is restoreSelection.
	 */
	public void setActionSheetListener(ActionSheetListener listener) { setListener(listener); }
	public void setOnItemClickListener(ActionSheetListener listener) { setListener(listener); }
	public void setOnItemSelectedListener(ActionSheetListener listener) { setListener(listener); }
	public void setItems(ArrayList<ActionSheetItem> items) { animateOut(items); }
	public void show(ArrayList<ActionSheetItem> items) { animateOut(items); }
	public void showSubMenu(ArrayList<ActionSheetItem> items) { animateOut(items); }
	public boolean isMainMenu() { return isEnabled(); }
	public boolean isEditable() { return isEnabled(); }
	public boolean isCrmMode() { return isEnabled(); }
	/**
	 * hide leaves the popup showing; it only returns to the first level.
	 */
	public void hide() { restoreSelection(); }
	public void getMenuInflater() { restoreSelection(); }

	public void setListener(ActionSheetListener listener) {
		this.listener = listener;
	}
	
	@Override
	public boolean isShowing() {
		return super.isShowing();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	// 恢复选中状态
	public void restoreSelection() {
		// selectedIndex is the row of the last submenu request, or 0 (the title) if none was made.
		// Its loading spinner is cleared here.
		ActionSheetItem tmp_item = menuItems.get(selectedIndex);
		tmp_item.setLoading(false);
		setEnabled(true);
		menuItems.set(selectedIndex, tmp_item);
		// A new adapter over menuItems is needed because the current one may hold next-level rows.
		// Unlike DropDownItemListener.onBack, this does not copy showIcons, so the new adapter
		// shows no icons.
		adapter = new MenuAdapter(context, menuItems);
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
		adapter.setItemListener(adapterListener);
		adapter.setClickable(true);
	}
	// 菜单退出动画
	public void animateOut(ArrayList<ActionSheetItem> cacheItems) {
		this.pendingItems = cacheItems;
		pushAnimation = AnimationUtils.loadAnimation(context, AnimRes.push_left_out);
		// Fill-after holds the rows at their slid-out position until SlideOutListener swaps in the
		// new rows.
		pushAnimation.setFillAfter(true);
		pushAnimation.setAnimationListener(new SlideOutListener(this, cacheItems));
		startChildAnimations(listView, pushAnimation);
	}
	final void startChildAnimations(ListView mainContainer, Animation animation) {
		// Only rows currently laid out are animated. If the list has none, no animation starts and
		// the new rows are not swapped in.
		for (int iCh = 0; iCh < mainContainer.getChildCount(); ++iCh) {
			View v = listView.getChildAt(iCh);
			v.startAnimation(animation);
		}
	}
	/**
	 * 获取导航栏高度
	 */
	public int getNavigationBarHeight(Context context) {
		Resources resources = context.getResources();
		// getIdentifier returns 0 when no such system dimension exists, and getDimensionPixelSize
		// then throws Resources.NotFoundException.
		int resourceId = resources.getIdentifier(
				"navigation_bar_height",
				"dimen", "android");
		int height = resources.getDimensionPixelSize(resourceId);
		System.out.println("NavigationBar: " + height);
		return height;
	}
	
	/**
	 * 检测是否有虚拟导航栏（既无实体菜单键也无实体返回键）
	 */
	public static boolean hasSoftNavigationBar(Context context) {
		boolean hasMenuKey = ViewConfiguration.get(context)
				.hasPermanentMenuKey();
		boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		// A device with neither a permanent menu key nor a hardware back key is taken to draw
		// on-screen navigation keys.
		if (!hasMenuKey && !hasBackKey) {
			// 有虚拟导航栏
			return true;
		}
		// 没有虚拟导航栏
		return false;
	}

	/**
	 * 控件监听器
	 */
	public interface ActionSheetListener {
		public void onSubMenu(int forCode);
		public void onBack();
		
		public void onItemClick(int position);
	}
	
}
