/*
 * Handles the positive button of the missing-free-term dialog that
 * SalesAmountFreeEntryClickListener shows; it takes no action of its own, so the dialog simply
 * closes.
 */
package wa.android.product.activity;

import android.content.DialogInterface;

	/**
	 * 确认对话框点击事件监听器
	 * @ClassName: ConfirmDialogClickListener
	 */
	class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
		final SalesAmountFreeEntryClickListener owner;
		
		ConfirmDialogClickListener(SalesAmountFreeEntryClickListener owner) {
			this.owner = owner;
		}
		
		public void onClick(DialogInterface dialog, int which)
		{
			
		}
	}
