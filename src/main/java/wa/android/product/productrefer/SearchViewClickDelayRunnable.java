/*
 * Delayed task posted 200 ms after a SearchViewClickListener click; run does nothing.
 */
package wa.android.product.productrefer;

class SearchViewClickDelayRunnable implements Runnable {
	final SearchViewClickListener owner;

	SearchViewClickDelayRunnable(SearchViewClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

	}

}
