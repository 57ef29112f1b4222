/*
 * Click listener that opens ProductReferBigleiActivity. If an instance already exists in the task,
 * FLAG_ACTIVITY_CLEAR_TOP closes the activities above it instead of stacking a second copy.
 */
package wa.android.product.productrefer;

import android.content.Intent;
import android.view.View;

class OpenProductBigleiListener implements View.OnClickListener {
    final ProductReferActivity activity;

    OpenProductBigleiListener(ProductReferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent =
                new Intent(activity, wa.android.product.productrefer.ProductReferBigleiActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 关闭其他的跳转界面
        activity.startActivity(intent);
    }
}
