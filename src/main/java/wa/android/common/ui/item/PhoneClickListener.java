package wa.android.common.ui.item;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Opens the dialler at the contact's phone number (getDescription of a contact row). */
class PhoneClickListener implements View.OnClickListener {
    final ExpandableItemAdapter adapter;
    final ListItemData item;

    PhoneClickListener(ExpandableItemAdapter adapter, ListItemData item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        adapter.context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getDescription())));
    }
}
