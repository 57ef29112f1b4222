/*
 * Checks that ReferenceSelVO and OPListItemViewData survive a parcel round trip, as they do when
 * one screen puts them in an Intent for the next. travel writes the object to one parcel and reads
 * it back through the class's CREATOR.
 */
package wa.android.common.conponets.ReferenceSelect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import wa.android.common.ui.item.OPListItemViewData;

/** What a screen puts into an Intent is what the next screen reads back through the creators. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParcelTravelTest {

    private static Object travel(Parcelable sent, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it is rewound first. Otherwise
        // reading would start past everything written.
        parcel.setDataPosition(0);
        Object back = creator.createFromParcel(parcel);
        // The parcel is recycled only after the object has been built from it.
        parcel.recycle();
        return back;
    }

    @Test
    public void aPickerRequestArrivesWhole() {
        ReferenceSelVO vo = new ReferenceSelVO();
        vo.title = "选择部门";
        vo.componentId = "WAASARCHIVEREF";
        vo.actionType = "getDepartmentReferList";
        vo.referId = "0001";
        vo.referMark = "dept";
        vo.key = "pk_dept";
        vo.value = "销售部";
        vo.params = new HashMap<String, String>();
        vo.params.put("org", "A1");
        vo.row = 2;
        vo.item = 5;
        vo.searchable = true;
        // Setting only some of the four flags means that a write and read order mismatch between
        // them would show up in the asserts. For example, a swapped order could turn searchable
        // into multiSelect.
        vo.orderRefer = true;

        ReferenceSelVO back = (ReferenceSelVO) travel(vo, ReferenceSelVO.CREATOR);
        assertEquals("选择部门", back.title);
        assertEquals("WAASARCHIVEREF", back.componentId);
        assertEquals("getDepartmentReferList", back.actionType);
        assertEquals("0001", back.referId);
        assertEquals("dept", back.referMark);
        assertEquals("pk_dept", back.key);
        assertEquals("销售部", back.value);
        assertEquals("A1", back.params.get("org"));
        assertEquals(2, back.row);
        assertEquals(5, back.item);
        assertTrue(back.searchable);
        // multiSelect and addContract were never set, so they must still read false after the
        // trip.
        assertFalse(back.multiSelect);
        assertTrue(back.orderRefer);
        assertFalse(back.addContract);
    }

    @Test
    public void anAttachmentRowArrivesWithItsFileAndFlags() {
        OPListItemViewData row = new OPListItemViewData();
        // The arguments are name, size, file type, down flag and file id, in the order the asserts
        // read them back.
        row.setAttachment("合同.pdf", "120", "pdf", "Y", "f-9");
        row.setMode("refer");
        // setFocused(true) is expected to come back as isFollowed() being true.
        row.setFocused(true);

        OPListItemViewData back = (OPListItemViewData) travel(row, OPListItemViewData.CREATOR);
        assertEquals("合同.pdf", back.getName());
        assertEquals("120", back.getSize());
        assertEquals("pdf", back.getFileType());
        assertEquals("Y", back.getDownFlag());
        assertEquals("f-9", back.getFileId());
        assertEquals("refer", back.getMode());
        assertTrue(back.isFollowed());
        // isReferable stays false even though the mode is "refer".
        assertFalse(back.isReferable());
    }
}
