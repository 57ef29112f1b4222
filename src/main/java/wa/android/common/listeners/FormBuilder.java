/*
 * Builds Android form screens from a ComponentState made of groups, rows and items, and turns the
 * edited screen back into JSON for storage or validation. bindForm creates one TitledGroupView per
 * group and fills it with read-only DetailRow or editable EditableRowView rows, chosen by each
 * row's status, style and mode. It records those group views in groupViews. collectForm,
 * validateForm, serializeForm and saveItem all read that list rather than their form argument, so
 * bindForm must run first. parseForm and formToJson convert between the object tree and one JSON
 * shape, and loadItem and saveItem add per-user files beside it.
 */
package wa.android.common.listeners;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nc.vo.wa.component.dynamic.FilterAction;
import nc.vo.wa.component.dynamic.FilterActionList;
import nc.vo.wa.component.dynamic.RelatedActionList;
import nc.vo.wa.component.dynamic.UpdateAction;
import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.RowVO;
import nc.vo.wa.component.struct.WAGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.fasterxml.jackson.databind.ObjectMapper;

import app.android.common.activity.ServiceActivity;
import wa.android.common.ResourceIds;
import wa.android.common.WAApplication;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectState;
import wa.android.common.conponets.datetime.DateTimePicker;
import wa.android.common.struct.TWARowItemIndexPath;
import wa.android.common.util.FileUtils;
import wa.android.common.util.Logger2;
import wa.android.common.view.DetailRow;
import wa.android.common.view.DetailRow.DetailRowType;
import wa.android.common.view.EditableRowView;
import wa.android.common.view.EditableRowView.ValueType;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;

public class FormBuilder {//parse JSON or render form

	/**
	 * Row status values tested in bindFormWithMode: null or "normal" gives a read-only row and
	 * "editor" gives an editable row. A row with any other status gets no view at all.
	 */
	private final String editorStatus = "editor";
	private final String normalStatus = "normal";
	private final String referEditStatus = "referedit";
	/**
	 * Static, so it is shared by every builder. It starts at 60 and is only ever raised, to 88,
	 * when a three-item row is drawn on a display at least 640 pixels wide; after that it stays 88
	 * for later rows and instances.
	 */
	private static int textHeight = 60;
	
	/**
	 * Extends the item callback with extra, hint and refer_type arguments for actions that need
	 * more detail than onItemAction passes.
	 */
	public interface ExtendedActionCallback extends FormBuilder.ItemActionCallback {
		void onExtendedAction(final String id,
		               final String label,
		               final String value,
		               final String extra,
		               String hint,
		               final TWARowItemIndexPath index,
		               String mode,
		               String refer_id,
		               String refer_mark,
		               String refer_type
        );	
	}
	
	public interface ItemActionCallback {
		void onItemAction(final String id,
		               final String label,
		               final String value,
		               String mode,
		               String refer_id,
		               final TWARowItemIndexPath index,
		               String refer_mark
        );	
	}
	
	private final String contextKey = "context";
	private int index = 0;
	/**
	 * Set by the constructor and replaced by each createEditorRow call; saveItem, loadItem and
	 * hasStoredItem use it to build the per-user directory name.
	 */
	ServiceActivity activity;
	
	/**
	 * One formatter per pattern is kept per builder and handed out by getDateFormat according to a
	 * row's mode.
	 */
	private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	View currentView = null;
	/**
	 * Filled by bindFormWithMode with one view per non-null group, in form order, and cleared at
	 * each bind. collectForm and applyReferSelection index it with group positions.
	 */
	ArrayList<TitledGroupView> groupViews =  new ArrayList<TitledGroupView>();
	ItemActionCallback callback = null;

	/**
	 * instanceof is false for null, so passing null keeps the previous callback instead of
	 * clearing it.
	 */
	public void setCallback(ItemActionCallback callback) {
		if (callback instanceof ItemActionCallback) {
			this.callback = callback;
		}
	}
			
	public FormBuilder(ServiceActivity _a) {
		this.activity = _a;
	}

	/**
	 * Files go in a directory named subtype plus the user key, so each user gets a separate store.
	 * The JSON comes from the bound views through collectForm, not from form. form only supplies
	 * contextStruct, key and id. These go in side files, with null stored as "". Always returns false.
	 */
	public boolean saveItem(ComponentState form, String subtype, String dataKey,
			String formKey) {
		String tmpdir = subtype + WAApplication.buildUserKey(activity);
		// This goes through serializeForm, which calls collectForm, so values typed into editable
		// rows are committed before the JSON is written.
		String data = serializeFormNamed(form, formKey);
		FileUtils.writeTextToFile(data, tmpdir, dataKey);
		String ctxstr = form.contextStruct;
		if (ctxstr == null) ctxstr = "";
		// Each side file is named dataKey plus a suffix, and loadItem reads the same three
		// suffixes back.
		FileUtils.writeTextToFile(ctxstr, tmpdir, dataKey + "_context");
		
		String htmlKey = form.key;
		if (htmlKey == null)  htmlKey = "";
		FileUtils.writeTextToFile(htmlKey, tmpdir, dataKey + "_title");
		
		String idstr = form.id;
		if (idstr == null)  idstr = "";
		FileUtils.writeTextToFile(idstr, tmpdir, dataKey + "_id");
		
		return false;

	}

	/**
	 * Despite the name, this deletes the stored data file and its three side files. It returns
	 * only whether deleting the main data file succeeded; the side-file results are ignored.
	 */
	public boolean hasStoredItem(String subtype, String dataKey) {
		String tmpdir = subtype + WAApplication.buildUserKey(activity);
		boolean succ = FileUtils.deleteFile(tmpdir, dataKey);
		FileUtils.deleteFile(tmpdir, dataKey + "_context");
		FileUtils.deleteFile(tmpdir, dataKey + "_title");
		FileUtils.deleteFile(tmpdir, dataKey + "_id");
		return succ;

	}

