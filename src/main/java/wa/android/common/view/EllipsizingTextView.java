/*
 * Shows text cut to the current max line count with " ..." appended, while keeping the uncut text
 * so it can be cut again. Outside text changes arrive through onTextChanged, which records the
 * full text and marks the view dirty; setMaxLines marks it dirty too. The cut is made lazily in
 * onDraw, after layout has given the view a width, by measuring candidate strings with
 * StaticLayout. Listeners hear only when the state flips between cut and full.
 */
package wa.android.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * TextView that will ellipsize its text if and when the text
 * exceeds the maxLines property of the TextView.
 */
public class EllipsizingTextView extends TextView {

    /**
     * Last text set from outside; ellipsizeText always cuts from this, never from the already
     * shortened text on screen.
     */
    private String fullText;
    private final List<EllipsizeListener> listeners = new ArrayList<EllipsizeListener>();
    /**
     * True only while ellipsizeText calls setText, so the onTextChanged that follows does not
     * overwrite fullText with the cut string.
     */
    private boolean settingText;

    /**
     * -1 means no limit; ellipsizeText then shows fullText unchanged.
     */
    private int maxLines = -1;

    /**
     * Mirrored from setLineSpacing so createLayout counts lines with the same spacing the view
     * draws with.
     */
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;

    /**
     * Set on a text or max-lines change and cleared after the next cut, so each change costs one
     * measuring pass in onDraw.
     */
    private boolean needsEllipsize;
    private boolean ellipsized;

    public EllipsizingTextView(final Context context) {
        super(context);
    }

    public EllipsizingTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizingTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setMaxLines(final int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        needsEllipsize = true;
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public void setLineSpacing(final float add, final float mult) {
        lineSpacingExtra = add;
        lineSpacingMultiplier = mult;

        super.setLineSpacing(add, mult);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);

        if (!settingText) {
            fullText = text.toString();
            needsEllipsize = true;
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (needsEllipsize) {
            // Calls the superclass directly because this class's setEllipsize override ignores
            // every value; clearing platform ellipsizing leaves the " ..." added here as the only
            // truncation.
            super.setEllipsize(null);
            ellipsizeText();
        }
        super.onDraw(canvas);
    }

    @Override
    public void setEllipsize(final TextUtils.TruncateAt where) {
        // Ellipsize settings are not respected
    }

    private void ellipsizeText() {
        String str = fullText;
        boolean ellipsized = false;
        if (maxLines != -1) {
            Layout layout = createLayout(str);
            if (layout.getLineCount() > maxLines) {
                // Cuts at the end offset of the last allowed line. For example, with maxLines 2
                // and text laid out in 4 lines, everything up to getLineEnd(1) is kept, then
                // surrounding whitespace is trimmed.
                str = fullText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
                // Shorten two characters at a time until the text with " ..." fits
                while (createLayout(str + " ...").getLineCount() > maxLines) {
                    str = str.substring(0, str.length() - 1 - 1);
                }
                str = str + " ...";
                ellipsized = true;
            }
        }
        // Skips setText when the shown text already matches, avoiding another relayout and
        // text-change callback.
        if (!str.equals(getText())) {
            settingText = true;
            try {
                setText(str);
            } finally {
                settingText = false;
            }
        }
        needsEllipsize = false;
        // Compares with the previous result so listeners fire only on a change of state, not on
        // every redraw that cuts again.
        if (ellipsized != this.ellipsized) {
            this.ellipsized = ellipsized;
            for (EllipsizeListener listener : listeners) {
                listener.onEllipsizeChanged(ellipsized);
            }
        }
    }

    private Layout createLayout(final String text) {
        // Width for text is the view width minus horizontal padding; getWidth() only holds the
        // real width after layout, which has run by the time onDraw calls this.
        return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(),
                                Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);
    }

    /**
     * Implemented by callers that react when the text switches between cut and full.
     */
    public static interface EllipsizeListener {
        void onEllipsizeChanged(boolean ellipsized);
    }
}
