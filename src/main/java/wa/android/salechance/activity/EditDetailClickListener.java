/*
 * Click handler that runs the edit activity's saveAndExit routine on every click of the view it is
 * attached to.
 */
package wa.android.salechance.activity;

import android.view.View;

class EditDetailClickListener implements View.OnClickListener {

    final SaleChanceEditActivity activity;

    EditDetailClickListener(SaleChanceEditActivity p) {
        activity = p;
    }

    @Override
    public void onClick(View v) {
        activity.saveAndExit();
    }

}
