/*
 * Feeds an expandable list from two parallel lists: group titles, and one list of items per group
 * at the same index. Both lists start null, so setGroups and setChildren must be called before the
 * list asks for counts; a null argument becomes an empty list. Child rows reuse recycled views
 * through ChildViewHolder and show four texts plus a follow icon, while group headers are inflated
 * fresh on every call.
 */
package wa.android.order.adapter;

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

public class OrderExpandableAdapter extends BaseExpandableListAdapter{
	
	private List<String> groupTitles;
	/**
	 * childItems.get(i) belongs to groupTitles.get(i), so childItems needs at least
	 * getGroupCount() entries or getChildrenCount throws.
	 */
	private List<List<OPListItemViewData>> childItems;
	private Context context;
	private LayoutInflater inflater;
	
	
	public OrderExpandableAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	public void setGroups(List<String> groupTitles){
		this.groupTitles = groupTitles;
		// Replacing null with an empty list makes getGroupCount return 0 instead of throwing.
		if(this.groupTitles == null){
			this.groupTitles = new ArrayList<String>();
		}
		
	}
	
	public void setChildren(List<List<OPListItemViewData>> childItems){
		this.childItems = childItems;
		if(this.childItems == null){
			this.childItems = new ArrayList<List<OPListItemViewData>>();
		}
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childItems.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which is why hasStableIds returns false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean arg2, View convertView, ViewGroup arg4) {
		ChildViewHolder childViewHolder ;
		// The holder is built once per inflated view and stored in its tag, so recycled views skip
		// the findViewById lookups.
		if(convertView == null){
			childViewHolder = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.layout_list_item_four_icon_clickable, null);
			childViewHolder.thirdText = (TextView)convertView.findViewById(R.id.layout_list_item_four_text3);
			childViewHolder.secondText=(TextView)convertView.findViewById(R.id.layout_list_item_four_text2);
			childViewHolder.followIcon=(ImageView)convertView.findViewById(R.id.layout_list_item_four_imageview);
			childViewHolder.firstText=(TextView)convertView.findViewById(R.id.layout_list_item_four_text1);
			childViewHolder.fourthText=(TextView)convertView.findViewById(R.id.layout_list_item_four_text4);
			convertView.setTag(childViewHolder);
			
		}else{
			childViewHolder=(ChildViewHolder) convertView.getTag();
		}
		
		// With no child lists the view is returned without binding, and a recycled view keeps its
		// earlier text.
		if(childItems.size()!=0){
		OPListItemViewData child = childItems.get(groupPosition).get(childPosition);
		
		boolean judge = child.isFollowed();
		// Both branches set the icon's visibility, so a recycled row never keeps the icon from a
		// followed item.
		if(judge){
			 childViewHolder.followIcon.setImageResource(R.drawable.order_icon_follow);
			 childViewHolder.followIcon.setVisibility(View.VISIBLE);
		}
		if(!judge){
			childViewHolder.followIcon.setVisibility(View.GONE);
		}
		
		childViewHolder.firstText.setText(child.getFirstText());
		childViewHolder.secondText.setText(child.getSecondText());
		childViewHolder.thirdText.setText(child.getThirdText());
		childViewHolder.fourthText.setText(child.getFourthText());
		
		
		}
			
			return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childItems.get(groupPosition).size();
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
	public View getGroupView(int groupPosition, boolean arg1, View arg2,
			ViewGroup arg3) {
		// The recycled header view (arg2) is ignored, and a new header is inflated each time.
		View headerView = View.inflate(context, R.layout.layout_leave_group_view, null);
		
		TextView headerTitle = (TextView) headerView.findViewById(R.id.tv_leave_groupname);
		
		String groupTitle = groupTitles.get(groupPosition);
		headerTitle.setText(groupTitle);
		return headerView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}
	
	/**
	 * Caches the five views of one child row. It is kept in the row's tag.
	 */
	public class ChildViewHolder{

		ImageView followIcon;
		TextView firstText;
		TextView secondText;
		TextView  thirdText;
		TextView fourthText;
		
	}

}
