/*
 * Handles a tap on a row's action text in edit mode: for a checked row it clears the entry's flag
 * in the matching database, removes the entry from AttentionManager and saves that, then removes
 * it from the adapter's items and checkedStates. Every list type follows these steps with its own
 * DAO and with a cache that maps the attention entry's key to a database row id. When the list
 * becomes empty, the adapter's context is cast to the hosting list activity and told to show its
 * empty state, so that context must be that activity.
 */
package wa.android.attention.list;

import android.database.Cursor;
import android.view.View;
import android.view.View.OnClickListener;

import wa.android.attention.AttentionManager;
import wa.android.order.activity.OrdersListActivity;
import wa.android.order.cache.OrderCache;
import wa.android.order.database.OrderDao;
import wa.android.product.data.ProductDatabase;
import wa.android.product.data.ProductListCache;
import wa.android.returns.activity.ReturnsListActivity;
import wa.android.returns.data.ReturnsCache;
import wa.android.returns.db.ReturnDatabase;
import wa.android.shipments.activity.ShipmentsListActivity;
import wa.android.shipments.cache.DispatchCache;
import wa.android.shipments.database.ShipmentDao;

class DeleteConfirmListener implements OnClickListener {
	/**
	 * position indexes checkedStates and subPosition indexes items and the AttentionManager list;
	 * AttentionListAdapter passes the same value for both, so the three lists must stay aligned.
	 */
	final AttentionListAdapter adapter;
	final int position;
	final int subPosition;

	DeleteConfirmListener(AttentionListAdapter adapter, final int position, final int subPosition) {
		this.adapter = adapter;
		this.position = position;
		this.subPosition = subPosition;
	}

