package wa.android.order.activity;

import android.view.View;

import wa.android.common.view.IconHelper;

/**
 * The text is fixed at construction and handed to IconHelper.callPhone on each click.
 */
class SecondActionClickListener implements View.OnClickListener {
    final EmployeeDetailActivity host;
    final String text;

    SecondActionClickListener(EmployeeDetailActivity e, String s) {
        host = e;
        text = s;
    }

    @Override
    public void onClick(View v) {
        IconHelper.callPhone(host, text);
    }
}
