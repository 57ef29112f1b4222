/*
 * Before each draw, the comment adapter's footer height is set to the measured height of the send
 * layout.
 */
package wa.android.staffaction.activity;

import android.view.ViewTreeObserver;

class CommentListLayoutListener implements ViewTreeObserver.OnPreDrawListener {
	
	final CommentListActivity activity;
	
	CommentListLayoutListener(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		int measuredHeight = activity.sendLayout.getMeasuredHeight();
		activity.commentAdapter.setFooterHeight(measuredHeight);
		// Returning true lets the draw go ahead.
		return true;
	}

}
