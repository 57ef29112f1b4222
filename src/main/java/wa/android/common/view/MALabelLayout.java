/*
 * Lays out tappable text labels in horizontal rows that wrap at a width derived from the screen,
 * inside a vertical scrolling container. Every setter and constructor rebuilds the whole view tree
 * through layoutLabels, which measures each label and starts a new row when the running width
 * reaches the limit. When more than one row results, a toggle is appended to the first row and the
 * layout starts folded, showing only that row; onClick expands or refolds it. Taps on labels go to
 * the registered LabelClickListener, with the label's index as view id and, after setLabelMap, its
 * map value as tag.
 */
package wa.android.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import wa.android.common.R;
import android.util.TypedValue;

public class MALabelLayout extends LinearLayout implements View.OnClickListener{
	/**
	 * Display width minus two dimension resources, recomputed on every rebuild.
	 */
	private int maxRowWidth;
	private int labelPadding;
	private int marginTop;
	private Context context;
	private LinearLayout rowContainer;
	private LabelClickListener clickListener;
	public interface LabelClickListener {
		public abstract void onLabelClick(View v);
	}

	/** The same listener under the name some screens give it. */
	public interface OnLabelClickListener extends LabelClickListener {
	}
	public MALabelLayout(Context context) {
		super(context);
		this.context = context;
		// Builds the scroll container with one empty row so the view is complete before any labels
		// are set.
		layoutLabels();
	}

	public MALabelLayout(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		layoutLabels();
			
	}

