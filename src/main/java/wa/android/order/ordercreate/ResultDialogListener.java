/*
 * Button listener for the dialog that SubmitResponseListener shows after a successful submit; its
 * click does nothing.
 */
package wa.android.order.ordercreate;

import android.content.DialogInterface;

	class ResultDialogListener implements DialogInterface.OnClickListener {
		final SubmitResponseListener callback;
		
		ResultDialogListener(SubmitResponseListener c){
			callback = c;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
		

	}