	/**
	 * A form with no groups counts as absent and yields null. The side files are applied only to a
	 * non-null form. The "_context" file becomes contextStruct and the "_title" file becomes key,
	 * mirroring saveItem.
	 */
	public ComponentState loadItem(String subtype, String dataKey,
			String formKey) {
		String tmpdir = subtype + WAApplication.buildUserKey(activity);
		String jsonData = FileUtils.readTextFile(tmpdir, dataKey);
		// parseForm returns null only for an empty string. A parse error still yields a form
		// holding whatever groups were built before the error.
		ComponentState form = parseForm(jsonData, formKey);
		// A parse that failed before its first group ends with zero groups, so it is treated here
		// as no stored item.
		if (form != null && form.groups.size() == 0){
			form = null;
		}
		String contextStr = FileUtils.readTextFile(tmpdir, dataKey + "_context");
		if (null == contextStr) contextStr = "";
		// A missing context file becomes "", so a loaded form always has a non-null contextStruct.
		// The title and id, by contrast, are set only when their files were read.
		if (null != form) form.setContextStruct(contextStr);
		
		String titleStr = FileUtils.readTextFile(tmpdir, dataKey + "_title");
		if (form != null && titleStr != null) form.key = titleStr;
		
		String idstr = FileUtils.readTextFile(tmpdir, dataKey + "_id");
		if (form != null && idstr != null) form.id = idstr;
		return form;
	}

	/**
	 * Writes a chosen reference into the form. referState.rowIndex picks the group, lastIndex
	 * picks the row in it, and the row's second item (index 1) receives the reference id and a
	 * single-value list holding the name. The matching bound EditableRowView gets the same name.
	 * ActionHelper.applyUpdates then runs with the item already updated, so dependent fields see
	 * the new value, and the row is refreshed and committed afterwards. The method always returns
	 * false.
	 */
	public boolean applyReferSelection(ComponentState form, Context ctx,
			WADetailView view, ReferenceSelectState referState) {
		// rowIndex is a group index here, matching the first part of the index path that
		// bindFormWithMode gives each row.
		if (referState.rowIndex <= form.groups.size() - 1) {
			WAGroup group = form.groups.get(referState.rowIndex);
			if (referState.lastIndex <= group.getRow().size()) {
				RowVO waRowVO = group.getRow().get(referState.lastIndex);
				ItemVO waiItemVO = waRowVO.getItem().get(1);
				waiItemVO.setId(referState.referId);
				ArrayList<String> values = new ArrayList<String>();
				values.add(referState.referName);
				waiItemVO.setValue(values);
				EditableRowView detailRowView = (EditableRowView) groupViews
						.get(referState.rowIndex).rows
						.get(referState.lastIndex);
				detailRowView.setValue(referState.referName);
				ActionHelper.applyUpdates(form, waiItemVO, groupViews, referState);
				detailRowView.refresh();
				detailRowView.commitValue();
			}
		}
		return false;
	}

	/**
	 * The form argument is not read; the values come from the bound views through collectForm.
	 * Rows with fewer than two items are skipped. For each other row, the first item's first value
	 * serves as the label in messages. The checks run in order: email format, then nonnull, then
	 * length. The first failure's message is returned at once, and "" means every row passed.
	 */
	public String validateForm(ComponentState form) {
		ComponentState formVO = this.collectForm();
		String ruletxt = null;
		String rule = null;
		String value = null;
		int length = 0;
		String tag = null;

		ArrayList<WAGroup> groups = formVO.getGroups();
		int groupsSize = groups != null ? groups.size() : 0;
		for (int groupIdx = 0; groupIdx < groupsSize; ++groupIdx) {
			WAGroup group = groups.get(groupIdx);
			ArrayList<RowVO> rows = (ArrayList<RowVO>)group.getRow();
			int rowsSize = rows != null ? rows.size() : 0;
			for (int rowIdx = 0; rowIdx < rowsSize; ++rowIdx) {
				RowVO row = rows.get(rowIdx);
				if (row.getItem().size() < 2) {
					continue;
				}
				tag = row.getItem().get(0).getValue().get(0);
				ItemVO item = row.getItem().get(1);
				rule = item.getRule();
				ruletxt = item.getRuletxt();
				value = item.getValue().get(0);
				length = item.getLength();
				// Only rows whose label is exactly "MAIL" are format-checked, and a blank value is
				// allowed through here; the nonnull rule catches blanks separately.
				if ("MAIL".equals(tag) && value != null && value.trim().length() > 0) {
					if (!isValidEmail(value)) {
						return "请输入正确的邮箱地址";
					}
				}
				if (rule != null && rule.equals("nonnull")) {
					if (value == null || value.trim().equals("")) {
						return String.format("%s: %s", tag,ruletxt);
					}
				}
				
				// Trimming happens only before the length test, so surrounding spaces never count.
				// With length 10 and value " abcdefghijk ", the trimmed value has 11 characters
				// and the message reports a maximum of 10. A length of 0 means no limit.
				if (value != null) value = value.trim();
				if (value != null && value.length() > length && length != 0) {
					return tag + "超长，最大长度为"+length;
				}
			}
		}
		Log.i("123424312312","");
		return "";
	}

	public boolean isValidEmail(String email) {
		String str = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
		Pattern pattern = Pattern.compile(str);
		Matcher matcher = pattern.matcher(email);

		return matcher.matches();
	}

