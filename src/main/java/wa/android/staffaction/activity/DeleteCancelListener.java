/*
 * Negative-button handler of the audio delete confirmation; it holds the parent listener but
 * leaves the audio untouched.
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	final DeleteConfirmClickListener parentListener;

	DeleteCancelListener(DeleteConfirmClickListener parent) {
		parentListener = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		// 取消时不做处理
	}
}
