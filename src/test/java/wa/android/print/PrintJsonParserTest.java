/*
 * Tests PrintJsonParser by building it on a resdata.struct[].block[].property[] document and
 * inspecting what reaches a file-backed printer port. Constructing the parser is enough to print.
 * The port file is named through the printsdk.port.file property and connected before each test.
 * Output is decoded as Latin-1, one char per byte, and compared with GBK-encoded expectations from
 * gbk().
 */
package wa.android.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.printsdk.port.PrinterConnection;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Printing a document's print data: its lines' text reaches the printer's port. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrintJsonParserTest {
	private File port;

	@Before
	public void connect() throws Exception {
		port = File.createTempFile("port", ".bin");
		System.setProperty("printsdk.port.file", port.getPath());
		// A connected printer is needed for anything to be written; the second test disconnects
		// again to check the opposite case.
		PrinterConnection.connect("00:11:22:33:44:55");
	}

	@After
	public void disconnect() {
		PrinterConnection.disconnect();
		System.clearProperty("printsdk.port.file");
		port.delete();
	}

	private static String block(String... properties) {
		// Properties keep their given order, which matters where a block repeats width/value pairs
		// to form columns.
		return "{\"property\":[" + String.join(",", properties) + "]}";
	}

	private static String prop(String key, String value) {
		return "{\"key\":\"" + key + "\",\"value\":\"" + value + "\"}";
	}

	/** The port's bytes read as Latin-1, so that text encoded as GBK can be looked for in them. */
	private String printed() throws Exception {
		return new String(Files.readAllBytes(port.toPath()), StandardCharsets.ISO_8859_1);
	}

	private static String gbk(String text) {
		// Encodes the text as GBK and reads the bytes back as Latin-1, so a contains() on
		// printed() compares raw byte sequences.
		return new String(text.getBytes(Charset.forName("GBK")), StandardCharsets.ISO_8859_1);
	}

	@Test
	public void linesPrintTheirTextDividerAndColumnsButNoQrCode() throws Exception {
		// The four blocks are a centred title line, a divider, a two-column line (widths 8 and 4)
		// and a QR code.
		String data = "{\"resdata\":{\"struct\":[{\"block\":["
				+ block(prop("type", "line"), prop("value", "发货单 SO-001"), prop("text-align", "center")) + ","
				+ block(prop("dividerchar", "-")) + ","
				+ block(prop("type", "line"), prop("width", "8"), prop("value", "钢笔"), prop("width", "4"), prop("value", "2")) + ","
				+ block(prop("type", "qrcode"), prop("value", "http://qr")) + "]}]}}";
		new PrintJsonParser(data);
		String out = printed();
		assertTrue(out.contains(gbk("发货单 SO-001")));
		// a divider is one character short of the 32-character line
		assertTrue(out.contains(gbk(new String(new char[31]).replace('\0', '-'))));
		assertFalse(out.contains(gbk(new String(new char[32]).replace('\0', '-'))));
		// column gaps are two spaces, trimmed at the ends
		assertTrue(out.contains(gbk("钢笔  2")));
		// The QR block's value does not reach the port at all.
		assertFalse(out.contains("http://qr"));
		// Blocks print in document order: the title comes before the column line.
		assertTrue(out.indexOf(gbk("发货单")) < out.indexOf(gbk("钢笔")));
		// The job ends with three line feeds.
		assertTrue(out.endsWith("\n\n\n"));
	}

	@Test
	public void nothingReachesAPortWithNoPrinterConnected() throws Exception {
		// Disconnecting before parsing means the print has no open port.
		PrinterConnection.disconnect();
		new PrintJsonParser("{\"resdata\":{\"struct\":[{\"block\":[" + block(prop("type", "line"), prop("value", "x")) + "]}]}}");
		// createTempFile left the file empty, so a length of 0 shows that not a single byte was
		// written.
		assertEquals(0, port.length());
	}
}
