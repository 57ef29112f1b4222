/*
 * Drives the 行动 module through AppRun: the list, an action's detail with media and comments,
 * creating and editing an action, and opening a document attachment. Each test gets its own AppRun
 * and server. list() signs in, opens the module and waits for the list; openRow() taps a row to
 * start its detail. An entry in the server's answers map replaces the reply to that request for as
 * long as the entry stays. received() searches every request sent so far in the run.
 */
package wa.android.staffaction.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;

import wa.android.testing.AppRun;
import wa.android.testing.GeocoderWithAddress;
import wa.android.testing.ScreenActions;
import wa.u8.crm.mk.R;

/** The action (行动) screens, run from the main board against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ActionJobsTest {

    private AppRun run;

    @Before
    public void start() throws Exception {
        run = new AppRun();
        // Set before signing in, so every screen started in the test sees mounted external
        // storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stop() {
        run.stop();
    }

    private Activity list() {
        Activity list = AppRun.openModule(run.signIn(), "行动");
        // The list loads asynchronously, and 电话回访 appearing shows that it has arrived.
        AppRun.until(() -> AppRun.text(list).contains("电话回访"));
        return list;
    }

    /** Taps the list's row (group, child) and starts the screen it opens. */
    private static Activity openRow(Activity list, int group, int child) {
        return AppRun.tapChild(list, list.findViewById(R.id.action_exp_list), group, child);
    }

    private boolean received(String text) {
        // A substring match over all requests the server has received in this run.
        return run.received().contains(text);
    }

    @Test
    public void boardOpensTheActionList() {
        Activity list = list();
        String shown = AppRun.text(list);
        assertTrue(shown, list instanceof ActionMainActivity && shown.contains("拜访客户张三") && shown.contains("2024-05-03"));
    }

    @Test
    public void detailShowsFieldsPicturesCommentsAndVoiceNote() throws Exception {
        Activity detail = openRow(list(), 0, 0);
        // The comment tab's label carries the count, so 评论(2) shows that the detail and its
        // comments have loaded.
        AppRun.until(() -> AppRun.text(detail).contains("评论(2)"));
        assertTrue(AppRun.text(detail), detail instanceof ActionDetailActivity && AppRun.text(detail).contains("北京市海淀区"));
        ViewGroup media = (ViewGroup) detail.findViewById(R.id.action_media);
        assertEquals(3, media.getChildCount()); // two pictures and the voice note

        media.getChildAt(0).findViewById(R.id.action_smallimage).performClick();
        Activity picture = AppRun.follow(detail);
        ImageView photo = (ImageView) ((ViewGroup) ((ViewGroup) picture.findViewById(R.id.fromdetail)).getChildAt(1)).getChildAt(0);
        // The image arrives asynchronously, and the drawable becomes a BitmapDrawable only once
        // the bitmap is set.
        assertTrue(AppRun.until(() -> photo.getDrawable() instanceof android.graphics.drawable.BitmapDrawable));

        // Any audio source reports a duration of 3000 ms and prepares with no delay, so playback
        // can start under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        media.getChildAt(2).findViewById(R.id.action_audio).performClick();
        assertTrue(AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // Playing the voice note shows a dialog and fetches attachment F003 starting at position
        // 9800.
        assertTrue(AppRun.until(() -> received("getAttachment {startposition=9800, fileid=F003")));

        Activity comments = AppRun.tap(detail, "评论(2)");
        AppRun.until(() -> AppRun.text(comments).contains("下周安排演示。"));
        assertTrue(AppRun.text(comments), AppRun.text(comments).contains("客户很满意。"));

        // Posting and deleting a comment each load the list again.
        CommentListActivity list = (CommentListActivity) comments;
        // While this entry stays, every getCommentList load returns just the posted comment CM3.
        run.server.answers.put("getCommentList", "{\"flag\":0,\"desc\":\"\",\"servicecodesres\":{\"servicecoderes\":[{\"resdata\":"
                + "{\"struct\":[{\"commonlist\":{\"name\":\"评论\",\"items\":[{\"title\":\"已发报价。\",\"subtitle\":\"2024-05-07 09:00\","
                + "\"superscript\":\"演示\",\"subscript\":\"demo\",\"data\":\"CM3\"}]}}]}}]}}");
        list.commentInput.setText("已发报价。");
        list.findViewById(R.id.comment_msg_send).performClick();
        assertTrue(AppRun.until(() -> AppRun.text(list).contains("已发报价。")));
        assertTrue(received("addComment {content=已发报价。"));
        // Removing the override lets the next load return the default comments again.
        run.server.answers.remove("getCommentList");
        ListView rows = (ListView) list.findViewById(R.id.comment_list_view);
        View own = AppRun.row(rows, "已发报价。");
        int position = rows.getPositionForView(own);
        // The long click goes straight to the listener with the row's position. Item 0 of the
        // dialog it opens sends the delete.
        rows.getOnItemLongClickListener().onItemLongClick(rows, own, position, position);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(AppRun.until(() -> AppRun.text(list).contains("客户很满意。")));
        assertTrue(received("deleteComment {id=CM3"));
    }

    @Test
    @Config(shadows = GeocoderWithAddress.class)
    public void createRefusesEmptySubjectThenSavesTextPictureVoiceAndLocation() throws Exception {
        Activity list = list();
        // On the list, 操作 opens the create screen; on the create screen the same label saves.
        Activity create = AppRun.tap(list, "操作");
        AppRun.until(() -> AppRun.text(create).contains("主题："));
        AppRun.tap(create, "操作");
        assertTrue(AppRun.dialogMessage(), AppRun.dialogMessage().contains("不能为空"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // An empty subject is refused before anything is sent.
        assertFalse(received("addSubmitActionDetail"));

        AppRun.field(create, "主题").setText("拜访新客户");

        // the location: the device's last fix and its address
        ScreenActions.locate(create, "地点：", LocationManager.NETWORK_PROVIDER);
        // The address is looked up for the fix through the Geocoder, which this test's config
        // shadows with GeocoderWithAddress.
        assertTrue(AppRun.until(() -> AppRun.text(create).contains("北京市海淀区中关村")));

        // a picture from the camera, previewed and taken
        ((ViewGroup) create.findViewById(R.id.action_media)).getChildAt(0).findViewById(R.id.action_smallimage).performClick();
        // Item 0 of the source dialog picks the camera. The camera intent is only captured, not
        // run.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(create).getNextStartedActivity();
        // No camera runs, so the test writes a 40 by 30 JPEG to the file named by the intent's
        // "output" Uri and then reports RESULT_OK.
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra("output")).getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(create).receiveResult(camera, Activity.RESULT_OK, null);
        Activity preview = AppRun.follow(create);
        assertTrue(preview instanceof ActionPreviewPictureActivity);
        assertNotNull(((ImageView) preview.findViewById(R.id.preview_image_iv)).getDrawable());
        AppRun.tap(preview, "完成");
        AppRun.handBack(preview, create);
        // An action not yet saved uploads with an empty actionid. Its filepos is 0, matching slot
        // 0 that the picture was taken for.
        assertTrue(AppRun.until(() -> received("uploadAttachment {imgmark=0, actionid=, filesize=0, filetype=jpg, filepos=0")));
        View taken = ((ViewGroup) create.findViewById(R.id.action_media)).getChildAt(0);
        // The slot's delete icon appears once the picture is attached.
        assertTrue(AppRun.until(() -> taken.findViewById(R.id.action_smallimage_delicon).getVisibility() == View.VISIBLE));
        taken.findViewById(R.id.action_smallimage).performClick();
        Activity pictures = AppRun.follow(create);
        assertNotNull(((ImageView) pictures.findViewById(R.id.image_iv)).getDrawable());
        // The picture screen shows where the picture was taken, from the location picked above.
        assertTrue(AppRun.until(() -> AppRun.text(pictures).contains("北京市海淀区中关村"))); // where it was taken

        // a voice note: the recorder's file is put where it writes
        ((ViewGroup) create.findViewById(R.id.action_media)).getChildAt(3).findViewById(R.id.action_smallimage).performClick();
        // Slot 3 holds the voice note, as the edit test below also shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppRun.settle();
        Files.write(new File(create.getCacheDir(), "part0.m4a").toPath(), new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p' });
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.action_recorder_button).performClick();
        // Pressing the recorder button uploads this file as filetype m4a at filepos 3, matching
        // slot 3.
        assertTrue(AppRun.until(() -> received("filetype=m4a, filepos=3")));
        assertTrue(AppRun.until(() -> ((ViewGroup) create.findViewById(R.id.action_media)).getChildAt(3).findViewById(R.id.action_smallimage_delicon).getVisibility() == View.VISIBLE));

        AppRun.tap(create, "操作");
        assertTrue(AppRun.until(() -> received("addSubmitActionDetail")));
        AppRun.until(() -> AppRun.dialogMessage().contains("保存成功"));
        // The first addSubmitActionDetail request carries the subject, the coordinates
        // 116.31,39.98 and the address.
        String sent = run.server.received.stream().filter(r -> r.contains("addSubmitActionDetail")).findFirst().get();
        assertTrue(sent, sent.contains("拜访新客户") && sent.contains("116.31,39.98") && sent.contains("北京市海淀区中关村"));
        assertEquals("保存成功", AppRun.dialogMessage());
    }

    @Test
    public void editLoadsTheActionAndItsPicturesThenSavesTheChange() {
        Activity detail = openRow(list(), 0, 0);
        AppRun.until(() -> AppRun.text(detail).contains("北京市海淀区"));
        AppRun.tap(detail, "操作");
        AppRun.pick("编辑行动");
        Activity edit = AppRun.follow(detail);
        assertTrue(AppRun.until(() -> AppRun.text(edit).contains("拜访客户张三")));
        ViewGroup media = (ViewGroup) edit.findViewById(R.id.action_media);
        // Slots 0, 1 and 3 are filled from the loaded action, so each shows its delete icon. Slot
        // 2 is not checked.
        for (int slot : new int[] { 0, 1, 3 }) { // its two pictures and its voice note
            assertEquals(View.VISIBLE, media.getChildAt(slot).findViewById(R.id.action_smallimage_delicon).getVisibility());
        }

        media.getChildAt(0).findViewById(R.id.action_smallimage).performClick();
        Activity picture = AppRun.follow(edit);
        // In edit mode a picture opens ActionNewImageActivity, which fetches F001 from position
        // 9800.
        assertTrue(picture instanceof ActionNewImageActivity);
        assertTrue(AppRun.until(() -> received("getAttachment {startposition=9800, fileid=F001")));

        AppRun.field(edit, "主题").setText("回访客户张三");
        AppRun.tap(edit, "操作");
        // Saving an existing action sends editSubmitActionDetail with its id A001 instead of
        // addSubmitActionDetail.
        assertTrue(AppRun.until(() -> received("editSubmitActionDetail {actionid=A001")));
        assertTrue(run.server.received.stream().anyMatch(r -> r.contains("editSubmitActionDetail") && r.contains("回访客户张三")));
        assertTrue(AppRun.until(() -> AppRun.dialogMessage().equals("保存成功")));
    }

    /**
     * No screen of the app starts the action's attachment list; it is started as its extras say. A
     * document opens in the viewer of its type, from a private copy that the viewer may read.
     */
    @Test
    public void documentAttachmentOpensInItsViewer() throws Exception {
        run.signIn();
        // The attachment list is overridden to hold one pdf file, F2, named 报价单.
        run.server.answers.put("getCRMObjectAttachmentList", "{\"flag\":0,\"desc\":\"\",\"servicecodesres\":{\"servicecoderes\":"
                + "[{\"resdata\":{\"struct\":[{\"attachmentlistvo\":{\"attachmentlist\":[{\"fileid\":\"F2\",\"filename\":\"报价单\","
                + "\"filesize\":\"1\",\"filetype\":\"pdf\",\"downflag\":\"Y\",\"creater\":\"张三\",\"createtime\":\"2024-05-02 10:00:00\","
                + "\"lock\":\"N\"}]}}]}}]}}");
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.ViewerActivity");
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
        pdf.addDataType("application/pdf");
        // A viewer activity with a pdf ACTION_VIEW filter is registered, so the view intent has an
        // activity to resolve to.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(viewer);
        packages.addIntentFilterForActivity(viewer, pdf);
        Activity files = AppRun.start(AttchmentListNewActivity.class,
                new Intent().putExtra("WAClassIDKey", "Action").putExtra("WAObjectIDKey", "A001"));
        AppRun.until(() -> AppRun.text(files).contains("报价单"));
        AppRun.tapRow(null, files.findViewById(R.id.attachmentlist_listview), "报价单");
        // Tapping the row first fetches the file, using the class and object ids from the extras
        // and the row's file id.
        assertEquals("{classid=Action, objectid=A001, fileid=F2}", run.sent("getCRMObjectAttachment"));
        Intent view = shadowOf(files).getNextStartedActivity();
        assertNotNull(view);
        assertEquals("application/pdf", view.getType());
        // The viewer gets a content Uri from the app's file provider, with read permission
        // granted, rather than a file path.
        assertTrue(view.getData().toString(), view.getData().toString().startsWith("content://wa.u8.crm.mk.fileprovider/"));
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
