/*
 * Wraps a search-style text field in a LinearLayout: the constructor inflates a bar layout, takes
 * the field, a voice icon and a clear icon from it, and moves the bar into this view. A clear icon
 * is shown only while the field has text and is refreshed after key releases and by resetStyle.
 * initListeners must be called after construction to install the text watcher, click and key
 * handlers, each built around this view, and to store the action listener. resetStyle puts the
 * field back to its normal look and hides the keyboard.
 */
package wa.android.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wa.android.common.ResourceIds;

public class WAEditText extends LinearLayout {

	EditText editText;
	boolean expanded = false;
	private Context context;
	private LayoutInflater inflater;

	public WAEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the layout's root is only a temporary holder for bar_view.
		final RelativeLayout searchBar = (RelativeLayout)inflater.inflate(ResourceIds.LayoutRes.waedittext, null);
		RelativeLayout bar_view = (RelativeLayout)searchBar.findViewById(ResourceIds.IdRes.bar_view);

		editText = (EditText)bar_view.findViewById(ResourceIds.IdRes.searchtext);
		voiceIcon = (TextView)bar_view.findViewById(ResourceIds.IdRes.voiceicon);
		clearIcon = (TextView)bar_view.findViewById(ResourceIds.IdRes.clearicon);

		// show the clear icon only when there is text
		updateClearIcon();

		// bar_view must be detached from its inflated parent first, because addView throws if the
		// child already has a parent.
		searchBar.removeAllViews();
		addView(bar_view);
	}

	public void addTextWatcher(TextWatcher watcher) {
		editText.addTextChangedListener(watcher);
	}

	public interface OnActionListener {

		public void onAction(int type);
	}

	OnActionListener actionListener;
	TextView voiceIcon;
	private TextView clearIcon;

	final void updateClearIcon() {
		String text = editText.getText().toString();
		// Empty text clears the background and makes the icon INVISIBLE, which keeps its space so
		// the field does not shift when text appears.
		if (text.equals("")) {
			clearIcon.setBackgroundResource(0);
			clearIcon.setVisibility(View.INVISIBLE);
		} else {
			clearIcon.setBackgroundResource(ResourceIds.DrawableRes.deleteicon);
			clearIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Refreshes the clear icon, then reports the key as handled whatever the superclass returns.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		updateClearIcon();
		super.onKeyUp(keyCode, event);
		return true;
	}

	/**
	 * Gives the field focus with its cursor hidden, then installs the watcher and handlers;
	 * without this call the icons do nothing.
	 */
	public void initListeners(OnActionListener listener) {
		this.actionListener = listener;
		editText.requestFocus();
		editText.setCursorVisible(false);
		this.editText.addTextChangedListener(this.getTextWatcher());
		this.editText.setOnClickListener(new SearchFocusClick(this));
		this.editText.setOnKeyListener(new SearchKeyListener(this));
		this.voiceIcon.setOnClickListener(new PickerClick(this));
		this.clearIcon.setOnClickListener(new SearchClearClick(this));
	}

	/**
	 * Places a collapsed selection at the end of the text, for example index 3 for "abc"; null
	 * views and non-Spannable text are left untouched.
	 */
	public void moveCursorToEnd(EditText v) {
		if (v == null) {
			return;
		}
		CharSequence charSequence = v.getText();
		if (charSequence instanceof Spannable) {
			Spannable spanText = (Spannable)charSequence;
			Selection.setSelection(spanText, charSequence.length());
		}
	}

	/**
	 * Hides the soft keyboard, restores the normal search icon and background, and refreshes the
	 * clear icon; bounds are set because setCompoundDrawables draws nothing without them.
	 */
	public void resetStyle() {
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		Drawable search_icon_normal = getResources().getDrawable(ResourceIds.DrawableRes.search_icon_normal);
		search_icon_normal.setBounds(0, 0, search_icon_normal.getMinimumWidth(), search_icon_normal.getMinimumHeight());
		this.editText.setCompoundDrawables(search_icon_normal, null, null, null);
		this.editText.setBackgroundResource(ResourceIds.DrawableRes.search_area_normal);
		updateClearIcon();
		editText.setCursorVisible(false);
	}

	public void setText(String text) {
		editText.setText(text);
	}

	public void setHint(String hint) {
		editText.setHint(hint);
	}

	/**
	 * Returns the field's Editable typed as Object.
	 */
	public Object getText() {
		return editText.getText();
	}

	public EditText getRealText() {
		return editText;
	}

	public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {

	}

	/**
	 * Builds a new watcher on each call; initListeners adds one to the field.
	 */
	public TextWatcher getTextWatcher() {
		return new EditTextWatcher(this);
	}
}
