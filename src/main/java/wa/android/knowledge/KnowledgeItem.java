/*
 * Plain data holder for one knowledge list entry: an id, a headline and three lines of text. Each
 * field starts as the empty string, so a getter returns non-null unless a setter was passed null.
 */
package wa.android.knowledge;

public class KnowledgeItem {

    /**
     * The list adapter writes text1, text2 and text3 into the row's three secondary text views, in
     * that order.
     */
    private String text3 = "";
    private String text2 = "";
    private String text1 = "";
    private String headline = "";
    private String id = "";

    private boolean expanded = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText3() {
        return text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }
}
