/*
 * Screen for adding a detail line to a dynamic object. It either restores a form saved on the
 * device or asks the server for a blank sub-object form, renders the form into a WADetailView, and
 * submits the filled form from the save menu. onCreate reads the ids and context from the
 * launching intent, then builds the helpers, binds the view and loads data in that order, because
 * loading uses the FormBuilder, the progress dialog and the detail view. The FormBuilder and
 * ComponentState pair is shared by every step: the builder renders, validates and serializes the
 * state it is handed. Reference pickers return through onActivityResult, which feeds the selection
 * back into that same state and view.
 */
package wa.android.common.dynamicobject.detailline;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.ExtensionLoader;
import wa.android.common.R;
import app.android.common.activity.FrameworkActivity;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectState;
import wa.android.common.listeners.ComponentState;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.util.FileUtils;
import wa.android.common.view.WADetailView;
import wa.android.common.server.ServerConfig2;

/**
 * 动态  明细行 对象 编辑界面
 */
public class WAObjectAddDetaillineActivity extends FrameworkActivity {

    private String classId;
    private String objectId;
    private String subClassId;
    private String titleString;
    /**
     * Recomputed as the form's JSON for crmobject each time the view is refreshed.
     */
    private String crmObjectId = "";
    ProgressDialog progressDialog;
    WADetailView detailView;
    boolean loaded = false;
    /**
     * Replaced in loadLocalData, either by the saved state or by a fresh instance, so the one
     * built in initHelpers does not survive loading.
     */
    ComponentState dataHolder;
    FormBuilder dataManager;

