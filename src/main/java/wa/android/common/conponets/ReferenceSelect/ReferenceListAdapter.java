/*
 * Backs a reference-selection list with rows held as string maps keyed "title", "subtitle",
 * "imageicon", "superscript", "subscript" and "ischeck". toggleCheck flips one row's "ischeck"
 * flag, and when that row becomes checked it clears every other row, so after a toggle at most one
 * row is checked. getView reads the same flag to show the arrow, white text and highlight
 * background for the checked row and black text on white for the rest. setItems swaps in the
 * caller's list; none of these methods notify the list view, so callers must refresh it
 * themselves.
 */
package wa.android.common.conponets.ReferenceSelect;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import wa.android.common.ResourceIds;
import wa.android.common.util.ResourceUtils;

public class ReferenceListAdapter extends BaseAdapter
{

    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the list passed to setItems by reference, so changes made by the caller or by
     * toggleCheck and clear are seen on both sides.
     */
    private ArrayList<Map<String, String>> items;

    public ReferenceListAdapter(Context context)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<Map<String, String>>();
        paddingPx = context.getResources().getDimensionPixelSize(ResourceIds.DimenRes.commonPadding);
        groupNameFontSize = context.getResources().getDimensionPixelSize(ResourceIds.DimenRes.groupNameFontSize);
        // Pixel width that getView truncates titles to.
        titleWidth = context.getResources().getDimensionPixelSize(ResourceIds.DimenRes.objectlisttitle);
    }

    public void setItems(ArrayList<Map<String, String>> items)
    {
        // A null list is replaced by an empty one so getCount and getView never see null.
        this.items = items;
        if (this.items == null)
            this.items = new ArrayList<Map<String, String>>();
    }

    /**
     * Needs a valid position whose row has a non-null "ischeck" value. Any value other than "0"
     * (ignoring case) counts as checked and flips to "0". Example: rows "0","1","0"; toggling
     * position 0 gives "1","1","0" and then the loop clears row 1, leaving "1","0","0". Toggling
     * position 0 again gives "0" and touches no other row, so no row is checked.
     */
    public void toggleCheck(int position)
    {
        String ischeck = "0";
        String oldCheck = items.get(position).get("ischeck");
        if (oldCheck.equalsIgnoreCase("0"))
        {
            ischeck = "1";
        }
        else
        {
            ischeck = "0";
        }
        items.get(position).put("ischeck", ischeck);

        // only one item can be checked at a time
        if (ischeck.equalsIgnoreCase("1"))
        {
            int count = items.size();
            int pos = 0;
            // Every row except the toggled one is forced to "0", whatever its previous value.
            for (pos = 0; pos < count; pos++)
            {
                if (pos != position)
                {
                    items.get(pos).put("ischeck",  "0");
                }
            }
        }
    }

    public void clear()
    {
        // Empties the list in place, so a list handed in through setItems is emptied for the
        // caller too.
        this.items.clear();
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so it does not follow a row when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        // A recycled row keeps its ViewHolder in the view tag, so the findViewById lookups run
        // only once per inflated row.
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(ResourceIds.LayoutRes.object_sysrefer_item, null);
            viewHolder.icon = (ImageView) convertView.findViewById(ResourceIds.IdRes.objectlist_item_chanceImageView);
            viewHolder.nameView = (TextView) convertView.findViewById(ResourceIds.IdRes.objectlist_item_name);
            viewHolder.successRateView = (TextView) convertView.findViewById(ResourceIds.IdRes.objectlist_item_successrate);
            viewHolder.typeView = (TextView) convertView.findViewById(ResourceIds.IdRes.objectlist_item_type);
            viewHolder.tagView = (TextView) convertView.findViewById(ResourceIds.IdRes.objectlist_item_tage);
            viewHolder.arrowView = (ImageView) convertView.findViewById(ResourceIds.IdRes.objectlist_item_arrowImageView);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The icon is hidden on every row, even though an image resource is still set on it below.
        viewHolder.icon.setVisibility(View.GONE);
        CharSequence title = items.get(position).get("title");
        // Cuts the title to titleWidth pixels, measured with the name view's paint, and ends it
        // with an ellipsis when it does not fit.
        title = TextUtils.ellipsize(title, viewHolder.nameView.getPaint(), titleWidth, TextUtils.TruncateAt.END);
        viewHolder.nameView.setText(title);
        CharSequence strsubtitle = items.get(position).get("subtitle");

        // Looks up a drawable by the name stored under "imageicon" in the app's own package.
        int sourceId = ResourceUtils.getResourceId(items.get(position).get("imageicon"), "drawable", context.getPackageName(), context);
        
        viewHolder.icon.setImageResource(sourceId);

        viewHolder.successRateView.setText(strsubtitle);

        CharSequence strType = items.get(position).get("superscript");

        CharSequence strTag = items.get(position).get("subscript");

        viewHolder.typeView.setText(strType);

        viewHolder.tagView.setText(strTag);

        // Every row must carry "ischeck", or this line throws a NullPointerException.
        boolean isSelect = items.get(position).get("ischeck").equalsIgnoreCase("1");

        if (isSelect)
        {
            viewHolder.arrowView.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.arrowView.setVisibility(View.INVISIBLE);
        }

        // Both branches set every text colour and the background, because a recycled view would
        // otherwise keep the previous row's highlight.
        if (isSelect)
        {
            viewHolder.nameView.setTextColor(Color.WHITE);
            viewHolder.successRateView.setTextColor(Color.WHITE);
            viewHolder.typeView.setTextColor(Color.WHITE);
            viewHolder.tagView.setTextColor(Color.WHITE);
            convertView.setBackgroundResource(ResourceIds.ColorRes.list_item_highlight_background);
        }
        else
        {
            viewHolder.nameView.setTextColor(Color.BLACK);
            viewHolder.successRateView.setTextColor(Color.BLACK);
            viewHolder.typeView.setTextColor(Color.BLACK);
            viewHolder.tagView.setTextColor(Color.BLACK);

            convertView.setBackgroundResource(0);
            convertView.setBackgroundResource(ResourceIds.ColorRes.white);
        }

        return convertView;
    }

    private class ViewHolder
    {
        ImageView icon;
        TextView nameView;
        TextView successRateView;
        TextView typeView;
        TextView tagView;
        ImageView arrowView;
    }

    private int groupNameFontSize;// 组名字体大小
    private int paddingPx;// 组件背景块间空
    private int titleWidth;
}
