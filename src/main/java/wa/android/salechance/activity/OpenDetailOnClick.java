/*
 * Opens the row detail screen from the add screen. It passes the add activity's static line number
 * as "prenumber" and its objectId as the sale chance id, and expects a result under request code
 * 1.
 */
package wa.android.salechance.activity;

import android.content.Intent;
import android.view.View;

class OpenDetailOnClick implements View.OnClickListener {

    final SaleChanceAddActivity activity;

    OpenDetailOnClick(SaleChanceAddActivity  p) {
        activity = p;
    }

    @Override
    public void onClick(View v) {
        activity.detailView.refreshDrawableState();
        Intent intent = new Intent();
        intent.setClass(activity, SaleChanceRowDetailShowActivity.class);
        intent.putExtra("prenumber", SaleChanceAddActivity.lineNumber);// prenumber
        // 用来标识当前
        // 需要传回
        // 来。
        intent.putExtra("salechanceid", activity.objectId);
      	activity.startActivityForResult(intent, 1);
    }
}