	/**
	 * Searches every row of every group for a second item whose name equals key. There is no
	 * break, so the last match wins. isValue chooses the item's first value instead of its id. A
	 * null form or key, or no match, gives "".
	 */
	public String getItemValue(ComponentState form, String key, boolean isValue) {
		ComponentState formVO = null;
		String value = "";
		if (form instanceof ComponentState && key instanceof String) {
			formVO = (ComponentState) form;
			ArrayList<WAGroup> groups = formVO.getGroups();
			int groupsSize = groups != null ? groups.size() : 0;
			for (int groupIdx = 0; groupIdx < groupsSize; ++groupIdx) {
				WAGroup group = groups.get(groupIdx);
				ArrayList<RowVO> rows = (ArrayList<RowVO>)group.getRow();
				int rowsSize = rows != null ? rows.size() : 0;
				for (int rowIdx = 0; rowIdx < rowsSize; ++rowIdx) {
					RowVO row = rows.get(rowIdx);
					if (row.getItem().size() < 2) {
						continue;
					}
					ItemVO item = row.getItem().get(1);
					if (key.equals(item.getName())) {
						value = (isValue ? item.getValue().get(0) : item.getId());
					}
				}
			}
		}
		return value;
	}

	/**
	 * Same lookup as getItemValue but limited to one group, so it needs no builder instance; again
	 * the last matching row wins and "" means not found.
	 */
	public static String getGroupItemValue(WAGroup group, String key, boolean isValue) {
		String value = "";
		if (group instanceof WAGroup && key instanceof String) {
			ArrayList<RowVO> rows = (ArrayList<RowVO>)group.getRow();
			int rowsSize = rows != null ? rows.size() : 0;
			for (int rowIdx = 0; rowIdx < rowsSize; ++rowIdx) {
				RowVO row = rows.get(rowIdx);
				if (row.getItem().size() < 2) {
					continue;
				}
				ItemVO item = row.getItem().get(1);
				if (key.equals(item.getName())) {
					value = (isValue ? item.getValue().get(0) : item.getId());
				}
			}
		}
		return value;
	}

