// Stand-in for the badge-view library under its shrunk name: com.readystatesoftware.viewbadger.BadgeView
// does the work; a() shows the badge and b() hides it.
package com.e.a;

import android.content.Context;
import android.view.View;

import com.readystatesoftware.viewbadger.BadgeView;

public class a_2 extends BadgeView {
	public a_2(Context context, View target) {
		super(context, target);
	}

	public void a() {
		show();
	}

	public void b() {
		hide();
	}
}
