/*
 * Builds a full-width PopupWindow with one button per option, stacked top to bottom, and an
 * optional cancel button after them. Each button's click listener carries its row index: it stores
 * the choice, reports it to the current OptionListener and dismisses the popup. The cancel button
 * reuses that listener with an index equal to the option count. Touch listeners swap backgrounds
 * for press feedback, reading the shared buttons and highlights arrays by the same index, and
 * highlighted rows show the reverse colors.
 */
package wa.android.common.conponets.datetime;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import wa.android.common.R;

/**
 * 弹出框选择框界面
 */
public class OptionPopup extends PopupWindow
{
	/**
	 * Subtracted from the screen width to size each button: for example, 720 - 60 gives buttons
	 * 660 px wide.
	 */
	private int sidePadding = 60;// 左右边沿空白

	private LinearLayout optionContainer;// 选项容器
	private LinearLayout.LayoutParams[] rowParams;// 每一行的布局属性
	private LinearLayout[] rows;// 行容器数组
	private Button[] buttons;// 选择框按钮数组
	private String[] options;
	/**
	 * Package-visible so that CancelTouchListener can change its background; null when showCancel
	 * is false.
	 */
	Button cancelButton;
	private int textSize;
	private int buttonHeight;
	private int topMargin;
	private int bottomMargin;
	private int rowSpacing;
	private OptionListener listener;
	/**
	 * Set to options.length when cancel is clicked.
	 */
	private int selectedIndex;// 当前选择项
	private View contentView;
	private int screenWidth;
	private LinearLayout.LayoutParams cancelParams;
	private LinearLayout cancelRow;
	
