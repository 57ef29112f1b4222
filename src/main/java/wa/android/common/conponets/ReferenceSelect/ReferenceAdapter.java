/*
 * Backs a list of ReferItem rows whose selection can be flipped per row. Callers fill it with
 * addItem, flip selection with toggleItem or empty it with clearItems, and then notify the
 * adapter, because none of these mutators call notifyDataSetChanged. getView reuses row views
 * through a ViewHolder kept as the view tag. It marks selected rows with a visible check icon and
 * highlight colours, and writes each item's id and name into two text views. hideName hides the
 * text view that holds the id.
 */
package wa.android.common.conponets.ReferenceSelect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wa.android.common.R;

public class ReferenceAdapter extends BaseAdapter {
	private List<ReferItem> items; // 列表中的各项数据
	private LayoutInflater inflater;
	private Context context; // 上下文
	private boolean hideName; // 是否隐藏名称显示

	public ReferenceAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		items = new ArrayList<ReferItem>();
		hideName = false;
	}

	public void addItem(ReferItem item) {
		items.add(item);
	}

	public void setHideName(boolean hide) {
		hideName = hide;
	}

	/**
	 *  切换点击位置列表项的选中状态
	 *  
	 * @param index
	 */
	public void toggleItem(int index) {
		// Throws IndexOutOfBoundsException for an index outside 0..getCount()-1. The caller must
		// refresh the list afterwards for the check mark and highlight to change.
		items.get(index).selected = !items.get(index).selected; // 切换状态
	}

	// 清空列表
	public void clearItems() {
		items.clear();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids belong to positions and not to items once the
		// list is cleared and refilled.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// 1 获得ConvertView,convertView 用来显示布局文件
		if (convertView == null) {
			// 获取指定格式的布局文件，用来显示指定格式的数据。
			convertView = inflater.inflate(
					R.layout.activity_referenceselect_listcell,
					null);
			holder = new ViewHolder();
			// 2 得到布局文件中的图标和文字

			holder.valueView = (TextView) convertView
					.findViewById(R.id.createedit_referselvalue);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.createedit_referselname);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.createedit_referselcheck);
			// Caching the holder on the tag lets recycled rows take the else branch and skip the
			// three findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		boolean selected = items.get(position).selected; // 选中状态

		// 2-1 更新选中图标的显示
		if (selected) {
			holder.checkIcon.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the icon's space in the layout, so the text of checked and unchecked
			// rows lines up.
			holder.checkIcon.setVisibility(View.INVISIBLE);
		}

		// 3-1 选中项目高亮
		if (selected) {
			convertView.setBackgroundResource(R.color.list_item_highlight_background);
			holder.valueView.setTextColor(context.getResources().getColor(
					R.color.list_item_highlight_text));
			holder.nameView.setTextColor(context.getResources().getColor(
					R.color.list_item_highlight_text));
		} else {// 回复原状
			holder.valueView.setTextColor(context.getResources().getColor(
					R.color.list_item_text_odd));
			holder.nameView.setTextColor(context.getResources().getColor(
					R.color.list_item_text_odd));
			convertView.setBackgroundResource(R.color.list_item_background_odd);

		}
		// 4 填写显示内容

		String referName = items.get(position).referName;
		// nameView receives referId and valueView receives referName. For example, an item with id
		// "6" and name "男" shows "6" in nameView and "男" in valueView.
		holder.nameView.setText(items.get(position).referId);
		holder.valueView.setText(referName);
		// 处理显示属性
		if (hideName) {
			holder.nameView.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * 用来显示适配器view的结构
	 * 
	 */
	public class ViewHolder {
		// 2 得到布局文件中的文字对象
		TextView valueView;
		TextView nameView;
		ImageView checkIcon;
	}

}
