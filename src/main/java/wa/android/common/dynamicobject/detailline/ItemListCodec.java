/*
 * Turns a list of ObjectKeyHolder entries into one string, where each entry is written as
 * name<description<code followed by ">", and parses that string back into entries.
 */
package wa.android.common.dynamicobject.detailline;

import java.util.ArrayList;
import java.util.List;

public class ItemListCodec {
	// 序列化所有条目,格式： name<description<code>name1<description1<code1>......
	public static String encode(List<ObjectKeyHolder> lstReferInfos) {
		// For entries A/B/C and D/E/F the result is "A<B<C>D<E<F>"; a null field is appended as
		// the text "null".
		StringBuffer sbRet = new StringBuffer();
		for (int i = 0; i < lstReferInfos.size(); i++) {
			sbRet.append(lstReferInfos.get(i).getName()).append("<")
					.append(lstReferInfos.get(i).getDescription()).append("<")
					.append(lstReferInfos.get(i).getCode()).append(">");
		}
		return sbRet.toString();
	}

	public static List<ObjectKeyHolder> decode(String encoded) {
		// Null or empty input returns null, not an empty list.
		if (encoded != null && encoded.length() > 0) {
			List<ObjectKeyHolder> byrefertype = new ArrayList<ObjectKeyHolder>();
			// split drops the trailing empty piece after the last ">", so "A<B<C>" yields one
			// entry.
			String[] entries = encoded.split(">");
			for (int i = 0; i < entries.length; i++) {
				String[] namecodesig = entries[i].split("<");

				ObjectKeyHolder entry = new ObjectKeyHolder();
				// One to three parts fill name, description and code from left to right. An entry
				// made only of "<" splits to nothing and is skipped. An entry with more than three
				// parts is added with no fields set.
				if (namecodesig.length > 0) {
					if (namecodesig.length == 3) {
						entry.setName(namecodesig[0]);
						entry.setDescription(namecodesig[1]);
						entry.setCode(namecodesig[2]);
					} else if (namecodesig.length == 2) {
						entry.setName(namecodesig[0]);
						entry.setDescription(namecodesig[1]);
					} else if (namecodesig.length == 1) {
						entry.setName(namecodesig[0]);
					}
					byrefertype.add(entry);
				}
			}
			return byrefertype;
		}
		return null;
	}
}
