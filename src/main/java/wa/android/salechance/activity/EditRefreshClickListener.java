/*
 * Click handler that runs the edit activity's submit routine each time the view is clicked.
 */
package wa.android.salechance.activity;

import android.view.View;

class EditRefreshClickListener implements View.OnClickListener {

    final SaleChanceEditActivity activity;

    EditRefreshClickListener(SaleChanceEditActivity p) {
        activity = p;
    }

    @Override
    public void onClick(View v) {
    	activity.submit();
    }
}
