package wa.android.common.ui.item;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Opens a text message to the contact's phone number (getDescription of a contact row). */
class MessageClickListener implements View.OnClickListener {
    final ExpandableItemAdapter adapter;
    final ListItemData item;

    MessageClickListener(ExpandableItemAdapter adapter, ListItemData item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        adapter.context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + item.getDescription())));
    }
}
