/*
 * Handles taps on a row's delete icon in edit mode, keeping at most one row marked for deletion.
 * The mark lives in adapter.selectedHolder, adapter.selectedPosition and adapter.checkedStates.
 * Tapping a different row moves the mark, and tapping the marked row clears it.
 * notifyDataSetChanged then rebuilds every row from checkedStates.
 */
package wa.android.product.adapter;

import android.view.View;
import android.widget.ImageView;

import wa.u8.crm.mk.R;

class DeleteClickListener implements View.OnClickListener {
	final ProductAdapter adapter;
	final int position;

	DeleteClickListener(
			ProductAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		// ProductAdapter.getView stores the row's holder as the icon's tag, so the tapped row's
		// views come from there.
		ProductAdapter.ViewHolder holder = (ProductAdapter.ViewHolder) ((ImageView) v).getTag();
		if (adapter.selectedHolder != null || adapter.selectedPosition != -1) {
			
			adapter.selectedHolder.deleteIcon.setImageResource(R.drawable.commonkit_listdelete);
			
			// adapter.holder is whichever row getView built last, not necessarily the row that was
			// tapped.
			adapter.holder.deleteLabel.setTextColor(adapter.context.getResources().getColor(R.color.attention_del));
			adapter.holder.deleteView.setVisibility(View.INVISIBLE);
			
			// The old mark is cleared before deciding whether to move it.
			adapter.checkedStates.set(adapter.selectedPosition, false);


			// A different row takes the mark. The same row leaves nothing marked, and
			// selectedPosition goes back to -1.
			if(adapter.selectedPosition!=position){
				
				holder.deleteIcon.setImageResource(R.drawable.commonkit_listdeleteok);
				
				adapter.holder.deleteLabel.setTextColor(adapter.context.getResources().getColor(R.color.black));
				
				adapter.selectedHolder = holder;
				adapter.selectedPosition = position;
				adapter.checkedStates.set(adapter.selectedPosition, true);		
			}else{
				adapter.selectedHolder = null;
				adapter.selectedPosition = -1;
			}

        } else {
        	// With no mark yet, the tapped row becomes the only marked row.
        	holder.deleteIcon.setImageResource(R.drawable.commonkit_listdeleteok);
        
			adapter.holder.deleteView.setVisibility(View.VISIBLE);
			adapter.holder.deleteLabel.setTextColor(adapter.context.getResources().getColor(R.color.black));

			adapter.selectedHolder = holder;
			adapter.selectedPosition = position;
			adapter.checkedStates.set(adapter.selectedPosition, true);
			
        }
		adapter.notifyDataSetChanged();
	}
}
