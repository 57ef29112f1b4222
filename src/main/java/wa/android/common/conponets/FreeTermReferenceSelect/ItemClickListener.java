/*
 * Toggles the tapped row's selection in the activity's adapter and redraws the list.
 */
package wa.android.common.conponets.FreeTermReferenceSelect;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener{

    final ReferenceSelectActivity activity;

    ItemClickListener( ReferenceSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        FreeTermAdapter mAdapater = (FreeTermAdapter)activity.adapter;
        // The list position is shifted down by one before it reaches the adapter, so list position
        // 1 maps to adapter item 0.
        mAdapater.toggleItem(position - 1);
        activity.onDataLoaded();
    }
}
