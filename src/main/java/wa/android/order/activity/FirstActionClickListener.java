package wa.android.order.activity;

import android.view.View;

import wa.android.common.view.IconHelper;

/**
 * The text is fixed at construction and handed to IconHelper.handleMobileClick (call or text) on each click.
 */
class FirstActionClickListener implements View.OnClickListener {
    final EmployeeDetailActivity host;
    final String text;

    FirstActionClickListener(EmployeeDetailActivity e, String s) {
        host = e;
        text = s;
    }

    @Override
    public void onClick(View v) {
        IconHelper.handleMobileClick(host, text);
    }
}
