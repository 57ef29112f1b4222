// Stand-in for the platform's CSV helper (nc.ui.trade.excelimport.parser): splits one CSV line.
package nc.ui.trade.excelimport.parser;

import java.util.ArrayList;
import java.util.List;

public class CSVUtil {

	/**
	 * Splits on commas. A field in double quotes may hold commas, and "" inside it stands for one
	 * quote; an empty field (also a trailing one) is kept as "".
	 */
	public static String[] parse(String line) {
		List<String> fields = new ArrayList<String>();
		StringBuilder cur = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (quoted) {
				if (c != '"') {
					cur.append(c);
				} else if (i + 1 < line.length() && line.charAt(i + 1) == '"') {
					cur.append('"');
					i++;
				} else {
					quoted = false;
				}
			} else if (c == '"') {
				quoted = true;
			} else if (c == ',') {
				fields.add(cur.toString());
				cur.setLength(0);
			} else {
				cur.append(c);
			}
		}
		fields.add(cur.toString());
		return fields.toArray(new String[0]);
	}
}
