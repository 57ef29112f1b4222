/*
 * Drives the contact module end to end under Robolectric. Each test signs in through AppRun and
 * either opens the 联系人 board entry or starts a screen directly. It then acts on views and menus
 * and checks both the text shown and the requests recorded by run.sent. A fresh AppRun is made
 * before each test and stopped after it, so recorded requests and open screens do not carry over
 * between tests. The tests cover list to detail to edit and back, the required name on create, and
 * the map screen's picture.
 */
package wa.android.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static wa.android.testing.AppRun.back;
import static wa.android.testing.AppRun.dialogMessage;
import static wa.android.testing.AppRun.fields;
import static wa.android.testing.AppRun.pick;
import static wa.android.testing.AppRun.tapRow;
import static wa.android.testing.ScreenActions.option;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import wa.android.contact.activity.ContactCreateActivity;
import wa.android.contact.activity.ContactDetailActivity;
import wa.android.contact.activity.ContactEditActivity;
import wa.android.contact.activity.ContactMapActivity;
import wa.android.testing.AppRun;
import wa.u8.crm.mk.R;

/** The contact screens run from the main board against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {

    /**
     * Owns the signed-in app and the server it talks to; each test gets its own, made in start and
     * closed in stop.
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

    private Activity contacts() {
        // signIn returns the main board, and openModule opens the entry labelled 联系人 from it;
        // every list-based test starts here.
        return AppRun.openModule(run.signIn(), "联系人");
    }

    @Test
    public void listOpensDetailAndEdit() {
        Activity list = contacts();
        String rows = AppRun.text(list);
        assertTrue(rows, rows.contains("李华") && rows.contains("王明") && rows.contains("北方贸易有限公司"));
        // run.sent gives the parameters of the named action as text; the list must be requested
        // with the signed-in user's group and user ids.
        assertTrue(run.sent("getContactList"), run.sent("getContactList").contains("groupid=001, usrid=demo"));

        Activity detail = tapRow(list, list.findViewById(R.id.cst_exp_list), "王明");
        assertTrue(detail instanceof ContactDetailActivity);
        String shown = AppRun.text(detail);
        assertTrue(shown, shown.contains("13800000001") && shown.contains("wang@north.example") && shown.contains("管理部"));
        assertTrue(run.sent("getContactDetail").contains("contactid=P0001"));

        option(detail, R.id.action_menulist);
        pick("编辑联系人");
        // follow returns the activity that the detail screen started from the menu pick.
        Activity edit = AppRun.follow(detail);
        assertTrue(edit instanceof ContactEditActivity);
        // The second field of the edit form is the one the submitted JSON carries as cpost.
        fields(edit).get(1).setText("副总经理");
        option(edit, R.id.action_menulist);
        // On the edit screen the same menu action saves, and success is reported in a dialog.
        assertEquals("保存成功", dialogMessage());
        String sent = run.sent("editSubmitContactDetail");
        assertTrue(sent, sent.contains("contactid=P0001") && sent.contains("\"name\":\"cpost\",\"mode\":\"text\",\"value\":\"副总经理\""));

        // Clearing the received requests makes the next check prove that going back sends a fresh
        // detail request, not the one made when the detail first opened.
        run.server.received.clear();
        back(edit, detail);
        assertTrue(run.sent("getContactDetail").contains("contactid=P0001"));
    }

    @Test
    public void contactIsRefusedWithoutNameAndSavedWithOne() {
        Activity list = contacts();
        option(list, R.id.action_menulist);
        Activity create = AppRun.follow(list);
        assertTrue(create instanceof ContactCreateActivity);

        // Saving with the first field empty must be refused on the device, so no add request
        // reaches the server.
        option(create, R.id.action_menulist);
        assertEquals("姓名: 不能为空", dialogMessage());
        assertNull(run.sent("addSubmitContactDetail"));

        fields(create).get(0).setText("赵云");
        option(create, R.id.action_menulist);
        assertEquals("保存成功", dialogMessage());
        assertTrue(run.sent("addSubmitContactDetail").contains("赵云"));

        // Saved, the screen edits the new contact: a second save sends the edit form.
        fields(create).get(0).setText("赵子龙");
        option(create, R.id.action_menulist);
        assertTrue(run.sent("editSubmitContactDetail"),
                run.sent("editSubmitContactDetail").contains("contacteditdetail={\"contacteditdetail\""));
    }

    /** No screen of the app starts the contact map; it is started as its extras say. */
    @Test
    public void mapShowsTheContactsPicture() {
        run.signIn();
        // The extras carry the contact id sent in the map request and the name shown on screen.
        Activity map = AppRun.start(ContactMapActivity.class,
                new Intent().putExtra("contactid", "P0001").putExtra("contactname", "王明"));
        // settle lets the map request and its reply finish before the screen is read.
        AppRun.settle();
        assertTrue(AppRun.text(map).contains("王明"));
        assertTrue(run.sent("getContactMap").contains("contactid=P0001"));
        ImageView picture = map.findViewById(R.id.contactMap_attach_image);
        // The image view holds a bitmap built from the reply, and its width must match the picture
        // the server returned.
        assertEquals(16, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        // A picture that came, with a blank description, shows no error.
        assertNotEquals("unknown error happend when getcontactmap", ShadowToast.getTextOfLatestToast());
    }
}
