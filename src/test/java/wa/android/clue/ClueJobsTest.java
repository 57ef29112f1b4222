/*
 * Exercises the lead module screens through AppRun against the stub server: the grouped list and a
 * lead's detail, creating a lead, editing one, and starting a new action of a chosen type from the
 * detail's menu. run.served runs a click and returns text describing what was sent to the server
 * during it. The tests search that text for action names and field values. Each test gets its own
 * AppRun, which is stopped afterwards.
 */
package wa.android.clue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import wa.android.clue.activity.ClueDetailActivity;
import wa.android.clue.cluecreate.ClueCreateActivity;
import wa.android.clue.clueedit.ClueEditActivity;
import wa.android.staffaction.activity.CreatActionActivity;
import wa.android.testing.AppRun;
import wa.u8.crm.mk.R;

/** The lead screens, run from the main board against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ClueJobsTest {

    private AppRun run;

    @Before
    public void start() throws Exception {
        run = new AppRun();
    }

    @After
    public void stop() {
        run.stop();
    }

    /**
     * Signs in and opens the module itself, then taps child 0 of group 0. The edit test shows that
     * this is lead L1, named 展会线索.
     */
    private Activity openFirstLead() {
        Activity list = AppRun.openModule(run.signIn(), "线索");
        return AppRun.tapChild(list, list.findViewById(R.id.cst_exp_list), 0, 0);
    }

    @Test
    public void listShowsLeadsByGroupAndALeadOpensItsDetail() {
        Activity list = AppRun.openModule(run.signIn(), "线索");
        String shown = AppRun.text(list);
        // AppRun.text joins the shown texts with newlines, so a group title is expected to come
        // directly before its leads.
        assertTrue(shown, shown.contains("本周\n展会线索\n展会\n官网咨询") && shown.contains("更早\n老客户介绍"));
        Activity detail = openFirstLead();
        assertTrue(detail instanceof ClueDetailActivity);
        shown = AppRun.text(detail);
        assertTrue(shown, shown.contains("客户：\n华东机械") && shown.contains("电话：\n021-5555 0101")
                && shown.contains("状态：\n未处理") && shown.contains("联系人\n客户\n行动\n项目成员"));
    }

    @Test
    public void createRefusesAnEmptyNameThenSavesTheLead() {
        Activity list = AppRun.openModule(run.signIn(), "线索");
        list.findViewById(R.id.action_menulist).performClick();
        Activity create = AppRun.follow(list);
        assertTrue(create instanceof ClueCreateActivity);
        // Saving with the name still empty must raise the validation alert.
        String sent = run.served(() -> create.findViewById(R.id.action_menulist).performClick());
        assertEquals("名称: 不能为空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The empty form must not be sent at all.
        assertFalse(sent, sent.contains("addSubmitLeadDetail"));
        // The alert is dismissed first so that the second save starts clean.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        AppRun.field(create, "名称").setText("新展会线索");
        sent = run.served(() -> create.findViewById(R.id.action_menulist).performClick());
        // With a name filled in, the add action goes out carrying that name.
        assertTrue(sent, sent.contains("addSubmitLeadDetail") && sent.contains("新展会线索"));
        assertEquals(create.getString(R.string.save_success),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void editSendsTheChangedLead() {
        Activity detail = openFirstLead();
        detail.findViewById(R.id.action_menulist).performClick();
        AppRun.settle();
        AppRun.tapInWindows(detail.getString(R.string.clue_edit_title));
        Activity edit = AppRun.follow(detail);
        assertTrue(edit instanceof ClueEditActivity);
        EditText name = AppRun.field(edit, "名称");
        assertEquals("展会线索", name.getText().toString());
        name.setText("展会线索（已跟进）");
        String sent = run.served(() -> edit.findViewById(R.id.action_menulist).performClick());
        // The sent edit holds the leadeditdetail map with the new name and the lead's id L1.
        assertTrue(sent, sent.contains("editSubmitLeadDetail {leadeditdetail=") && sent.contains("展会线索（已跟进）")
                && sent.contains("leadid=L1"));
        assertEquals(edit.getString(R.string.customer_success_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    @Config(qualifiers = "h1000dp") // room for every type row
    public void aNewActionTakesTheTypePickedInTheSubmenuEvenPastTheMainMenusLength() {
        // Offers eight action types built from the type template. The test then picks the eighth,
        // 拜访8, and expects its id T8 in the new screen's intent.
        run.offerActionTypesWithTheTypeTemplate(8);
        Activity detail = openFirstLead();
        detail.findViewById(R.id.action_menulist).performClick();
        AppRun.settle();
        AppRun.tapInWindows(detail.getString(R.string.create_staffaction));
        AppRun.tapInWindows("拜访8");
        Activity create = AppRun.follow(detail);
        assertTrue(create instanceof CreatActionActivity);
        assertEquals("T8", create.getIntent().getStringExtra("typeid"));
    }
}
