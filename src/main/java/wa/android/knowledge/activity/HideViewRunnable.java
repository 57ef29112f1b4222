/*
 * Sets the view given to its constructor to GONE when it runs, for example from a Handler post.
 */
package wa.android.knowledge.activity;

import android.view.View;

class HideViewRunnable implements Runnable {
	final KnowledgeMainActivity activity;
	final View view;

	HideViewRunnable(KnowledgeMainActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public void run() {
		view.setVisibility(View.GONE);
	}
}
