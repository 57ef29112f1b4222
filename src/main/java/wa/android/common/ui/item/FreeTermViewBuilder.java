/*
 * Builds a titled strip of columns into a caller's LinearLayout. The title and value rows are set
 * first; build then inflates the frame, adds it to the container with a bottom margin and appends
 * one column per entry of the first row. With one row, each column shows just that text. With two
 * rows, the first row supplies column titles and the second the values under them, paired by
 * index. Each column is followed by a 1-pixel vertical divider.
 */
package wa.android.common.ui.item;

import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.util.List;

import wa.u8.crm.mk.R;

public class FreeTermViewBuilder {
	
	private Context context;
	
	private LinearLayout container;
	
	private String title;
	
	private List<List<String>> valueRows;
	
	public FreeTermViewBuilder(Context context, LinearLayout container) {
		this.context = context;
		this.container = container;
	}
	
	public void setValueRows(List<List<String>> valueRows) {
		this.valueRows = valueRows;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void build() {
		LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The bottom margin spaces this strip from whatever the container adds after it.
		param.setMargins(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.default_up_down_distance));
		View view = LayoutInflater.from(context).inflate(R.layout.layout_freeterm, null);
		LinearLayout freeterlayout = (LinearLayout)view.findViewById(R.id.freeterm_linearlayout);
		container.addView(freeterlayout, param);
		
		LinearLayout horLayout = (LinearLayout)view.findViewById(R.id.freeterm_horizontal_linearlayout);
		TextView textView = (TextView) view.findViewById(R.id.freeterm_text);
		textView.setText(title);
	
		// Any row count other than 1 or 2, including an empty list, leaves the strip with only its
		// title. A null valueRows throws here.
		final int rowBound = valueRows.size();
		if(rowBound == 1) {
			int bound = valueRows.get(0).size();
			for(int i = 0; i < bound; i++) {
				addSingleColumnItem(horLayout, valueRows.get(0).get(i));
			}
		} else if (rowBound == 2) {
			// The loop runs to the first row's size, so the second row must be at least that long
			// or get throws IndexOutOfBoundsException.
			int bound = valueRows.get(0).size();
			for(int i = 0; i < bound; i++) {
				addTwoColumnItem(horLayout, valueRows.get(0).get(i), valueRows.get(1).get(i));
			}
		}
		
	}
	
	public void addTwoColumnItem(LinearLayout horLayout, String title, String value) {
		
		int height = context.getResources().getDimensionPixelSize(R.dimen.freeterm_height);
		int leftAndRight = context.getResources().getDimensionPixelSize(R.dimen.freeterm_text_left_right_distance_15);
		
		LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout verLayout = new LinearLayout(context);
		verLayout.setOrientation(LinearLayout.VERTICAL);
		horLayout.addView(verLayout, param);
		
		LinearLayout.LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
		TextView titleTextView = new TextView(context);
		titleTextView.setPadding(leftAndRight, 0, leftAndRight, 0);
		titleTextView.setText(title);
		titleTextView.setGravity(Gravity.CENTER_VERTICAL);
		verLayout.addView(titleTextView, titleParams);
		
		// measure(0, 0) passes UNSPECIFIED specs, so the measured width is the title text's
		// natural width plus its left and right padding.
		titleTextView.measure(0,  0);
		int widthOftitleTextView = titleTextView.getMeasuredWidth();
		
		LinearLayout.LayoutParams dividerParams = new LayoutParams(widthOftitleTextView, 1);
		ImageView divider = new ImageView(context);
		divider.setBackgroundResource(R.drawable.freeterm_vertial_divider);
		verLayout.addView(divider, dividerParams);
		
		// The value takes the title's width and is single-line with an end ellipsis. For example,
		// with a 90 px title, any value wider than 90 px is cut off with an ellipsis.
		LinearLayout.LayoutParams valueParams = new LayoutParams(widthOftitleTextView, height);
		TextView valueTextView = new TextView(context);
		valueTextView.setSingleLine();
		valueTextView.setEllipsize(TruncateAt.valueOf("END"));
		valueTextView.setText(value);
		valueTextView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		verLayout.addView(valueTextView, valueParams);
		
		// Spans the whole column: title height, the 1-pixel divider and value height. With a
		// freeterm_height of 40 px this divider is 81 px tall.
		LinearLayout.LayoutParams dividerParams2 = new LayoutParams(1, height*2+1);
		ImageView divider2 = new ImageView(context);
		divider2.setBackgroundResource(R.drawable.freeterm_honzitial_divider);
		horLayout.addView(divider2, dividerParams2);
	}

	public void addSingleColumnItem(LinearLayout horLayout, String title) {
		int height = context.getResources().getDimensionPixelSize(R.dimen.freeterm_height);
		int leftAndRight = context.getResources().getDimensionPixelSize(R.dimen.freeterm_text_left_right_distance_15);
		
		LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout verLayout = new LinearLayout(context);
		verLayout.setOrientation(LinearLayout.VERTICAL);
		horLayout.addView(verLayout, param);
		
		LinearLayout.LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
		TextView titleTextView = new TextView(context);
		titleTextView.setPadding(leftAndRight, 0, leftAndRight, 0);
		titleTextView.setText(title);
		titleTextView.setGravity(Gravity.CENTER_VERTICAL);
		verLayout.addView(titleTextView, titleParams);
		
		// Uses the same 2*height+1 height as in addTwoColumnItem, although this column holds only
		// one text of that height.
		LinearLayout.LayoutParams dividerParams2 = new LayoutParams(1, height*2+1);
		ImageView divider2 = new ImageView(context);
		divider2.setBackgroundResource(R.drawable.freeterm_honzitial_divider);
		horLayout.addView(divider2, dividerParams2);
	}
}
