/*
 * Handles a tap on a sale-chance group row by expanding only the tapped group, handing the list
 * back to the list's adapter and recording the tapped position as the detail activity's stage
 * index.
 */
package wa.android.salechance.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import wa.android.salechance.SaleChanceGroup;

class DetailItemClickListener implements AdapterView.OnItemClickListener {

    final SaleChanceDetailActivity detailActivity;
    final List items;
    final ListView listView;

    DetailItemClickListener(SaleChanceDetailActivity a, List l, ListView lv) {
        detailActivity = a;
        items = l;
        listView = lv;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 当前点击的为true,其余为false
        for (int i = 0; i < items.size(); i++) {
            ((SaleChanceGroup) items.get(i)).setExpanded(false);
            // Every group is collapsed first, so at most one ends expanded: tapping position 2 of
            // four groups leaves 0, 1 and 3 collapsed. Each item must be a SaleChanceGroup or the
            // cast throws.
            if (position == i) {
                ((SaleChanceGroup) items.get(i)).setExpanded(true);
            }
        }
        // Assumes the ListView's adapter is the detail activity's SaleChanceListAdapter; setItems
        // receives the same list object that was just changed.
        SaleChanceDetailActivity.SaleChanceListAdapter adapter = (SaleChanceDetailActivity.SaleChanceListAdapter) listView.getAdapter();
        adapter.setItems(items);
        detailActivity.stageIndex = position;
    }
}
