/*
 * Plain data holder for one staff action entry: user name, time, content text, two image URLs and
 * a link. Each is a String read and written through accessors with no checks.
 */
package wa.android.staffaction.adapter;

public class StaffActionRecord {
    private String userName;
    private String time;
    private String content;

    /**
     * Of these fields, CommentListAdapter displays only the name, time and content.
     */
    private String headUrl;

    private String imageUrl;
    private String link;


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
