/*
 * Reacts to a choice in a dialog list. Only the first entry (which == 0) acts: it opens a chooser
 * of mail apps for a new message to email, using a mailto: URI.
 */
package wa.android.common.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 邮件终端选择监听器
 */
final class EmailChooserListener implements DialogInterface.OnClickListener {
	final String email;
	final Context context;
	EmailChooserListener(String email, Context context) {
		this.email = email;
		this.context = context;
	}
	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		// 第一项：发送邮件
		if (which == 0) {
			Uri uri = Uri.parse("mailto:" + email);
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			context.startActivity(Intent.createChooser(it, "请选择一个邮件应用"));
		}
	}
}
