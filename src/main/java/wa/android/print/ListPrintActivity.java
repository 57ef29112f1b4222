/*
 * Lists the phone's paired Bluetooth devices and tracks which one the printer service is connected
 * to. Tapping an item asks DrawerService to connect. The service reports back through
 * PrintResultHandler, which marks that item connected and every other item unconnected. The list
 * is rebuilt fresh from the paired set each time. So the connected index is saved in onPause and
 * restored in onResume while the worker thread is still connected.
 */
package wa.android.print;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.printersdk.DrawerService;
import wa.u8.crm.mk.R;

public class ListPrintActivity extends MessageCountActivity {
	
	/**
	 * Holds the activity weakly so a pending message does not keep a destroyed activity alive;
	 * messages arriving after it is collected are dropped.
	 */
	static class PrintResultHandler extends Handler {
		WeakReference<ListPrintActivity> activityRef;
		PrintResultHandler(ListPrintActivity activity) {
			this.activityRef = new WeakReference<ListPrintActivity>(activity);
        }

        public void handleMessage(Message message) {
        	ListPrintActivity activity = this.activityRef.get();
        	if (activity == null)
        		return;

    		switch (message.what) {
    		// DrawerService 发来的连接结果
    		case 100005:
    		case 100111:
    		
    			int result = message.arg1;
	    		String msg = "";
	    		if (result == 1)
	    			msg = "连接成功";
	    		else
	    			msg = "连接失败";
	    		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	    		Log.v("Print Result", "Result: " + result);

	    		activity.setLinkedItem(message.arg2, result);
	    		activity.progressDialog.cancel();
	    		
	    		break;
    		}
        }
    }
	/**
	 * Registered with DrawerService in onCreate and removed in onDestroy. It is static, so only
	 * the latest activity's handler is held.
	 */
	private static Handler resultHandler = null;
	public static String linkedIndexKey = "LINKED_INDEX";
	
	List<PrintListData> printers;
	private PrintListAdapter listAdapter;
	private ListView listView;
	private Button addButton;
    ProgressDialog progressDialog; // 连接进度条
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_blueprint_main);
		listView = (ListView) findViewById(R.id.list_print_machine);
		addButton = (Button) findViewById(R.id.print_add_button);
		
		printers = new ArrayList<PrintListData>();
		// Each item starts in state 0, as a fresh PrintListData.
		printers = loadPairedDevices();
		
    	progressDialog = new ProgressDialog(this);
		
		listAdapter = new PrintListAdapter(this);
		
		listView.setAdapter(listAdapter);
		listAdapter.setItems(printers);
		listAdapter.notifyDataSetChanged();
		
		resultHandler = new PrintResultHandler(this);
		DrawerService.addClient(resultHandler);
		
		// 给添加设备按钮加点击事件
		addButton.setOnClickListener(new BluetoothSettingsClickListener(this));
		
		listView.setOnItemClickListener(new PrinterItemClickListener(this));
		
	}
	
	public void setLinkedItem(int index, int isConnect) {
		// 连接的设备切换后，之前连接的设备状态要恢复未连接
		for (int i = 0; i < printers.size(); i++) {
			if (i != index) {
		    	PrintListData item = printers.get(i);
		    	item.setState(0);
				printers.set(i, item);
			}
		}
		
		PrintListData item = printers.get(index);
    	if (isConnect == 1)
    		item.setState(1);
    	else
    		item.setState(0);
    	printers.set(index, item);
		listView.setAdapter(listAdapter);
		listAdapter.setItems(printers);
		listAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onResume() {
		printers = loadPairedDevices();
		
		// 判断之前是否已经连接了设备，连接了恢复连接状态
		if (DrawerService.workThread.isConnected() == true) {
			// A null or non-numeric value throws NumberFormatException, which is caught, so
			// nothing is marked. A saved -1, or an index past the reloaded list, is ignored.
			// Example: saved "2" with three devices marks the third one connected.
			String indexStr = readPreference(linkedIndexKey);
			int index;
			try {
				index = Integer.valueOf(indexStr);
				if (index != -1 && index < printers.size()) {
		        	PrintListData item = printers.get(index);
		        	item.setState(1);
					printers.set(index, item);
				}
			}
			catch(NumberFormatException e) {
				
			}
		}
		
		listView.setAdapter(listAdapter);
		listAdapter.setItems(printers);
		listAdapter.notifyDataSetChanged();
		
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Saves the index of the connected item, or -1 if there is none; if several have state 1,
		// the last one is kept.
		int index = -1;
		for (int i = 0; i < printers.size(); i++) {
			if (printers.get(i).getState() == 1) {
				index = i;
			}
		}
		
		writePreference(linkedIndexKey, index + "");
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Unregisters so the service stops posting results to this handler once the activity is
		// gone.
		DrawerService.removeClient(resultHandler);
		resultHandler = null;
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		
		actionBar.setTitle(getResources().getString(R.string.app_name));
		actionBar.setShowBackButton(true);
	}

	
	private List<PrintListData> loadPairedDevices() {
		List<PrintListData> items = new ArrayList<PrintListData>();
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on a device without Bluetooth; a toast is shown and an
        // empty list is returned.
        if (btAdapter == null) {
        	this.toastMsg("请确认打开手机蓝牙");
        }
        else {
            Set<BluetoothDevice> pairedDevices = btAdapter.getBondedDevices();
            if (pairedDevices.size() > 0) {
                for (BluetoothDevice device : pairedDevices) {
                	PrintListData item = new PrintListData();
                	item.setName(device.getName());
                	item.setAddress(device.getAddress());
                	items.add(item);
                }
            }
        }
        return items;
	}
}
