/*
 * Toggles whether the shown product is followed. Each click flips the star icon, the label text
 * and the activity's focused flag, and keeps three stores in step. AttentionStore gains or loses
 * the product id, the product's local database row gets the new follow value, and the attention
 * store is saved at the end.
 */
package wa.android.product.activity;

import android.database.Cursor;
import android.view.View;

import wa.android.product.data.AttentionStore;
import wa.android.product.data.ProductDatabase;
import wa.android.product.data.ProductListCache;
import wa.u8.crm.mk.R;

class ProductContentFollowClickListener implements View.OnClickListener {

    final ProductContentActivity activity;


    ProductContentFollowClickListener(ProductContentActivity productContentActivity) {

        activity = productContentActivity;
    }

    @Override
    public void onClick(View v) {

        ProductDatabase database = new ProductDatabase(activity.getApplicationContext());
        database.open();
        // The database row id comes from the list cache by product id, not from the activity.
        int index = ProductListCache.getInstance().getRowId(activity.productId);

        String follow = "";

        if (activity.focused) {
            activity.attendStar.setImageResource(R.drawable.order_icon_unfollow);
            activity.attendText.setText(R.string.unattend);
            activity.focused = false;
            follow = "false";

            // indexOf's result is passed to removeAt without a check, so removal depends on the id
            // being present in the store.
            int remove = AttentionStore.getInstance().indexOf(activity.productId);

            AttentionStore.getInstance().removeAt(remove);


        } else {
            activity.attendStar.setImageResource(R.drawable.order_icon_follow);
            activity.attendText.setText(R.string.attend);
            activity.focused = true;
            follow = "true";

            AttentionStore.getInstance().addItem(activity.productId, activity.getBaseContext());
        }

        // The update rewrites columns 1 to 5 with their current values and replaces only the
        // follow flag, stored as the text "true" or "false". No update is made when there is no
        // cursor.
        Cursor cursor = database.queryById(index);
        if (cursor != null) {
            database.update(index, cursor.getString(1),
                    cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getString(5),
                    follow);
        }
        // The save runs after both branches, so follow and unfollow are both persisted.
        AttentionStore.save(activity.getBaseContext());
    }

}
