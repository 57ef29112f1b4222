/*
 * Click handler that empties a search field; if the view is not expanded it also shows the cursor,
 * swaps in the focus icon and background and reports action code 1. The expanded flag is cleared
 * on every click, so a second click always takes the styling branch.
 */
package wa.android.common.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import wa.android.common.ResourceIds.DrawableRes;

class SearchClearClick implements View.OnClickListener {
    final WAEditText searchView;
    
    SearchClearClick(final WAEditText searchView) {
        super();
        this.searchView = searchView;
    }
    
    @Override
    public void onClick(final View view) {
        this.searchView.editText.setText("");
        if (!this.searchView.expanded) {
            this.searchView.editText.setCursorVisible(true);
            final Drawable drawable = this.searchView.getResources().getDrawable(DrawableRes.search_icon_focus);
            // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to
            // its minimum size here.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.searchView.editText.setCompoundDrawables(drawable, null, null, null);
            this.searchView.editText.setBackgroundResource(DrawableRes.search_area_focus);
            this.searchView.actionListener.onAction(1);
        }
        // Called after setText so the icon matches the now-empty field.
        this.searchView.updateClearIcon();
        this.searchView.expanded = false;
    }
}
