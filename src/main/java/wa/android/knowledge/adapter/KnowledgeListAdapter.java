/*
 * Adapts a list of KnowledgeItem objects to list rows. getView inflates a row layout only when no
 * recycled view is passed in. It caches that row's four text views in a KnowledgeItemHolder stored
 * as the view's tag, and a recycled view reuses its holder. Every call then writes the item's
 * headline and three texts into the cached views and resets the row background.
 */
package wa.android.knowledge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import wa.android.knowledge.KnowledgeItemHolder;
import wa.android.knowledge.KnowledgeItem;
import wa.u8.crm.mk.R;

public class KnowledgeListAdapter extends BaseAdapter {
    private List<KnowledgeItem> items;
    private LayoutInflater inflater;

    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public KnowledgeListAdapter(Context context, List<KnowledgeItem> items) {
        super();
        this.setContext(context);
        // The list is held by reference, so changes made to it appear after notifyDataSetChanged.
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // The id is just the position, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KnowledgeItemHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the layout's root layout parameters are not applied.
            convertView = inflater.inflate(R.layout.layout_knowledge_list_item, null);
            holder = new KnowledgeItemHolder();
            holder.setHeadlineView((TextView) convertView.findViewById(R.id.list_headline_text_view));
            holder.setText1View((TextView) convertView.findViewById(R.id.list_second_text1_view));
            holder.setText2View((TextView) convertView.findViewById(R.id.list_second_text2_view));
            holder.setText3View((TextView) convertView.findViewById(R.id.list_second_text3_view));
            convertView.setTag(holder);
        } else {
            holder = (KnowledgeItemHolder) convertView.getTag();
        }

        // Every text is set on each call, overwriting whatever a recycled row showed before.
        KnowledgeItem KnowledgeItem = items.get(position);
        holder.getHeadlineView().setText(KnowledgeItem.getHeadline());
        holder.getText1View().setText(KnowledgeItem.getText1());
        holder.getText2View().setText(KnowledgeItem.getText2());
        holder.getText3View().setText(KnowledgeItem.getText3());
        convertView.setBackgroundResource(R.drawable.expand_list_group_bg);
        return convertView;
    }
}
