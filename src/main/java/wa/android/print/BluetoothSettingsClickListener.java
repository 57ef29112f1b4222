/*
 * Button listener that opens the system Bluetooth settings screen, where new devices can be
 * paired; the list reloads them in onResume.
 */
package wa.android.print;

import android.content.Intent;
import android.view.View;

class BluetoothSettingsClickListener
    implements View.OnClickListener {

    final ListPrintActivity activity;

    BluetoothSettingsClickListener(ListPrintActivity activity) {
        this.activity = activity;
    }

    public void onClick ( View view ) {
    	
    	Intent intent = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
    	activity.startActivity(intent);
    }
}