	/**
	 * Nothing happens unless checkedStates marks this row, which only happens after
	 * DeleteToggleListener has selected it.
	 */
	@Override
	public void onClick(View v) {
		// Clears the attention flag of the selected entry in its database and drops it from the list
		if (adapter.checkedStates.get(position)) {
			switch (adapter.listType) {
			case ORDER:
				OrderDao orderDao = new OrderDao(adapter.context);
				orderDao.open();
				// The attention list holds one key per entry and OrderCache maps that key to a row
				// id; with no mapping the database step is skipped, but the entry is still removed
				// below.
				Integer orderIdIndex = OrderCache.getInstance().getOrderPositions().get(AttentionManager.getInstance().getOrderList().get(subPosition));
				if (orderIdIndex != null) {
					Cursor orderCursor = orderDao.queryById(orderIdIndex);
					if (orderCursor != null) {
						// Columns 1 to 5 of the queried row are passed back as read, with "false"
						// as the last value.
						orderDao.updateOrder(orderIdIndex, orderCursor.getString(1), orderCursor.getString(2), orderCursor.getString(3),
								orderCursor.getString(4), orderCursor.getString(5), "false");
						orderCursor.close();
					}
				}
				// Closed after the update whether or not a row was found.
				orderDao.close();
				// The manager's list is trimmed and saved at the same index as items, so entries
				// after it shift down by one in both lists; notifyDataSetChanged then rebinds the
				// rows, so their listeners pick up the shifted positions.
				AttentionManager.getInstance().removeOrderAt(subPosition);
				AttentionManager.saveOrders(adapter.context);
				adapter.items.remove(subPosition);
				// The selection is cleared because the toggled row is gone.
				adapter.selectedPosition = -1;
				adapter.selectedHolder = null;
				adapter.checkedStates.remove(position);
				adapter.notifyDataSetChanged();

				if (adapter.items.isEmpty()) {
					((OrdersListActivity) adapter.context).showEmptyState(true, OrdersListActivity.Side.LEFT);
				}
				break;
			case DISPATCH:
				ShipmentDao dispatchDao = new ShipmentDao(adapter.context);
				dispatchDao.open();
				// Dispatch keys are mapped to row ids through DispatchCache; the steps are the
				// same as for orders.
				String lastKey = AttentionManager.getInstance().getDispatchList().get(subPosition);
				Integer dispatchIdIndex = DispatchCache.getInstance().getIdIndexMap().get(lastKey);
				if (dispatchIdIndex != null) {
					Cursor dispatchCursor = dispatchDao.queryById(dispatchIdIndex);
					if (dispatchCursor != null) {
						dispatchDao.update(dispatchIdIndex, dispatchCursor.getString(1), dispatchCursor.getString(2),
								dispatchCursor.getString(3), dispatchCursor.getString(4), dispatchCursor.getString(5), "false");
						dispatchCursor.close();
					}
				}
				dispatchDao.close();

				AttentionManager.getInstance().removeDispatchAt(subPosition);
				AttentionManager.saveDispatch(adapter.context);
				adapter.items.remove(subPosition);
				adapter.selectedPosition = -1;
				adapter.selectedHolder = null;
				adapter.checkedStates.remove(position);
				adapter.notifyDataSetChanged();

				if (adapter.items.isEmpty()) {
					((ShipmentsListActivity) adapter.context).setEmptyState(true,
							wa.android.shipments.activity.ShipmentsListActivity.Side.LEFT);
				}
				break;
			case RETURNS:
				ReturnDatabase returnsDao = new ReturnDatabase(adapter.context);
				returnsDao.open();
				String returnIdKey = AttentionManager.getInstance().getReturnsList().get(subPosition);
				// Return keys are mapped to row ids through ReturnsCache.
				Integer returnsIdIndex = ReturnsCache.getInstance().getDispatchIndexMap().get(returnIdKey);
				if (returnsIdIndex != null) {
					Cursor returnsCursor = returnsDao.queryById(returnsIdIndex);
					if (returnsCursor != null) {
						returnsDao.update(returnsIdIndex, returnsCursor.getString(1), returnsCursor.getString(2),
								returnsCursor.getString(3), returnsCursor.getString(4), returnsCursor.getString(5), "false");
						returnsCursor.close();
					}
				}
				returnsDao.close();

				AttentionManager.getInstance().removeReturnsAt(subPosition);
				AttentionManager.saveReturns(adapter.context);
				adapter.items.remove(subPosition);
				adapter.selectedPosition = -1;
				adapter.selectedHolder = null;
				adapter.checkedStates.remove(position);
				adapter.notifyDataSetChanged();

				if (adapter.items.isEmpty()) {
					((ReturnsListActivity) adapter.context).showEmptyState(true, wa.android.returns.activity.ReturnsListActivity.Panel.LEFT);
				}
				break;
			case PRODUCT:
				ProductDatabase productDao = new ProductDatabase(adapter.context);
				productDao.open();
				// Product keys are mapped to row ids through ProductListCache.
				Integer productIdIndex = ProductListCache.getInstance().getRowIds()
						.get(AttentionManager.getInstance().getProductList().get(subPosition));
				if (productIdIndex != null) {
					Cursor productCursor = productDao.queryById(productIdIndex);
					if (productCursor != null) {
						productDao.update(productIdIndex, productCursor.getString(1), productCursor.getString(2),
								productCursor.getString(3), productCursor.getString(4), productCursor.getString(5), "false");
						productCursor.close();
					}
				}
				productDao.close();
				// Here items is trimmed before the manager's list, and both lose the same index.
				adapter.items.remove(subPosition);
				AttentionManager.getInstance().removeProductAt(subPosition);
				AttentionManager.saveProducts(adapter.context);
				adapter.selectedPosition = -1;
				adapter.selectedHolder = null;
				adapter.checkedStates.remove(position);
				adapter.notifyDataSetChanged();
				if (adapter.items.isEmpty()) {
					((OrdersListActivity) adapter.context).showEmptyState(true, OrdersListActivity.Side.LEFT);
				}
				break;
			default:
				break;
			}
		}
	}
}
