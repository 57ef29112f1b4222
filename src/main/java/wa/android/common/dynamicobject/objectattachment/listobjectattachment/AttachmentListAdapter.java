/*
 * Backs the expandable attachment list. Group headers come from a list of titles and rows from a
 * parallel list of item lists. The owning screen hands in both lists and the adapter reads them
 * live, so changes appear after notifyDataSetChanged. Each child row uses one of two layouts,
 * chosen by whether the activity class text contains ActionDetailActivity. Each row's views are
 * cached in an ItemViewHolder on the row's tag, and rows alternate two grey shades by child
 * position.
 */
package wa.android.common.dynamicobject.objectattachment.listobjectattachment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import wa.android.common.ResourceIds;

public class AttachmentListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String> groupTitles;
	private List<List<AttachmentItem>> children;
	private LayoutInflater inflater;
	/**
	 * Holds only the holder of the row bound most recently. Each getChildView call reassigns it
	 * before using it.
	 */
	private ItemViewHolder holder;
	 /**
	  * Only its toString text is examined, to pick the row layout and the icon.
	  */
	 private Class<?> activityClass; 
	private int mode ;

	 public AttachmentListAdapter(Context context, Class<?> activityClass, int isFromLead){
	 this.context = context;
	 this.activityClass = activityClass;
	 this.mode = isFromLead;
	 }

	/**
	 * setInflater, setGroupTitles and setChildren must all be called before the list is shown,
	 * because every view and count method reads these fields directly.
	 */
	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public void setGroupTitles(List<String> groupTitles) {
		this.groupTitles = groupTitles;
	}

	public void setChildren(List<List<AttachmentItem>> children) {
		this.children = children;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// activityClass is fixed for the adapter's lifetime, so every row takes the same branch. A
		// recycled convertView therefore always carries a holder for the matching layout.
		if(!activityClass.toString().contains("ActionDetailActivity")){
		if (convertView == null) {
			holder = new ItemViewHolder();
			convertView = inflater.inflate(ResourceIds.LayoutRes.walayout_list_item, null);

			holder.setIcon((ImageView) (convertView.findViewById(ResourceIds.IdRes.listicon_image_view)));
			holder.getIcon().setVisibility(View.VISIBLE);
			// Clue details, contact details and every other screen get the lead icon. Customer
			// details keeps the icon from the layout.
			if(activityClass.toString().contains("ClueDetailActivity")){
				holder.getIcon().setImageResource(ResourceIds.DrawableRes.lead);
			}else if(activityClass.toString().contains("CustomerDetailActivity")){
				// 客户详情保留布局中的默认图标
			}else if(activityClass.toString().contains("ContactDetailActivity")){
				holder.getIcon().setImageResource(ResourceIds.DrawableRes.lead);
			}else {
				holder.getIcon().setImageResource(ResourceIds.DrawableRes.lead);
			}

			holder.setHeadline((TextView) (convertView.findViewById(ResourceIds.IdRes.list_des_headline_text_view)));
			holder.setDescription((TextView) (convertView.findViewById(ResourceIds.IdRes.list_des_text_view)));
			holder.setArrow((ImageView) (convertView.findViewById(ResourceIds.IdRes.list_click_arrow_imageview)));
			holder.setMark((TextView) (convertView.findViewById(ResourceIds.IdRes.list_label_text_right)));
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		AttachmentItem item = children.get(groupPosition).get(childPosition);
		// A null title, or one marked not visible, hides the headline. An empty title still shows
		// as an empty line.
		if (item.getTitle() != null && item.isTitleVisible()) {
			holder.getHeadline().setText(item.getTitle());
			holder.getHeadline().setVisibility(View.VISIBLE);
		} else {
			holder.getHeadline().setVisibility(View.GONE);
		}

		if (item.getSubtitle() != null) {
			holder.getDescription().setText(item.getSubtitle());
			holder.getDescription().setVisibility(View.VISIBLE);
		} else {
			holder.getDescription().setVisibility(View.GONE);
		}

		// Mark flag "Y" shows the main-contact badge. Any other value or null hides it explicitly,
		// because a recycled row may still show the badge.
		if(item.getMarkFlag() != null && item.getMarkFlag().equals("Y")){
			holder.getMark().setBackgroundResource(ResourceIds.DrawableRes.maincontact);
			holder.getMark().setVisibility(View.VISIBLE);
		}else{
			holder.getMark().setVisibility(View.GONE);
		}
		
		// Flags "1" and "0" set the icon background. Other values leave whatever background the
		// recycled view already had.
		if(item.getMarkFlag() != null && item.getMarkFlag().equals("1")){
			holder.getIcon().setBackgroundResource(ResourceIds.DrawableRes.lead);
		}else if(item.getMarkFlag() != null && item.getMarkFlag().equals("0")){
			holder.getIcon().setBackgroundResource(ResourceIds.DrawableRes.lead);
		}

		// Odd child positions get the darker shade (225) and even ones the lighter (240), so
		// positions 0, 1 and 2 come out light, dark, light.
		if (childPosition % 2 == 1) {
			convertView.setBackgroundColor(Color.rgb(225, 225, 225));
		} else {
			convertView.setBackgroundColor(Color.rgb(240, 240, 240));
		}
		// Rows are made non-focusable so the list's own child-click and long-click listeners
		// receive the taps.
		convertView.setFocusable(false);
		convertView.setFocusableInTouchMode(false);
		}
		else if(activityClass.toString().contains("ActionDetailActivity")){
			if (convertView == null) {
				holder = new ItemViewHolder();
				convertView = inflater.inflate(ResourceIds.LayoutRes.layout_actionlist_item, null);

				holder.setIcon((ImageView) (convertView.findViewById(ResourceIds.IdRes.actionmainlist_item_actionImageView)));
				holder.setHeadline((TextView) (convertView.findViewById(ResourceIds.IdRes.actionmainlist_item_name)));
				holder.setDescription((TextView) (convertView.findViewById(ResourceIds.IdRes.actionmainlist_item_successrate)));
				holder.setArrow((ImageView) (convertView.findViewById(ResourceIds.IdRes.actionmainlist_item_arrowImageView)));
				holder.setMark((TextView) (convertView.findViewById(ResourceIds.IdRes.actionmainlist_item_type)));
				holder.setTag((TextView) (convertView.findViewById(ResourceIds.IdRes.actionmainlist_item_tage)));
				
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			
			AttachmentItem item = children.get(groupPosition).get(childPosition);
			// In this layout the subtitle fills the headline and the title fills the description,
			// the reverse of the other branch. The mark view shows the flag text in red and the
			// tag view shows the right label.
			holder.getHeadline().setText(item.getSubtitle());
			holder.getDescription().setText(item.getTitle());
			holder.getIcon().setImageResource(ResourceIds.DrawableRes.lead);
			holder.getMark().setText(item.getMarkFlag());
			holder.getMark().setTextColor(Color.RED);
			holder.getTag().setText(item.getRightLabel());
			
			
			if (childPosition % 2 == 1) {
				convertView.setBackgroundColor(Color.rgb(225, 225, 225));
			} else {
				convertView.setBackgroundColor(Color.rgb(240, 240, 240));
			}
			convertView.setFocusable(false);
			convertView.setFocusableInTouchMode(false);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitles.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupTitles.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Group headers are inflated fresh on every call, ignoring convertView, and show only the
		// title text.
		convertView = inflater.inflate(ResourceIds.LayoutRes.layout_list_group, null);
		TextView tv = (TextView) convertView.findViewById(ResourceIds.IdRes.dividerChar);
		tv.setText(groupTitles.get(groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return super.areAllItemsEnabled();
	}

}
