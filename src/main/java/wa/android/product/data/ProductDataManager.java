package wa.android.product.data;

import java.util.ArrayList;
import java.util.List;

import wa.android.common.ui.item.OPListItemViewData;

/**
 * Process-wide holder of one product's quantity screens: the amount rows, the free-term rows and
 * their summary, and the warehouses with, at the same index, each warehouse's detail rows.
 */
public class ProductDataManager {

	private static ProductDataManager instance = null;

	private List<OPListItemViewData> amountItems = new ArrayList<OPListItemViewData>();
	private List<OPListItemViewData> freeTermItems = new ArrayList<OPListItemViewData>();
	private List<OPListItemViewData> freeTermSummaryItems = new ArrayList<OPListItemViewData>();
	private List<OPListItemViewData> warehouseItems = new ArrayList<OPListItemViewData>();
	private List<List<OPListItemViewData>> warehouseDetails = new ArrayList<List<OPListItemViewData>>();

	private ProductDataManager() {
	}

	public static ProductDataManager getInstance() {
		if (instance == null)
			instance = new ProductDataManager();
		return instance;
	}

	public List<OPListItemViewData> getAmountItems() {
		return amountItems;
	}

	public List<OPListItemViewData> getFreeTermItems() {
		return freeTermItems;
	}

	public List<OPListItemViewData> getFreeTermSummaryItems() {
		return freeTermSummaryItems;
	}

	public List<OPListItemViewData> getWarehouseItems() {
		return warehouseItems;
	}

	public List<List<OPListItemViewData>> getWarehouseDetails() {
		return warehouseDetails;
	}

	/** Empties every list, so the next product's response starts from nothing. */
	public void clearData() {
		amountItems.clear();
		freeTermItems.clear();
		freeTermSummaryItems.clear();
		warehouseItems.clear();
		warehouseDetails.clear();
	}
}
