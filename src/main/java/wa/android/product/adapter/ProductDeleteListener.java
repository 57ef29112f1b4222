/*
 * Removes a product from the attention list when the delete label of a marked row is tapped. It
 * stores "false" as the last column of the product's database row, clears the attention flag in
 * ProductListCache, removes and saves the AttentionStore entry, and drops the row from the
 * adapter. dataPosition indexes AttentionStore and adapter.items, and position indexes
 * checkedStates. ProductAdapter passes the same value for both.
 */
package wa.android.product.adapter;

import android.database.Cursor;
import android.view.View;

import wa.android.product.activity.ProductSearchableActivity;
import wa.android.product.data.AttentionStore;
import wa.android.product.data.ProductDatabase;
import wa.android.product.data.ProductListCache;

class ProductDeleteListener implements View.OnClickListener {
	final ProductAdapter adapter;
	final int position;
	final int dataPosition;

	ProductDeleteListener(ProductAdapter adapter, int position,int dataPosition) {
		this.adapter = adapter;
		this.position = position;
		this.dataPosition = dataPosition;
	}

	@Override
	public void onClick(View v) {
		// Only rows marked through DeleteClickListener can be deleted. A tap on an unmarked row
		// does nothing.
		if (adapter.checkedStates.get(position)) {
			// update database
			ProductDatabase database = new ProductDatabase(adapter.context);
			database.open();
			// The AttentionStore entry at dataPosition is used as the key into the cache's row-id
			// map. A missing id skips the database write.
			Integer rowId = ProductListCache.getInstance().getRowIds()
					.get(AttentionStore.getInstance().getItems().get(dataPosition));
			if (rowId != null) {
				Cursor cur = database.queryById(rowId);
				if (cur != null) {
					// Columns 1 to 5 are written back unchanged, and only the last value is
					// replaced with "false".
					database.update(
							rowId,
							cur.getString(1),
							cur.getString(2),
							cur.getString(3),
							cur.getString(4),
							cur.getString(5),
							"false");
				}
			}
			database.close();
			// update product list cache
			int size = ProductListCache.getInstance().getItems().size();
			for (int i = 0; i < size; i++) {
				// Every cached product whose id equals the attention entry is unmarked, so
				// duplicates are all cleared.
				if (AttentionStore.getInstance().getItems().get(dataPosition)
						.equals(ProductListCache.getInstance().getItems()
								.get(i).getId())) {
					ProductListCache.getInstance().getItems().get(i)
							.setAttention(false);
				}
			}
			
			// update cache
			AttentionStore.getInstance().removeAt(dataPosition);
			// persist attention list
			AttentionStore.getInstance();
			AttentionStore.save(adapter.context);
			// These removals follow the lookups above, which still need the entry at dataPosition.
			// checkedStates shrinks with items so both lists keep the same size.
			adapter.items.remove(dataPosition);
			adapter.selectedPosition = -1;
			adapter.selectedHolder = null;
			adapter.checkedStates.remove(position);
			adapter.notifyDataSetChanged();
		
			// When the last row is gone, the context is cast to ProductSearchableActivity to show
			// the empty panel, and edit mode is turned off.
			if(adapter.items.size()<=0) {
				((ProductSearchableActivity)adapter.context).setPanelEmpty(true, ProductSearchableActivity.SlideDirection.LEFT);	
				adapter.editMode=false;
			}
		}
	}
}
