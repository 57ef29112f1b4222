/*
 * Sends the typed comment. The text is kept in the activity's pendingContent, the input box is
 * cleared, and addComment is called. Empty input only shows a toast.
 */
package wa.android.staffaction.activity;

import android.annotation.SuppressLint;
import android.view.View;

class SendCommentClickListener implements View.OnClickListener {
	
	final CommentListActivity activity;
	
	SendCommentClickListener(CommentListActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		activity.pendingContent = activity.commentInput.getText().toString();
		// Only exactly empty text is refused, so whitespace-only text is still sent.
		if (!activity.pendingContent.isEmpty()) {
						
			activity.commentInput.setText("");
			
			activity.addComment(activity.pendingContent);
			
		} else {
			activity.toastMsg("评论不能为空");
		}
		
	}

}
