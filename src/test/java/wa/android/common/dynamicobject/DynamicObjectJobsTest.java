/*
 * Drives the app through AppRun: signing in, opening the 项目 module from the main board, then
 * listing, searching, viewing, editing and adding objects, and handling detail lines and
 * attachments. Every step that sends a request is followed by settle, and then run.sent shows the
 * parameters the server received for that action. The helpers chain: openEdit goes through
 * openDetail, and openDetail starts from a list that openList reaches by signing in. Each test
 * therefore starts from a fresh sign-in made by the AppRun created in start.
 */
package wa.android.common.dynamicobject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import wa.android.common.dynamicobject.objectlist.WAObjectListActivity;
import wa.android.common.view.WAEditText;
import wa.android.testing.AppRun;
import wa.u8.crm.mk.R;

/** The screens of a dynamic CRM class (the mode-1 class 项目), run from the main board against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class DynamicObjectJobsTest {

    /**
     * Created fresh before every test and stopped after it, so no screens or server state carry
     * over between tests.
     */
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
    public void listOpensFromTheBoardSearchesAndOpensAnObject() {
        Activity list = openList();
        assertTrue(list instanceof WAObjectListActivity);
        // The expected text is the first row's name, code, status and date, followed by the next
        // row's name, in the order the rows show them.
        assertTrue(AppRun.text(list), AppRun.text(list).contains("新厂房建设\nP001\n进行中\n2024-05-01\n仓库改造"));

        // The search box is a WAEditText; getRealText gives the inner EditText that carries the
        // hint and receives the keys.
        EditText box = ((WAEditText) list.findViewById(R.id.objectlist_searchEditText)).getRealText();
        assertEquals("名称/编码", box.getHint().toString());
        box.setText("仓库");
        // Only an Enter key-down is dispatched, so the search must start from that key event
        // alone.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
        assertEquals("{classid=Project, condition=仓库, startline=1, count=25}", run.sent("getCRMObjectList"));
        String shown = AppRun.text(list);
        // the reply replaces the rows shown before, it does not add to them
        assertEquals(shown, shown.indexOf("新厂房建设"), shown.lastIndexOf("新厂房建设"));

        // The object is opened from the searched list; the row being tapped is still there after
        // the reply.
        Activity detail = openDetail(list);
        shown = AppRun.text(detail);
        assertTrue(shown, shown.contains("新厂房建设\nP001\n项目成员\n附件(1)\n基本信息\n编码：\nP001\n名称：\n新厂房建设\n负责人：\n张三\n明细信息\n明细(2)"));
        Activity lines = AppRun.tap(detail, "明细(2)");
        settle();
        // The detail line list asks for 50 rows per page, unlike the object list's 25.
        assertEquals("{classid=Project, objectid=P001, subclassid=ProjectItem, startline=1, count=50}", run.sent("getCRMSubObjectList"));
        assertTrue(AppRun.text(lines), AppRun.text(lines).contains("钢材\n20吨\n水泥\n50袋"));
    }

    @Test
    public void editsAndSavesAnObject() {
        Activity edit = openEdit();
        assertEquals("{classid=Project, objectid=P001}", run.sent("editCRMObject"));
        // The field is found by the value it holds, so this line replaces the owner's current
        // value.
        field(edit, "张三").setText("李四");
        edit.findViewById(R.id.tvBtnBottomLeft).performClick();
        settle();
        String saved = run.sent("editSubmitCRMObject");
        // The submission carries each field as JSON with id, hint, mode and value, and it ends
        // with the classid and objectid parameters.
        assertTrue(saved, saved.contains("{\"id\":\"owner\",\"hint\":\"请输入负责人\",\"mode\":\"text\",\"value\":\"李四\"}")
                && saved.endsWith("classid=Project, objectid=P001}"));
        assertTrue(AppRun.text(ShadowDialog.getLatestDialog()).contains("保存成功"));
    }

    @Test
    public void addsAnObjectAndTheListReloads() {
        Activity list = openList();
        // The add screen is started for a result, which the list later uses to reload.
        shadowOf(list).clickMenuItem(R.id.action_add);
        Activity add = AppRun.follow(list);
        settle();
        assertEquals("{classid=Project}", run.sent("addCRMObject"));
        // 名称 must not be empty: saving without it only tells so
        add.findViewById(R.id.tvBtnBottomLeft).performClick();
        settle();
        assertTrue(AppRun.text(ShadowDialog.getLatestDialog()).contains("名称: 不能为空"));
        // No submit request went out, so the empty-name check runs on the device before anything
        // is sent.
        assertEquals(null, run.sent("addSubmitCRMObject"));
        // The error dialog has to be closed before the form can be edited again.
        AppRun.tap(ShadowDialog.getLatestDialog(), "确定");
        settle();
        // After the failed save, the first empty input is the name field.
        field(add, "").setText("新项目");
        add.findViewById(R.id.tvBtnBottomLeft).performClick();
        settle();
        assertTrue(run.sent("addSubmitCRMObject").contains("\"value\":\"新项目\""));
        // Confirming the success dialog finishes the add screen with RESULT_OK.
        AppRun.tap(ShadowDialog.getLatestDialog(), "确定");
        settle();
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Counts the requests made so far, so that only the requests sent after the result are
        // searched.
        int lists = run.server.received.size();
        // Robolectric does not deliver activity results by itself, so the add screen's intent is
        // handed back to the list here as RESULT_OK; this must trigger a new list request.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        settle();
        assertTrue(run.server.received.subList(lists, run.server.received.size()).toString().contains("getCRMObjectList"));
    }

    @Test
    public void addsAndDeletesADetailLine() {
        Activity edit = openEdit();
        Activity lines = AppRun.tap(edit, "明细(2)");
        settle();
        // Opened from the edit screen, the line list ends with a 新增 button.
        assertTrue(AppRun.text(lines), AppRun.text(lines).contains("钢材\n水泥\n新增"));

        lines.findViewById(R.id.button_add).performClick();
        Activity add = AppRun.follow(lines);
        settle();
        // The add form request carries only the sub-class, while the submit below also carries the
        // parent class and object.
        assertEquals("{subclassid=ProjectItem}", run.sent("addCRMSubObject"));
        field(add, "").setText("砖");
        shadowOf(add).clickMenuItem(R.id.action_save);
        settle();
        String added = run.sent("addSubmitCRMSubObject");
        assertTrue(added, added.contains("\"value\":\"砖\"") && added.endsWith("classid=Project, objectid=P001, subclassid=ProjectItem}"));
        assertTrue(add.isFinishing());
        // The line form finishes with result code 104, not RESULT_OK.
        assertEquals(104, shadowOf(add).getResultCode());

        // a long press on a line offers 删除, which asks first
        AdapterView<?> rows = lines.findViewById(R.id.objectlist_listview);
        // showContextMenuForChild stands in for a long press on the row holding 钢材.
        rows.showContextMenuForChild(AppRun.row(rows, "钢材"));
        settle();
        // The context menu shows as a dialog whose list holds 删除, and tapping it opens the
        // confirmation.
        AppRun.tapRow(null, AppRun.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class), "删除");
        settle();
        AppRun.tap(ShadowDialog.getLatestDialog(), "确定");
        settle();
        // The delete sends the line id L1, which belongs to the 钢材 row pressed above.
        assertEquals("{subclassid=ProjectItem, subobjectid=L1}", run.sent("deleteCRMSubObject"));
        // the screen asks for the lines again, and shows the answer in place of what it showed
        assertTrue(AppRun.text(lines), AppRun.text(lines).startsWith("钢材\n水泥\n新增"));
    }

    @Test
    public void addsAndOpensAnAttachment() throws Exception {
        Activity files = AppRun.tap(openDetail(openList()), "附件(1)");
        settle();
        assertTrue(AppRun.text(files), AppRun.text(files).contains("现场照片\n2024-05-02 10:00:00\n1KB\n张三"));

        // 新增, 拍照: the camera writes its picture where it was asked to and answers OK
        shadowOf(files).clickMenuItem(R.id.action_add);
        settle();
        // AppRun.pick chooses 拍照 from the options that 新增 shows.
        AppRun.pick("拍照");
        Intent camera = shadowOf(files).getNextStartedActivityForResult().intent;
        // The test writes a small JPEG to the path the app put in EXTRA_OUTPUT, as a camera would,
        // before answering with RESULT_OK.
        Uri picture = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(picture.getPath())) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(files).receiveResult(camera, Activity.RESULT_OK, new Intent());
        settle();
        String added = run.sent("addCRMObjectAttachment");
        // The upload sends a 14-digit attname, then a file name made of "jpg_", the same number of
        // digits and ".jpg", and then the picture's content.
        assertTrue(added, added.matches("(?s)\\{classid=Project, objectid=P001, attname=\\d{14}, filename=jpg_\\d{14}\\.jpg, content=/9j/.*"));
        // The new file shows ahead of the existing one, so the list is read again after the
        // upload.
        assertTrue(AppRun.text(files), AppRun.text(files).contains("jpg_20240503090000.jpg\n2024-05-03 09:00:00\n1KB\n张三\n现场照片"));

        Activity image = AppRun.tapRow(files, files.findViewById(R.id.attachmentlist_listview), "现场照片");
        settle();
        // Opening an attachment fetches it by its fileid.
        assertEquals("{classid=Project, objectid=P001, fileid=F1}", run.sent("getCRMObjectAttachment"));
        ImageView shown = AppRun.find(image.findViewById(R.id.action_imagelayout), ImageView.class);
        assertTrue(AppRun.text(image).contains("现场照片"));
        // A drawable in the view shows that the fetched content was decoded into an image.
        assertNotNull(shown.getDrawable());
    }

    private Activity openList() {
        // Every path into the object screens starts here, with a new sign-in and the 项目 entry on
        // the board.
        Activity list = AppRun.openModule(run.signIn(), "项目");
        settle();
        return list;
    }

    private static Activity openDetail(Activity list) {
        // The object is opened by tapping the list row that holds its name.
        Activity detail = AppRun.tapRow(list, list.findViewById(R.id.objectlist_listview), "新厂房建设");
        settle();
        return detail;
    }

    /** The object's detail screen, its menu, 编辑. */
    private Activity openEdit() {
        Activity detail = openDetail(openList());
        // 编辑 sits in a menu list opened from the action bar item and is then picked by its text.
        shadowOf(detail).clickMenuItem(R.id.action_menulist);
        settle();
        AppRun.pick("编辑");
        Activity edit = AppRun.follow(detail);
        settle();
        return edit;
    }

    /** Lets posted work run and waits until no request's progress dialog shows. */
    private static void settle() {
        // AppRun.settle runs the posted work; the until check then fails the test with "still
        // loading" if a request's progress dialog stays open.
        AppRun.settle();
        assertTrue("still loading", AppRun.until(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                || !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** The first input on the screen that holds this value (for "": the first empty one). */
    private static EditText field(Activity screen, String value) {
        // The order that AppRun.fields returns decides which of several matching inputs is
        // returned.
        for (EditText input : AppRun.fields(screen)) {
            if (input.getText().toString().equals(value)) {
                return input;
            }
        }
        // The failure message lists the screen's texts so that a missing value can be seen.
        throw new AssertionError("no input holding \"" + value + "\":\n" + AppRun.text(screen));
    }
}
