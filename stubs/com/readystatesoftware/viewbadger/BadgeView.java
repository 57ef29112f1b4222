// Stand-in for the badge-view library (no registry serves it): a small count label drawn over a
// target view. The app's other badge names (com.e.a.a_2, com.widget.badge.BadgeView,
// com.badge.view.BadgeView) are subclasses of this one.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {

	private final View target;
	private final GradientDrawable background = new GradientDrawable();

	/** The badge sits over target once shown; it starts hidden. */
	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		float density = context.getResources().getDisplayMetrics().density;
		background.setCornerRadius(8 * density);
		background.setColor(0xFFFF0000);
		setBackground(background);
		setTextColor(0xFFFFFFFF);
		setTextSize(11);
		setGravity(Gravity.CENTER);
		int pad = (int) (4 * density);
		setPadding(pad, 0, pad, 0);
		setVisibility(View.GONE);
	}

	/** The library's corner codes; this stand-in draws every badge at the target's top-right corner. */
	public void setBadgePosition(int position) {
	}

	public void setBadgeBackgroundColor(int color) {
		background.setColor(color);
		setBackground(background);
	}

	public void show() {
		attach();
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	/**
	 * Puts target and badge into one frame at target's place in its parent, once. A target that
	 * is not in a layout yet gets no frame; the badge then stays off screen.
	 */
	private void attach() {
		if (getParent() != null || target == null || !(target.getParent() instanceof ViewGroup)) {
			return;
		}
		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams params = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout frame = new FrameLayout(getContext());
		frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		parent.addView(frame, index, params);
	}
}
