/*
 * Delayed task posted by SearchActionListener for action 3; run does nothing.
 */
package wa.android.product.productrefer;

class SearchCancelDelayRunnable implements Runnable {
	final SearchActionListener owner;
	SearchCancelDelayRunnable(SearchActionListener owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		
	}

}
