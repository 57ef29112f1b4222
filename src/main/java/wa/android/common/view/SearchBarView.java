/*
 * Hosts a search field with cancel, voice and clear controls inflated from a layout, and reports
 * searches to a SearchListener. setup has to run before use: it stores the listener, creates the
 * history list and attaches the field's watcher and click and key handlers, most of them given
 * this view and the preference name. submitSearch works out the query from a history entry, the
 * allText word or the field text, resets the field's look and calls onSearch. saveHistory keeps up
 * to five recent queries in SharedPreferences named by the search name.
 */
package wa.android.common.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wa.android.common.R;

public class SearchBarView extends LinearLayout {
	Context context;
	ArrayList<String> history;
	/**
	 * Word standing for an unrestricted search: submitting it searches with an empty query, and
	 * saveHistory stores it under the key "all".
	 */
	String allText = "全部";
	EditText searchEditText;
	Button cancelButton;
	SearchListener searchListener;
	TextView voiceIcon;
	private TextView clearIcon;
	private LayoutInflater inflater;
	/**
	 * Last resolved query; kept unchanged when submitSearch gets no history index, no allText word
	 * and a zero id.
	 */
	private String currentQuery;
	public interface SearchListener {
		public void onSearch(int id, ArrayList<String> tags, String searchText);
	}

	/** The same listener under the name some screens give it. */
	public interface OnSearchListener extends SearchListener {
	}

	public SearchBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 获取系统服务
		RelativeLayout mainView = (RelativeLayout) inflater.inflate(
				R.layout.searchbar_main,
				null); 

		RelativeLayout barView = (RelativeLayout) mainView.findViewById(R.id.bar_view);
		// Detaches barView from its inflated parent, since Android refuses addView for a view that
		// already has a parent.
		mainView.removeAllViews();

		searchEditText = (EditText)
				barView.findViewById(R.id.searchtext);
		cancelButton = (Button)
				barView.findViewById(R.id.cancelbtn);
		voiceIcon = (TextView)
				barView.findViewById(R.id.voiceicon);
		clearIcon = (TextView)
				barView.findViewById(R.id.clearicon);
		// Matches the clear icon to the field's starting text.
		updateClearIcon();
		this.addView(barView);
	}

	boolean active = false;

	/**
	 * History lives under keys "1" to "5", newest first, in preferences named by searchname.
	 */
	void saveHistory(String searchname) {
		SharedPreferences prefs = context.getSharedPreferences(searchname, 0);
		SharedPreferences.Editor editor = prefs.edit();
		List<String> newHistory = new ArrayList<String>();
		for (int i = 0; i < 5; i++)
			newHistory.add(prefs.getString(String.valueOf(i + 1), null));
		String searchText = searchEditText.getText().toString();
		// Text is prepended only if it is non-empty, differs from the newest entry and is not the
		// allText word on an empty history. Example: history [a, b] with text c becomes [c, a, b];
		// text a leaves it unchanged. Older repeats stay in the list.
		if (!searchText.equals("")
				&& (newHistory.get(0) == null || !searchText.equals(newHistory
						.get(0)))
				&& !(newHistory.get(0) == null && searchText.equals(allText))) {
			newHistory.add(0, searchText);
		}
		// Clears and rewrites every key so entries shift down one place; whatever is pushed to
		// sixth place is dropped.
		editor.clear();
		editor.putString("all", allText);
		for (int i = 1; i <= 5; i++) {

			// Stops at the first gap, so only an unbroken run starting at "1" is written.
			if (newHistory.get(i - 1) == null)
				break;
			editor.putString(Integer.valueOf(i).toString(), newHistory.get(i-1));
		}
		editor.commit();
	}

	public TextWatcher getTextWatcher() {
		return new SearchTextWatcher(this);
	}

	public void setup(String searchname, String hint, SearchListener listener) {
		this.searchListener = listener;
		// Starts empty here; submitSearch reads it when given an index above -1.
		this.history = new ArrayList<String>();
		searchEditText.setHint(hint);
		searchEditText.requestFocus();
		searchEditText.setCursorVisible(false); 
		searchEditText.addTextChangedListener(getTextWatcher());
		searchEditText.setOnClickListener(new SearchFocusListener(this,searchname));
		searchEditText.setOnKeyListener(new SearchBarKeyListener(this,searchname));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		voiceIcon.setOnClickListener(new SearchSuggestListener(this,searchname));
		clearIcon.setOnClickListener(new SearchClearListener(this,searchname));
	}

	/** setup and submitSearch under the names some screens call them by. */
	public void init(String searchname, String hint, SearchListener listener) {
		setup(searchname, hint, listener);
	}

	public void initSearch(String searchname, String hint, SearchListener listener) {
		setup(searchname, hint, listener);
	}

	public void selectHistory(int index, int id) {
		submitSearch(index, id);
	}

	public void submitSearch(int index, int id) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard of the field's window before the search runs.
		imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

		Drawable drawable = getResources().getDrawable(
				R.drawable.search_icon_normal);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		searchEditText.setCompoundDrawables(drawable, null, null, null);
		searchEditText.setBackgroundResource(R.drawable.search_area_normal);
		
		// Order of resolution: a history index wins, then the allText word maps to an empty query,
		// then a nonzero id takes the field text; otherwise currentQuery keeps its earlier value.
		if (index > -1) {
			if (((String) history.get(index)).equals(allText))
				currentQuery= "";
			else
				currentQuery= ((String) history.get(index));
		} else if( searchEditText.getText().toString().equals(allText)){
			currentQuery= "";
		}else if(id!=0){	
			currentQuery= searchEditText.getText().toString();
		}
		// Writes the resolved query back, so after submitting allText the field shows empty.
		searchEditText.setText(currentQuery);
		searchEditText.setCursorVisible(false); 
		cancelButton.setVisibility(View.GONE);
		// tags is always null from here.
		searchListener.onSearch(id, null,currentQuery);
	}

	public void setText(String text) {
		searchEditText.setText(text);
	}
	
    final void updateClearIcon() {
        // Empty text hides the clear icon and removes its background; any text shows it.
        if (searchEditText.getText().toString().equals("")) {
        	clearIcon.setBackgroundResource(0);
        	clearIcon.setVisibility(View.INVISIBLE);
        } else {
        	clearIcon.setBackgroundResource(R.drawable.deleteicon);
        	clearIcon.setVisibility(View.VISIBLE);
        }
    }
    
	public void moveCursorToEnd(EditText textView) {
		if (textView != null) {
			CharSequence text = textView.getText();	
			// Only a Spannable buffer carries a selection; an EditText's editable text is one, so
			// its cursor moves to the end.
			if (text instanceof Spannable) {
			Spannable spanText = (Spannable)text;	
			Selection.setSelection(spanText, text.length());	
			}
		}
		
	}
}