	@SuppressLint("NewApi")
	public MALabelLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		layoutLabels();
			
	}
	
	/**
	 * Starts empty so layoutLabels can run from the constructors.
	 */
	private String[] labels = new String[0];
	/**
	 * Parallel to labels: tag i belongs to label i; while null, labels get no tag.
	 */
	private Object[] labelTags = null;

	public void setLabelArray(String[] labelArray) {
		labels = labelArray;
		layoutLabels();

	}

	public void setLabelMap(HashMap<String, Object> map) {
		// keySet and values of the same unmodified HashMap iterate in the same order, which keeps
		// labels[i] paired with labelTags[i]; that order is the map's hash order, not insertion
		// order.
		String[] array = new String[map.size()];
		labels = map.keySet().toArray(array);
		labelTags = map.values().toArray();
		layoutLabels();

	}

	/**
	 * Every row, including hidden ones, with the first row at index 0; onClick re-attaches rows
	 * from here when expanding.
	 */
	private ArrayList<LinearLayout> rows = new ArrayList<LinearLayout>();
	
	/**
	 * True while only the first row is attached to rowContainer.
	 */
	private boolean folded = false;
	@SuppressLint("NewApi")
	private void layoutLabels() {

		WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		// The default display's width is the full screen width in pixels, not this view's width.
		maxRowWidth = manager.getDefaultDisplay().getWidth();
		maxRowWidth = (int) (maxRowWidth
				- getResources().getDimension(R.dimen.malabel_horizontal_margin)	 - getResources().getDimension(R.dimen.malabel_dropdowntext));
		
		labelPadding = (int)getResources().getDimension(R.dimen.malabellayout_padding_label);
		marginTop = (int) getResources().getDimension(R.dimen.malabellayout_margin_top);
		LayoutParams scrollViewLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		// New list on each rebuild so rows from an earlier label set are never re-attached on
		// expand.
		rows = new ArrayList<LinearLayout>();
		// 如果有已经添加的，要删除
		removeAllViews();
		// 滚动
		ScrollView scrollView = new ScrollView(context);
		// 第一个row
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setLayoutParams(scrollViewLP);

		// row容器
		rowContainer = new LinearLayout(context);
		rowContainer.setOrientation(LinearLayout.VERTICAL);
		rowContainer.setLayoutParams(scrollViewLP);
		//加入到row容器
		rowContainer.addView(row, 0);
		//添加到row 集合
		rows.add(row);
		//Label view 生成
		TextView[] views =new TextView[labels.length];
		
		// Index in rowContainer where the next new row goes; still 1 means no row break has
		// happened yet.
		int top = 1;
		
		TextView moreButton = null;
		
		int rowWidth = 0;
		for (int i = 0; i < labels.length; i++) {
			
			TextView btn =views[i] = new TextView(context);;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.rightMargin = labelPadding;
			lp.topMargin = marginTop;
			

			
			btn.setText(labels[i]);
			btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
			// Ids equal label indices from 0 upward, leaving -1 free for the fold toggle that
			// onClick switches on.
			btn.setId(i);
			if(labelTags!=null){
				btn.setTag(labelTags[i]);
			}
			
			btn.setLayoutParams(lp);
			btn.setOnClickListener(this);
			btn.setBackgroundResource(R.drawable.commonkit_button_gray_small_pressed);
			//获得下一个label的总宽度  		  rowwidth =  前面label宽度 + 当前按钮的宽度 + 间距
			btn.measure(0,0);
			// Example: maxRowWidth 600, labels 200 wide, padding 20: running width 220, 440, then
			// 660 reaches the limit, so the third label opens row two with running width 200.
			rowWidth = rowWidth + btn.getMeasuredWidth() +labelPadding;
			if(rowWidth>=maxRowWidth &&  i<labels.length  ){
				//如果是第一新 且后面还有label 再分行
				if(top==1){
					moreButton = new TextView(context);
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
					lp.rightMargin = 0;
					lp.topMargin = marginTop;
					moreButton.setLayoutParams(lp);
					// -1 marks this view as the fold toggle in onClick.
					moreButton.setId(-1);
					moreButton.setOnClickListener(this);
					moreButton.setBackgroundResource(R.drawable.labellayout_button_grayfold_pressed);
					row.addView(moreButton);
					row = new LinearLayout(context); 
					row.setOrientation(LinearLayout.HORIZONTAL);
					row.setLayoutParams(scrollViewLP);
					rowContainer.addView(row, top++);
					rows.add(row);
					// 新的一行，宽度从当前label重新计算
					rowWidth = views[i].getMeasuredWidth();
					
					row.addView(btn);
				}else{
					row = new LinearLayout(context); // 下一个row
					row.setOrientation(LinearLayout.HORIZONTAL);
					row.setLayoutParams(scrollViewLP);
					rowContainer.addView(row, top++);
					rows.add(row);
					rowWidth = views[i].getMeasuredWidth();
					row.addView(btn);
				}
			}else{
				
				row.addView(btn);
			}
		}
		scrollView.addView(rowContainer);
		addView(scrollView);
		
		// rows grows past one only in the first-break branch, which is where moreButton is
		// created, so it is set here.
		if(rows.size()>1){
			// Starts folded: detach every row, then re-attach just the first, which still holds
			// the toggle.
			rowContainer.removeAllViews();
			moreButton.setBackgroundResource(R.drawable.labellayout_button_grayunfold_pressed);
			rowContainer.addView(rows.get(0),0); // show first 
			folded = true;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
		case -1:
			if(!folded){
				rowContainer.removeAllViews();
				v.setBackgroundResource(R.drawable.labellayout_button_grayunfold_pressed);
				rowContainer.addView(rows.get(0),0);
				folded = true;
			}else{	
				v.setBackgroundResource(R.drawable.labellayout_button_grayfold_pressed);
				// Rows go back at their own indices after row 0, restoring the original order.
				for(int i=1;i<rows.size();i++){	
					rowContainer.addView(rows.get(i),i);				
				}			
				folded = false;
			}
			break;
		default:
			// Label taps are ignored while no listener is registered.
			if(this.clickListener!=null){
				this.clickListener.onLabelClick(v);
			}
			break;
			
		}
	}
	public void setOnMALabelClickListener(LabelClickListener labelClickListener){
		this.clickListener = labelClickListener;
	}

		

}
