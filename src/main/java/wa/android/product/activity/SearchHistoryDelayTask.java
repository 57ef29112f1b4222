/*
 * Runnable posted 100 ms after a history search is triggered; it keeps the listener, and run is
 * empty.
 */
package wa.android.product.activity;

class SearchHistoryDelayTask implements Runnable {
	private final SearchModeListener searchModeListener;

	SearchHistoryDelayTask(SearchModeListener searchModeListener) {
		this.searchModeListener = searchModeListener;
	}

	@Override
	public void run() {
		}

}
