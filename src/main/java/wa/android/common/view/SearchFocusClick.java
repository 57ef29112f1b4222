/*
 * Click handler that gives a search field its focused look: unless the view is expanded it shows
 * the cursor, swaps in the focus icon and background and reports action code 1, then refreshes the
 * clear icon and clears expanded. It repeats SearchClearClick's steps without emptying the text.
 */
package wa.android.common.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import wa.android.common.ResourceIds.DrawableRes;

class SearchFocusClick implements View.OnClickListener {
    final WAEditText searchView;
    
    SearchFocusClick(final WAEditText searchView) {
        super();
        this.searchView = searchView;
    }
    
    @Override
    public void onClick(final View view) {
        if (!this.searchView.expanded) {
            this.searchView.editText.setCursorVisible(true);
            final Drawable drawable = this.searchView.getResources().getDrawable(DrawableRes.search_icon_focus);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.searchView.editText.setCompoundDrawables(drawable, null, null, null);
            this.searchView.editText.setBackgroundResource(DrawableRes.search_area_focus);
            this.searchView.actionListener.onAction(1);
        }
        this.searchView.updateClearIcon();
        // After Enter sets expanded, the first tap only resets it here and the second tap
        // restyles.
        this.searchView.expanded = false;
    }
}
