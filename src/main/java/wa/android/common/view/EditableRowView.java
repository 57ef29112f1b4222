package wa.android.common.view;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.RowVO;
import wa.android.common.R;
import wa.android.common.listeners.ActionHelper;
import wa.android.common.struct.TWARowItemIndexPath;

/**
 * An editable row of a form: the name and, by value type, a text editor (with clear and voice
 * icons while focused), a picked value with an arrow (references, dates, sex), a free-text editor
 * beside a reference (REFEREDIT), an on/off switch or a located address. The row is bound to the
 * form's RowVO; commitValue writes the shown value into the row's second item.
 */
public class EditableRowView extends LinearLayout {

	public enum ValueType {
		DR_REFERSELECT, DR_REFERSELECT_REFEREDIT, LOCATION, LONGTEXT, NAME_C_NUMVALUE, NAME_C_VALUE,
		NAME_C_VALUE_ICON_MAIL, NAME_C_VALUE_ICON_MOBILE, NAME_C_VALUE_ICON_TEL, SEX, SWITCH, TEXT, TIME
	}

	/** Hears the end of an edit (the editor lost focus) with the row's value. */
	public interface ValueCallback {
		void onEditFinished(String value);
	}

	final Context context;
	final ValueType valueType;
	/** Set for rows whose rule is "nonnull"; the name shows a star from the next refresh. */
	public boolean required;
	ValueCallback valueCallback;
	private TextView nameText;
	/** The editor of the text types. */
	EditText valueEditText;
	/** The free-text editor of a REFEREDIT row. */
	EditText inputEditText;
	private TextView displayText;
	ImageView switchIcon;
	/** "1" on, "0" off. */
	String switchValue = "0";
	TextView locationText;
	TextView locationSummary;
	/** "longitude,latitude" of the located address. */
	String coordinates = "";
	/** The form row this view edits. */
	RowVO itemSource;
	private TWARowItemIndexPath indexPath;
	private String name = "";
	private String value = "";

	public EditableRowView(Context context, ValueType valueType) {
		super(context);
		this.context = context;
		this.valueType = valueType;
		build("");
	}

	public EditableRowView(Context context, ValueType valueType, String name, String value, String hint) {
		super(context);
		this.context = context;
		this.valueType = valueType;
		build(hint);
		this.name = name;
		setValue(value);
	}

	/** A TEXT row that shows text and takes no input. */
	public EditableRowView(Context context, ValueType valueType, String text) {
		this(context, valueType);
		setValue(text);
	}

	/** A row that tells listener, with the row, when an edit of its value is finished. */
	public EditableRowView(Context context, ValueType valueType, final ActionHelper.RowChangeListener listener) {
		this(context, valueType);
		valueCallback = new ValueCallback() {
			@Override
			public void onEditFinished(String value) {
				commitValue();
				listener.onRowChanged(itemSource);
			}
		};
	}

	private void build(String hint) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setFocusableInTouchMode(true);
		int pad = getResources().getDimensionPixelSize(R.dimen.commonPadding);
		setPadding(pad, pad, pad, pad);
		setMinimumHeight((int) (44 * getResources().getDisplayMetrics().density));
		nameText = text();
		addView(nameText);
		switch (valueType) {
		case NAME_C_VALUE:
		case NAME_C_NUMVALUE:
		case NAME_C_VALUE_ICON_TEL:
		case NAME_C_VALUE_ICON_MOBILE:
		case NAME_C_VALUE_ICON_MAIL:
		case LONGTEXT: {
			valueEditText = editor(hint);
			valueEditText.setInputType(inputType(valueType));
			valueEditText.addTextChangedListener(new InputSanitizer(this));
			ImageView clear = icon(R.drawable.deleteicon);
			clear.setOnClickListener(new ClearTextListener(this));
			ImageView voice = icon(android.R.drawable.ic_btn_speak_now);
			voice.setOnClickListener(new InputSendClick(this, voice));
			clear.setVisibility(INVISIBLE);
			voice.setVisibility(valueType == ValueType.NAME_C_NUMVALUE ? GONE : INVISIBLE);
			valueEditText.setOnFocusChangeListener(new ValueFocusToggle(this, clear, voice));
			if (valueType == ValueType.NAME_C_VALUE_ICON_MOBILE) {
				icon(android.R.drawable.sym_action_chat).setOnClickListener(new MobileIconListener(this));
			}
			break;
		}
		case DR_REFERSELECT_REFEREDIT: {
			inputEditText = editor(hint);
			inputEditText.setOnFocusChangeListener(new FocusLossListener(this));
			icon(R.drawable.deleteicon).setOnClickListener(new ClearClick(this));
			ImageView voice = icon(android.R.drawable.ic_btn_speak_now);
			voice.setOnClickListener(new SecondSendClick(this, voice));
			icon(R.drawable.wadetail_row_array);
			break;
		}
		case SWITCH:
			addView(new View(context), new LayoutParams(0, 1, 1));
			switchIcon = icon(0);
			switchIcon.setOnClickListener(new SwitchToggleListener(this));
			break;
		case LOCATION: {
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(VERTICAL);
			locationText = text();
			locationSummary = text();
			locationSummary.setTextSize(TypedValue.COMPLEX_UNIT_PX, locationText.getTextSize() * 0.8f);
			texts.addView(locationText);
			texts.addView(locationSummary);
			addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			icon(android.R.drawable.ic_menu_mylocation).setOnClickListener(new LocationClickListener(this));
			break;
		}
		default:
			displayText = text();
			addView(displayText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			if (valueType != ValueType.TEXT) {
				icon(R.drawable.wadetail_row_array);
			}
		}
	}

