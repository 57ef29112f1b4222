/*
 * A RelativeLayout that forces its height to equal its width. It first records the default size
 * taken from the parent's specs, then re-measures itself with one exact spec built from that width
 * for both dimensions.
 */
package wa.android.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();

        int childHeightSize = getMeasuredHeight();

        // the measured width is used for both dimensions to keep the layout square
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);
        // Passing the same exact spec twice means a 300 px wide slot yields a 300 x 300 layout
        // whatever height the parent offered.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
