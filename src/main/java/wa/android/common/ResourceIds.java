/*
 * Maps resource ids from R into nested holder classes by kind, so shared code can name a color,
 * dimension, drawable, view, layout, menu or string id through ResourceIds. Nothing is computed:
 * each field is a static final int set from the R entry of the same name, so renaming or removing
 * that resource stops this class compiling. Within each holder the fields run in ASCII name order,
 * capitals first, which puts ReferenceSelect_ ahead of action_ in IdRes. Two ids are held twice,
 * nodataPanel in IdRes and IdResources and no_permission in StringRes and StringResources, each
 * pair with the same value.
 */
package wa.android.common;

/**
 * Resource ids by kind, under the names that {@link R} gives them.
 */
public final class ResourceIds {
	/**
	 * Color resource ids rather than color values; the color itself comes from resolving one
	 * through the resources.
	 */
	public static final class ColorRes {
		public static final int list_item_background_odd = R.color.list_item_background_odd;
		public static final int list_item_highlight_background = R.color.list_item_highlight_background;
		public static final int list_item_highlight_text = R.color.list_item_highlight_text;
		public static final int list_item_text_odd = R.color.list_item_text_odd;
		public static final int text_dark = R.color.text_dark;
		public static final int white = R.color.white;
	}

	/**
	 * Dimension ids; the size in pixels comes from resolving one through the resources, so the
	 * same id yields different pixel sizes on screens of different density when the dimension is
	 * given in dp or sp.
	 */
	public static final class DimenRes {
		public static final int commonPadding = R.dimen.commonPadding;
		public static final int groupNameFontSize = R.dimen.groupNameFontSize;
		public static final int objectlisttitle = R.dimen.objectlisttitle;
		public static final int textsize_detailrow_value = R.dimen.textsize_detailrow_value;
	}

	/**
	 * Drawable ids; several come in pairs named for two states or directions, search_area and
	 * search_icon as _normal and _focus, and the waexloadlistview arrows as _down_arrow and
	 * _up_arrow, so a view swapping between them needs both entries kept.
	 */
	public static final class DrawableRes {
		public static final int deleteicon = R.drawable.deleteicon;
		public static final int lead = R.drawable.lead;
		public static final int list_grouped_normal = R.drawable.list_grouped_normal;
		public static final int list_titlesmall_normal = R.drawable.list_titlesmall_normal;
		public static final int listcheckmark = R.drawable.listcheckmark;
		public static final int listview_selected_item = R.drawable.listview_selected_item;
		public static final int maincontact = R.drawable.maincontact;
		public static final int search_area_focus = R.drawable.search_area_focus;
		public static final int search_area_normal = R.drawable.search_area_normal;
		public static final int search_icon_focus = R.drawable.search_icon_focus;
		public static final int search_icon_normal = R.drawable.search_icon_normal;
		public static final int wadetail_date_bg = R.drawable.wadetail_date_bg;
		public static final int waexloadlistview_down_arrow = R.drawable.waexloadlistview_down_arrow;
		public static final int waexloadlistview_up_arrow = R.drawable.waexloadlistview_up_arrow;
	}

