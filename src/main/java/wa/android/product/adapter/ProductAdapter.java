/*
 * Lists attention products. In edit mode each row shows a delete icon and a delete label.
 * checkedStates runs parallel to items, one flag per row. DeleteClickListener moves the single
 * mark, and ProductDeleteListener removes a marked row, both by writing this adapter's
 * package-private fields. setItems must run before the list asks for its count, because getCount
 * reads items directly.
 */
package wa.android.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wa.android.common.ui.item.OPListItemViewData;
import wa.u8.crm.mk.R;

public class ProductAdapter extends BaseAdapter {

	Context context;
	
	
	
	
	
	private LayoutInflater inflater;
	/**
	 * checkedStates must always have the same size as items, because getView indexes it by row
	 * position.
	 */
	List<OPListItemViewData> items;
	List<Boolean> checkedStates;
	boolean editMode;
	/**
	 * Refers to the holder of the row getView built most recently. Each getView call overwrites
	 * it.
	 */
	ViewHolder holder;
	ViewHolder selectedHolder = null;
	/**
	 * -1 means no row is marked.
	 */
	int selectedPosition = -1;


	public ProductAdapter(Context context, boolean editMode) {
		super();

		this.context = context;
		inflater = LayoutInflater.from(context);
		this.editMode = editMode;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}
	
	/**
	 * Replacing the list also clears the mark and rebuilds checkedStates as all false at the new
	 * size.
	 */
	public void setItems(List<OPListItemViewData> items) {
		this.items = items;
		if (this.items == null) {
			this.items = new ArrayList<OPListItemViewData>();
		}
		selectedHolder = null;
		selectedPosition = -1;
		checkedStates = new ArrayList<Boolean>();
		int size = this.items.size();
		for (int i = 0; i < size; i++) {
			checkedStates.add(false);
		}
	}
	
	/**
	 * Clears every mark while keeping selectedPosition and selectedHolder. It does nothing while
	 * items is null.
	 */
	public void resetChecks(){
		if (items != null) {
			if (checkedStates == null) {
				checkedStates = new ArrayList<Boolean>();
			}
			checkedStates.clear();
			int size = items.size();
			for (int i = 0; i < size; i++) {
				checkedStates.add(false);
			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, and convertView is never reused.
		holder=new ViewHolder();
		convertView = inflater.inflate(R.layout.layout_attention_item_three_icon_clickable, null);
		holder.focusView = (LinearLayout) convertView.findViewById(R.id.focus_view);	
		holder.deleteView = (LinearLayout) convertView.findViewById(R.id.delete_view);
		holder.deleteIcon = (ImageView) convertView.findViewById(R.id.layout_list_item_three_imageview);
		holder.deleteIcon.setVisibility(View.INVISIBLE);
		holder.titleText = (TextView) convertView.findViewById(R.id.layout_list_item_three_icon_text1);
		holder.subtitleText = (TextView) convertView.findViewById(R.id.layout_list_item_three_icon_text2);
		holder.detailText = (TextView) convertView.findViewById(R.id.layout_list_item_three_icon_text3);
		holder.deleteLabel = (TextView) convertView.findViewById(R.id.layout_list_item_three_imageview1);
		convertView.setTag(holder);
		// The holder is also tagged on the icon so DeleteClickListener can find the tapped row.
		holder.deleteIcon.setTag(holder);
		holder.titleText.setText(items.get(position).getTitle());
		holder.subtitleText.setText(items.get(position).getSubtitle());
		holder.detailText.setText(items.get(position).getFourthText());
		
		
		if(editMode){
			holder.focusView.setVisibility(View.VISIBLE);
			holder.deleteView.setVisibility(View.INVISIBLE);
			holder.deleteIcon.setVisibility(View.VISIBLE);
			holder.deleteIcon.setFocusable(true);
			
			// Marked rows show the confirmed icon and a visible delete area. Unmarked rows hide
			// the delete area.
			if(checkedStates.get(position)){
				holder.deleteIcon.setImageResource(R.drawable.commonkit_listdeleteok);
				holder.deleteView.setVisibility(View.VISIBLE);
				holder.deleteLabel.setTextColor(context.getResources().getColor(R.color.black));
			}
			else{
				holder.deleteIcon.setImageResource(R.drawable.commonkit_listdelete);
				holder.deleteLabel.setTextColor(context.getResources().getColor(R.color.attention_del));
				holder.deleteView.setVisibility(View.INVISIBLE);
			}	  
			holder.deleteIcon.setOnClickListener(new DeleteClickListener(this, position));
			// The same index is passed as both the view position and the data position.
			holder.deleteLabel.setOnClickListener(new ProductDeleteListener(this, position, position));
		}else{			
			holder.deleteIcon.setVisibility(View.INVISIBLE);
			holder.deleteLabel.setFocusable(false);
			if (selectedHolder != null) {						
				selectedHolder.deleteLabel.setBackgroundResource(R.drawable.wadetail_row_array);				
				selectedHolder=null;
				selectedPosition = -1;
			}
		}
		return convertView;
	}
	
	public class ViewHolder
	{
		LinearLayout focusView;
		LinearLayout deleteView;
		ImageView deleteIcon;
		TextView titleText;
		TextView subtitleText;
		TextView detailText;
		TextView deleteLabel;
	}

	
	
}
