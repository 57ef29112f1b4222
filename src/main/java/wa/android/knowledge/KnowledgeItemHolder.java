/*
 * Caches one list row's four text views and an image view, so a recycled row can be refilled
 * without repeated findViewById lookups. The list adapter fills a holder once when it inflates a
 * row, stores it as that view's tag, and reads it back when the view is reused.
 */
package wa.android.knowledge;

import android.widget.ImageView;
import android.widget.TextView;

public class KnowledgeItemHolder {

    /**
     * Set once per inflated row view; later reuses of that view read them back through the
     * getters.
     */
    private TextView headlineView;
    private TextView text1View;
    private TextView text2View;
    private TextView text3View;
    private ImageView imageView;

    public TextView getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(TextView headlineView) {
        this.headlineView = headlineView;
    }

    public TextView getText1View() {
        return text1View;
    }

    public void setText1View(TextView text1View) {
        this.text1View = text1View;
    }

    public TextView getText2View() {
        return text2View;
    }

    public void setText2View(TextView text2View) {
        this.text2View = text2View;
    }

    public TextView getText3View() {
        return text3View;
    }

    public void setText3View(TextView text3View) {
        this.text3View = text3View;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }
}
