/*
 * Delayed task posted by SearchActionListener for action 2; run does nothing.
 */
package wa.android.product.productrefer;

class SearchDelayRunnable implements Runnable {
	final SearchActionListener owner;
	SearchDelayRunnable(SearchActionListener owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		
	}

}
