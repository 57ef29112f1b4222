/*
 * Tests DBMLParse on a resource file and on a too-short header: the first line names the table,
 * the second names the key column and the columns that follow, and later lines are data rows.
 */
package nc.bs.sm.accountmanage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

import nc.vo.pub.BusinessException;
import org.junit.Test;

public class DBMLParseTest {

	@Test
	public void readsTableColumnsAndRowsAndDropsMalformedRows() throws Exception {
		DBMLParse parse = new DBMLParse("UTF-8");
		try (InputStream in = getClass().getResourceAsStream("/nc/currtype.dbml")) {
			parse.load(in);
		}
		assertEquals("bd_currtype", parse.getTablename());
		assertArrayEquals(new String[] { "pk_currtype", "name", "name2" }, parse.getMetainfo());
		List<String[]> rows = parse.getDatalist();
		assertEquals(2, rows.size()); // the blank line is skipped, the two-field row dropped
		assertArrayEquals(new String[] { "0001", "人民币", "RMB" }, rows.get(0));
		// Field values may hold commas and double quotes, which come back as plain text.
		assertArrayEquals(new String[] { "0002", "Dollar, US", "US \"Dollar\"" }, rows.get(1));
	}

	@Test
	public void secondLineNeedsKeyAndOneMoreColumn() throws Exception {
		try {
			// A second line naming only the key column is rejected with a BusinessException whose
			// message names the table.
			new DBMLParse(null).load(new ByteArrayInputStream("bd_x\npk_x\n".getBytes("ISO-8859-1")));
			fail();
		} catch (BusinessException e) {
			assertEquals("表bd_x多语文件格式错误::第二行应定义主键列名，和需要多语的列名", e.getMessage());
		}
	}
}