	/**
	 * View ids for findViewById; an id does not say which layout holds it, and looking it up in a
	 * view tree that lacks it returns null rather than throwing, so a wrong pairing of id and
	 * layout shows up later as a NullPointerException.
	 */
	public static final class IdRes {
		/**
		 * ReferenceSelect_loadlistview and ReferenceSelect_nodataPanel pair a list with a
		 * nodataPanel under one prefix, as objectlist_listview and objectlist_nodataPanel do
		 * further down.
		 */
		public static final int ReferenceSelect_loadlistview = R.id.ReferenceSelect_loadlistview;
		public static final int ReferenceSelect_nodataPanel = R.id.ReferenceSelect_nodataPanel;
		public static final int action_add = R.id.action_add;
		public static final int action_add_contract = R.id.action_add_contract;
		public static final int action_edit = R.id.action_edit;
		public static final int action_home = R.id.action_home;
		public static final int action_save = R.id.action_save;
		public static final int action_select = R.id.action_select;
		/**
		 * The actionmainlist_item_ ids and the objectlist_item_ ids below name matching row parts,
		 * name, type, tage, successrate and arrowImageView, differing only in actionImageView
		 * against chanceImageView.
		 */
		public static final int actionmainlist_item_actionImageView = R.id.actionmainlist_item_actionImageView;
		public static final int actionmainlist_item_arrowImageView = R.id.actionmainlist_item_arrowImageView;
		public static final int actionmainlist_item_name = R.id.actionmainlist_item_name;
		public static final int actionmainlist_item_successrate = R.id.actionmainlist_item_successrate;
		public static final int actionmainlist_item_tage = R.id.actionmainlist_item_tage;
		public static final int actionmainlist_item_type = R.id.actionmainlist_item_type;
		public static final int add_object_bottom_btn_ll = R.id.add_object_bottom_btn_ll;
		public static final int bar_view = R.id.bar_view;
		public static final int bottom_btn1ImageView = R.id.bottom_btn1ImageView;
		public static final int bottom_btn2ImageView = R.id.bottom_btn2ImageView;
		public static final int bottom_btn3ImageView = R.id.bottom_btn3ImageView;
		/**
		 * button_add and action_add are separate ids, so a view found by one is not found by the
		 * other.
		 */
		public static final int button_add = R.id.button_add;
		public static final int clearicon = R.id.clearicon;
		public static final int clueMain_content_panel = R.id.clueMain_content_panel;
		public static final int createedit_referselcheck = R.id.createedit_referselcheck;
		public static final int createedit_referselname = R.id.createedit_referselname;
		public static final int createedit_referselvalue = R.id.createedit_referselvalue;
		public static final int cst_exp_list = R.id.cst_exp_list;
		/**
		 * datepicker and timepicker sit apart from the year, month, day, hour and min ids, which
		 * the name order scatters across this holder.
		 */
		public static final int datepicker = R.id.datepicker;
		public static final int day = R.id.day;
		public static final int dividerChar = R.id.dividerChar;
		public static final int hour = R.id.hour;
		public static final int line = R.id.line;
		public static final int list_click_arrow_imageview = R.id.list_click_arrow_imageview;
		public static final int list_des_headline_line1 = R.id.list_des_headline_line1;
		public static final int list_des_headline_line2 = R.id.list_des_headline_line2;
		public static final int list_des_headline_text_objectlist_item_successrate = R.id.list_des_headline_text_objectlist_item_successrate;
		public static final int list_des_headline_text_objectlist_item_tage = R.id.list_des_headline_text_objectlist_item_tage;
		public static final int list_des_headline_text_objectlist_item_type = R.id.list_des_headline_text_objectlist_item_type;
		public static final int list_des_headline_text_view = R.id.list_des_headline_text_view;
		public static final int list_des_headline_text_view_detailline = R.id.list_des_headline_text_view_detailline;
		public static final int list_des_text_view = R.id.list_des_text_view;
		public static final int list_label_text_right = R.id.list_label_text_right;
		public static final int listicon_image_view = R.id.listicon_image_view;
		/**
		 * loadlistviewfooter_ and loadlistviewheader_ each have the same four parts, arrow,
		 * infoTextView, root and stateTextView, alongside the layouts loadlistview_footer and
		 * loadlistview_header in LayoutRes.
		 */
		public static final int loadlistviewfooter_arrow = R.id.loadlistviewfooter_arrow;
		public static final int loadlistviewfooter_infoTextView = R.id.loadlistviewfooter_infoTextView;
		public static final int loadlistviewfooter_root = R.id.loadlistviewfooter_root;
		public static final int loadlistviewfooter_stateTextView = R.id.loadlistviewfooter_stateTextView;
		public static final int loadlistviewheader_arrow = R.id.loadlistviewheader_arrow;
		public static final int loadlistviewheader_infoTextView = R.id.loadlistviewheader_infoTextView;
		public static final int loadlistviewheader_root = R.id.loadlistviewheader_root;
		public static final int loadlistviewheader_stateTextView = R.id.loadlistviewheader_stateTextView;
		public static final int min = R.id.min;
		public static final int month = R.id.month;
		public static final int nodataPanel = R.id.nodataPanel;
		public static final int objectadd_detailview = R.id.objectadd_detailview;
		public static final int objectedit_detailview = R.id.objectedit_detailview;
		public static final int objectlist_dataPanel = R.id.objectlist_dataPanel;
		public static final int objectlist_item_arrowImageView = R.id.objectlist_item_arrowImageView;
		public static final int objectlist_item_chanceImageView = R.id.objectlist_item_chanceImageView;
		public static final int objectlist_item_name = R.id.objectlist_item_name;
		public static final int objectlist_item_successrate = R.id.objectlist_item_successrate;
		public static final int objectlist_item_tage = R.id.objectlist_item_tage;
		public static final int objectlist_item_type = R.id.objectlist_item_type;
		public static final int objectlist_listview = R.id.objectlist_listview;
		public static final int objectlist_nodataPanel = R.id.objectlist_nodataPanel;
		/**
		 * objectlist_searchCancelBtn, objectlist_searchEditText and objectlist_searchListView
		 * parallel referMain_searchCancelBtn, referMain_searchEditText and referSearchListView
		 * below, the same three search parts under two prefixes.
		 */
		public static final int objectlist_searchCancelBtn = R.id.objectlist_searchCancelBtn;
		public static final int objectlist_searchEditText = R.id.objectlist_searchEditText;
		public static final int objectlist_searchListView = R.id.objectlist_searchListView;
		public static final int objectlist_searchRelativelayout = R.id.objectlist_searchRelativelayout;
		public static final int objectlist_title_panel = R.id.objectlist_title_panel;
		public static final int objectlistitem_panel = R.id.objectlistitem_panel;
		public static final int referMain_searchCancelBtn = R.id.referMain_searchCancelBtn;
		public static final int referMain_searchEditText = R.id.referMain_searchEditText;
		public static final int referMain_search_panel = R.id.referMain_search_panel;
		public static final int referSearchListView = R.id.referSearchListView;
		public static final int relative_title = R.id.relative_title;
		public static final int searchtext = R.id.searchtext;
		public static final int selectpointbar = R.id.selectpointbar;
		public static final int tasksimple_item_strTextView = R.id.tasksimple_item_strTextView;
		public static final int text_date = R.id.text_date;
		public static final int timepicker = R.id.timepicker;
		public static final int title_leftBtn = R.id.title_leftBtn;
		public static final int title_titleNameTextView = R.id.title_titleNameTextView;
		public static final int tvBtnBottomLeft = R.id.tvBtnBottomLeft;
		public static final int tvBtnBottomRight = R.id.tvBtnBottomRight;
		public static final int tv_leave_groupname = R.id.tv_leave_groupname;
		/**
		 * voiceicon, clearicon and searchtext are view ids, while search_icon_normal and
		 * search_icon_focus in DrawableRes are images; the word icon in a name does not tell which
		 * kind it is.
		 */
		public static final int voiceicon = R.id.voiceicon;
		public static final int year = R.id.year;
	}

