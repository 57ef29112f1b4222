/*
 * Resolves filter parameters and cascades linked-field updates over a form held in a
 * ComponentState, where groups hold rows and rows hold items. resolveFilterValues turns the
 * filters attached to one row's items into a parameter map, reading "ref" parameters from
 * whichever form item carries the named source. applyUpdates takes an item's update actions and
 * writes each action's value into every item whose name matches the target, case-insensitively,
 * using reflection on public fields. It then refreshes that item's row view and recurses from the
 * target, so chained updates run depth-first. Row views are found by group index and row index, so
 * groupViews must follow the same group and row order as the form.
 */
package wa.android.common.listeners;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nc.vo.wa.component.common.ExtendItem;
import nc.vo.wa.component.common.ExtendItemList;
import nc.vo.wa.component.dynamic.ActionSource;
import nc.vo.wa.component.dynamic.ActionTarget;
import nc.vo.wa.component.dynamic.FilterAction;
import nc.vo.wa.component.dynamic.FilterActionList;
import nc.vo.wa.component.dynamic.RelatedActionList;
import nc.vo.wa.component.dynamic.UpdateAction;
import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.RowVO;
import nc.vo.wa.component.struct.WAGroup;

import wa.android.common.conponets.ReferenceSelect.ReferenceSelectState;
import wa.android.common.struct.TWARowItemIndexPath;
import wa.android.common.view.DetailRow;
import wa.android.common.view.EditableRowView;
import wa.android.common.view.TitledGroupView;

public class ActionHelper {

    /**
     * Called with a row after it changes; FocusChangeListener implements it to start an update
     * cascade from that row.
     */
    public interface RowChangeListener {
        void onRowChanged(RowVO row);
    }

    /**
     * path.getRow() is used as the group index and path.getItem() as the row index inside that
     * group; an index out of range throws IndexOutOfBoundsException.
     */
    private static List<FilterAction> getFilterActions(ComponentState form,
                                                       TWARowItemIndexPath path) {

        WAGroup group = form.getGroups().get(path.getRow());

        RowVO row = (RowVO) group.getRow().get(path.getItem());

        return getFilterActions(row);

    }

    /**
     * Each item with a non-null FilterActionList replaces the result, so only the last such item's
     * filters are returned and earlier ones are not merged. Example: item A with filters X and
     * item B with filters Y gives Y. Returns null for a null row, an empty row, or a row with no
     * filters.
     */
    private static List<FilterAction> getFilterActions(RowVO row) {
        List<FilterAction> list = null;
        if (row != null && row.getItem().size() > 0) {
            List<ItemVO> items = row.getItem();

            for (int i = 0; i < items.size(); i++) {
                ItemVO item = items.get(i);
                FilterActionList refers = item.getFilters();
                if (refers != null)
                    list = refers.getFilters();
            }
        }
        return list;
    }

    /**
     * Returns null when the item or its RelatedActionList is null; callers check for null before
     * iterating.
     */
    private static List<UpdateAction> getUpdateActions(ItemVO item) {

        RelatedActionList relatedActionList = null;
        List<UpdateAction> actionList = null;
        if (item != null) {
            relatedActionList = item.getRelated();
        }
        if (relatedActionList != null) {
            actionList = relatedActionList.getUpdateActions();
        }

        return actionList;

    }

