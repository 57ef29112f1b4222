/*
 * Delayed task posted by HistoryItemClickListener; it holds the listener, and run does nothing.
 */
package wa.android.product.productrefer;

class HistoryItemClickDelayRunnable implements Runnable {
	final HistoryItemClickListener owner;

	HistoryItemClickDelayRunnable(HistoryItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

	}

}