	/**
	 * A second holder whose only field is the same R.id.nodataPanel as IdRes.nodataPanel, so code
	 * using either name finds the same view.
	 */
	public static final class IdResources {
		public static final int nodataPanel = R.id.nodataPanel;
	}

	/**
	 * Layout ids passed to a LayoutInflater or to setContentView; the views inside them are found
	 * with the ids in IdRes.
	 */
	public static final class LayoutRes {
		public static final int activity_detailline_main_edit = R.layout.activity_detailline_main_edit;
		public static final int activity_referenceselect = R.layout.activity_referenceselect;
		public static final int activity_referenceselect_listcell = R.layout.activity_referenceselect_listcell;
		public static final int activity_wacustomerattachmentlist = R.layout.activity_wacustomerattachmentlist;
		public static final int activity_waobject_add = R.layout.activity_waobject_add;
		public static final int activity_waobject_detailline_list = R.layout.activity_waobject_detailline_list;
		public static final int activity_waobject_edit = R.layout.activity_waobject_edit;
		public static final int activity_waobject_list = R.layout.activity_waobject_list;
		public static final int layout_actionlist_item = R.layout.layout_actionlist_item;
		public static final int layout_checkrecord_actionbar = R.layout.layout_checkrecord_actionbar;
		public static final int layout_datetimepicker = R.layout.layout_datetimepicker;
		public static final int layout_detailline_list_item = R.layout.layout_detailline_list_item;
		public static final int layout_leave_group_view = R.layout.layout_leave_group_view;
		public static final int layout_list_group = R.layout.layout_list_group;
		/**
		 * HistoryAdapter inflates this layout under the same R name and casts its root to
		 * TextView, so its root element must stay a TextView or each history row throws
		 * ClassCastException.
		 */
		public static final int layout_searchhistorylist = R.layout.layout_searchhistorylist;
		public static final int layout_waselectpoint = R.layout.layout_waselectpoint;
		public static final int loadlistview_footer = R.layout.loadlistview_footer;
		public static final int loadlistview_header = R.layout.loadlistview_header;
		public static final int object_detailline_list_item = R.layout.object_detailline_list_item;
		public static final int object_list_item = R.layout.object_list_item;
		public static final int object_sysrefer_item = R.layout.object_sysrefer_item;
		public static final int tasksimple_item = R.layout.tasksimple_item;
		public static final int waedittext = R.layout.waedittext;
		public static final int walayout_list_item = R.layout.walayout_list_item;
	}

