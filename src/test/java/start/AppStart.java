package start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import wa.android.testing.AppRun;

/**
 * The app's start (not a test; the README's start command runs it): the launcher screen under
 * Robolectric, the server setting pointed at the server that -Dstart.server names (host:port, the
 * stand-in server of the README), login as demo/demo, the main board, then each module on the
 * board. It prints what each screen shows and saves a picture of it in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private int count;

    @Test
    public void start() throws Exception {
        String[] server = System.getProperty("start.server", "127.0.0.1:8800").split(":");
        Activity board = AppRun.signIn(server[0], Integer.parseInt(server[1]));
        show(board);
        for (String module : new String[] { "客户", "联系人", "商机", "销售订单", "产品", "线索", "日程" }) {
            show(AppRun.openModule(board, module));
        }
    }

    private void show(Activity screen) throws Exception {
        String name = String.format("%02d-%s", ++count, screen.getClass().getSimpleName());
        System.out.println("==== " + name + "\n" + AppRun.text(screen));
        View root = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
