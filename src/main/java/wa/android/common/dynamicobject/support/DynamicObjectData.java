/*
 * Holder for the text of one dynamic object item: title, subtitle, value and label, plus an
 * optional extra and hint. The constructors chain, each longer one delegating to the shorter and
 * adding one field, so any field not passed stays null and the no-arg form leaves all of them
 * null. There are no setters, so the values are fixed once constructed.
 */
package wa.android.common.dynamicobject.support;

public class DynamicObjectData {
    private String title;
    private String subtitle;
    private String value;
    private String label;
    private String extra;
    private String hint;

    public DynamicObjectData() {}

    public DynamicObjectData(String title, String subtitle, String value, String label) {
        this.title = title;
        this.subtitle = subtitle;
        this.label = label;
        this.value = value;
    }

    public DynamicObjectData(String title, String subtitle, String value, String label, String extra) {
        this(title, subtitle, value, label);
        this.extra = extra;
    }

    public DynamicObjectData(String title, String subtitle, String value, String label, String extra, String hint) {
        this(title, subtitle, value, label, extra);
        this.hint = hint;
    }

    public String getExtra() {
        return extra;
    }

    public String getTitle() {
        return title;
    }
    public String getSubtitle() {
        return subtitle;
    }
    public String getValue() {
        return value;
    }
    public String getLabel() {
        return label;
    }
    public String getHint() {
        return hint;
    }
}
