/*
 * Builds DetailRow and EditableRowView on a set-up Activity and acts on them as a user would. The
 * first test taps a mobile row's icon, picks the first item of the dialog that appears and checks
 * the dial intent. The second test types into an editable row bound to a RowVO and checks what
 * commitValue writes back into the row's value item.
 */
package wa.android.common.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.RowVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RowViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void theMobileIconOfADetailRowOffersACallToItsNumber() {
        DetailRow row = new DetailRow(activity, DetailRow.DetailRowType.NAME_C_VALUE_ICON_MOBILE, "手机", "13800000000");
        row.icon.performClick();

        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // The first item of the dialog is the call; the started intent is read from the activity's
        // shadow.
        shadowOf(choice).clickOnItem(0);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The number is passed unchanged into a tel: URI for ACTION_DIAL.
        assertEquals("tel:13800000000", call.getDataString());
    }

    @Test
    public void typedTextIsCleanedAndCommittedToTheFormRow() {
        ItemVO label = new ItemVO();
        ItemVO value = new ItemVO();
        value.setValue(new ArrayList<String>(Arrays.asList("旧")));
        RowVO row = new RowVO();
        // The row holds a label item and then a value item; commitValue writes into the second one
        // and replaces the old value.
        row.setItem(new ArrayList<ItemVO>(Arrays.asList(label, value)));

        EditableRowView view = new EditableRowView(activity, EditableRowView.ValueType.NAME_C_VALUE, "名称", "旧", "请输入");
        view.setRow(row);
        // ".新<公司>" must come back as "新公司", so the dot and the angle brackets are removed before
        // the value is committed.
        view.valueEditText.setText(".新<公司>");
        view.commitValue();

        List<String> committed = value.getValue();
        assertEquals(Arrays.asList("新公司"), committed);
    }
}
