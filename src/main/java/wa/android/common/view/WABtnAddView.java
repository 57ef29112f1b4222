/*
 * Builds a horizontal row of equally wide tabs, each inflated from a layout holding a button, a
 * bottom indicator and a separator. setTabs, or setButtons which forwards to it, stores the
 * titles, highlight color and listener and then builds the tabs. The tab at selectedIndex gets the
 * highlight color on its text and indicator; the others get the normal text color and a white
 * indicator. Each button's clicks go to a TabClickListener given this view and the tab's index.
 */
package wa.android.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import wa.android.common.R;

public class WABtnAddView extends LinearLayout {

    public interface TabListener {
        public void onTabSelected(String value, int index);
    }

    List<String> tabs;
 
    int selectedColor;
    int normalColor;
    Context context;
    TabListener tabListener;
    
    /**
     * Assigned only here in this class, so buildTabs highlights the first tab.
     */
    private int selectedIndex = 0;
    
    public  WABtnAddView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
    }

    public void setButtons(List<String> tabs, int selectedColor, TabListener listener) {
        setTabs(tabs, selectedColor, listener);
    }

    public void setTabs(List<String>  tabs,int selectedColor, TabListener listener)
    {
        this.tabs = tabs;        
        this.tabListener = listener;
        this.selectedColor = selectedColor;
        Resources resources = context.getResources();
        // Text color for unselected tabs, read from resources on each setTabs call.
        normalColor =  resources.getColor(
				R.color.tab_indicator_noselect_fontcolor);
        buildTabs();
    }

    private void buildTabs() {
		this.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams layParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(layParams);

		// Tabs are added after any children already present.
		for (int i = 0; i < tabs.size(); i++) {
			View tabLayout = View.inflate(context,
					R.layout.custom_tab_ll_layout, null);
			// Width 0 with weight 1 splits the row equally among all tabs.
			tabLayout.setLayoutParams(new LinearLayout.LayoutParams(
					0, LayoutParams.MATCH_PARENT, 1.0f));
			Button btn = (Button) tabLayout
					.findViewById(R.id.btn_custom_tabindictor);
			btn.setText(tabs.get(i));

			TextView indictor = (TextView) tabLayout
					.findViewById(R.id.tv_tabindictor_bottom);
			// Both branches highlight the tab whose index equals selectedIndex; they differ only
			// in how that test is written.
			if (selectedIndex != 0) {
				if (selectedIndex == i) {
					indictor.setBackgroundColor(selectedColor);
					btn.setTextColor(selectedColor);
				} else {
					indictor.setBackgroundColor( context.getResources().getColor(
							R.color.white));
					btn.setTextColor(normalColor);
				}
			} else {
				if (i == 0) {
					indictor.setBackgroundColor(selectedColor);
					btn.setTextColor(selectedColor);
				} else {
					indictor.setBackgroundColor( context.getResources().getColor(
							R.color.white));
					btn.setTextColor(normalColor);
				}
			}
			btn.setOnClickListener(new TabClickListener(this, i));
			this.addView(tabLayout);
			// Hides the last tab's separator so no divider follows it.
			if (i == tabs.size() - 1) {
				TextView fengexianTv = (TextView) tabLayout
						.findViewById(R.id.tv_tabindictor_fengexian);
				fengexianTv.setVisibility(View.INVISIBLE);
			}
		}
	}
}
