package wa.android.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nc.vo.wa.component.struct.RowVO;
import wa.android.common.R;
import wa.android.common.struct.TWARowItemIndexPath;

/**
 * A read-only row of a detail screen: an optional index, the name, the value and an icon at the
 * end, laid out by the row type. The names say the parts: NAME, C (a colon after the name), VALUE,
 * ICON (an arrow, or the action icon of TEL, MOBILE and MAIL rows), INDEX; TEXT shows the value
 * alone, LONGTEXT the value under the name, CUSTOMIZE a view the caller gives.
 */
public class DetailRow extends LinearLayout {

	public enum DetailRowType {
		ATTCHMENT, CUSTOMIZE, DATE, DR_REFERSELECT, INDEX_NAME_CLICKABLE, LOCATION, LONGTEXT, NAME_C_ICON,
		NAME_C_VALUE, NAME_C_VALUE_ICON, NAME_C_VALUE_ICON_MAIL, NAME_C_VALUE_ICON_MOBILE,
		NAME_C_VALUE_ICON_MOBILE_MAINCONTACT, NAME_C_VALUE_ICON_TEL, NAME_ICON, NAME_VALUE_ICON, NAME_VALUE_ICON_ICON,
		OP_NAME_C_VALUE, OP_NAME_C_VALUE_ICON, OP_NAME_C_VALUE_ICON_FAKE, SWITCH, TEXT, WIDTH_NAME_C_VALUE
	}

	private final DetailRowType type;
	private TextView indexText;
	private ImageView fileIcon;
	private TextView nameText;
	private TextView valueText;
	private ImageView checkMark;
	/** The icon at the row's end; for mobile rows a tap on it offers a call or a text. */
	ImageView icon;
	/** The value the icon acts on: the row's value. */
	String iconName;
	private LinearLayout content;
	/** Whether the row's lines may be opened again once it has some. */
	public boolean isDel;
	private String name = "";
	private String value = "";
	private RowVO row;
	private TWARowItemIndexPath indexPath;

	public DetailRow(Context context, DetailRowType type) {
		super(context);
		this.type = type;
		build();
	}

	public DetailRow(Context context, DetailRowType type, String name, String value) {
		this(context, type);
		this.name = name;
		this.value = value;
		refresh();
	}

	/** A row that shows the given view instead of name and value. */
	public DetailRow(Context context, View customView) {
		this(context, DetailRowType.CUSTOMIZE);
		setCustomView(customView);
	}

