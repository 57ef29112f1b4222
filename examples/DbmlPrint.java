// Prints the table, columns and rows of a DBML (multilingual data) file with the server-side
// library: java -cp target/classes examples/DbmlPrint.java <file> [charset]
import java.io.FileInputStream;

import nc.bs.sm.accountmanage.DBMLParse;

public class DbmlPrint {
	public static void main(String[] args) throws Exception {
		DBMLParse parse = new DBMLParse(args.length > 1 ? args[1] : "UTF-8");
		try (FileInputStream in = new FileInputStream(args[0])) {
			parse.load(in);
		}
		System.out.println("table:   " + parse.getTablename());
		System.out.println("columns: " + String.join(" | ", parse.getMetainfo()));
		for (String[] row : parse.getDatalist()) {
			System.out.println("row:     " + String.join(" | ", row));
		}
	}
}
