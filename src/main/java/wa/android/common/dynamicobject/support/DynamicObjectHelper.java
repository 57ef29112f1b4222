/*
 * Static helpers for dynamic objects: a flag lookup over a shared static map, and builders for
 * names derived from a class id.
 */
package wa.android.common.dynamicobject.support;

import java.util.HashMap;

import app.android.common.activity.ServiceActivity;

public class DynamicObjectHelper {
	public static HashMap<String, String> flags;
	public static ServiceActivity activityRef;
	
	public static boolean isFlagSet(String name) {
		String val = null;
		if(flags!=null){
			val = flags.get(name);
		}
		// Only a stored value equal to Y, in any case, counts as set; a null map or a missing key
		// gives false.
		return val!=null && val.equalsIgnoreCase("Y");
	}

	public static String buildIconName(String classId, boolean isEditable) {
		String iconName;
		if(classId==null || classId.equalsIgnoreCase("")) classId= "01";
		// A null or empty class id falls back to 01, so id 05 when editable gives dyicon_05_per,
		// and an empty id when not editable gives dyicon_01_noper.
		iconName = "dyicon_" + classId + (isEditable?"_per":"_noper");
		return iconName;
	}

	public static String buildMenuLabel(String classId) {		
		if(classId==null || classId.equalsIgnoreCase("")) classId= "01";
		String	labelName = "menu_label_add" + classId;
		return labelName;
	}
}