    /**
     * "val" filters put their literal value, "ref" filters read the form, and any other type is
     * left out of the map. The map is never null, only empty when there are no filters. If two
     * filters share a param, the later one wins because HashMap.put replaces the earlier entry.
     */
    public static HashMap<String, String> resolveFilterValues(
            ComponentState form, TWARowItemIndexPath path) {

        List<FilterAction> list = getFilterActions(form, path);

        HashMap<String, String> valueMap = new HashMap<String, String>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                FilterAction filterAction = list.get(i);

                String param = filterAction.getParam();
                String type = filterAction.getType();

                if ("val".equalsIgnoreCase(type)) {
                    valueMap.put(param, filterAction.getValue());
                } else if ("ref".equalsIgnoreCase(type)) {
                    // Fallback order is form value, then the filter's default, then "", so every
                    // "ref" param is present with a non-null value. Example: the source field is
                    // empty and the default is "01", so the param maps to "01".
                    String filterValue = resolveFilterValue(form, filterAction);
                    if (TextUtils.isEmpty(filterValue)) {
                        filterValue = filterAction.getDefaultvalue();
                        if (TextUtils.isEmpty(filterValue)) {
                            filterValue = "";
                        }
                    }
                    valueMap.put(param, filterValue);
                }
            }
        }

        return valueMap;
    }

    /**
     * Scans every item in every row of every group. The last item whose name matches the filter's
     * source, case-insensitively, supplies the value, so duplicate names resolve to the last one.
     * Returns "" when nothing matches. The source must be non-null, because equalsIgnoreCase is
     * called on it.
     */
    private static String resolveFilterValue(ComponentState form,
                                             FilterAction filterAction) {

        String source = filterAction.getSource();
        String filterValue = filterAction.getValue();

        String fieldValue = "";

        ArrayList<WAGroup> groups = form.getGroups();

        for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {

            WAGroup group = groups.get(groupIndex);

            List<RowVO> rows = group.getRow();

            for (int rowIndex = 0; rowIndex < rows.size(); rowIndex++) {

                RowVO row = rows.get(rowIndex);

                List<ItemVO> items = row.getItem();

                for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {

                    ItemVO item = items.get(itemIndex);

                    if (source.equalsIgnoreCase(item.getName())) {
                        // filterValue holds a property name here, not a value: getFieldValue reads
                        // the public field of that name from the matching item.
                        fieldValue = getFieldValue(item, filterValue);
                        Log.i("+++++filter++value++", fieldValue);
                    }

                }

            }

        }

        return fieldValue;

    }

    /**
     * Depth-first: each action is applied, and then the cascade continues from that action's
     * target before the next action runs. Recursion stops at a null item or an item with no update
     * actions. refer is passed unchanged to every level, so refer-based sources deeper in the
     * chain still read the same selection.
     */
    public static void applyUpdates(ComponentState form, ItemVO item,
                                    ArrayList<TitledGroupView> groupViews, ReferenceSelectState refer) {


        List<UpdateAction> actions = getUpdateActions(item);

        if (actions != null && actions.size() > 0) {

            for (int i = 0; i < actions.size(); i++) {
                UpdateAction action = actions.get(i);
                applyUpdateAction(form, action, item, groupViews, refer);

                // Only the last item matching the target name is followed, even though
                // applyUpdateAction wrote to every match.
                ItemVO t = findTargetItem(form, action);

                applyUpdates(form, t, groupViews, refer);
            }
        }
    }

    // returns the last item whose name matches the action's target
    private static ItemVO findTargetItem(ComponentState form,
                                         UpdateAction action) {

        ItemVO result = null;

        if (action == null) {
            return null;
        }

        ArrayList<WAGroup> groups = form.getGroups();

        for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {

            WAGroup group = groups.get(groupIndex);

            List<RowVO> rows = group.getRow();

            for (int rowIndex = 0; rowIndex < rows.size(); rowIndex++) {

                RowVO row = rows.get(rowIndex);

                List<ItemVO> items = row.getItem();

                for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {

                    ItemVO item = items.get(itemIndex);

                    if (action.getTarget().getName()
                            .equalsIgnoreCase(item.getName())) {

                        result = item;

                    }
                }
            }

        }
        return result;
    }

    /**
     * Writes to every item whose name matches the target and refreshes each one's row. The source
     * type chooses the value. "val" uses the source's literal value. "ref" copies the same-named
     * property from the triggering item. "refer.base" uses the selection's referId. "refer.extend"
     * uses the selection's extend value keyed by the source value. Both refer types write "" when
     * refer is null. For an unrecognised type nothing is written, but the row is still refreshed.
     */
    private static void applyUpdateAction(ComponentState form,
                                          UpdateAction updateAction, ItemVO item,
                                          ArrayList<TitledGroupView> groupViews, ReferenceSelectState refer) {

        ActionSource source = updateAction.getSource();
        ActionTarget target = updateAction.getTarget();

        // One path object is reused for every match; its fields are overwritten before each
        // refresh.
        TWARowItemIndexPath targetIndexPath = new TWARowItemIndexPath();

        ArrayList<WAGroup> groups = form.getGroups();

        for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {

            WAGroup group = groups.get(groupIndex);

            List<RowVO> rows = group.getRow();

            for (int rowIndex = 0; rowIndex < rows.size(); rowIndex++) {

                RowVO row = rows.get(rowIndex);

                List<ItemVO> items = row.getItem();

                for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {

                    ItemVO targetItem = items.get(itemIndex);

                    if (target.getName().equalsIgnoreCase(targetItem.getName())) {

                        // The path's row field holds the group index and its item field holds the
                        // row index, which is how refreshRowView indexes groupViews and then that
                        // group's rows.
                        targetIndexPath.setRow(groupIndex);

                        targetIndexPath.setItem(rowIndex);

                        String sourceType = source.getType();

                        if ("val"
                                .equalsIgnoreCase(sourceType)) {// 赋值

                            setFieldValue(targetItem, target.getProperty(),
                                    source.getValue());
                            Log.i("+++++val++++++", "+++++++val++++++");
                            Log.i("+++++val++++++", "++属性值++" + target.getProperty());
                            Log.i("+++++val++++++", "+值为+"+source.getValue());
                        } else if ("ref"
                                .equalsIgnoreCase(sourceType)) {// 引用

                            // Reads target.getProperty() from the triggering item, so a field is
                            // copied onto the field of the same name. Example: with property
                            // "value", the item's first value becomes the target's single-element
                            // value list.
                            setFieldValue(targetItem, target.getProperty(),
                                    getFieldValue(item, target.getProperty()));
                            Log.i("+++++ref++++++", "+++++++ref++++++");
                            Log.i("+++++ref++++++", "++属性值++" + target.getProperty());
                            Log.i("+++++ref++++++", "+值为+"+getFieldValue(item, target.getProperty()));
                        } else if ("refer.base"
                                .equalsIgnoreCase(sourceType)) {

                            setFieldValue(targetItem, target.getProperty(),
                                    refer == null ? "" : refer.referId);
                            Log.i("+++++base++++++", "+++++++base++++++");
                            Log.i("+++++base++++++", "++属性值++" + target.getProperty());
                            Log.i("+++++base++++++", "+值为+"+(refer == null ? "" : refer.referId));

                        } else if ("refer.extend"
                                .equalsIgnoreCase(sourceType)) {

                            if (refer == null) {
                                setFieldValue(targetItem, target.getProperty(),
                                        "");
                            } else {

                                setFieldValue(targetItem, target.getProperty(),
                                        findExtendValue(refer.extendItems,
                                                source.getValue()));
                            }
                            Log.i("+++++extend++++++", "+++++++extend++++++");
                            Log.i("+++++extend++++++", "++属性值++" + target.getProperty());
                            Log.i("+++++extend++++++", "+值为+"+(refer == null ? "" : findExtendValue(refer.extendItems, source.getValue())));
                        }

                        // Runs even when no branch matched, so the view shows the item's current
                        // first value either way.
                        refreshRowView(targetIndexPath, targetItem, groupViews);

                    }
                }

            }

        }
    }

    /**
     * Returns the value of the last ExtendItem whose key matches matchKey, case-insensitively, or
     * "" when the list is null, empty, or has no match. Example: keys "code" then "CODE" return
     * the second item's value. matchKey must be non-null when the list has items.
     */
    private static String findExtendValue(ExtendItemList list, String matchKey) {

        String value = "";

        if (list != null && list.getItems().size() > 0) {

            List<ExtendItem> items = list.getItems();

            for (int i = 0; i < items.size(); i++) {

                ExtendItem item = items.get(i);

                value = matchKey.equalsIgnoreCase(item.getKey()) ? item
                        .getValue() : value;

            }
        }

        return value;
    }

    /**
     * Uses getField, which finds only public fields, inherited ones included. If the field
     * currently holds a List, it is replaced by a new one-element list holding value; otherwise
     * the string is assigned directly. A null current value takes the direct path, so a List-typed
     * field then fails to accept the String. Any exception is printed and yields false;
     * applyUpdateAction ignores the result.
     */
    private static boolean setFieldValue(ItemVO item, String name, String value) {

        boolean done = true;
        try {
            Field f = item.getClass().getField(name);

            if (f.get(item) instanceof List) {
                List<String> list = new ArrayList<String>();
                list.add(value);
                f.set(item, list);
            } else {
                f.set(item,value);
                Log.i("++++赋值li+++++",name + "++赋值为+" + value);
            }
            Log.i("++++赋值wai+++++",f.get(item) + "---");
        } catch (Exception e) {
            e.printStackTrace();
            done = false;
        }
        return done;
    }

    /**
     * Returns the first element for a List field, the string itself for a String field, and "" for
     * any other type, a null field, or any reflection failure. An empty list makes get(0) throw;
     * the final catch absorbs this, so the result is "".
     */
    private static String getFieldValue(ItemVO item, String property) {

        String value = "";

        try {

            Field field = item.getClass().getField(property);
            Object obj = field.get(item);
            if (obj instanceof List) {
                value = ((List<String>) obj).get(0);
            } else if (obj instanceof String) {
                value = (String) field.get(item);
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();

        } catch (IllegalAccessException e) {
            e.printStackTrace();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Shows the item's first value, or "" when it has none, in the view at
     * groupViews[indexPath.row].rows[indexPath.item]. Editable rows are also refreshed and
     * notified of the change. Any other row type is cast to DetailRow, so non-editable rows must
     * be DetailRow.
     */
    @SuppressWarnings("unchecked")
    private static void refreshRowView(TWARowItemIndexPath indexPath,
                                       ItemVO item, ArrayList<TitledGroupView> groupViews) {
        String value = "";
        Log.i("+++++extend--referid++++++", item.getReferid()+"--jalksf");
        if (item != null && item.getValue() != null
                && item.getValue().size() > 0) {
            value = (String) item.getValue().get(0);
        }
        View row = groupViews.get(indexPath.row).rows.get(indexPath.item);
        if (row instanceof EditableRowView) {
            ((EditableRowView) row).setValue(value);
            ((EditableRowView) row).refresh();
            ((EditableRowView) row).notifyChanged();
        } else {
            ((DetailRow) row).setValue(value);
            ((DetailRow) row).refresh();
        }
    }

    /**
     * Returns the item at index 1, which the click listeners also treat as the refer item. Returns
     * null for a null row or a row with fewer than two items.
     */
    public static ItemVO getReferItem(RowVO row) {

        if (row == null) {
            return null;
        }

        if (row.getItem().size() > 1) {
            ItemVO item0 = (ItemVO) row.getItem().get(1);
            return item0;

        }

        return null;
    }

}
