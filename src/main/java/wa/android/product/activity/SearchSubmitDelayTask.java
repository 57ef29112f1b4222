/*
 * Runnable that case 2 of SearchModeListener posts after 100 ms; it holds that listener and run is
 * empty.
 */
package wa.android.product.activity;

class SearchSubmitDelayTask implements Runnable {
	private final SearchModeListener searchModeListener;

	SearchSubmitDelayTask(SearchModeListener searchModeListener) {
		this.searchModeListener = searchModeListener;
	}

	@Override
	public void run() {
		}
}