    /**
     * Passed unchanged into both the add request and the submit request.
     */
    String contextStruct;
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_waobject_edit);
        setupBottomButtons();

        Intent i = getIntent();
        // The launching intent must carry extras, because getExtras returns null otherwise and the
        // reads below would throw.
        Bundle data = i.getExtras();
        classId = data.getString("classid");
        subClassId = data.getString("subclassid");
        objectId = data.getString("objectid");
        titleString = data.getString("titlestring");
        contextStruct = data.getString("contextstruct");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        initHelpers();
        bindDetailView();
        loadLocalData();
    }

    /**
     * Both bottom buttons get labels but stay hidden, so submitting goes through the action bar
     * menu instead.
     */
    public void setupBottomButtons(){
        TextView btnBottomLeft = (TextView) findViewById(R.id.tvBtnBottomLeft);
        btnBottomLeft.setText("保存");
        btnBottomLeft.setVisibility(View.GONE);

        TextView btnBottomRight = (TextView) findViewById(R.id.tvBtnBottomRight);
        btnBottomRight.setText("提交");
        btnBottomRight.setVisibility(View.GONE);
    }

    @Override
	protected void onActivityResult(int req, int resultCode, Intent data) {
		super.onActivityResult(req, resultCode, data);

		// Branches on the result code rather than the request code, so any launched screen that
		// returns one of these codes is handled here.
		switch (resultCode) {
		// A standard reference pick arrives under the reference.result extra and is applied only
		// when the FormBuilder exists.
		case 34:
			ReferenceSelectState result = (ReferenceSelectState) data
					.getSerializableExtra("reference.result");
			if (dataManager != null)
				dataManager.applyReferSelection(dataHolder, this, detailView,
						result);
			break;
		// A project-specific picker stores its result under a key that the picker class itself
		// declares in a field named WA_CusReferSelResultKey, so that key is found by reflection.
		case 37:
			String customerReferenceResultKey = null;
			Class<?> clazz = getReferenceClass();
			if (clazz != null) {
				Field[] fields = clazz.getDeclaredFields();
				int i = 0;
				while (i < fields.length) {
					Field field = fields[i];
					// Private fields must be made accessible before field.get can read them.
					field.setAccessible(true);
					String name = field.getName();
					if (name instanceof String && ((String) name).equals("WA_CusReferSelResultKey")) {
						try {
							// An instance is made through the no-arg constructor so that field.get
							// works for instance fields as well as static ones. If this throws,
							// the error is logged and the scan moves on to the next field.
							Object obj = clazz.newInstance();
							if (field.get(obj) instanceof String) {
								customerReferenceResultKey = (String) field.get(obj);
								// Stops at the first matching field whose value is a String; a
								// non-String value leaves the key null.
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					i++;
				}
				// Without the key no selection is applied and a toast names the missing field; a
				// missing picker class is reported the same way.
				if (customerReferenceResultKey != null) {
					ReferenceSelectState crmResult = (ReferenceSelectState) data
							.getSerializableExtra(customerReferenceResultKey);
					dataManager.applyReferSelection(dataHolder, this, detailView,
							crmResult);
				} else {
					toastMsg("没有找到 --->WA_CusReferSelResultKey 属性");
				}
			} else {
				toastMsg("没有找到 --->CustomerMainReferSelActivity 类");
			}
			break;
		}
	}

    @Override
	protected void initActionBar() {
	    super.initActionBar();
	    actionBar.a(true);
	}
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.save_menu, menu);
			return super.onCreateOptionsMenu(menu);
		} catch (Exception e) {
			return super.onCreateOptionsMenu(menu);
		}finally{
      		 // Runs in finally, so the save item's show-as-action mode is set whether inflation
      		 // succeeded or threw.
      		 MenuItemCompat.setShowAsAction(menu.findItem(R.id.action_save), 2);
      	}
	}

    private void bindDetailView() {
		detailView = (WADetailView) findViewById(R.id.objectedit_detailview);
	}
    /**
     * Cache for getReferenceClass.
     */
    private Class referenceClass = null;
    /**
     * 加载项目自定义的参照
     */
    final Class<?> getReferenceClass() {
        // A null result is not cached, so the loader is asked again on every call until it returns
        // a class.
        if (referenceClass != null) return referenceClass;
        referenceClass = ExtensionLoader.getCustomerReferSelClass();
        return referenceClass;
    }
    private void initHelpers() {
        dataManager = new FormBuilder(this);
        dataHolder = new ComponentState();
        dataManager.setCallback(new ReferenceSelectListener(this));
    }

    /**
     * Looks for file DyObjectEditActivity.data under the DyObjectEdit document folder with form
     * name crmobject. When a saved form is found it is rendered at once with no server call;
     * otherwise a fresh state is made and a blank form is requested.
     */
    private void loadLocalData() {
        String docDir = FileUtils.getDocumentDirPath(this)+"DyObjectEdit";
        dataHolder = dataManager.loadItem(docDir, "DyObjectEditActivity.data", "crmobject");
        if (dataHolder != null) {
            refreshDetailView();
        } else {
            dataHolder = new ComponentState();
            requestDetailData();
        }
    }
    private void requestDetailData() {
        // The shared detail line cache is emptied before a new form is requested.
        DetailLineCache.getInstance().clear();
        progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
        progressDialog.show();
        // The URL is the configured server URL followed by the service path, and the reply is
        // handed to an AddCRMSubObjectListener bound to this activity.
        requestVO(ServerConfig2.getServerUrl(this)+ServerConfig2.servicePath, buildAddRequest(), new AddCRMSubObjectListener(this));
    }

    /**
     * Builds one WACRMOBJECT component holding one addCRMSubObject action whose only parameter is
     * subclassid, plus the context struct from the intent.
     */
    private WAComponentInstancesVO buildAddRequest() {
        WAComponentInstancesVO returnVO = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> waci = new ArrayList<>();
        WAComponentInstanceVO detailwaci = new WAComponentInstanceVO();
        detailwaci.setComponentid("WACRMOBJECT");
        Actions actions = new Actions();
        ArrayList<Action> actionslist = new ArrayList<Action>();
        Action getCRMObjectAction = new Action();
        getCRMObjectAction.setActiontype("addCRMSubObject");
        ReqParamsVO paramstags = new ReqParamsVO();
        ArrayList<ParamTagVO> paramlist = new ArrayList<ParamTagVO>();
        paramlist.add(new ParamTagVO("subclassid", subClassId));
        paramstags.setParamlist(paramlist);
        getCRMObjectAction.setParamstags(paramstags);
        actionslist.add(getCRMObjectAction);
        actions.setActions(actionslist);
        detailwaci.setActions(actions);
        detailwaci.setContextStruct(contextStruct);
        waci.add(detailwaci);
        returnVO.setWaci(waci);
        return returnVO;
    }
    /**
     * Same envelope as the add request, but with the addSubmitCRMSubObject action and four
     * parameters in this order: the crmobject form serialized from dataHolder, then classid,
     * objectid and subclassid.
     */
    private WAComponentInstancesVO buildSubmitRequest() {
        WAComponentInstancesVO returnVO = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> waci = new ArrayList<WAComponentInstanceVO>();
        WAComponentInstanceVO detailwaci = new WAComponentInstanceVO();
        detailwaci.setComponentid("WACRMOBJECT");
        Actions actions = new Actions();
        ArrayList<Action> actionslist = new ArrayList<Action>();
        Action getCRMObjectAction = new Action();
        getCRMObjectAction.setActiontype("addSubmitCRMSubObject");
        ReqParamsVO paramstags = new ReqParamsVO();
        ArrayList<ParamTagVO> paramlist = new ArrayList<ParamTagVO>();
        paramlist.add(new ParamTagVO("crmobject", dataManager.serializeFormNamed(dataHolder, "crmobject")));
        paramlist.add(new ParamTagVO("classid", classId));
        paramlist.add(new ParamTagVO("objectid", objectId));
        paramlist.add(new ParamTagVO("subclassid", subClassId));
        paramstags.setParamlist(paramlist);
        getCRMObjectAction.setParamstags(paramstags);
        actionslist.add(getCRMObjectAction);
        actions.setActions(actionslist);
        detailwaci.setActions(actions);
        detailwaci.setContextStruct(contextStruct);
        waci.add(detailwaci);
        returnVO.setWaci(waci);
        return returnVO;
    }
    private void submitObject() {
        // validateForm signals success with null or an empty string; any other text is shown to
        // the user and no request is sent.
        String validation = dataManager.validateForm(dataHolder);
        if(validation!=null && !validation.equals("")){
            showMsgDialog(validation, false);
        }else{
            // The message is switched to the submit text because the same dialog was first set up
            // with the loading text.
            progressDialog.setMessage(getResources().getString(R.string.submittext));
            progressDialog.show();
            requestVO(ServerConfig2.getServerUrl(this)+ServerConfig2.servicePath, buildSubmitRequest(), new SubmitCRMSubObjectListener(this));
        }
    }
    public void refreshDetailView() {
        // Clearing first keeps a second bind from stacking a new copy of the form under the old
        // one.
        detailView.removeAllViews();
        dataManager.bindForm(dataHolder, this, detailView);
        // The title from the intent is applied only when the state has a key.
        if(dataHolder.key!=null){
            actionBar.a(titleString);
        }
        crmObjectId = dataManager.formToJson(dataHolder, "crmobject");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The save menu item submits the form to the server; there is no separate local save step
        // here.
        if (id == R.id.action_save) {
            submitObject();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
