/*
 * Switches a row's delete-confirm state when its icon is tapped: with no current selection the
 * tapped row becomes selected, tapping the selected row clears it, and tapping another row moves
 * the selection there. The choice is stored in the adapter's selectedHolder, selectedPosition and
 * checkedStates, and notifyDataSetChanged then makes getView redraw every row from checkedStates.
 */
package wa.android.attention.list;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import wa.android.attention.list.AttentionListAdapter.ViewHolder;
import wa.u8.crm.mk.R;

class DeleteToggleListener implements OnClickListener {
	final AttentionListAdapter adapter;
	final int position;

	DeleteToggleListener(AttentionListAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The icon carries its row's ViewHolder as its tag, set in getView.
		ViewHolder holder = (ViewHolder) ((ImageView) v).getTag();
		// No row is selected, so the tapped row becomes the selection and its flag is set.
		if (adapter.selectedHolder == null && adapter.selectedPosition == -1) {
			holder.icon.setImageResource(R.drawable.commonkit_listdeleteok);
			adapter.holder.deleteView.setVisibility(View.VISIBLE);
			adapter.holder.action.setTextColor(adapter.context.getResources().getColor(R.color.black));
			adapter.selectedHolder = holder;
			adapter.selectedPosition = position;
			adapter.checkedStates.set(adapter.selectedPosition, true);
		} else {
			// A row is already selected, so its icon and flag are reset first; then either the
			// tapped row takes the selection or, if it was the same row, the selection ends.
			adapter.selectedHolder.icon.setImageResource(R.drawable.commonkit_listdelete);
			adapter.holder.action.setTextColor(adapter.context.getResources().getColor(R.color.attention_del));
			adapter.holder.deleteView.setVisibility(View.INVISIBLE);
			adapter.checkedStates.set(adapter.selectedPosition, false);
			if (adapter.selectedPosition != position) {
				holder.icon.setImageResource(R.drawable.commonkit_listdeleteok);
				adapter.holder.action.setTextColor(adapter.context.getResources().getColor(R.color.black));
				adapter.selectedHolder = holder;
				adapter.selectedPosition = position;
				adapter.checkedStates.set(adapter.selectedPosition, true);
			} else {
				adapter.selectedHolder = null;
				adapter.selectedPosition = -1;
			}
		}
		adapter.notifyDataSetChanged();
	}
}
