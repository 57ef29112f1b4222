/*
 * A vertical group: a title bar holding a main title and an optional second title, above a
 * container that receives rows. addRow puts each DetailRow or EditableRowView both in the rows
 * list and in the container, and clearRows empties both, so getRow indexes match the container's
 * children while rows changes only through these methods. showDefaultRows collapses the group to
 * its first three rows and lets a tap on the title bar expand it.
 */
package wa.android.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import wa.android.common.ResourceIds.ColorRes;
import wa.android.common.ResourceIds.DimenRes;
import wa.android.common.ResourceIds.DrawableRes;

public class TitledGroupView extends LinearLayout{

	/**
	 * Static, so every instance shares it, and each construction overwrites it with the dimension
	 * resource value in pixels.
	 */
	private static float textSize = 14;
	private LinearLayout rowContainer;
	private TextView titleText;
	private TextView secondTitleText;
	public ArrayList<View> rows;
	private LinearLayout titleView;
	private boolean titleVisible = true;
	private String title;
	/**
	 * Kept only for callers through the getter and setter; this class never reads it.
	 */
	private Object waiGroupVO = null;
	
	private Context context;

	public TitledGroupView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public Object getWaiGroupVO() {
		return waiGroupVO;
	}

	public void setWaiGroupVO(Object waiGroupVO) {
		this.waiGroupVO = waiGroupVO;
	}

	private void init() {
		rows = new ArrayList<View>();
		
		WindowManager wm = (WindowManager) context.getSystemService(
				Context.WINDOW_SERVICE);

		wm.getDefaultDisplay().getWidth();
		textSize = context.getResources().getDimension(DimenRes.textsize_detailrow_value);
		int textColor = context.getResources().getColor(ColorRes.text_dark);

		this.setOrientation(LinearLayout.VERTICAL);
		// One params object is given to both this view and titleView, so changing it later affects
		// both.
		LayoutParams tagLayout = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		tagLayout.setMargins(0, 0, 0, 0);
		this.setLayoutParams(tagLayout);
		
		this.setPadding(0, 0, 0, 0);

		titleView = new LinearLayout(context);
		titleView.setOrientation(LinearLayout.HORIZONTAL);
		titleView.setLayoutParams(tagLayout);

		LayoutParams textParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Both title TextViews share these params with weight 1, so when the second title is shown
		// the two split the bar's width.
		textParams.weight = 1;

		titleText = new TextView(context);
		// COMPLEX_UNIT_PX because getDimension already returns pixels; another unit would scale
		// the size again.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		titleText.setLayoutParams(textParams);
		titleText.setTextColor(textColor);
		titleView.addView(titleText);
		
		secondTitleText = new TextView(context);
		secondTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		secondTitleText.setLayoutParams(textParams);
		secondTitleText.setTextColor(textColor);
		// Stays hidden until setSecondTile receives a non-empty string.
		secondTitleText.setVisibility(View.GONE);
		titleView.addView(secondTitleText);
		
		titleView.setBackgroundResource(DrawableRes.list_titlesmall_normal);
		this.addView(titleView);		
		this.rowContainer = new LinearLayout(context);
		rowContainer.setOrientation(LinearLayout.VERTICAL);
		LayoutParams rowContainerParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		this.rowContainer.setLayoutParams(rowContainerParams);
		this.addView(rowContainer);
	}

	public void setTitle(String title) {
		// A null or empty title is shown as one space so the bar keeps a line of height, while
		// getTitle still returns the value as passed.
		titleText.setText(TextUtils.isEmpty(title) ? " " : title);
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
	
	public void setTitleColor(int color){
		titleText.setTextColor(color);
		secondTitleText.setTextColor(color);
	}
	
	public void setSecondTile(String secondTitle){
		secondTitleText.setText(secondTitle);
		// Null and empty both hide the view; the null text set above just shows nothing.
		if(secondTitle == null || "".equalsIgnoreCase(secondTitle)){
			secondTitleText.setVisibility(View.GONE);
		}
		else{
			secondTitleText.setVisibility(View.VISIBLE);
		}
	}

	public LinearLayout getTitleView() {
		return titleView;
	}

	public void addRow(DetailRow detailRow) {
		rows.add(detailRow);
		// Each row gets the grouped background when added, replacing any it had.
		detailRow.setBackgroundResource(DrawableRes.list_grouped_normal);
		rowContainer.addView(detailRow);
	}

	public void clearRows() {
		rows.clear();
		rowContainer.removeAllViews();
	}

	public View getRow(int position) {
		// Out-of-range positions give null instead of throwing; with 2 rows, getRow(2) is null.
		if (position < 0 || position >= rows.size())
			return null;
		return rows.get(position);
	}

	public void addRow(EditableRowView rowView) {
		rows.add(rowView);
		rowView.setBackgroundResource(DrawableRes.list_grouped_normal);
		rowContainer.addView(rowView);
	}
	
	/**
	 * Shows only the first three rows; a tap on the title then shows them all.
	 */
	public void showDefaultRows() {
		// With 5 rows, indexes 3 and 4 become GONE; with 3 or fewer nothing is hidden, and rows
		// added later stay visible.
		for (int i = 3; i < rows.size(); i++) {
			rows.get(i).setVisibility(View.GONE);
		}
		// This replaces any earlier listener on the title bar and stays attached, so later taps
		// just set every row visible again.
		titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (View row : rows) {
					row.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	public void hideTitle(){
		// Only hides the bar; nothing here shows it again, though getTitleView gives callers
		// access to it.
		if(titleView.getVisibility()==View.VISIBLE){
			titleView.setVisibility(View.GONE);
		}
	}

	public LinearLayout getRowContainer() {
		return rowContainer;
	}
}
