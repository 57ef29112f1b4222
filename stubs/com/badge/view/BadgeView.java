// Stand-in for another name of the badge-view library; com.readystatesoftware.viewbadger.BadgeView
// does the work.
package com.badge.view;

import android.content.Context;
import android.view.View;

public class BadgeView extends com.readystatesoftware.viewbadger.BadgeView {
	public BadgeView(Context context, View target) {
		super(context, target);
	}
}
