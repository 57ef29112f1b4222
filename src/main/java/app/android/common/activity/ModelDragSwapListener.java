/*
 * Reorders the models list when the drag grid reports a move, shifting every item between the two
 * positions by one place.
 */
package app.android.common.activity;

import android.os.Build;

import java.util.Collections;

import wa.android.common.activity.view.GridItem;
import wa.android.common.activity.view.WADragGridView;

class ModelDragSwapListener implements WADragGridView.OnChangeListener{
	final SetModelActivity activity;
	ModelDragSwapListener(SetModelActivity setModelActivity) {
		activity= setModelActivity;
	}

	@Override
	public void onChange(int from, int to) {

		GridItem temp = activity.models.get(from);
		// 将 from 与 to 之间的项依次移动一位
		if (from < to) {
			// Example: [A,B,C,D] moved from 0 to 2 swaps 0/1 and then 1/2, giving [B,C,A,D]; set
			// then writes the saved item at to.
			for (int i = from; i < to; i++) {
				Collections.swap(activity.models, i, i + 1);
			}
		} else if (from > to) {
			for (int i = from; i > to; i--) {
				Collections.swap(activity.models, i, i - 1);
			}
		}
		activity.models.set(to, temp);
		// On device model sch-i919u the adapter's selected position is left unchanged.
		if(!Build.MODEL.equalsIgnoreCase("sch-i919u"))
		{
			activity.adapter.setSelectedPosition(to);
		}
		
	}
	
}
