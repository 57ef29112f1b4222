/*
 * Round-trips a UTF-8 body holding JSON and Chinese text through GzipUtil and expects the same
 * bytes back, and expects decompress to return null for bytes that are not gzip data.
 */
package wa.android.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class GzipUtilTest {

    @Test
    public void compressedBodyComesBackWhole() {
        byte[] body = "{\"wacomponents\":{\"wacomponent\":[]}} 中文".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(body, GzipUtil.decompress(GzipUtil.compress(body)));
    }

    @Test
    public void bytesThatAreNotGzipGiveNull() {
        // Input that is not gzip gives null rather than an exception.
        assertNull(GzipUtil.decompress("plain".getBytes(StandardCharsets.UTF_8)));
    }
}
