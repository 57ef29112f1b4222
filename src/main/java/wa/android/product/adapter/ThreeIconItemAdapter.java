package wa.android.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wa.android.common.ui.item.OPListItemViewData;
import wa.u8.crm.mk.R;

/**
 * Product rows of three lines, as ProductAdapter shows them, for the search, related-product and
 * product-reference lists. The list is kept by reference, so the caller's later changes
 * show after notifyDataSetChanged.
 */
public class ThreeIconItemAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List<OPListItemViewData> items = new ArrayList<OPListItemViewData>();

	public ThreeIconItemAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setItems(List<OPListItemViewData> items) {
		this.items = items == null ? new ArrayList<OPListItemViewData>() : items;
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_attention_item_three_icon_clickable, null);
			convertView.findViewById(R.id.layout_list_item_three_imageview).setVisibility(View.GONE);
			convertView.findViewById(R.id.delete_view).setVisibility(View.GONE);
		}
		OPListItemViewData item = items.get(position);
		((TextView) convertView.findViewById(R.id.layout_list_item_three_icon_text1)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.layout_list_item_three_icon_text2)).setText(item.getSubtitle());
		((TextView) convertView.findViewById(R.id.layout_list_item_three_icon_text3)).setText(item.getFourthText());
		return convertView;
	}
}
