/*
 * Passes a label tap on the detail screen to the activity's onLabelClicked, along with the tapped
 * view's id.
 */
package wa.android.staffaction.activity;

import android.view.View;

import wa.android.common.view.MALabelLayout;

class ActionLabelClickListener implements MALabelLayout.LabelClickListener{
	final ActionDetailActivity  activity;
	ActionLabelClickListener(ActionDetailActivity  a){
		activity=a;
	}
	@Override
	public void onLabelClick(View v) {
		int btnId=v.getId();
		activity.onLabelClicked(btnId);
	}

}