	private static int inputType(ValueType type) {
		switch (type) {
		case NAME_C_NUMVALUE:
			return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
		case NAME_C_VALUE_ICON_TEL:
		case NAME_C_VALUE_ICON_MOBILE:
			return InputType.TYPE_CLASS_PHONE;
		case NAME_C_VALUE_ICON_MAIL:
			return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
		case LONGTEXT:
			return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
		default:
			return InputType.TYPE_CLASS_TEXT;
		}
	}

	private TextView text() {
		TextView t = new TextView(context);
		t.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_detailrow_value));
		t.setTextColor(getResources().getColor(R.color.text_dark));
		return t;
	}

	private EditText editor(String hint) {
		EditText e = new EditText(context);
		e.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_detailrow_value));
		e.setHint(hint);
		e.setBackground(null);
		addView(e, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return e;
	}

	private ImageView icon(int res) {
		ImageView i = new ImageView(context);
		i.setImageResource(res);
		int pad = getResources().getDimensionPixelSize(R.dimen.commonPadding);
		i.setPadding(pad, 0, 0, 0);
		addView(i);
		return i;
	}

	/** Shows the name and the value as now set. */
	public void refresh() {
		nameText.setText((required ? "*" : "") + (name == null ? "" : name) + "：");
		String v = value == null ? "" : value;
		if (valueEditText != null) {
			valueEditText.setText(v);
		} else if (inputEditText != null) {
			inputEditText.setText(v);
		} else if (switchIcon != null) {
			switchValue = "1".equals(v) || "Y".equalsIgnoreCase(v) ? "1" : "0";
			switchIcon.setBackgroundResource("1".equals(switchValue) ? R.drawable.commonkit_switches_on_normal
					: R.drawable.commonkit_switches_off_normal);
		} else if (locationText != null) {
			locationText.setText(v);
		} else {
			displayText.setText(v);
		}
	}

	public void setName(String name) {
		this.name = name;
		refresh();
	}

	public void setValue(String value) {
		this.value = value;
		refresh();
	}

	/** The value as the row shows it now, typed text included. */
	public String getValue() {
		if (valueEditText != null) {
			return valueEditText.getText().toString();
		} else if (inputEditText != null) {
			return inputEditText.getText().toString();
		} else if (switchIcon != null) {
			return switchValue;
		} else if (locationText != null) {
			return locationText.getText().toString();
		}
		return value == null ? "" : value;
	}

	/** Writes the shown value (and a location's coordinates as its id) into the row's second item. */
	public void commitValue() {
		if (itemSource == null || itemSource.getItem() == null || itemSource.getItem().size() < 2) {
			return;
		}
		ItemVO item = itemSource.getItem().get(1);
		List<String> values = new ArrayList<String>();
		values.add(getValue());
		item.setValue(values);
		if (valueType == ValueType.LOCATION && coordinates.length() > 0) {
			item.setId(coordinates);
		}
	}

	/** A value set from outside the row (an update action): the row object takes it too. */
	public void notifyChanged() {
		commitValue();
	}

	void moveCursorToEnd(EditText editText) {
		editText.setSelection(editText.getText().length());
	}

	public void setLocationId(String id) {
		coordinates = id == null ? "" : id;
	}

	public void setRow(RowVO row) {
		itemSource = row;
	}

	public RowVO getRowVO() {
		return itemSource;
	}

	public void setIndexPath(TWARowItemIndexPath indexPath) {
		this.indexPath = indexPath;
	}

	public TWARowItemIndexPath getIndexPath() {
		return indexPath;
	}
}
