/*
 * Adapts GridItem objects for WADragGridView cells that hold an icon, a title and a delete button,
 * reusing cells through a holder stored in the view tag. An item with a non-empty icon name gets
 * its drawable looked up by name, a visible delete button and a translucent white background. An
 * item without one has its button hidden and its background cleared. setSelectedPosition stores a
 * position and redraws, and WADragGridView calls it with -1 when a drag ends.
 */
package wa.android.common.activity.view;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import wa.android.common.dynamicobject.support.DynamicObjectHelper;
import wa.android.common.util.ResourceUtils;
import wa.u8.crm.mk.R;

public class DragGridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<GridItem> items;
	private SparseBooleanArray checkedStates;

	private boolean selectionEnabled = false;

	public DragGridAdapter(Context context, ArrayList<GridItem> items) {
		this.context = context;
		this.items = items;
		this.checkedStates = new SparseBooleanArray();
	}

	public int getCount() {
		return items == null || items.size() == 0 ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DragGridViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.drag_gridview_item, null);
			holder = new DragGridViewHolder();
			holder.icon =  (ImageView) convertView
					.findViewById(R.id.mainboard_item_imgBtn);
			holder.title = (TextView) convertView
					.findViewById(R.id.mainboard_item_titleTextView);
			holder.deleteButton = (Button) convertView
					.findViewById(R.id.mainboard_item_select);
			convertView.setTag(holder);
		} else
			holder = (DragGridViewHolder) convertView.getTag();

		String gridItemName = "";

		if (position < items.size())
			gridItemName = items.get(position).label;
		holder.title.setText(gridItemName);

		String gridItemIconName = items.get(position).iconName;

		// An empty or null icon name marks a blank cell, which goes to the else branch and gets no
		// delete button and no background.
		if(gridItemIconName != null && !gridItemIconName.equalsIgnoreCase(""))
		{
			int iconId = -1;
			// 类型为1时直接使用图标名，否则按动态对象规则生成图标名
			if(items.get(position).getType() == 1){
				iconId = ResourceUtils.getResourceId(gridItemIconName, "drawable",context.getPackageName(), context);
			}else{
				iconId = ResourceUtils.getResourceId(DynamicObjectHelper.buildIconName(gridItemIconName, true), "drawable",context.getPackageName(), context);
			}
			// A result of -1 is treated as not found, and in that case no icon background is set
			// on this pass.
			if(iconId != -1)
			{
				holder.icon.setBackgroundResource(iconId);
			}
			holder.deleteButton.setBackgroundResource(R.drawable.commonkit_listdelete);
			holder.deleteButton.setVisibility(View.VISIBLE);
			// The alpha byte 0x80 is about half of 0xFF, so the cell shows white at roughly 50%
			// opacity.
			convertView.setBackgroundColor(0x80FFFFFF);
		}else{
			holder.deleteButton.setVisibility(View.GONE);
			convertView.setBackgroundResource(0);
		}

		return convertView;
	}

	/**
	 * Redraws all visible cells through notifyDataSetChanged; getView does not read the stored
	 * position.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	private int selectedPosition = -1;

	class DragGridViewHolder {
		private ImageView icon;
		private TextView title;
		private Button deleteButton;
	}
}
