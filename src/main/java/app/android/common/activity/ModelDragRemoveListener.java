/*
 * Removes a model from the drag grid's list when its item is clicked and refreshes the adapter;
 * negative positions are ignored.
 */
package app.android.common.activity;

import wa.android.common.activity.view.WADragGridView;

class ModelDragRemoveListener implements WADragGridView.OnItemClickListener {
	final SetModelActivity activity;
	ModelDragRemoveListener(SetModelActivity setModelActivity) {
		activity= setModelActivity;
	}

	@Override
	public void onItemClick(int position) {
		if(position>=0)
		{
			activity.models.remove(position);
			activity.adapter.notifyDataSetChanged();
		}
	}
	
}
