package app.android.common.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wa.android.testing.AppRun;

/** The screens every user passes through, run from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    private AppRun run;

    @Before
    public void start() throws Exception {
        run = new AppRun();
    }

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void launcherLeadsThroughServerSettingAndLoginToTheModuleGrid() {
        Activity board = run.signIn();
        assertTrue(board instanceof MainBoardActivity);
        String shown = AppRun.text(board);
        assertTrue(shown, shown.contains("演示用户") && shown.contains("客户") && shown.contains("销售订单"));
    }
}
