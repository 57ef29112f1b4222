/*
 * Holds a process-wide in-memory cache for the product list: the displayed items, pending items,
 * bitmaps, a saved list position, and a map from product id to the database _id. AttentionStore
 * and HistoryStore read items and rowIds from here to clear focus on entries they drop.
 */
package wa.android.product.data;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wa.android.common.ui.item.OPListItemViewData;

public class ProductListCache {
	
	private List<Bitmap> bitmaps;
	
	/**
	 * Shared by reference through getItems; callers edit it directly.
	 */
	private List<OPListItemViewData> items;
	private List<OPListItemViewData> pendingItems;
	
	private int position = 0;
	
	/**
	 * Keys are product ids and values are _id values in ProductDatabase's table; setRowIds
	 * replaces the whole map reference.
	 */
	private Map<String, Integer> rowIds;

	
	private static ProductListCache instance = null;
	
	
	private ProductListCache() {
		bitmaps = new ArrayList<Bitmap>();
		items = new ArrayList<OPListItemViewData>();
		pendingItems = new ArrayList<OPListItemViewData>();
		rowIds = new HashMap<String, Integer>();
	}
	
	
	public void setRowIds(Map<String, Integer> rowIds) {
		
		this.rowIds = rowIds;
	}
	
	
	public Map<String, Integer> getRowIds() {
		
		return rowIds;
	}
	
	
	public static ProductListCache getInstance() {
		
		if (instance == null) {
			instance = new ProductListCache();
		}
		
		return instance;
	}
	
	
	public List<OPListItemViewData> getItems() {
		
		return items;
	}
	
	
	public List<OPListItemViewData> getPendingItems() {
		
		return pendingItems;
	}
	
	
	/**
	 * Empties each collection in place, so lists held by callers become empty too; position is
	 * left unchanged.
	 */
	public void clear() {
		
		if (bitmaps != null)
			bitmaps.clear();
		
		if (items != null)
			items.clear();
		
		if (pendingItems != null)
			pendingItems.clear();
		if (rowIds != null)
			rowIds.clear();
	}
	
	
	public void setPosition(int index) {
		position = index;
	}
	
	
	public int getPosition() {
		return position;
	}
	
	
	/**
	 * Scans the entries instead of calling get and returns -1 when id is null or absent; for
	 * example, getRowId("x") with no "x" key gives -1.
	 */
	public Integer getRowId(String id) {
		
		Integer rowId = -1;
		if (id != null) {
			for (Map.Entry<String, Integer> entry: rowIds.entrySet()) {
				if (id.equals(entry.getKey())) {
					rowId = entry.getValue();
					break;
				}
			}
		}
		
		return rowId;
	}
}
