/*
 * Backs a category picker. Each row shows a name, a checkbox reflecting the single `selected`
 * category, and a drill-down arrow for some categories. CatSelectListener changes selected and
 * CatChildClickListener opens a deeper grade, both through this adapter's package-private fields.
 * getSelected returns the current choice, or null if nothing is selected.
 */
package wa.android.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.common.ProductClassReferInfo;

import wa.u8.crm.mk.R;

public class ProductCatAdapter extends BaseAdapter {

	Context context;
	
	/**
	 * null means nothing is selected. It is set only by CatSelectListener.
	 */
	ProductClassReferInfo selected;
	
	
	
	private LayoutInflater inflater;
	private List<ProductClassReferInfo> items;

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public ProductCatAdapter(Context context) {
		super();

		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setItems(List<ProductClassReferInfo> items) {
		this.items = items;
		if (this.items == null) {
			this.items = new ArrayList<ProductClassReferInfo>();
		}
	}

	

	
	public ProductClassReferInfo getSelected() {
		return selected;
	}

	@Override
	public int getCount() {
		// setItems must have run first, because items starts out null.
		return items.size();
	}

	public ProductClassReferInfo getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Recycled rows keep their holder in the view tag, so only new rows are inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_product_cat_list_item, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.text1);
			holder.checkBox = (ImageView) convertView.findViewById(R.id.list_book_CheckBox);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.list_click_arrow_imageview1);
			holder.rowView=convertView.findViewById(R.id.cat_list_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProductClassReferInfo item = getItemAt(position);
		holder.nameText.setText(item.getcInvcname());
		// The arrow is shown and wired only when getBinvcend returns "0". Otherwise it is GONE, so
		// it takes no space in the row.
		if("0".equals(item.getBinvcend())) {
			holder.arrowView.setVisibility(View.VISIBLE);
			holder.arrowView.setOnClickListener(new CatChildClickListener(this, item));
		}
		else {
			holder.arrowView.setVisibility(View.GONE);
		}
		// One listener is shared by the row, the name and the checkbox, so a tap on any of them
		// toggles the same category.
		View.OnClickListener onclickLis=new CatSelectListener(this, item);
		holder.rowView.setOnClickListener(onclickLis);
		holder.nameText.setOnClickListener(onclickLis);
		holder.checkBox.setImageResource(item.equals(selected)?
				R.drawable.commonkit_checkbox_checked_normal:R.drawable.commonkit_checkbox_unchecked_normal);
		holder.checkBox.setOnClickListener(onclickLis);
		return convertView;
	}
	
	
	public class ViewHolder {
		TextView nameText;
		ImageView checkBox;
		ImageView arrowView;
		View rowView;
	}
}
