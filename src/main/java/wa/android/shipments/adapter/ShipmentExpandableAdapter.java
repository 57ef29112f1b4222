/*
 * Supplies an ExpandableListView with group titles from groups and rows from children, where
 * children at index i holds the rows of group i. Both setters replace null with an empty list, and
 * both must be called before the list view queries the adapter, since the count methods read the
 * fields directly. Child rows reuse views through ChildViewHolder, while group headers are
 * inflated anew on every call.
 */
package wa.android.shipments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wa.android.common.ui.item.OPListItemViewData;
import wa.u8.crm.mk.R;

public class ShipmentExpandableAdapter extends BaseExpandableListAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private List<List<OPListItemViewData>> children;
	private List<String> groups;
	
	public ShipmentExpandableAdapter(Context context){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the caller's list itself, replacing null with an empty list so getGroupCount returns
	 * 0.
	 */
	public void setGroups(List<String> groups){
		this.groups = groups;
		if(this.groups==null){this.groups=new ArrayList<String>();}
	}
	
	public void setChildren(List<List<OPListItemViewData>> children){
		this.children = children;
		if(this.children==null){this.children=new ArrayList<List<OPListItemViewData>>();}
	}
	
	/** The child lists, one per group, as set by setChildren. */
	public List<List<OPListItemViewData>> getChildren(){
		return children;
	}
	
	@Override
	public Object getChild(int arg0, int arg1) {
		// No bounds check; the positions are expected to come from the list view and to fall
		// inside children.
		return children.get(arg0).get(arg1);
	}

	@Override
	public long getChildId(int arg0, int arg1) {
		// Only the child position, so ids repeat across groups; hasStableIds returns false to
		// match.
		return arg1;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Recycled views carry their holder as a tag, so findViewById runs only when a row is
		// first inflated.
		ChildViewHolder holder=null;
         if(convertView == null){
        	 holder=new ChildViewHolder();
             convertView = inflater.inflate(R.layout.layout_list_item_four_icon_clickable, null);
       	  
             holder.icon =  (ImageView)convertView.findViewById(R.id.layout_list_item_four_imageview);
             holder.text1 =  (TextView)convertView.findViewById(R.id.layout_list_item_four_text1);
             holder.text2 = (TextView)convertView.findViewById(R.id.layout_list_item_four_text2);
             holder.text3 = (TextView)convertView.findViewById(R.id.layout_list_item_four_text3);
             holder.text4 = (TextView)convertView.findViewById(R.id.layout_list_item_four_text4);
             
             convertView.setTag(holder);
         }else{
            holder=(ChildViewHolder)convertView.getTag();
         }
         
         // With no children at all, the view is returned without binding any text.
         if(children.size()!=0){
        	 OPListItemViewData item = this.children.get(groupPosition).get(childPosition);
        	 
	         boolean follow = item.isFollowed();
	         // The icon is set in both directions because recycled views may still show the
	         // previous row's star.
	         if(follow){
	        	 holder.icon.setImageResource(R.drawable.order_icon_follow);
	        	 holder.icon.setVisibility(ImageView.VISIBLE);
	         }
	         
	         if(!follow){
	        	 holder.icon.setVisibility(ImageView.GONE);
	         }
	         
	         holder.text1.setText(item.getName());
	         holder.text2.setText(item.getValue());
	        
	         holder.text3.setText(item.getTypeId());
	         holder.text4.setText(item.getActionType());
        	 
        }
         
        
        return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// children needs an entry for every group index, or this get throws.
		return this.children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
		// convertView is ignored, so each header is inflated fresh.
		View v=View.inflate(context, R.layout.layout_leave_group_view, null);
        TextView tvGroupName=(TextView)v.findViewById(R.id.tv_leave_groupname);
        tvGroupName.setText(this.groups.get(groupPosition));
        
        return v;
		
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public class ChildViewHolder{
		ImageView icon;
		TextView text1;
		TextView text2;
		TextView text3;
		TextView text4;
	}
	
}