	private void build() {
		Context context = getContext();
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int pad = getResources().getDimensionPixelSize(R.dimen.commonPadding);
		setPadding(pad, pad, pad, pad);
		setMinimumHeight((int) (44 * getResources().getDisplayMetrics().density));
		float textSize = getResources().getDimension(R.dimen.textsize_detailrow_value);
		int textColor = getResources().getColor(R.color.text_dark);

		indexText = text(context, textSize, textColor);
		indexText.setVisibility(type == DetailRowType.INDEX_NAME_CLICKABLE ? VISIBLE : GONE);
		addView(indexText);
		fileIcon = new ImageView(context);
		fileIcon.setVisibility(GONE);
		addView(fileIcon);

		content = new LinearLayout(context);
		content.setOrientation(type == DetailRowType.LONGTEXT ? VERTICAL : HORIZONTAL);
		content.setGravity(Gravity.CENTER_VERTICAL);
		addView(content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		nameText = text(context, textSize, textColor);
		if (type == DetailRowType.TEXT || type == DetailRowType.CUSTOMIZE) {
			nameText.setVisibility(GONE);
		} else if (type == DetailRowType.WIDTH_NAME_C_VALUE) {
			nameText.setMinWidth((int) (120 * getResources().getDisplayMetrics().density));
		}
		content.addView(nameText);
		valueText = text(context, textSize, textColor);
		if (type != DetailRowType.LONGTEXT && type != DetailRowType.TEXT) {
			valueText.setSingleLine(true);
			valueText.setEllipsize(TextUtils.TruncateAt.END);
		}
		if (type == DetailRowType.NAME_ICON || type == DetailRowType.NAME_C_ICON
				|| type == DetailRowType.INDEX_NAME_CLICKABLE || type == DetailRowType.SWITCH) {
			valueText.setVisibility(GONE);
		}
		content.addView(valueText, new LayoutParams(type == DetailRowType.LONGTEXT ? LayoutParams.MATCH_PARENT : 0,
				LayoutParams.WRAP_CONTENT, 1));

		checkMark = new ImageView(context);
		checkMark.setImageResource(R.drawable.maincontact);
		checkMark.setVisibility(GONE);
		addView(checkMark);
		icon = new ImageView(context);
		int iconRes = iconFor(type);
		if (iconRes == 0) {
			icon.setVisibility(GONE);
		} else {
			icon.setImageResource(iconRes);
			if (type == DetailRowType.OP_NAME_C_VALUE_ICON_FAKE) {
				// keeps the arrow's room so its value lines up with the rows that have one
				icon.setVisibility(INVISIBLE);
			}
		}
		if (type == DetailRowType.NAME_C_VALUE_ICON_MOBILE || type == DetailRowType.NAME_C_VALUE_ICON_MOBILE_MAINCONTACT) {
			icon.setOnClickListener(new MobileIconClick(this));
		}
		addView(icon);
	}

	private static TextView text(Context context, float size, int color) {
		TextView t = new TextView(context);
		t.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		t.setTextColor(color);
		return t;
	}

	private static int iconFor(DetailRowType type) {
		switch (type) {
		case NAME_C_VALUE_ICON_TEL:
			return android.R.drawable.sym_action_call;
		case NAME_C_VALUE_ICON_MOBILE:
		case NAME_C_VALUE_ICON_MOBILE_MAINCONTACT:
			return android.R.drawable.sym_action_chat;
		case NAME_C_VALUE_ICON_MAIL:
			return android.R.drawable.sym_action_email;
		case SWITCH:
			return R.drawable.commonkit_switches_off_normal;
		case NAME_C_VALUE:
		case OP_NAME_C_VALUE:
		case WIDTH_NAME_C_VALUE:
		case TEXT:
		case LONGTEXT:
		case CUSTOMIZE:
			return 0;
		default:
			return R.drawable.wadetail_row_array;
		}
	}

	/** Shows name and value as they are now set. */
	public void refresh() {
		boolean colon = type.name().contains("_C_");
		nameText.setText(name == null ? "" : (colon ? name + "：" : name));
		valueText.setText(value == null ? "" : value);
		iconName = value;
		if (type == DetailRowType.SWITCH) {
			icon.setImageResource("1".equals(value) || "Y".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value)
					? R.drawable.commonkit_switches_on_normal : R.drawable.commonkit_switches_off_normal);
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

	public TextView getValueTextView() {
		return valueText;
	}

	/** The number shown before the name of an index row, e.g. "1". */
	public void setIndex(String index) {
		indexText.setText(index + ". ");
	}

	public void setIconResID(int resId) {
		icon.setImageResource(resId);
		icon.setVisibility(VISIBLE);
	}

	/** Shows the file-type icon of an attachment row: "pdf" gives the pdf icon, an unknown type the plain one. */
	public void setIconDes(String fileType) {
		int res = fileType == null ? 0
				: getResources().getIdentifier("common_" + fileType.toLowerCase() + "_icon", "drawable", getContext().getPackageName());
		fileIcon.setImageResource(res != 0 ? res : R.drawable.common_unknown_icon);
		fileIcon.setVisibility(VISIBLE);
	}

	/** Marks the main contact: "Y" (in any case) shows the mark, anything else hides it. */
	public void setCheckMark(String isMain) {
		checkMark.setVisibility("Y".equalsIgnoreCase(isMain) ? VISIBLE : GONE);
	}

	/** Puts view in place of name and value. */
	public void setCustomView(View view) {
		content.removeAllViews();
		content.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnRowClickListener(View.OnClickListener listener) {
		setOnClickListener(listener);
	}

	public void setRow(RowVO row) {
		this.row = row;
	}

	public RowVO getRowVO() {
		return row;
	}

	public void setIndexPath(TWARowItemIndexPath indexPath) {
		this.indexPath = indexPath;
	}

	public TWARowItemIndexPath getIndexPath() {
		return indexPath;
	}
}