	/**
	 * 弹出框选择框布局
	 * @param ctx
	 * @param optionArr 选择项
	 * @param showCancel 是否显示取消按钮
	 * @param highlightFlagArr 是否高亮显示数组（可为null）
	 */
	public OptionPopup(Context ctx, String[] optionArr, boolean showCancel, boolean[] highlightFlagArr)
	{
		super(ctx);
		contentView = ((LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.layout_waselected_window, null);

		this.options = optionArr;
		this.highlights = highlightFlagArr;
		// A flag array of a different length stops construction here: no rows are built, and no
		// content view or popup settings are applied.
		if (highlightFlagArr != null && highlightFlagArr.length != optionArr.length)
		{
			Log.e("错误", "选项数组和设置选项的属性的数组长度不相等");
			return;
		}
		// 获取屏幕宽度
		screenWidth = ((WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		Log.i("屏幕宽度", "" + screenWidth);

		optionContainer = (LinearLayout) contentView
				.findViewById(R.id.waselectedLayout);

		// 初始化
		rows = new LinearLayout[optionArr.length];
		rowParams = new LinearLayout.LayoutParams[optionArr.length];
		buttons = new Button[optionArr.length];

		// All sizes are read in pixels from dimension resources, and text size is applied with
		// COMPLEX_UNIT_PX so it is not scaled a second time.
		textSize = ctx.getResources()
				.getDimensionPixelSize(R.dimen.textFontSize);
		buttonHeight = ctx.getResources().getDimensionPixelSize(
				R.dimen.btnHeight);
		topMargin = ctx.getResources().getDimensionPixelSize(
				R.dimen.topHeight);
		bottomMargin = ctx.getResources().getDimensionPixelSize(
				R.dimen.bottomHeight);
		rowSpacing = ctx.getResources().getDimensionPixelSize(
				R.dimen.paddingHeight);

		OnClickListener clickListener;
		OnTouchListener touchListener;

		// 逐行建立各个选项
		int row;
		if (highlightFlagArr != null)
		{
			// 需要高亮设置
			for (row = 0; row < optionArr.length; row++)
			{
				rows[row] = new LinearLayout(ctx);

				rowParams[row] = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Bottom margin only, so rowSpacing separates each row from the next.
				rowParams[row].setMargins(0, 0, 0, rowSpacing);

				buttons[row] = new Button(ctx);
				buttons[row].setText(optionArr[row]);
				// Highlighted options start on redbtbg, and ButtonTouchListener reverses the press
				// feedback for them.
				if (highlightFlagArr[row] == true)
				{// 需要高亮显示
					buttons[row]
							.setBackgroundResource(R.drawable.redbtbg);
				}
				else
				{
					buttons[row]
							.setBackgroundResource(R.drawable.witebtbg);
				}
				buttons[row].setHeight(buttonHeight);
				buttons[row].setGravity(Gravity.CENTER);
				buttons[row].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

				// The listeners capture the row index, which ties this button to its entries in
				// options, buttons and highlights.
				clickListener = new ButtonClickListener(row);
				buttons[row].setOnClickListener(clickListener);

				touchListener = new ButtonTouchListener(row);
				buttons[row].setOnTouchListener(touchListener);

				rows[row].addView(buttons[row]);

				rows[row].setGravity(Gravity.CENTER_HORIZONTAL);
				rows[row]
						.setOrientation(LinearLayout.VERTICAL);
				rows[row].setLayoutParams(rowParams[row]);

				// The button has layout params only after addView gives it default ones, so its
				// width is set after it is added.
				buttons[row].getLayoutParams().width = screenWidth
						- sidePadding;

				// Inserting at position row keeps the options in order ahead of any views already
				// in the inflated container.
				optionContainer.addView(rows[row], row);
			}
		}
		else
		{
			// 不需要高亮显示
			for (row = 0; row < optionArr.length; row++)
			{
				rows[row] = new LinearLayout(ctx);

				rowParams[row] = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				rowParams[row].setMargins(0, 0, 0, rowSpacing);

				buttons[row] = new Button(ctx);
				buttons[row].setText(optionArr[row]);
				buttons[row]
							.setBackgroundResource(R.drawable.witebtbg);
				buttons[row].setHeight(buttonHeight);
				buttons[row].setGravity(Gravity.CENTER);
				buttons[row].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

				clickListener = new ButtonClickListener(row);
				buttons[row].setOnClickListener(clickListener);

				touchListener = new ButtonTouchListener(row);
				buttons[row].setOnTouchListener(touchListener);

				rows[row].addView(buttons[row]);

				rows[row].setGravity(Gravity.CENTER_HORIZONTAL);
				rows[row]
						.setOrientation(LinearLayout.VERTICAL);
				rows[row].setLayoutParams(rowParams[row]);

				buttons[row].getLayoutParams().width = screenWidth
						- sidePadding;

				optionContainer.addView(rows[row], row);
			}
		}

		// 加入取消 按钮
		if (showCancel)
		{
			cancelRow = new LinearLayout(ctx);

			cancelParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The cancel row uses its own top and bottom margins instead of rowSpacing.
			cancelParams.setMargins(0, topMargin, 0, bottomMargin);

			cancelButton = new Button(ctx);

			cancelButton.setText("取消");
			cancelButton.setBackgroundResource(R.drawable.cancelbtbg);
			cancelButton.setHeight(buttonHeight);
			cancelButton.setGravity(Gravity.CENTER);
			cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

			// Index optionArr.length marks cancel, and onClick compares it with options.length to
			// call onCancel.
			clickListener = new ButtonClickListener(optionArr.length);
			cancelButton.setOnClickListener(clickListener);

			// Cancel has its own touch listener because it switches between cancelbtbg and
			// redbtbg.
			touchListener = new CancelTouchListener(this);
			cancelButton.setOnTouchListener(touchListener);

			cancelRow.addView(cancelButton);

			cancelRow.setGravity(Gravity.CENTER_HORIZONTAL);
			cancelRow.setOrientation(LinearLayout.VERTICAL);
			cancelRow.setLayoutParams(cancelParams);

			cancelButton.getLayoutParams().width = screenWidth
					- sidePadding;

			optionContainer.addView(cancelRow, optionArr.length);
		}

		// 以下是PopupWindow设置
		this.setContentView(contentView);
		this.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
		this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		// A fully transparent background drawable, so only the inflated layout is visible.
		ColorDrawable dw = new ColorDrawable(0x00);
		this.setBackgroundDrawable(dw);
	}

	/**
	 * Per-option highlight flags from the constructor, or null when none were given;
	 * ButtonTouchListener reads them.
	 */
	private boolean[] highlights;

	/**
	 * 选择过程中若是点击选项则调用选择监听
	 * 
	 */
	public interface OptionListener
	{
		/**
		 * 点击选项监听器
		 */
		public void onSelected(int index);

		/**
		 * 点击取消监听器
		 */
		public void onCancel();
	}

	/**
	 * 为选择界面设置事件监听器
	 * 
	 * @param listener
	 */
	public void setOnOptionSelectedListener(OptionListener listener)
	{
		// Same as setOptionListener: both replace the one stored listener, and null is accepted.
		setOptionListener(listener);
	}

	public void setOptionListener(OptionListener listener)
	{
		this.listener = listener;
	}

	/**
	 * 实现点击按钮后的监听器
	 * 
	 *
	 */
	private class ButtonClickListener implements OnClickListener
	{
		private int index;

		/**
		 * 系统按钮监听器实现
		 * 
		 * @param index
		 *            该按钮的索引号
		 */
		public ButtonClickListener(int index)
		{
			this.index = index;
		}

		@Override
		public void onClick(View v)
		{
			// selectedIndex is stored before the callback; with no listener the click still
			// dismisses the popup.
			selectedIndex = index;
			if (listener != null)
			{
				if (index == options.length)
				{
					listener.onCancel();
				}
				else
				{
					listener.onSelected(selectedIndex);
				}
			}
			// The popup closes after every click, on an option or on cancel.
			dismiss();
		}
	}

	/**
	 * 当点击被按下时变换背景
	 * 
	 *
	 */
	private class ButtonTouchListener implements OnTouchListener
	{
		private int index;

		/**
		 * 系统按钮监听器实现
		 * 
		 * @param index
		 *            该按钮的索引号
		 */
		public ButtonTouchListener(int index)
		{
			this.index = index;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// The flag is checked on each event, using the array given at construction.
			if (highlights != null && highlights[index] == true)
			{
				// 该选项需要高亮显示
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					// 按下事件
					buttons[index]
							.setBackgroundResource(R.drawable.witebtbg);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					// 离开事件
					buttons[index].setBackgroundResource(R.drawable.redbtbg);
				}
			}
			else
			{
				// 该选项不需高亮设置
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					// 按下事件
					buttons[index].setBackgroundResource(R.drawable.redbtbg);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					// 离开事件
					buttons[index]
							.setBackgroundResource(R.drawable.witebtbg);
				}
			}

			return false;// 继续执行其他事件
		}
	}
}
