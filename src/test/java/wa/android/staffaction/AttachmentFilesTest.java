/*
 * Checks AttachmentFiles' kept attachment count, its timestamp and path rules, and its file copy.
 * The count is stored through the Context and persists between calls. That is why the first test
 * resets it with saveTempCount(0) before counting up and down.
 */
package wa.android.staffaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import wa.android.staffaction.util.AttachmentFiles;
import wa.android.staffaction.util.AttachmentTypes.AttachmentAction;
import wa.android.staffaction.util.AttachmentTypes.FileType;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AttachmentFilesTest {

    @Test
    public void attachmentCountRisesAndNeverFallsBelowZero() {
        Context c = RuntimeEnvironment.getApplication();
        AttachmentFiles.saveTempCount(c, 0);
        assertEquals(1, AttachmentFiles.updateTempCount(c, AttachmentAction.ATTCHMENT_TYPE_ADD));
        assertEquals(2, AttachmentFiles.updateTempCount(c, AttachmentAction.ATTCHMENT_TYPE_ADD));
        assertEquals(1, AttachmentFiles.updateTempCount(c, AttachmentAction.ATTCHMENT_TYPE_MINUS));
        assertEquals(0, AttachmentFiles.updateTempCount(c, AttachmentAction.ATTCHMENT_TYPE_MINUS));
        // Removing at zero leaves the count at 0 instead of going negative.
        assertEquals(0, AttachmentFiles.updateTempCount(c, AttachmentAction.ATTCHMENT_TYPE_MINUS));
    }

    @Test
    public void savedAttachmentIsCopiedUnderTheActionAndTimeWithItsTypesSuffix() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        String time = AttachmentFiles.currentTimestamp();
        // The timestamp is fourteen digits starting with 20.
        assertTrue(time, time.matches("20\\d{12}"));
        String path = AttachmentFiles.buildFilePath(c, "StaffActionCreate", time, FileType.M4A);
        // The path joins the document directory, the action name, an underscore, the timestamp and
        // the type's suffix.
        assertTrue(path, path.endsWith("/document/StaffActionCreate_" + time + ".m4a"));
        assertEquals("a.jpg", AttachmentFiles.appendSuffix("a", FileType.JPG));

        File src = File.createTempFile("voice", ".m4a");
        Files.write(src.toPath(), new byte[] { 1, 2, 3 });
        AttachmentFiles.copyFile(src.getPath(), path);
        // The copy writes all three bytes of the temporary source to the built path.
        assertEquals(3, new File(path).length());
    }
}
