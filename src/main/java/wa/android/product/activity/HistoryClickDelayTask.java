/*
 * Runnable that HistoryItemClickListener posts after 100 ms; it keeps that listener, and its run
 * body is empty.
 */
package wa.android.product.activity;

class HistoryClickDelayTask implements Runnable{
	private final HistoryItemClickListener historyItemClickListener;

	HistoryClickDelayTask(HistoryItemClickListener historyItemClickListener) {
		this.historyItemClickListener = historyItemClickListener;
	}

	@Override
	public void run() {
		
	}
	
}
