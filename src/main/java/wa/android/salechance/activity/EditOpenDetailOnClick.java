/*
 * Opens the row detail screen from the sale chance edit screen. It passes the edit activity's line
 * number as "prenumber" and its sale chance id, and waits for a result under request code 1.
 */
package wa.android.salechance.activity;

import android.content.Intent;
import android.view.View;

class EditOpenDetailOnClick implements View.OnClickListener {

    final SaleChanceEditActivity activity;

    EditOpenDetailOnClick(SaleChanceEditActivity p) {
        activity = p;
    }

    @Override
    public void onClick(View v) {
        activity.detailView.refreshDrawableState();
        Intent intent = new Intent();
        intent.setClass(activity, SaleChanceRowDetailShowActivity.class);
        intent.putExtra("prenumber", activity.lineNumber);// prenumber
        // 用来标识当前
        // 需要传回
        // 来。
        intent.putExtra("salechanceid", activity.saleChanceId);
        // The reply comes back to the edit activity's onActivityResult with request code 1.
        activity.startActivityForResult(intent, 1);

    }
}
