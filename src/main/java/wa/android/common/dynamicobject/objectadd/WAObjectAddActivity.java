/*
 * Runs the screen that creates a dynamic CRM object. onCreate reads the class, object, relation
 * and type ids from the intent and derives a per-object preference key. It then builds a
 * FormBuilder with a ComponentState, and restoreDraft either reloads a saved draft or asks the
 * server for a blank form. FormBuilder draws the form into detailView and sends reference rows to
 * ReferenceSelectListener; picker results come back through onActivityResult. submitCreate,
 * submitEdit and submitWorkflow each validate the form before sending a WACRMOBJECT request. Back
 * and the home button both go through saveAndExit, which saves a draft only if the form or the
 * detail lines changed.
 */
package wa.android.common.dynamicobject.objectadd;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.ExtensionLoader;
import wa.android.common.ResourceIds;
import wa.android.common.WAApplication;
import app.android.common.activity.FrameworkActivity;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectState;
import wa.android.common.dynamicobject.detailline.DetailLineCache;
import wa.android.common.dynamicobject.detailline.ItemListCodec;
import wa.android.common.dynamicobject.detailline.ObjectKeyHolder;
import wa.android.common.dynamicobject.support.DynamicObjectHelper;
import wa.android.common.listeners.ComponentState;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.util.CodecUtils;
import wa.android.common.util.FileUtils;
import wa.android.common.view.DetailRow;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.android.common.server.ServerConfig2;
import wa.android.common.ui.DialogUtil;

