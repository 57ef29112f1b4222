/*
 * Carries out the choice made in the comment long-press menu for the row at the stored position.
 * Delete is allowed only for the user's own comment, and copy puts the comment text on the
 * clipboard.
 */
package wa.android.staffaction.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import app.android.common.activity.ServiceActivity;

class CommentMenuClickListener implements DialogInterface.OnClickListener {
	
	final CommentItemLongClickListener parent;
	
	final int position;
	
	/**
	 * The position is the list row. Comments are read at position - 1, so row 1 maps to the first
	 * comment.
	 */
	CommentMenuClickListener(CommentItemLongClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:// 点击删除
			// Deletion is allowed only when the comment's getHeadUrl() value equals the stored
			// USER_ID preference.
			if (parent.activity.comments.get(position - 1).getHeadUrl().equals(ServiceActivity.readPreference("USER_ID"))) {
				String id = parent.activity.comments.get(position - 1).getImageUrl();
				// The list is cleared before the delete request is sent, and the value from
				// getImageUrl() is passed as the id to delete.
				parent.activity.comments.clear();
				parent.activity.deleteComment(id);
			} else {
				parent.activity.toastMsg("不能删除别人评论");
			}
			break;
		case 1:// 点击复制
			ClipboardManager clipboard = (ClipboardManager) parent.activity.getSystemService(Context.CLIPBOARD_SERVICE);
			// The text is trimmed before copying, so leading and trailing whitespace is not put on
			// the clipboard.
			String content = parent.activity.comments.get(position - 1).getContent().trim();
			clipboard.setText(content);
			break;
		case 2:// 取消
			break;
		default:break;
		}
	}

}