	/**
	 * Serializes a single row into the same item layout that formToJson uses. Unlike formToJson,
	 * it leaves out id and value when they are null and writes no related or filters data. A
	 * JSONException on one item drops only that item.
	 */
	public String rowToJson(RowVO row, String formJsonKey) {
		JSONObject rowObj = new JSONObject();
		ArrayList<ItemVO> items =  (ArrayList<ItemVO>)row.getItem();
		JSONArray itemsArray = new JSONArray();
		for (int itemIdx = 0; itemIdx < items.size(); ++itemIdx) {
			JSONObject itemObj = new JSONObject();
			ItemVO item = items.get(itemIdx);
			try {
				String nKey  = item.getId();
				if (nKey != null)
					itemObj.put("id", nKey);
				
				nKey = item.getName();
				if (nKey != null)
					itemObj.put("name", nKey);
				
				nKey = item.getHint();
				if (nKey != null)
					itemObj.put("hint", nKey);
				
				nKey = item.getMode();
				if (nKey != null)
					itemObj.put("mode", nKey);
				
				nKey = item.getRule();
				if (nKey != null)
					itemObj.put("rule", nKey);
				
				nKey = item.getRuletxt();
				if (nKey != null)
					itemObj.put("ruletext", nKey);
				
				nKey = item.getReferid();
				if (nKey != null)
					itemObj.put("referid", nKey);
				
				nKey = item.getRefertype();
				if (nKey != null)
					itemObj.put("refertype", nKey);
				
				nKey = item.getReferMark();
				if (nKey != null)
					itemObj.put("refermark", nKey);
				
				nKey = item.getValue().get(0);
				if (nKey != null)
					itemObj.put("value", nKey);
				
				nKey = item.getCheckstatus();
				if (nKey != null)
					itemObj.put("checkstatus", nKey);
				
				itemsArray.put(itemObj);			
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		try {
			rowObj.put("item", itemsArray);
			
			String nKey = row.getStatus();
			if (nKey != null) rowObj.put("status", nKey);
			nKey = row.getStyle();
			if (nKey != null) rowObj.put("style", nKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return JSONObjectInstrumentation.toString(rowObj);
	}

	/**
	 * Adds "related": {"update": [{target: {name, property}, source: {type, value}}]} to the item
	 * JSON, and only when there is at least one update action. An exception inside the loop
	 * happens before the final put, so no partial "related" key is written.
	 */
	public void writeRelatedJson(ItemVO item, JSONObject itemObj) {
		try {
			if (item != null && item.getRelated() != null) {
				List<UpdateAction> updActList = item.getRelated().getUpdateActions();
				if (updActList != null && updActList.size() > 0) {
					JSONObject relatedObj = new JSONObject();
					JSONArray relatedArray = new JSONArray();
					for (int i = 0; i < updActList.size(); ++i) {
						UpdateAction action = updActList.get(i);
						JSONObject relatedItemObj = new JSONObject();
						JSONObject target = new JSONObject();
						target.put("name", action.getTarget().getName());
						target.put("property", action.getTarget().getProperty());
						relatedItemObj.put("target", target);
						JSONObject source = new JSONObject();
						source.put("type", action.getSource().getType());
						source.put("value", action.getSource().getValue());
						relatedItemObj.put("source", source);
						relatedArray.put(relatedItemObj);
					}
					relatedObj.put("update", relatedArray);
					itemObj.put("related", relatedObj);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * getJSONObject throws when the item JSON has no "related" key; the catch then leaves the
	 * item's related list unchanged. Otherwise Jackson maps the object text onto
	 * RelatedActionList, the inverse of writeRelatedJson.
	 */
	public void readRelatedJson(ItemVO item, JSONObject itemObj) {
		try {
			if (item != null) {
				JSONObject related = itemObj.getJSONObject("related");
				ObjectMapper mapper = new ObjectMapper();
				RelatedActionList actList = mapper.readValue(related instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) related) : related.toString(), RelatedActionList.class);
				if (actList != null) {
					item.setRelated(actList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirror of readRelatedJson for the "filters" object. An item without filters fails quietly
	 * and keeps its current FilterActionList.
	 */
	public void readFiltersJson(ItemVO item, JSONObject itemObj) {
		try {
			if (item != null) {
				JSONObject filterObj = itemObj.getJSONObject("filters");
				ObjectMapper mapper = new ObjectMapper();
				FilterActionList actList = mapper.readValue(filterObj instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) filterObj) : filterObj.toString(), FilterActionList.class);
				if (actList != null) {
					item.setFilters(actList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes "filters": {"filter": [{param, type, source, value}]}, the layout that
	 * readFiltersJson maps back through Jackson. Nothing is written when the list is null or
	 * empty.
	 */
	public void writeFiltersJson(ItemVO item, JSONObject itemObj) {
		try {
			if (item != null && item.getFilters() != null) {
				List<FilterAction> actList = item.getFilters().getFilters();
				if (actList != null && actList.size() > 0) {
					JSONObject filterObj = new JSONObject();
					JSONArray filterArray = new JSONArray();
					for (int i = 0; i < actList.size(); ++i) {
						FilterAction action = actList.get(i);
						JSONObject filterItemObj = new JSONObject();
						filterItemObj.put("param", action.getParam());
						filterItemObj.put("type", action.getType());
						filterItemObj.put("source", action.getSource());
						filterItemObj.put("value", action.getValue());
						filterArray.put(filterItemObj);
					}
					filterObj.put("filter", filterArray);
					itemObj.put("filters", filterObj);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Produces {formJsonKey: {"group": [{"row": [{"item": [...], "status", "style"}],
	 * "groupname"}]}}, the shape parseForm reads with the same key. Each item carries its scalar
	 * fields plus related and filters, and a JSONException drops only the item, row part or group
	 * part where it happened.
	 */
	public String formToJson(ComponentState form, String formJsonKey) {
		JSONObject formObj = new JSONObject();
		ArrayList<WAGroup> groups = form.getGroups();
		JSONArray groupsArray = new JSONArray();
		
		int groupsSize = groups != null ? groups.size() : 0;
		for (int groupIdx = 0; groupIdx < groupsSize; ++groupIdx) {
			JSONObject groupObj = new JSONObject();
			WAGroup group = groups.get(groupIdx);
			ArrayList<RowVO> rows = (ArrayList<RowVO>)group.getRow();
			JSONArray rowsArray = new JSONArray();
			
			int rowsSize = rows != null ? rows.size() : 0;
			for (int rowIdx = 0; rowIdx < rowsSize; ++rowIdx) {
				RowVO row = rows.get(rowIdx);
				JSONObject rowObj = new JSONObject();
				ArrayList<ItemVO> items =  (ArrayList<ItemVO>)row.getItem();
				JSONArray itemsArray = new JSONArray();
				
				
				for (int itemIdx = 0; itemIdx < items.size(); ++itemIdx) {
					JSONObject itemObj = new JSONObject();
					ItemVO item = items.get(itemIdx);
					try {
						// org.json's put removes the key when the value is null, so a null id
						// simply leaves "id" out.
						itemObj.put("id", item.getId());
						
						String nKey = item.getName();
						if (nKey != null) itemObj.put("name", nKey);
						
						nKey = item.getHint();
						if (nKey != null) itemObj.put("hint", nKey);
						
						nKey = item.getMode();
						if (nKey != null) itemObj.put("mode", nKey);
						
						nKey = item.getRule();
						if (nKey != null) itemObj.put("rule", nKey);
						
						nKey = item.getRuletxt();
						if (nKey != null) itemObj.put("ruletext", nKey);
						
						nKey = item.getReferid();
						if (nKey != null) itemObj.put("referid", nKey);
						
						nKey = item.getRefertype();
						if (nKey != null) itemObj.put("refertype", nKey);
						
						nKey = item.getReferMark();
						if (nKey != null) itemObj.put("refermark", nKey);
						
						nKey = item.getValue().get(0);
						// A null first value is written as "", so every serialized item has a
						// "value" key, which parseForm reads into a one-element value list.
						if (null == nKey) nKey = ""; 
						itemObj.put("value", nKey);
						
						nKey = item.getCheckstatus();
						if (nKey != null) itemObj.put("checkstatus", nKey);
						
						writeRelatedJson(item, itemObj);
						writeFiltersJson(item, itemObj);
						
						itemsArray.put(itemObj);			
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				try {
					rowObj.put("item", itemsArray);
					
					String nKey = row.getStatus();
					if (nKey != null) rowObj.put("status", nKey);
					nKey = row.getStyle();
					if (nKey != null) rowObj.put("style", nKey);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				rowsArray.put(rowObj);
			}
			
			
				try {
					groupObj.put("row", rowsArray);
					
					String nKey = group.getGroupname();
					if (nKey != null)
						groupObj.put("groupname", nKey);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
			
			groupsArray.put(groupObj);
		}
		
		try {
			JSONObject formGroupObj = new JSONObject();
			formGroupObj.put("group", groupsArray);
			formObj.put(formJsonKey, formGroupObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return JSONObjectInstrumentation.toString(formObj);
	}

	/**
	 * The form argument is not read; the JSON always reflects the currently bound views, after
	 * collectForm commits their edits.
	 */
	public String serializeForm(ComponentState form, String formJsonKey) {
		ComponentState formVO = this.collectForm();
		return formToJson(formVO,formJsonKey);
	}

	public String serializeFormNamed(ComponentState form, String formJsonName)
	{
		return this.serializeForm(form,formJsonName);
	}
	
	/**
	 * Reverses formToJson for the object stored under subtype. An empty string gives null. Any
	 * other input gives a form, even when parsing throws partway; the catch only logs, and the
	 * groups completed before the error are kept. Each item gets a one-element value list.
	 */
	public ComponentState parseForm(String jsonData, String subtype) {
		ComponentState form = null;
		if (jsonData.equals("")) {
			return form;
		}
		
		form = new ComponentState();
		
		try {
			JSONObject formObj = JSONObjectInstrumentation.init(jsonData);
			JSONObject curForm = formObj.getJSONObject(subtype);
			JSONArray groupsArray = curForm.getJSONArray("group");
			for (int groupIdx = 0; groupIdx < groupsArray.length(); ++groupIdx) {
				JSONObject groupObj = groupsArray.getJSONObject(groupIdx);
				WAGroup curGroup = new WAGroup();
				ArrayList<RowVO> rows = new ArrayList<RowVO>();
				JSONArray rowsArray = groupObj.getJSONArray("row");
				
				for (int rowIdx = 0; rowIdx < rowsArray.length(); ++rowIdx) {
					JSONObject rowObj = rowsArray.getJSONObject(rowIdx);
					RowVO curRow = new RowVO();
					ArrayList<ItemVO> items = new ArrayList<ItemVO>();
					JSONArray itemsArray = rowObj.getJSONArray("item");
					for (int itemIdx = 0; itemIdx < itemsArray.length(); ++itemIdx) {
						JSONObject itemObj = itemsArray.getJSONObject(itemIdx);

						//name
						String nKey = itemObj.optString("name");
						if (null == nKey)	nKey = "";
						String valStr = itemObj.optString("value");
						if (null == valStr)	valStr = "";	
						
						ItemVO itemVO = new ItemVO();
						itemVO.setName(nKey);
						ArrayList<String> lst = new ArrayList<String>();
						lst.add(valStr);
						itemVO.setValue(lst);
						itemVO.setName(nKey);
						ArrayList<String> vallst = new ArrayList<String>();
						vallst.add(valStr);
						itemVO.setValue(vallst);
						
						nKey = itemObj.optString("id");
						if (nKey != null)
							itemVO.setId(nKey);
						
						nKey = itemObj.optString("hint");
						if (nKey != null)
							itemVO.setHint(nKey);
						nKey = itemObj.optString("mode");
						if (nKey != null)
							itemVO.setMode(nKey);
						
						nKey = itemObj.optString("rule");
						if (nKey != null)
							itemVO.setRule(nKey);
						
						nKey = itemObj.optString("ruletext");
						if (nKey != null)
							itemVO.setRuletxt(nKey);
						
						nKey = itemObj.optString("referid");
						if (nKey != null)
							itemVO.setReferid(nKey);
						
						nKey = itemObj.optString("refertype");
						if (nKey != null)
							itemVO.setRefertype(nKey);
						
						nKey = itemObj.optString("refermark");
						if (nKey != null)
							itemVO.setReferMark(nKey);
						
						nKey = itemObj.optString("checkstatus");
						if (nKey != null)
							itemVO.setCheckstatus(nKey);
						
						// Both readers catch their own exceptions, so an item without "related" or
						// "filters" is still added.
						readRelatedJson(itemVO, itemObj);
						readFiltersJson(itemVO, itemObj);
						items.add(itemVO);
					}
					curRow.setItem(items);

					//style
					String nKey = rowObj.optString("style");
					if (nKey != null)
						curRow.setStyle(nKey);
					
					nKey = rowObj.optString("status");
					if (nKey != null)
						curRow.setStatus(nKey);
					
					rows.add(curRow);
				}
				curGroup.setRow(rows);
				
				//grpname
					String nKey = groupObj.optString("groupname");
					if (nKey != null)
						curGroup.setGroupname(nKey);
				
				form.groups.add(curGroup);
			}
		}catch (Exception e) {
			Logger2.logInfo(FormBuilder.class, e.getMessage().toString());
		} 
		return form;
	}

	/**
	 * Calls commitValue on every editable row so its edits are stored, then takes the group object
	 * held by each group view. The result is a new ComponentState in which only groups is filled
	 * here; id, key and contextStruct are not carried over from the bound form.
	 */
	final ComponentState collectForm() {
		ComponentState form = new ComponentState();
		for (int groupIdx = 0, groupsCount = groupViews.size(); groupIdx < groupsCount; ++groupIdx) {
			TitledGroupView groupView = groupViews.get(groupIdx);
			LinearLayout rowContainer = groupView.getRowContainer();
			
			for (int rowIdx = 0, rowsCount = rowContainer.getChildCount(); rowIdx < rowsCount; ++rowIdx) {
				
				View waiRowView = rowContainer.getChildAt(rowIdx);
				if (waiRowView instanceof EditableRowView) {
					EditableRowView detailRowView = (EditableRowView) waiRowView;
					detailRowView.commitValue();
				}
				
			}
			WAGroup curGroup = (WAGroup)groupView.getWaiGroupVO();
			form.groups.add(curGroup);
		}
		return form;
	}
	
	/**
	 * Builds a read-only row. Two items mean a label (first item) and a value (second item) whose
	 * mode picks the row type, and an unknown mode gives a plain TEXT row. Three items become a
	 * horizontal strip of equal-width cells. Any other item count shows a toast and returns null.
	 * The second item's mode must be non-null.
	 */
	private DetailRow createRowView(Context ctx, RowVO row, int rowIndex, int rowItemIdx) {
		  
		DetailRow waiRowView = null;
		
		if (row.getItem().size() == 2) {
			String mode = row.getItem().get(1).getMode();
			Log.i("view mode",mode);
			DetailRowType valueType = DetailRowType.TEXT;	
			if(mode.equals("text")){			
				valueType = DetailRowType.NAME_C_VALUE;
			}else if(mode.equals("num")){
				valueType = DetailRowType.NAME_C_VALUE;
			}else if(mode.equals("numeric")){
				valueType = DetailRowType.NAME_C_VALUE;
			}else if(mode.equals("telphone")){
				valueType = DetailRowType.NAME_C_VALUE_ICON_TEL;
			}else if(mode.equals("cellphone")){
				valueType = DetailRowType.NAME_C_VALUE_ICON_MOBILE;
			}else if(mode.equals("email")){
				valueType = DetailRowType.NAME_C_VALUE_ICON_MAIL;
			}else if(mode.equals("textarea")){
				valueType = DetailRowType.LONGTEXT;
			}else if(mode.equals("switch")){
				waiRowView = new DetailRow(ctx, DetailRowType.SWITCH);
				waiRowView.setName(row.getItem().get(0).getValue().get(0));
				waiRowView.setValue(row.getItem().get(1).getValue().get(0));
			}else if(mode.equals("location")){
				waiRowView = new DetailRow(ctx, DetailRowType.LOCATION);
				waiRowView.setName(row.getItem().get(0).getValue().get(0));
				String json = row.getItem().get(1).getValue().get(0);
				String id = row.getItem().get(1).getId();
				waiRowView.setValue(json);
				// The index path is (group index, row index), because bindFormWithMode passes the
				// group index as rowIndex and the row position as rowItemIdx.
				waiRowView.setIndexPath(new TWARowItemIndexPath(rowIndex, rowItemIdx));
				waiRowView
				.setOnClickListener(new ViewMapClickListener(this, id, json));
			}else if(mode.equals("refer")){
				waiRowView = new DetailRow(ctx, DetailRowType.DR_REFERSELECT);
				waiRowView.setName(row.getItem().get(0).getValue().get(0));
				waiRowView.setValue(row.getItem().get(1).getValue().get(0));
				
				waiRowView.setRow(row);
				waiRowView.setIndexPath(new TWARowItemIndexPath(rowIndex, rowItemIdx));
				waiRowView
				.setOnClickListener(new ReferActionClickListener(this));
			}else if(mode.equals("date") || mode.equals("datetime")){
				waiRowView = new DetailRow(ctx,DetailRowType.DATE);
				waiRowView.setName(row.getItem().get(0).getValue().get(0));
				waiRowView.setValue(row.getItem().get(1).getValue().get(0));
			}
			
			
			// Only the plain text-like modes reach this point with no view; they use the type
			// chosen above.
			if (waiRowView == null)
			{
				waiRowView = new DetailRow(ctx, valueType, 
						  row.getItem().get(0).getValue().get(0)
						, row.getItem().get(1).getValue().get(0)
						);
			}
		} else if (row.getItem().size() == 3) {
			LinearLayout ll = new LinearLayout(ctx);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setLayoutParams(new android.widget.TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
			ll.setGravity(Gravity.CENTER_VERTICAL);
			
			Drawable d = ctx.getResources().getDrawable(ResourceIds.DrawableRes.listcheckmark);
			
			WindowManager wm = (WindowManager) ctx.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			int disWidth = wm.getDefaultDisplay().getWidth();
			// For a display 720 pixels wide, the checkmark becomes 50 by 50 and textHeight is
			// raised to 88. For a width of 480 it is 30 by 30, and textHeight keeps its current
			// value.
			if (disWidth >= 640) {
				textHeight = 88;
				d.setBounds(0, 0, 50, 50); 
			} else {
				d.setBounds(0, 0, 30, 30); 
			}
			
			// Entries that are null or not ItemVO are skipped. Every remaining item must have a
			// non-null checkstatus, and only "Y" shows the checkmark.
			for (Object item : row.getItem()) {
				if (item == null || !(item instanceof ItemVO)) {
					continue;
				}
				TextView txtView = new TextView(ctx);
				txtView.setLayoutParams(new android.widget.TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1.0f));
				txtView.setHeight(textHeight);
				txtView.setGravity(Gravity.CENTER);
				String s = ((ItemVO)item).getValue().get(0);
				txtView.setText(s);
				
				if (((ItemVO)item).getCheckstatus().equals("Y")) {
					txtView.setCompoundDrawables(null, null, d, null);
				}
				ll.addView(txtView);
			}
			waiRowView = new DetailRow(ctx, ll);
		} else {
			Toast.makeText(ctx.getApplicationContext(), "控件格式不允许，每个item只能有两组或者三组数据", Toast.LENGTH_SHORT).show();
		}
		return waiRowView;
	}

	
	/**
	 * Builds an editable row. Style must parse as an integer, or Integer.valueOf throws. Style 1
	 * gives only a numeric editor for two-item numeric rows; style 0 dispatches on the second
	 * item's mode; other styles, and unmatched modes, get a placeholder text row. The row must
	 * have at least two items because the rule is read from item 1 before the switch.
	 */
	private EditableRowView createEditorRow(ServiceActivity activty, RowVO row, int rowIndex, int rowItemIdx) {
		EditableRowView waiRowView = null;
		// Replaces the builder's activity with the one passed in, so later file paths use it.
		this.activity = activty;
		String style = row.getStyle();
		String required = row.getItem().get(1).getRule();
		switch (Integer.valueOf(style).intValue()) {
		case 1: {
			String mode = row.getItem().get(1).getMode().trim();
			int numItems = row.getItem().size();
			ValueType valueType = ValueType.TEXT;
			if (mode.equals("numeric") && numItems == 2) {
				valueType = ValueType.NAME_C_NUMVALUE;
				waiRowView = new EditableRowView(activty, ValueType.NAME_C_NUMVALUE, 
						row.getItem().get(0).getValue().get(0), 
						row.getItem().get(1).getValue().get(0),
						row.getItem().get(1).getHint());
			}
			break;
		}
		case 0: {
			String mode = row.getItem().get(1).getMode().trim();
			String CellCheck = row.getItem().size() < 2 ? null : row.getItem().get(1).getCellCheck();
			int numItems = row.getItem().size();
			ValueType valueType = ValueType.TEXT;
			if (mode.equals("text") && numItems == 2) {
				// A CellCheck of "1" (any case) turns a text row into a picker opened by
				// CellCheckClickListener instead of a free-text field.
				if ((CellCheck != null) && (CellCheck.equalsIgnoreCase("1"))) {
					waiRowView = new EditableRowView(activty, ValueType.DR_REFERSELECT);
					waiRowView.setName(row.getItem().get(0).getValue().get(0));
					waiRowView.setValue(row.getItem().get(1).getValue().get(0));	
					waiRowView.setIndexPath(new TWARowItemIndexPath(rowIndex, rowItemIdx));
					waiRowView				
					.setOnClickListener(new CellCheckClickListener(this, mode, CellCheck));
				} else {
					valueType = ValueType.NAME_C_VALUE;
					waiRowView = new EditableRowView(activty, ValueType.NAME_C_VALUE,
							row.getItem().get(0).getValue().get(0),
							row.getItem().get(1).getValue().get(0),
							row.getItem().get(1).getHint());
				}
				
			} else if (mode.equals("numeric") && numItems == 2) {
				valueType = ValueType.NAME_C_NUMVALUE;
				waiRowView = new EditableRowView(activty, ValueType.NAME_C_NUMVALUE,
						row.getItem().get(0).getValue().get(0), 
						row.getItem().get(1).getValue().get(0),
						row.getItem().get(1).getHint());
			} else if (mode.equals("telphone") && numItems == 2) {
				valueType = ValueType.NAME_C_VALUE_ICON_TEL;
				waiRowView = new EditableRowView(activty, ValueType.NAME_C_VALUE_ICON_TEL,
						row.getItem().get(0).getValue().get(0),
						row.getItem().get(1).getValue().get(0),
						row.getItem().get(1).getHint());
			} else if (mode.equals("cellphone") && numItems == 2) {
				valueType = ValueType.NAME_C_VALUE_ICON_MOBILE;
				waiRowView = new EditableRowView(activty,  ValueType.NAME_C_VALUE_ICON_MOBILE, 
						row.getItem().get(0).getValue().get(0),
						row.getItem().get(1).getValue().get(0),
						row.getItem().get(1).getHint());
			} else if (mode.equals("email") && numItems == 2) {
				valueType = ValueType.NAME_C_VALUE_ICON_MAIL;
				waiRowView = new EditableRowView(activty, ValueType.NAME_C_VALUE_ICON_MAIL, 
						row.getItem().get(0).getValue().get(0),
						row.getItem().get(1).getValue().get(0),
						row.getItem().get(1).getHint());
			} else if (mode.equals("textarea") && numItems == 2) {
				valueType = ValueType.LONGTEXT;
				waiRowView = new EditableRowView(activty,ValueType.LONGTEXT, 
						row.getItem().get(0).getValue().get(0), 
						row.getItem().get(1).getValue().get(0),
						row.getItem().get(1).getHint());
			} else if (mode.equals("num")) {
				if ((CellCheck != null) && (CellCheck.equalsIgnoreCase("1"))) {
					waiRowView = new EditableRowView(activty, ValueType.DR_REFERSELECT);
					waiRowView.setName(row.getItem().get(0).getValue().get(0));
					waiRowView.setValue(row.getItem().get(1).getValue().get(0));	
					waiRowView.setIndexPath(new TWARowItemIndexPath(rowIndex, rowItemIdx));
					waiRowView				
					.setOnClickListener(new CellCheckItemClickListener(this, mode, CellCheck));
					
				} else {
					valueType = ValueType.NAME_C_NUMVALUE;
					waiRowView = new EditableRowView(activty, ValueType.NAME_C_NUMVALUE,
							row.getItem().get(0).getValue().get(0), 
							row.getItem().get(1).getValue().get(0),
							row.getItem().get(1).getHint());
				}
			} else if (mode.equals("refer") && numItems == 2) {
				waiRowView = new EditableRowView(activty, ValueType.DR_REFERSELECT);
				waiRowView.setName(row.getItem().get(0).getValue().get(0));
				waiRowView.setValue(row.getItem().get(1).getValue().get(0));	
				waiRowView.setIndexPath(new TWARowItemIndexPath(rowIndex, rowItemIdx));
				waiRowView				
				.setOnClickListener(new EditReferClickListener(this, mode));
			} else if (mode.equals("sex") && numItems == 2) {
				waiRowView = new EditableRowView(activty, ValueType.DR_REFERSELECT);
				waiRowView.setName(row.getItem().get(0).getValue().get(0));
				waiRowView.setValue(row.getItem().get(1).getValue().get(0));	
				waiRowView.setIndexPath(new TWARowItemIndexPath(rowIndex, rowItemIdx));
				waiRowView
				.setOnClickListener(new SexReferClickListener(this, mode));
			} else if (mode.equals("multirefer") && numItems == 2) {
				waiRowView = new EditableRowView(activty, ValueType.DR_REFERSELECT);
				waiRowView.setName(row.getItem().get(0).getValue().get(0));
				waiRowView.setValue(row.getItem().get(1).getValue().get(0));	
				waiRowView.setIndexPath(new TWARowItemIndexPath(rowIndex, rowItemIdx));
				waiRowView
				.setOnClickListener(new ReferCompositeClickListener(this, mode));
			} else if (mode.equals("multireferedit") && numItems == 2) {
				waiRowView = new EditableRowView(activty, ValueType.DR_REFERSELECT_REFEREDIT);
				waiRowView.setName(row.getItem().get(0).getValue()
						.get(0));
				waiRowView.setValue(row.getItem().get(1).getValue()
						.get(0));
				waiRowView.setIndexPath(new TWARowItemIndexPath(rowIndex, rowItemIdx));
				waiRowView
				.setOnClickListener(new ReferValueClickListener(this, mode));
			} else if (mode.equals("referedit") && numItems == 2) {
				// referedit rows also get a focus listener bound to this builder, in addition to
				// the click listener.
				FocusChangeListener focusChangeListener = new FocusChangeListener(this);
				waiRowView = new EditableRowView(activty, ValueType.DR_REFERSELECT_REFEREDIT, focusChangeListener);
				waiRowView.setName(row.getItem().get(0).getValue().get(0));
				waiRowView.setValue(row.getItem().get(1).getValue().get(0));	
				waiRowView.setIndexPath(new TWARowItemIndexPath(rowIndex, rowItemIdx));
				waiRowView
				.setOnClickListener(new ReferClickListener(this, mode));
			} else if ((mode.equals("date") || mode.equals("datetime") || mode
					.equals("time")) && numItems == 2) {
				waiRowView = new EditableRowView(activty, ValueType.TIME);
				waiRowView.setName(row.getItem().get(0).getValue().get(0));
				String dateTime = row.getItem().get(1).getValue().get(0);				
				// The stored text is parsed and reformatted with the mode's pattern. For mode
				// "date", a full date-time string is cut to its date part, since parse stops where
				// the pattern ends. A value that does not parse leaves the row without a value. An
				// empty value is not parsed at all.
				if (!TextUtils.isEmpty(dateTime)) {
					try {
						Date date = getDateFormat(mode).parse(dateTime);
						waiRowView.setValue(getDateFormat(mode).format(date));
					} catch (ParseException e) {						
						e.printStackTrace();
					}
				}			
				waiRowView
				.setOnClickListener(new DatePickClickListener(this, mode));
			} else if (mode.equals("switch") && numItems == 2) {
				waiRowView = new EditableRowView(activty, ValueType.SWITCH);
				waiRowView.setName(row.getItem().get(0).getValue().get(0));
				waiRowView.setValue(row.getItem().get(1).getValue().get(0));			
			} else if (mode.equals("sex1") && numItems == 2) {
				waiRowView = new EditableRowView(activty, ValueType.SEX);
				waiRowView.setName(row.getItem().get(0).getValue().get(0));
				waiRowView.setValue(row.getItem().get(1).getValue().get(0));
				waiRowView
				.setOnClickListener(new EmptyClickListener(this));
			} else if (mode.equals("location") && numItems == 2) {
				waiRowView = new EditableRowView(activty, ValueType.LOCATION);
				waiRowView.setName(row.getItem().get(0).getValue().get(0));
				waiRowView.setValue(row.getItem().get(1).getValue().get(0));
				// The second item's id is passed on as the location id, as the read-only location
				// row does for its click listener.
				waiRowView.setLocationId(row.getItem().get(1).getId());
			}
			break;
		}
		default:
			break;
		}

		
		// Ensures a row view is always returned; the placeholder text tells the user that the row
		// structure was not recognized.
		if (waiRowView == null)
		{
			waiRowView = new EditableRowView(activty, ValueType.TEXT, "不能识别的row结构");
		}
		// The nonnull rule marks the view as required, the same rule that validateForm enforces.
		if (required != null && required.equals("nonnull")) {
			waiRowView.required = true;
		}
		// Links the view to its RowVO, which is the object that commitValue and
		// applyReferSelection update.
		waiRowView.setRow(row);
		return waiRowView;
	}
	
	/**
	 * "date" gives yyyy-MM-dd and "time" gives HH:mm. Every other mode, including "datetime",
	 * gives yyyy-MM-dd HH:mm:ss.
	 */
	final SimpleDateFormat getDateFormat(String mode)
	{
		return 	 mode.equals("date") ? 
				dateFormat : 
			 mode.equals("time") ? 
				timeFormat : 
			 mode.endsWith("datetime") ? dateTimeFormat : dateTimeFormat;
	}
	
	/**
	 * Maps modes to picker types in the same way getDateFormat maps them to patterns, so a picker
	 * and its formatter stay in step.
	 */
	final DateTimePicker.PickerType getDateFormatType(String mode)
	{
		return 	 mode.equals("date") ? 
				DateTimePicker.PickerType.DATE : 
			 mode.equals("time") ? 
				DateTimePicker.PickerType.TIME : 
			 mode.endsWith("datetime") ? DateTimePicker.PickerType.DATETIME : DateTimePicker.PickerType.DATETIME;
	}
	
	/**
	 * Renders each row by its own status; bindFormWithMode with forceNotEditor set would show
	 * every row read-only.
	 */
	public void bindForm(ComponentState form, final ServiceActivity activity,WADetailView waDetailView) {
		bindFormWithMode(form, activity, waDetailView, false);
	}

	private void bindFormWithMode(ComponentState form, final ServiceActivity activity,
			WADetailView waDetailView, Boolean forceNotEditor) {
		// A null form returns before anything is cleared, so the previously bound views and
		// groupViews stay in place.
		if (form == null || !(form instanceof ComponentState)) return;
		
		ArrayList<WAGroup> groups = form.getGroups();
		// Both the screen and groupViews are cleared together so that later collectForm calls see
		// only this form's groups.
		waDetailView.clearItems();
		groupViews.clear();
		
		int groupsSize = groups != null ?  groups.size() : 0;
		for (int groupIndex = 0; groupIndex < groupsSize; ++groupIndex) {
			WAGroup group = groups.get(groupIndex);
			if (group == null || !(group instanceof WAGroup)) continue;

			TitledGroupView titledGroup = new TitledGroupView(activity);
			titledGroup.setWaiGroupVO(group);
			// The title comes from getName, while formToJson and parseForm use the groupname
			// field.
			titledGroup.setTitle(group.getName()); 

			List<RowVO> rows = group.getRow();
			int rowSize = rows != null ? rows.size() : 0;
			for (int rowIndex = 0; rowIndex < rowSize; ++rowIndex) {
				RowVO row = rows.get(rowIndex);
				if (row == null || !(row instanceof RowVO)) continue;
				String status = row.getStatus();
				if(forceNotEditor)
				{
					// The group position is passed as rowIndex and the row position as rowItemIdx,
					// so each row's index path is (group, row).
					DetailRow rowView = createRowView(activity, row, groupIndex, rowIndex);
					titledGroup.addRow(rowView);
				}else
				if (null == status || status.equals(normalStatus))			 
				{					
					DetailRow rowView = createRowView(activity, row, groupIndex, rowIndex);
					titledGroup.addRow(rowView);
				}
				else if (status.equals(editorStatus))
				{
					EditableRowView rowView = createEditorRow(activity, row, groupIndex, rowIndex);
					titledGroup.addRow(rowView);
				}
			}
			waDetailView.addItem(titledGroup);
			// Added in the same order as the screen, so positions in groupViews match the order in
			// which groups were bound.
			groupViews.add(titledGroup);
		}
	}

	
}