	/**
	 * Menu resource ids, inflated whole with a MenuInflater; each names a menu, not the items
	 * inside it.
	 */
	public static final class MenuRes {
		public static final int objectlist_menu = R.menu.objectlist_menu;
		public static final int referselect_menu = R.menu.referselect_menu;
		public static final int save_menu = R.menu.save_menu;
	}

	/**
	 * Its one field is the same R.string.no_permission as StringResources.no_permission, so both
	 * names read the same text.
	 */
	public static final class StringRes {
		public static final int no_permission = R.string.no_permission;
	}

	/**
	 * String ids, turned into text by getString on a Context or Resources; the int itself is never
	 * the text.
	 */
	public static final class StringResources {
		public static final int createedit_havelast = R.string.createedit_havelast;
		public static final int createedit_saveok = R.string.createedit_saveok;
		public static final int customer = R.string.customer;
		public static final int customerTotalOverFiftyTip = R.string.customerTotalOverFiftyTip;
		public static final int delete_clue_ing = R.string.delete_clue_ing;
		public static final int delete_fail = R.string.delete_fail;
		public static final int frameworkapp_name = R.string.frameworkapp_name;
		public static final int no_permission = R.string.no_permission;
		public static final int object_add = R.string.object_add;
		public static final int object_edit = R.string.object_edit;
		public static final int overmaxactivitysize = R.string.overmaxactivitysize;
		public static final int progressDlgMsg = R.string.progressDlgMsg;
		public static final int resubmit_button_name = R.string.resubmit_button_name;
		public static final int save_success = R.string.save_success;
		public static final int submit_button_name = R.string.submit_button_name;
		public static final int submittext = R.string.submittext;
		public static final int title_refercustomer = R.string.title_refercustomer;
		/**
		 * The five wheel_ label strings, year through minute, go by name with the year, month,
		 * day, hour and min view ids in IdRes.
		 */
		public static final int wheel_day_label = R.string.wheel_day_label;
		public static final int wheel_hour_label = R.string.wheel_hour_label;
		public static final int wheel_min_label = R.string.wheel_min_label;
		public static final int wheel_month_label = R.string.wheel_month_label;
		public static final int wheel_year_label = R.string.wheel_year_label;
	}
}
