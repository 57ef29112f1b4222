/*
 * Stands in for the styled dialog library's resource class (obfuscated b.a.a.a.a_2), which no
 * registry serves: e names its layouts and d its ids; they are the app's resources of the same
 * names.
 */
package b.a.a.a;

import wa.u8.crm.mk.R;

public final class a_2 {
    public static final class e {
        public static final int dialog_item_list = R.layout.dialog_item_list;
    }

    public static final class d {
        public static final int list_item_text = R.id.list_item_text;
    }
}
