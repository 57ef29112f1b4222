package wa.android.salechance.activity;

/**
 * Posted 300 ms after the focus click by its owner listener.
 */
class SaleChanceSearchStockDelayedHideRunnable implements Runnable {
	
	final SaleChanceSearchStockFocusClickListener owner;
	
	SaleChanceSearchStockDelayedHideRunnable (SaleChanceSearchStockFocusClickListener ownerObj) {
		owner = ownerObj;
	}
	
	// posted with a delay; has no work to do
	@Override
	public void run() {
	}
}
