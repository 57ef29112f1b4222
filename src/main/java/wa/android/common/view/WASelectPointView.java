/*
 * A LinearLayout that inflates a layout resource, takes out its selectpointbar child and adopts
 * that bar as its own child. All three constructors run the same init, so instances built from XML
 * and from code end up alike.
 */
package wa.android.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.ArrayList;

import wa.android.common.ResourceIds.IdRes;
import wa.android.common.ResourceIds.LayoutRes;

public class WASelectPointView extends LinearLayout {

	Context context;
	LinearLayout selectPointBar;
	ArrayList<Object> items;

	public WASelectPointView(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	@SuppressLint("NewApi")
	public WASelectPointView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}

	public WASelectPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init(){
		LinearLayout waSelectPointView = (LinearLayout)((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutRes.layout_waselectpoint, null);
		selectPointBar = (LinearLayout)waSelectPointView.findViewById(IdRes.selectpointbar);
		// A view can have only one parent, and addView throws IllegalStateException for a view
		// that still has one, so the bar is detached from the inflated root first; the root is
		// then dropped.
		waSelectPointView.removeView(selectPointBar);
		this.addView(selectPointBar);
		
		// Starts empty and nothing in this class fills it.
		items = new ArrayList<Object>();
	}

}
