/*
 * Runs the shell screens end to end under Robolectric. AppRun drives the app from launch against
 * the stub server, and each test follows started activities, taps views and dialog buttons, and
 * checks the visible text, the toasts and what the server received. A fresh AppRun is built before
 * each test and stopped after it. The rows helper reads an adapter view through its adapter, so
 * rows that are not laid out on screen count too.
 */
package app.android.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wa.android.testing.AppRun;
import wa.android.testing.ScreenActions;
import wa.u8.crm.mk.R;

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

    @Test
    public void wrongPasswordIsRefusedWithTheServersReasonAndTheUserStaysOnLogin() {
        Activity login = run.toLogin();
        AppRun.logIn(login, "demo", "wrong");
        // Waits until some toast appears and lets pending work settle, so the assertion reads the
        // toast that carries the server's refusal.
        AppRun.until(() -> ShadowToast.getTextOfLatestToast() != null);
        AppRun.settle();
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.text(login), AppRun.text(login).contains("登录失败"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void welcomeWithAServerOffersTheCompanionAppOnceThenOpensLogin() {
        Activity welcome = AppRun.start(WelcomeActivity.class, new Intent());
        AppRun.settle();
        assertTrue(AppRun.text(ShadowDialog.getLatestDialog()).contains("尚未安装配套的即时通讯应用"));
        AppRun.tap(ShadowDialog.getLatestDialog(), "取消");
        // Advances the main looper by one second of simulated time so delayed work queued after
        // dismissing the offer can run before polling for the started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRun.until(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // The second launch must not offer the companion app again: the latest dialog stays the
        // same object as after the first launch, yet login still opens.
        Dialog offer = ShadowDialog.getLatestDialog();
        Activity again = AppRun.start(WelcomeActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(offer, ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsFromTheBoardClearTheCacheAndExit() throws Exception {
        Activity board = run.signIn();
        board.findViewById(R.id.bottom_btn3Layout).performClick();
        Activity settings = AppRun.follow(board);
        String shown = AppRun.text(settings);
        assertTrue(shown, shown.contains("演示用户  演示账套") && shown.contains("模块设置") && shown.contains("注销"));
        // A file placed in the external cache directory shows that confirming the clear-cache
        // dialog deletes cached files.
        File cached = new File(settings.getExternalCacheDir(), "old.jpg");
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.setting_clearCacheButton).performClick();
        AppRun.settle();
        assertTrue(AppRun.text(ShadowDialog.getLatestDialog()).contains("确定清除缓存吗？"));
        AppRun.tap(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        settings.findViewById(R.id.setting_exitButton).performClick();
        Activity welcome = AppRun.follow(settings);
        assertTrue(welcome instanceof WelcomeActivity);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void boardWithoutTheClassRightAsksForClassesAfterSettings() {
        // The 2nd ability flag is the crmclass right.
        run.server.answers.put("getAppAbilityFlag", "{\"flag\":0,\"desc\":\"\",\"servicecodesres\":{\"servicecoderes\":[{\"resdata\":"
                + "{\"struct\":[{\"appabilityflagdata\":{\"appabilityflag\":\"N,N,Y,Y,N,Y,Y,Y,N,N,Y,N,N,N,N,N,Y\"}}]}}]}}");
        // With that right off, signing in sends no class-authorisation request; it is sent only
        // after coming back from settings.
        Activity board = run.signIn();
        assertNull(run.sent("getCRMClassAuthorization"));
        board.findViewById(R.id.bottom_btn3Layout).performClick();
        AppRun.back(AppRun.follow(board), board);
        // The request sent on return carries an appid parameter.
        assertTrue(run.sent("getCRMClassAuthorization").contains("appid="));
    }

    @Test
    public void moduleSetUpAddsAModuleAndSavesTheList() {
        Activity board = run.signIn();
        board.findViewById(R.id.bottom_btn3Layout).performClick();
        Activity settings = AppRun.follow(board);
        Activity setModel = AppRun.tapRow(settings, settings.findViewById(R.id.setting_listView), "模块设置");
        AdapterView<?> grid = setModel.findViewById(R.id.dragGridView);
        // The grid fills asynchronously, so the test polls until the expected row appears before
        // opening the add-module screen.
        assertTrue(AppRun.until(() -> rows(grid).contains("收款单")));
        ScreenActions.option(setModel, R.id.action_menulist);
        // The module screen only records the intent it would start, so the test launches the add
        // screen itself from that intent, whose moduleids lists the grid's current modules.
        Intent toAdd = shadowOf(setModel).getNextStartedActivity();
        assertTrue(toAdd.getStringExtra("moduleids"), toAdd.getStringExtra("moduleids").startsWith("Account,Contact,"));
        Activity add = AppRun.start(AddModelActivity.class, toAdd);
        AdapterView<?> offered = add.findViewById(R.id.addmodel_listView);
        // Exactly one module is offered for adding.
        assertTrue(AppRun.until(() -> rows(offered).equals("竞争对手\n")));
        ScreenActions.option(add, R.id.action_save);
        // Saving finishes the add screen with result code 32; the result is then handed back to
        // the module screen, which appends the new module after the last existing one.
        assertEquals(32, shadowOf(add).getResultCode());
        AppRun.handBack(add, setModel);
        assertTrue(rows(grid), rows(grid).endsWith("项目\n竞争对手\n"));
        ScreenActions.option(setModel, R.id.action_menulist2);
        AppRun.until(() -> "保存模块成功".equals(ShadowToast.getTextOfLatestToast()));
        // The last request the server received must be the save, listing the new module id right
        // after the previous last one.
        String saved = run.server.received.get(run.server.received.size() - 1);
        assertTrue(saved, saved.contains("saveModuleList") && saved.contains(",Project,Competitor"));
    }

    @Test
    public void logoutFromSettingsTellsTheServerAndReturnsToLogin() {
        Activity board = run.signIn();
        board.findViewById(R.id.bottom_btn3Layout).performClick();
        Activity settings = AppRun.follow(board);
        // Signing in opened exactly one server session, and the logout request must close it.
        assertEquals(1, run.server.sessions.size());
        Activity logout = AppRun.tapRow(settings, settings.findViewById(R.id.setting_listView), "注销");
        Activity login = AppRun.follow(logout);
        assertTrue(login instanceof LoginActivity);
        // Received requests are matched here by text holding the servlet, component and action in
        // that order.
        assertTrue(run.server.received.stream().anyMatch(r -> r.contains("walogoutservlet WA00001 logout")));
        assertTrue("the logout ends the session it names", run.server.sessions.isEmpty());
        assertTrue(AppRun.text(login), AppRun.text(login).contains("demo"));
    }

    /** The texts of every row the adapter view offers, scrolled into view or not. */
    private static String rows(AdapterView<?> list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(AppRun.text(list.getAdapter().getView(i, null, list)).split("\n")[0]).append('\n');
        }
        return out.toString();
    }
}
