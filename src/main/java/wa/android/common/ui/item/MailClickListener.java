/*
 * Opens a mail composer for one contact row. On click it builds a mailto URI from the item's
 * department value and starts a SENDTO chooser through the adapter's context.
 */
package wa.android.common.ui.item;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MailClickListener implements View.OnClickListener {
    final ExpandableItemAdapter adapter;
    final ListItemData item;

    MailClickListener(ExpandableItemAdapter adapter, ListItemData item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        System.out.println(" mobile row");
        Uri uri = Uri.parse("mailto:" + item.getDepartment());
        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, uri);

        adapter.context.startActivity(Intent.createChooser(intent,"请选择一个邮件应用"));
    }
}
