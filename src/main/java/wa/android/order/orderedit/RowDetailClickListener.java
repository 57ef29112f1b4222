/*
 * Click listener that opens OrderRowDetailShowActivity for a result under request code 1, apart
 * from the code 0 the reference pickers use.
 */
package wa.android.order.orderedit;

import android.content.Intent;
import android.view.View;

import wa.android.order.ordercreate.OrderRowDetailShowActivity;

class RowDetailClickListener
    implements View.OnClickListener {

    final OrderEditActivity activity;

    RowDetailClickListener(OrderEditActivity activity) {
        this.activity = activity;
    }

    public void onClick ( View view ) {
        Intent intent = new Intent();
        intent.setClass ( activity, OrderRowDetailShowActivity.class );
        activity.startActivityForResult ( intent, 1 );
    }
}
