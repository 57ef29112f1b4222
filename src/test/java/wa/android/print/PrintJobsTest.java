/*
 * Runs the shipment print flow from sign-in to printed bytes. The printer service the board asks
 * for is built by hand, a shipment's detail screen is opened, and printing is chosen twice. The
 * first print, with no printer connected, leads to the printer list, where tapping the bonded
 * device connects it. The second print writes the bill to the file named by the printsdk.port.file
 * property, which is read back as GBK to find the product lines.
 */
package wa.android.print;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import wa.android.common.printersdk.DrawerService;
import wa.android.testing.AppRun;
import wa.u8.crm.mk.R;

/** Printing a bill to the Bluetooth printer stand-in, from the bill's detail screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PrintJobsTest {
    /**
     * Drives sign-in, module navigation and waiting; it is stopped in teardown.
     */
    private AppRun run;
    /**
     * Receives everything the printer writes; it is created empty before each test and deleted
     * after.
     */
    private File port;
    /**
     * Set only once the test has started the service, so it can still be null in teardown.
     */
    private ServiceController<DrawerService> drawer;

    @Before
    public void start() throws Exception {
        run = new AppRun();
        // The property is set before sign-in, so the printer service started by the board already
        // writes to this file.
        port = File.createTempFile("printer", ".bin");
        System.setProperty("printsdk.port.file", port.getPath());
    }

    @After
    public void stop() {
        // A test that fails before the service is built leaves drawer null, and destroy is then
        // skipped.
        if (drawer != null) {
            drawer.destroy();
        }
        // Clearing the property stops later tests from writing to a file that is about to be
        // deleted.
        System.clearProperty("printsdk.port.file");
        port.delete();
        run.stop();
    }

    @Test
    public void shipmentPrintsThroughAPairedPrinter() throws Exception {
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        // Only bonded devices are listed on the printer screen, so the test makes this one bonded
        // before the board starts.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        Activity board = run.signIn();
        // the board starts the printer service; Robolectric only records that
        drawer = Robolectric.buildService(DrawerService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        Activity list = AppRun.openModule(board, "发货单");
        ((wa.android.shipments.activity.ShipmentsListActivity) list).getSupportActionBar().setSelectedNavigationItem(1);
        // The bill list fills in after the request returns, so the test waits for the bill number
        // before tapping its row.
        AppRun.until(() -> AppRun.text(list).contains("FH-2024-001"));
        Activity detail = AppRun.tapRow(list, list.findViewById(R.id.orderslist_expandablelistview), "FH-2024-001");
        AppRun.until(() -> AppRun.text(detail).contains("华东贸易"));
        // no printer connected yet: the print entry leads to the printer list
        shadowOf(detail).clickMenuItem(R.id.action_edit_cancel);
        AppRun.pick("打印");
        Activity printers = AppRun.follow(detail);
        // With nothing connected, the device's row shows its address with the not-connected label
        // on the next line.
        assertTrue(AppRun.text(printers), AppRun.text(printers).contains("00:11:22:33:44:55\n未连接"));
        AppRun.tapRow(null, printers.findViewById(R.id.list_print_machine), "00:11:22:33:44:55");
        // The connection result arrives as a toast, which the test waits for before checking that
        // the row now reads connected.
        AppRun.until(() -> "连接成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppRun.text(printers), AppRun.text(printers).contains("00:11:22:33:44:55\n已连接"));
        shadowOf(detail).clickMenuItem(R.id.action_edit_cancel);
        AppRun.pick("打印");
        // Printing finishes some time after the menu tap, so the test polls the port file until
        // the last product line appears.
        AppRun.until(() -> new String(read(), Charset.forName("GBK")).contains("笔记本  5"));
        String printed = new String(read(), Charset.forName("GBK"));
        // Each product line is its name and quantity, separated by two spaces.
        assertTrue(printed, printed.contains("钢笔  10") && printed.contains("笔记本  5"));
    }

    /**
     * Turns an IOException into an unchecked exception, so read() needs no throws clause and can
     * be called inside the lambdas passed to AppRun.until.
     */
    private byte[] read() {
        try {
            return Files.readAllBytes(port.toPath());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
