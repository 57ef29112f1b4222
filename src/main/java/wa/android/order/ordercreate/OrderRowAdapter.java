/*
 * List adapter that shows each order line as one two-line item, with text taken from the row's
 * first and second items. It keeps the rows list it is given and reads it again on every getView
 * call. It also alternates two background drawables by position, and positions double as item ids.
 */
package wa.android.order.ordercreate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.RowVO;

import wa.u8.crm.mk.R;

public class OrderRowAdapter extends BaseAdapter {

	private Context context;

	/**
	 * 子项类
	 */

	private ViewHolder holder;

	/**
	 * 用来导入布局
	 */
	private LayoutInflater inflater;
	/** 定义一个数据源 */
	private List<RowVO> rows;

	private List<Boolean> checkStates;

	/** 构造 */
	public OrderRowAdapter(Context context, List<RowVO> rows) {

		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.rows = rows;
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if(this.rows == null){
			this.rows = new ArrayList<RowVO>();
		}

		// One false flag is added per row present at construction, so the flags list is sized to
		// the rows at that moment.
		checkStates = new ArrayList<Boolean>();
		for (int i = 0; i < this.rows.size(); i++) {
			checkStates.add(false);
		}
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so the ids of later rows shift down by one when an earlier row
		// is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		holder = new ViewHolder();

		convertView = inflater.inflate(
				R.layout.layout_list_item_two_icon_clickable, null);
		holder.icon = (ImageView) convertView
				.findViewById(R.id.layout_list_item_two_imageview);
		holder.primaryText = (TextView) convertView
				.findViewById(R.id.layout_list_item_two_text1);
		holder.secondaryText = (TextView) convertView
				.findViewById(R.id.layout_list_item_two_text2);
		holder.actionIcon = (ImageView) convertView
				.findViewById(R.id.layout_list_item_two_imageview1);

		// The item view and its icon both carry the holder as their tag, so code holding either
		// view can reach the other views of the row.
		convertView.setTag(holder);
		holder.icon.setTag(holder);// 取得holder设置为holder的tag
		// 赋值
		holder.primaryText.setText((CharSequence) ((ItemVO) rows.get(position).getItem().get(0)).getValue().get(0));
		// The primary line comes from item 0 and this line from item 1. Each row needs at least
		// two items whose value lists start with a CharSequence, or the get call or the cast
		// throws.
		holder.secondaryText.setText((CharSequence) ((ItemVO) rows.get(position).getItem().get(1)).getValue().get(0));
		// 样式分格
		if (position % 2 == 0) {
			// Even positions get list_item_bg1 and odd positions list_item_bg2; for example,
			// positions 0, 1 and 2 give bg1, bg2, bg1.
			convertView.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.list_item_bg1));
		} else {
			convertView.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.list_item_bg2));
		}
		// 通知系统该控件不聚焦以使其旗下所有的控件获得聚焦
		holder.actionIcon.setFocusable(false);
		return convertView;
	}

	/** 存放控件 */
	public class ViewHolder {

		ImageView icon;
		TextView primaryText;
		TextView secondaryText;
		ImageView actionIcon;

	}

}
