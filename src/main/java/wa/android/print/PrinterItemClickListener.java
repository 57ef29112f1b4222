/*
 * Connects to the tapped printer. If the print worker is already connected, it only shows a toast.
 * Otherwise, for an item in state 0, it shows a non-cancelable progress dialog and submits a
 * connect task with the item's address and list position. PrintResultHandler later closes that
 * dialog.
 */
package wa.android.print;

import android.view.View;
import android.widget.AdapterView;

import wa.android.common.printersdk.DrawerService;

class PrinterItemClickListener
implements AdapterView.OnItemClickListener {

	final ListPrintActivity activity;
	
	PrinterItemClickListener(ListPrintActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String address = activity.printers.get(position).getAddress();
		
		if (DrawerService.workThread.isConnected() == false) {
			
			// 未连接就进行连接
			if (activity.printers.get(position).getState() == 0) {
				activity.progressDialog.setMessage("正在连接 " + address);
				activity.progressDialog.setIndeterminate(true);
				activity.progressDialog.setCancelable(false);
				activity.progressDialog.show();
				DrawerService.workThread.submitTask(address, position);
			}
			
		}
		else {
			activity.toastMsg("已连接打印设备，请返回详情页打印");
		}
		
		
	}

}
