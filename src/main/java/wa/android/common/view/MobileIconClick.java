/*
 * Click handler that prints a line to standard output and passes the detail row's icon and icon
 * name to IconHelper.handleIconClick.
 */
package wa.android.common.view;

import android.view.View;

class MobileIconClick implements View.OnClickListener {
    final DetailRow detailRow;
    
    MobileIconClick(final DetailRow detailRow) {
        super();
        this.detailRow = detailRow;
    }
    
    @Override
    public void onClick(final View view) {
        System.out.println(" mobile icon");
        // Both row fields are read at click time, so changes made to them after construction take
        // effect.
        IconHelper.handleIconClick(this.detailRow.icon, this.detailRow.iconName);
    }
}
