/*
 * A calendar cell view that inflates its layout into itself, then exposes a date label and three
 * count markers for today, future and past entries. The setters pass straight through to the
 * inflated children, so the constructor's lookups must succeed before any setter is used.
 */
package wa.android.schedule2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wa.u8.crm.mk.R;

public class CalendarItemView extends LinearLayout {

	TextView futureCountView;
	TextView pastCountView;
	TextView todayCountView;
	TextView dateView;
	private RelativeLayout itemLayout;

	public CalendarItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.shedule_calenderitem,
				this);
		futureCountView = (TextView) findViewById(R.id.calendar_item_count_text_view_future);
		pastCountView = (TextView) findViewById(R.id.calendar_item_count_text_view_past);
		todayCountView = (TextView) findViewById(R.id.calendar_item_count_text_view_today);
		dateView = (TextView) findViewById(R.id.calendar_item_date_text_view);

		// The markers start INVISIBLE, which keeps their space, until updateCountVisibility
		// decides what to show.
		futureCountView.setVisibility(View.INVISIBLE);
		todayCountView.setVisibility(View.INVISIBLE);
		pastCountView.setVisibility(View.INVISIBLE);
		itemLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);

	}

	public void setBg(int r) {
		itemLayout.setBackgroundResource(r);
	}

	public void setTextColor(int color) {
		dateView.setTextColor(color);
	}

	public void setDateTextSize(int bit, float s) {
		dateView.setTextSize(bit, s);
	}

	public void setSingleLine(boolean b) {
		dateView.setSingleLine(b);
	}

	public void setText(String text) {
		dateView.setText(text);
	}
	@Override
	public void setBackgroundResource(int resid) {
		dateView.setBackgroundResource(resid);
	}
	/**
	 * A non-empty count other than "0" shows only the marker for t and leaves markers shown
	 * earlier visible. An empty or "0" count hides all three with GONE, which frees their space. A
	 * t outside 0 to 2 changes nothing, and a null data throws NullPointerException.
	 */
	public void updateCountVisibility(String data, int t) {
		// 0 is today, 1 is future, 2 is past
		if (!data.equals("") && !data.equals("0")) {
			if (t == 0) {
				todayCountView.setVisibility(View.VISIBLE);
			}
			if (t == 1) {
				futureCountView.setVisibility(View.VISIBLE);
			}
			if (t == 2) {
				pastCountView.setVisibility(View.VISIBLE);
			}
		} else {
			futureCountView.setVisibility(View.GONE);
			pastCountView.setVisibility(View.GONE);
			todayCountView.setVisibility(View.GONE);
		}
	}

	public String getText() {
		return dateView.getText().toString();
	}
	
	public void setHorizontallyScrolling(boolean which){
		dateView.setHorizontallyScrolling(which);
	}
}