public class WAObjectAddActivity extends FrameworkActivity {
	/**
	 * Class id of the object being created. It is sent as classid in every request this screen
	 * builds.
	 */
	String classKey;
	String relateClassKey;
	/**
	 * True when creating an object related to objectKey. It switches the add action type and adds
	 * relatedclassid to the requests.
	 */
	boolean isRelate;
	FormBuilder referenceManager;
	/**
	 * Form state shared with FormBuilder for binding, validation and serialization. restoreDraft
	 * replaces it, and it falls back to a fresh ComponentState when no draft loads.
	 */
	ComponentState objectContext;
	String title = "";
	@SuppressWarnings("unused")
	String createDataKey = "DyObjectCreateActivity.data";
	@SuppressWarnings("unused")
	String editDataKey = "DyObjectEditActivity.data";
	boolean editMode = false;
	/**
	 * Serialized form captured by refreshDetailView. saveAndExit compares the current form against
	 * it to decide whether a draft must be written.
	 */
	private String originalSnapshot = "";
	String objectKey = "";
	/**
	 * Scopes the draft flag, createDataKey and every savePreference key to this object. It is
	 * built in onCreate and passed through CodecUtils.toSafeKey.
	 */
	private String prefKey = "";
	private String prefBase = "";
	/**
	 * Set when the detail-line screen reports a change. It makes saveAndExit write a draft even if
	 * the form itself is unchanged, and once true it stays true.
	 */
	Boolean detailLinesChanged = false;
	String detailLineKey = "DyObjectAddActivity.detailline.data";
	private String defaultCount = "121212121212";
	boolean dataReady = false;
	boolean submitDone = false;
	/**
	 * Static, so every instance of this screen shares it. onCreate resets it to an empty list, and
	 * updateDetailLines replaces it with the stored copy when that decodes.
	 */
	private static List<ObjectKeyHolder> detailLines = null;
	TitledGroupView detailListView;
	ProgressDialog progressDialog;
	private DetailRow itemView;
	/**
	 * Static and set from the crmobjectsubmitworkflow flag in onCreate. It decides the bottom
	 * buttons and whether buildAddRequest appends getWorkflowFlag.
	 */
	private static boolean workflowEnabled = false;
	private String typeId;
	private boolean isTypeTemplate = false;
	/**
	 * Status code that drives updateBottomButtons. It is set to "-1" when workflow is off.
	 */
	public String pendingStatus = "";

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.LayoutRes.activity_waobject_add);
		// The launching intent must carry extras. WAObjectClassKey, WAObjectObjectKey and
		// WAObjectIsRelateKey are read without a null check.
		classKey = this.getIntent().getExtras().getString("WAObjectClassKey");
		objectKey = this.getIntent().getExtras().getString("WAObjectObjectKey");
        isTypeTemplate = DynamicObjectHelper.isFlagSet("crmobjecttypetemplate");
        if(isTypeTemplate) {
            typeId = this.getIntent().getExtras().getString("WAObjectTypeId");
        }
        relateClassKey = "";
		isRelate = this.getIntent().getExtras().getBoolean("WAObjectIsRelateKey");
		// Example: classKey "C1" and objectKey "O9" with no type template give "C1O9". If related
		// with relateClassKey "R2", this becomes "C1O9R2" before toSafeKey. A null objectKey adds
		// the text "null".
		prefKey = classKey + objectKey + (isTypeTemplate ? typeId : "");
		prefBase = prefKey;
		if (isRelate) {
			relateClassKey = this.getIntent().getExtras().getString("WAObjectRelateKey");
			prefKey = prefKey + relateClassKey;
		}
		prefKey = CodecUtils.toSafeKey(prefKey);
		// Draft data key, e.g. "DyObjectCreateActivity.data" plus the safe prefKey. restoreDraft
		// and saveAndExit use the same value.
		createDataKey = createDataKey + prefKey;
		title = getResources().getString(ResourceIds.StringResources.object_add);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(ResourceIds.StringResources.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);

		// The list is static, so it is emptied here before any stored detail lines are read.
		detailLines = new ArrayList<ObjectKeyHolder>();
		workflowEnabled = DynamicObjectHelper.isFlagSet("crmobjectsubmitworkflow");
		// With workflow off, the bottom bar is drawn now with status "-1", which hides the submit
		// button. With workflow on, updateBottomButtons is not called here.
		if (!workflowEnabled) {
			pendingStatus = "-1";
			updateBottomButtons(pendingStatus);
		}
		// Order matters: initHelpers creates referenceManager, bindViews finds detailView, and
		// restoreDraft needs both.
		initHelpers();
		bindViews();
		restoreDraft();
	}

	WADetailView detailView;

	/**
	 * Handler for the actionbar items.
	 */
	@Override public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			// Home behaves like Back: the draft is saved only if something changed, and the screen
			// closes.
			saveAndExit();
			this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatches on resultCode, not requestCode. Every picker launch in
		// ReferenceSelectListener uses request code 0.
		switch (resultCode) {
			case 34: {
				// The built-in pickers return their selection under "reference.result".
				// referenceManager writes it into objectContext and redraws it in detailView.
				ReferenceSelectState states = (ReferenceSelectState) data.getSerializableExtra("reference.result");
				if (referenceManager != null)
					referenceManager.applyReferSelection(objectContext, this, detailView, states);
				break;
			}
			case 37: {
				// Customer picker: the result extra key is read by reflection from the class's
				// WA_CusReferSelResultKey field, the same way ReferenceSelectListener reads its
				// param key.
				Class<?> cusReferClass = ExtensionLoader.getCustomerReferClass2();
				if (cusReferClass != null) {
					Field[] fields = cusReferClass.getDeclaredFields();
					String WA_CusReferSelResultKey = null;
					for (int i = 0; i < fields.length; i++) {
						Field field = fields[i];
						field.setAccessible(true);
						String fieldName = field.getName();
						if (fieldName instanceof String && fieldName.equals("WA_CusReferSelResultKey")) {
							try {
								Object obj = cusReferClass.newInstance();// 调用无参构造体
								Object value = field.get(obj);
								if (value instanceof String) {
									WA_CusReferSelResultKey = (String) field.get(obj);
									break;// 取到值就退出
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					if (WA_CusReferSelResultKey != null) {
						ReferenceSelectState states = (ReferenceSelectState) data.getSerializableExtra(WA_CusReferSelResultKey);
						referenceManager.applyReferSelection(objectContext, this, detailView, states);
					} else {
						this.toastMsg("cusReferClass.WA_CusReferSelResultKey = null");
					}
				} else {
					this.toastMsg("cusReferClass = null");
				}

				break;
			}
			case 100: {
				// Only request code 10 is handled here. Its count updates the matching row, and
				// its change flag is ORed into detailLinesChanged.
				if (requestCode == 10) {// 明细列表
					String name = data.getExtras().getString("detaillinecount");
					detailLinesChanged = detailLinesChanged || data.getExtras().getBoolean("ischange");
					updateDetailLines(data.getExtras().getString("summaryname"), name);
				}
				break;
			}
		}
	}

	@Override protected void initActionBar() {
		super.initActionBar();
		this.actionBar.setBackVisible(true);
	}

	private void bindViews() {
		this.detailView = (WADetailView) findViewById(ResourceIds.IdRes.objectadd_detailview);
	}

	private void initHelpers() {
		this.referenceManager = new FormBuilder(this);
		this.objectContext = new ComponentState();
		referenceManager.setCallback(new ReferenceSelectListener(this));
	}

	/**
	 * Restores a locally saved draft if there is one, otherwise requests a new
	 * form from the server.
	 */
	private void restoreDraft() {
		// Drafts are stored under the document dir path plus "DyObjectCreate" and keyed by
		// createDataKey. Type templates use the type name "crmobject" plus typeId.
		String typePath = FileUtils.getDocumentDirPath(this) + "DyObjectCreate";
		String dataKey = createDataKey;
		String typeName = isTypeTemplate ? "crmobject" + typeId : "crmobject";
		objectContext = referenceManager.loadItem(typePath, dataKey, typeName);
		if (objectContext != null) {
			String draftFlag = readPreference("WAObjectAddPrefrencefile", prefKey);
			// A flag of "1" under prefKey shows the draft at once and fetches the workflow status.
			// Any other value stores "1" and opens an OK/Cancel dialog, whose answer
			// SaveConfirmListener handles.
			if (draftFlag.equalsIgnoreCase("1")) {
				refreshDetailView();
				updateDetailLines("", "");
				requestWorkflowFlag();
			} else {
				writePreference("WAObjectAddPrefrencefile", prefKey, "1");
				savePreference(defaultCount, "1");
				DialogUtil.showOkCancel(getString(ResourceIds.StringResources.createedit_havelast), this, new SaveConfirmListener(this, typePath));
			}
		} else {
			// No draft was found: the screen marks the flag, starts from an empty context and
			// fetches a blank form from the server.
			savePreference(defaultCount, "1");
			writePreference("WAObjectAddPrefrencefile", prefKey, "1");
			objectContext = new ComponentState();
			requestCreateData();
		}
	}

	/**
	 * request object_add blueprint and data from the server.
	 */
	final void requestCreateData() {
		// Clears DetailLineCache before loading a fresh form. The submit methods do the same
		// before sending.
		DetailLineCache.getInstance().clear();

		progressDialog.setMessage(getResources().getString(ResourceIds.StringResources.progressDlgMsg));
		progressDialog.show();
		String url = ServerConfig2.getServerUrl(this) + ServerConfig2.SERVLET_PATH;
		WAComponentInstancesVO requestdata = buildAddRequest();
		requestVO(url, requestdata, new AddObjectResultCallback(this));
	}

	public void updateBottomButtons(String status) {
		((LinearLayout) findViewById(ResourceIds.IdRes.add_object_bottom_btn_ll)).setVisibility(View.VISIBLE);

		// Right button: with workflow off, or status "-1" or "1", it is hidden. With "2" it gets
		// the resubmit text but stays hidden. Only "0" shows it with submit text and
		// PermissionClickListener. Any other status, including null, leaves it as it was.
		if (!workflowEnabled) {
			TextView tvRight = (TextView) findViewById(ResourceIds.IdRes.tvBtnBottomRight);
			tvRight.setText(getString(ResourceIds.StringResources.submit_button_name));
			tvRight.setVisibility(View.GONE);
		} else if (!"-1".equalsIgnoreCase(status) && !"1".equalsIgnoreCase(status)) {
			if ("0".equalsIgnoreCase(status) || "2".equalsIgnoreCase(status)) {
				TextView tvRight = (TextView) findViewById(ResourceIds.IdRes.tvBtnBottomRight);
				if ("2".equalsIgnoreCase(status)) {
					tvRight.setText(getString(ResourceIds.StringResources.resubmit_button_name));
					tvRight.setVisibility(View.GONE);
				} else {
					tvRight.setText(getString(ResourceIds.StringResources.submit_button_name));
					tvRight.setVisibility(View.VISIBLE);
					tvRight.setOnClickListener(new PermissionClickListener(this));
				}
			}
		} else {
			TextView tvRight = (TextView) findViewById(ResourceIds.IdRes.tvBtnBottomRight);
			tvRight.setText(getString(ResourceIds.StringResources.submit_button_name));
			tvRight.setVisibility(View.GONE);
		}

		// The left button is always labelled and wired the same way, whatever the status.
		TextView tvLeft = (TextView) findViewById(ResourceIds.IdRes.tvBtnBottomLeft);
		tvLeft.setText("保存");
		tvLeft.setOnClickListener(new ToggleEditClickListener(this));
	}

	public void updateDetailLines(String name, String count) {
		// The stored copy under detailLineKey replaces detailLines only when it decodes to a
		// non-null list.
		if (ItemListCodec.decode(readPreference2(detailLineKey)) != null) {
			detailLines = ItemListCodec.decode(readPreference2(detailLineKey));
		}
		if (detailListView == null) {
			detailListView = new TitledGroupView(this);
			// The group is attached only when it is first created, and only if lines exist at that
			// moment.
			if (detailLines.size() > 0)
				detailView.addItem(detailListView);
			detailListView.setTitle("明细信息");
		}

		detailListView.clearRows();
		for (short i = 0; i < detailLines.size(); i++) {
			ObjectKeyHolder dataItem = detailLines.get(i);
			itemView = new DetailRow(this, DetailRow.DetailRowType.NAME_ICON, dataItem.getName(), dataItem.getDescription());
			itemView.setOnClickListener(new DetailLineClickListener(this, dataItem));
			// name must be non-null. restoreDraft passes "", so no row matches and each row shows
			// its saved description or 0. Example: name "A" with count "3" shows "A(3)"; with a
			// blank count it shows "A(0)".
			if (name.equals(detailLines.get(i).getName())) {
				if (count != null && count.trim().length() != 0) {
					itemView.setName(dataItem.getName() + "(" + count + ")");
				} else {
					itemView.setName(dataItem.getName() + "(" + 0 + ")");
				}
			} else {
				if (dataItem.getDescription() != null && dataItem.getDescription().trim().length() != 0) {
					itemView.setName(dataItem.getName() + "(" + dataItem.getDescription() + ")");
				} else {
					itemView.setName(dataItem.getName() + "(0)");
				}

			}
			detailListView.addRow(itemView);
		}
		// After drawing, the matching line's description is set to count and the list is stored
		// again. Later calls then show that count for the row even when it is not the one named.
		for (int i = 0; i < detailLines.size(); i++) {
			if (name.equals(detailLines.get(i).getName())) {
				detailLines.get(i).setDescription(count);
			}
		}
		savePreference(detailLineKey, ItemListCodec.encode(detailLines));
	}

	/**
	 * Builds one WACRMOBJECT component with actions in this order: the add action, then
	 * getCRMSubObjectSummaryForEdit, then getWorkflowFlag only when workflow is on.
	 */
	private WAComponentInstancesVO buildAddRequest() {
		WAComponentInstancesVO instancesVO = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> instanceList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO component = new WAComponentInstanceVO();
		component.setComponentid("WACRMOBJECT");

		Actions actions = new Actions();
		ArrayList<Action> actionList = new ArrayList<Action>();

		Action action = new Action();
		if (isRelate) {
			action.setActiontype("addCRMRelatedObject");
		} else {
			action.setActiontype("addCRMObject");
		}

		ReqParamsVO paramsTag = new ReqParamsVO();
		ArrayList<ParamTagVO> paramtags = new ArrayList<ParamTagVO>();

		// classid is always sent. objectid and relatedclassid are added only for a related object,
		// and typeid only for a type template with a non-null typeId.
		paramtags.add(new ParamTagVO("classid", classKey));
		if (isRelate) {
			paramtags.add(new ParamTagVO("objectid", objectKey));
		}

		if (isRelate) {
			paramtags.add(new ParamTagVO("relatedclassid", relateClassKey));
		}

        if(isTypeTemplate && typeId != null) {
            paramtags.add(new ParamTagVO("typeid", typeId));
        }

		paramsTag.setParamlist(paramtags);
		action.setParamstags(paramsTag);

		actionList.add(action);

		Action action2 = new Action();
		action2.setActiontype("getCRMSubObjectSummaryForEdit");
		ReqParamsVO paramsTag2 = new ReqParamsVO();
		ArrayList<ParamTagVO> paramtags2 = new ArrayList<ParamTagVO>();
		paramtags2.add(new ParamTagVO("classid", classKey));
		// A null objectKey is changed to "" and left out of this action. A non-null key is sent
		// even if it is empty.
		if (objectKey == null) {
			objectKey = "";
		} else {
			paramtags2.add(new ParamTagVO("objectid", objectKey));
		}
		if (isRelate) {
			paramtags2.add(new ParamTagVO("relatedclassid", relateClassKey));
		}

		if(isTypeTemplate && typeId != null) {
			paramtags2.add(new ParamTagVO("typeid", typeId));
		}

		paramsTag2.setParamlist(paramtags2);
		action2.setParamstags(paramsTag2);
		actionList.add(action2);

		if (workflowEnabled) {
			Action action3 = new Action();
			action3.setActiontype("getWorkflowFlag");
			ReqParamsVO paramsTag3 = new ReqParamsVO();
			ArrayList<ParamTagVO> paramtags3 = new ArrayList<ParamTagVO>();
			// For a related object the workflow flag is asked for relateClassKey, otherwise for
			// classKey.
			if (isRelate) {
				paramtags3.add(new ParamTagVO("classid", relateClassKey));
			} else {
				paramtags3.add(new ParamTagVO("classid", classKey));
			}

            if(isTypeTemplate && typeId != null) {
                paramtags3.add(new ParamTagVO("typeid", typeId));
            }

			paramsTag3.setParamlist(paramtags3);
			action3.setParamstags(paramsTag3);
			actionList.add(action3);
		}

		actions.setActions(actionList);
		component.setActions(actions);
		instanceList.add(component);
		instancesVO.setWaci(instanceList);

		return instancesVO;
	}

	/**
	 * Sends getWorkflowFlag on its own after a draft is restored. Unlike the action in
	 * buildAddRequest, it sends no typeid. WorkflowFlagCallback receives the reply.
	 */
	public void requestWorkflowFlag() {
		progressDialog.show();
		WAComponentInstancesVO instances = new WAComponentInstancesVO();
		WAComponentInstanceVO component = instances.appendComponent("WACRMOBJECT");
		Action action = component.appendAction("getWorkflowFlag");
		if (isRelate) {
			action.appendParameter("classid", relateClassKey);
		} else {
			action.appendParameter("classid", classKey);
		}
		String url = ServerConfig2.getServerUrl(this) + ServerConfig2.SERVLET_PATH;
		requestVO(url, instances, new WorkflowFlagCallback(this));
	}


	/**
	 * addSubmitCRMObject carries the serialized form as crmobject plus classid.
	 * getCRMSubObjectSummaryForEdit follows it, and objectContext.contextStruct travels on the
	 * component.
	 */
	private WAComponentInstancesVO buildSubmitRequest() {
		WAComponentInstancesVO instancesVO = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> instanceList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO component = new WAComponentInstanceVO();
		component.setComponentid("WACRMOBJECT");

		Actions actions = new Actions();
		ArrayList<Action> actionList = new ArrayList<Action>();

		Action action = new Action();
		action.setActiontype("addSubmitCRMObject");

		ReqParamsVO paramsTag = new ReqParamsVO();
		ArrayList paramtags = new ArrayList<ParamTagVO>();
        String typeName = isTypeTemplate ? "crmobject" + typeId : "crmobject";
		ParamTagVO crmObject = new ParamTagVO("crmobject", referenceManager.serializeFormNamed(objectContext, typeName));
		paramtags.add(crmObject);
		paramtags.add(new ParamTagVO("classid", classKey));
		paramsTag.setParamlist(paramtags);
		action.setParamstags(paramsTag);
		actionList.add(action);

		Action action2 = new Action();
		action2.setActiontype("getCRMSubObjectSummaryForEdit");
		ReqParamsVO paramsTag2 = new ReqParamsVO();
		ArrayList<ParamTagVO> paramtags2 = new ArrayList<ParamTagVO>();
		paramtags2.add(new ParamTagVO("classid", classKey));
		// objectid is always sent here, as "" when objectKey is null.
		if (objectKey == null) {
			objectKey = "";
		}
		paramtags2.add(new ParamTagVO("objectid", objectKey));
		paramsTag2.setParamlist(paramtags2);
		action2.setParamstags(paramsTag2);
		actionList.add(action2);

		actions.setActions(actionList);
		component.setActions(actions);
		instanceList.add(component);
		component.setContextStruct(objectContext.contextStruct);
		instancesVO.setWaci(instanceList);

		return instancesVO;
	}

	/**
	 * A single submitWorkflow action with the serialized form as json and classid. objectid is
	 * added only when objectKey is non-empty.
	 */
	private WAComponentInstancesVO buildSubmitWorkflowRequest() {
		WAComponentInstancesVO instancesVO = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> instanceList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO component = new WAComponentInstanceVO();
		component.setComponentid("WACRMOBJECT");

		Actions actions = new Actions();
		ArrayList<Action> actionList = new ArrayList<Action>();

		Action action = new Action();
		action.setActiontype("submitWorkflow");

		ReqParamsVO paramsTag = new ReqParamsVO();
		ArrayList<ParamTagVO> paramtags = new ArrayList<ParamTagVO>();
        String typeName = isTypeTemplate ? "crmobject" + typeId : "crmobject";
        String json = referenceManager.serializeFormNamed(objectContext, typeName);
		ParamTagVO jsonTag = new ParamTagVO("json", json);
		paramtags.add(jsonTag);
		paramtags.add(new ParamTagVO("classid", classKey));
		if (!TextUtils.isEmpty(pendingStatus)) {
		}
		if(!TextUtils.isEmpty(objectKey)) {
			paramtags.add(new ParamTagVO("objectid", objectKey));
		}
		paramsTag.setParamlist(paramtags);
		action.setParamstags(paramsTag);
		actionList.add(action);

		actions.setActions(actionList);
		component.setActions(actions);
		instanceList.add(component);
		component.setContextStruct(objectContext.contextStruct);
		instancesVO.setWaci(instanceList);

		return instancesVO;
	}

	/**
	 * Edit variant: editSubmitCRMObject takes its objectid from objectContext.id, while the
	 * summary action uses objectKey.
	 */
	private WAComponentInstancesVO buildEditSubmitRequest() {
		WAComponentInstancesVO instancesVO = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> instanceList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO component = new WAComponentInstanceVO();
		component.setComponentid("WACRMOBJECT");

		Actions actions = new Actions();
		ArrayList<Action> actionList = new ArrayList<Action>();

		Action action = new Action();
		action.setActiontype("editSubmitCRMObject");

		ReqParamsVO paramsTag = new ReqParamsVO();
		ArrayList paramtags = new ArrayList<ParamTagVO>();
        String typeName = isTypeTemplate ? "crmobject" + typeId : "crmobject";
        paramtags.add(new ParamTagVO("crmobject", referenceManager.serializeFormNamed(objectContext, typeName)));
        paramtags.add(new ParamTagVO("classid", classKey));
        paramtags.add(new ParamTagVO("objectid", objectContext.id));

		paramsTag.setParamlist(paramtags);
		action.setParamstags(paramsTag);
		actionList.add(action);

		Action action2 = new Action();
		action2.setActiontype("getCRMSubObjectSummaryForEdit");
		ReqParamsVO paramsTag2 = new ReqParamsVO();
		ArrayList<ParamTagVO> paramtags2 = new ArrayList<ParamTagVO>();
		paramtags2.add(new ParamTagVO("classid", classKey));
		if (objectKey == null) {
			objectKey = "";
		}
		paramtags2.add(new ParamTagVO("objectid", objectKey));
		paramsTag2.setParamlist(paramtags2);
		action2.setParamstags(paramsTag2);
		actionList.add(action2);

		actions.setActions(actionList);
		component.setActions(actions);
		instanceList.add(component);
		component.setContextStruct(objectContext.contextStruct);
		instancesVO.setWaci(instanceList);

		return instancesVO;
	}

	final void submitCreate() {
		DetailLineCache.getInstance().clear();

		// A non-empty message from validateForm is shown in a dialog and nothing is sent. A null
		// or "" message means the form is valid.
		String status = referenceManager.validateForm(objectContext);
		if (status != null && !status.equals("")) {
			showMsgDialog(status, false);
		} else {
			progressDialog.setMessage(getResources().getString(ResourceIds.StringResources.submittext));
			progressDialog.show();
			String url = ServerConfig2.getServerUrl(this) + ServerConfig2.SERVLET_PATH;
			WAComponentInstancesVO instancesVO = buildSubmitRequest();
			// AddSubmitCallback receives the server reply for the create submit.
			requestVO(url, instancesVO, new AddSubmitCallback(this));
		}
	}

	public void submitEdit() {
		DetailLineCache.getInstance().clear();

		String status = referenceManager.validateForm(objectContext);
		if (status != null && !status.equals("")) {
			showMsgDialog(status, false);
		} else {
			progressDialog.setMessage(getResources().getString(ResourceIds.StringResources.submittext));
			progressDialog.show();
			String url = ServerConfig2.getServerUrl(this) + ServerConfig2.SERVLET_PATH;
			requestVO(url, buildEditSubmitRequest(), new EditSubmitCallback(this));
		}
	}

	public void submitWorkflow() {
		DetailLineCache.getInstance().clear();

		String status = referenceManager.validateForm(objectContext);
		if (status != null && !status.equals("")) {
			showMsgDialog(status, false);
		} else {
			progressDialog.setMessage(getResources().getString(ResourceIds.StringResources.submittext));
			progressDialog.show();
			String url = ServerConfig2.getServerUrl(this) + ServerConfig2.SERVLET_PATH;
			WAComponentInstancesVO requestdata = buildSubmitWorkflowRequest();
			// SubmitWorkflowCallback receives the reply. The form is validated just as in the
			// other two submits.
			requestVO(url, requestdata, new SubmitWorkflowCallback(this));
		}
	}

	/**
	 * Rebinds the whole form and resets originalSnapshot. Edits made before this call no longer
	 * count as changes in saveAndExit.
	 */
	public void refreshDetailView() {
		detailView.removeAllViews();
		referenceManager.bindForm(objectContext, this, detailView);
		// The title becomes the add-object text followed by objectContext.key, when the key is
		// set.
		if (objectContext.key != null) {
			this.actionBar.setTitle(this.title + objectContext.key);
		}
		if (editMode) {
            originalSnapshot = referenceManager.serializeFormNamed(objectContext, isTypeTemplate ? "crmobject" + typeId : "crmobject");
		} else {
			originalSnapshot = referenceManager.serializeFormNamed(objectContext, isTypeTemplate ? "crmobject" + typeId : "crmobject");
		}
	}

	/**
	 * Once the object is saved, its drafts go under the edit screen's key for it, so the edit
	 * screen finds them.
	 */
	final void applyObjectKey(String key) {
		// Example: key "K1" gives "DyObjectEditActivity.dataK1". saveAndExit uses this key only in
		// edit mode.
		editDataKey = "DyObjectEditActivity.data" + key;
	}

	// Preference keys are scoped to this object and the current user.
	final void savePreference(String key, String value) {
		// Example: prefKey "C1O9" with key detailLineKey gives "C1O9", then the user key, then
		// "DyObjectAddActivity.detailline.data". readPreference2 reads that same key back.
		writePreference(prefKey + WAApplication.buildUserKey(this) + key, value);
	}

	private String readPreference2(String key) {
		return readPreference(prefKey + WAApplication.buildUserKey(this) + key);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed because saveAndExit finishes the activity itself.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveAndExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void saveAndExit() {
		closeKeyBoard();
		String docPath = FileUtils.getDocumentDirPath(this);
		if (editMode) {
            String currentSnapshot = referenceManager.serializeFormNamed(objectContext, isTypeTemplate ? "crmobject" + typeId : "crmobject");
			// In edit mode the draft goes under DyObjectEdit and editDataKey. The detail lines are
			// also stored under path + editDataKey + objectContext.id.
			boolean documentDataChanged = !originalSnapshot.equals(currentSnapshot);
			if (documentDataChanged || detailLinesChanged) {
				String path = docPath + "DyObjectEdit";
				String dataKey = editDataKey;
                referenceManager.saveItem(objectContext, path, dataKey, isTypeTemplate ? "crmobject" + typeId : "crmobject");
				savePreference(detailLineKey, ItemListCodec.encode(detailLines));
				writePreference(path + editDataKey + objectContext.id, ItemListCodec.encode(detailLines));
			}
		} else {
            String currentSnapshot = referenceManager.serializeFormNamed(objectContext, isTypeTemplate ? "crmobject" + typeId : "crmobject");
			// In create mode the draft goes under DyObjectCreate with createDataKey, where
			// restoreDraft looks for it next time. With no change, nothing is written and any
			// earlier draft stays.
			boolean documentDataChanged = originalSnapshot.equals(currentSnapshot) ? false : true;
			if (documentDataChanged || detailLinesChanged) {
				String path = docPath + "DyObjectCreate";
				referenceManager.saveItem(objectContext, path, createDataKey, isTypeTemplate ? "crmobject" + typeId : "crmobject");
				savePreference(detailLineKey, ItemListCodec.encode(detailLines));
			}
		}
		this.finish();

	}
}
