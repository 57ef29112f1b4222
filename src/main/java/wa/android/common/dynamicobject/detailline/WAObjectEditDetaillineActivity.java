/*
 * Edits one detail line as a form and submits it to the server. onCreate reads the ids from the
 * intent and creates the FormBuilder and an empty ComponentState. loadForm then either restores a
 * saved form from a file in the document directory or requests it from the server with
 * editCRMSubObject. refreshView binds formData into the WADetailView. Reference pickers return
 * through onActivityResult, which applies the selection to that same formData and view. The save
 * menu item validates formData and posts editSubmitCRMSubObject with the serialized form and all
 * ids.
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
import wa.android.common.ResourceIds;
import app.android.common.activity.FrameworkActivity;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectState;
import wa.android.common.listeners.ComponentState;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.util.FileUtils;
import wa.android.common.view.WADetailView;
import wa.android.common.server.ServerConfig2;

public class WAObjectEditDetaillineActivity extends FrameworkActivity {

	FormBuilder formHelper;
	ComponentState formData;
	WADetailView detailView;
	ProgressDialog progressDialog;
    private String classId, subClassId, objectId, subObjectId,  titleString;//传入参数
	String contextStruct;
	/**
	 * Set in refreshView to the JSON of the form that was just bound.
	 */
	private String crmObjectRef = "";//编辑上下文信息
	boolean loaded = false;
	/**
	 * Filled on first demand by getCustomReferClass.
	 */
	private Class customReferClass = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(ResourceIds.LayoutRes.activity_waobject_edit);
		initButtons();
        classId = this.getIntent().getExtras().getString("classid");
        subClassId = this.getIntent().getExtras().getString("subclassid");
        objectId = this.getIntent().getExtras().getString("objectid");
		subObjectId = this.getIntent().getExtras().getString("subobjectid");
		titleString = this.getIntent().getExtras().getString("titlestring");
		contextStruct = this.getIntent().getExtras().getString("contextstruct");
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(ResourceIds.StringResources.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		// The dialog cannot be dismissed by the user while a request is running.
		progressDialog.setCancelable(false);
		// Order matters here: the form builder must exist and the detail view must be found before
		// loadForm, which may call refreshView and so use both.
		this.initForm();
		this.findDetailView();
		this.loadForm();
	}

	/**
	 * Both bottom buttons are hidden; saving goes through the action bar menu instead.
	 */
	public void initButtons(){
		TextView saveBtn = (TextView)findViewById(ResourceIds.IdRes.tvBtnBottomLeft);
		saveBtn.setText("保存");
		saveBtn.setVisibility(View.GONE);

		TextView btnSave2 = (TextView)findViewById(ResourceIds.IdRes.tvBtnBottomRight);
		btnSave2.setText("提交");
		btnSave2.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 处理名称选择
		switch (resultCode) {
			// The switch is on the result code: 34 comes from the standard reference picker, and
			// 37 from a custom picker class supplied by ExtensionLoader.
			case 34:
				// 参照回传
				ReferenceSelectState referSelectState = (ReferenceSelectState) data.getSerializableExtra("reference.result");
				if (formHelper != null) {
					formHelper.applyReferSelection(this.formData, this, this.detailView, referSelectState);
				}
				break;
			case 37:
				Class<?> cusReferClass;

				// The custom class names its result extra key in a field called
				// WA_CusReferSelResultKey. The field is found by reflection and read from a new
				// instance made with the no-arg constructor. Its value is used only if it is a
				// String.
				if ((cusReferClass = getCustomReferClass()) != null) {
					String cusReferResKey = null;
					Field[] fields = cusReferClass.getDeclaredFields();
					for (int i = 0; i < fields.length; i++) {
						Field field = fields[i];
						//取出所有字段
						field.setAccessible(true);
						//将内部定义的CusReferSelResultKey字段访问权限设置为true，使得外部能够使用
						Object temp = field.getName();
						// 取字段
						if (temp instanceof String && ((String) temp).equals("WA_CusReferSelResultKey")) {
							try {
								Object obj = cusReferClass.newInstance();
								if (field.get(obj) instanceof String) {
									cusReferResKey = (String) field.get(obj);
									break;
								}
							} catch (Exception e) {
								// A failed instantiation or read is printed, and the loop goes on
								// with the key still null.
								e.printStackTrace();
							}
						}
					}
					// Without a key the selection is not applied, and a toast shows which lookup
					// failed.
					if (cusReferResKey != null) {
						ReferenceSelectState cusReferSelectState = (ReferenceSelectState) data.getSerializableExtra(cusReferResKey);
						formHelper.applyReferSelection(formData, this, detailView, cusReferSelectState);
					} else {
						toastMsg("cusReferClass.WA_CusReferSelResultKey = null");
					}
				} else {
					toastMsg("cusReferClass = null");
				}
				break;
		}
	}

	final Class<?> getCustomReferClass() {
		// Caches the loaded class; a null result is not cached, so the loader is asked again on
		// each call until it returns a class.
		if (this.customReferClass != null) {
			return this.customReferClass;
		}
		this.customReferClass = ExtensionLoader.getCustomerReferSelClass();
		return this.customReferClass;
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	private void findDetailView() {
		detailView = (WADetailView) this
				.findViewById(ResourceIds.IdRes.objectedit_detailview);
	}

	private void initForm() {
		formHelper = new FormBuilder(this);
		formData = new ComponentState();
		formHelper.setCallback(new ReferenceSelectCallback(this));
	}

	private void loadForm(){
		// The saved form is looked up in the "DyObjectEdit" folder under the document directory,
		// in file DyObjectEditActivity.data, using the name "crmobject".
		String dir = FileUtils
				.getDocumentDirPath(WAObjectEditDetaillineActivity.this)
				+ "DyObjectEdit";
		String filename = "DyObjectEditActivity.data";
		String closeon = "crmobject";
		formData = formHelper.loadItem(dir,filename, closeon);
		// A saved form is shown without any request; only when loading returns null does the
		// screen fetch from the server, starting from a fresh ComponentState.
		if (formData != null){
			refreshView();
		} else {
			formData = new ComponentState();
			this.fetchForm();
		}
	}

    private void fetchForm(){
        // The DetailLineCache singleton is cleared before each server fetch; EditSubObjectCallback
        // handles the response.
        DetailLineCache.getInstance().clear();
        this.progressDialog.setMessage(getResources().getString(ResourceIds.StringResources.progressDlgMsg));
        this.progressDialog.show();

        WAComponentInstancesVO tempvo = this.buildFetchVO();
        String url = ServerConfig2.getServerAddress(this) + ServerConfig2.servicePath;
        this.requestVO(url, tempvo, new EditSubObjectCallback(WAObjectEditDetaillineActivity.this));
    }

    /**
     * 构建查询的参数
     */
	private WAComponentInstancesVO buildFetchVO() {
		// Same envelope as the other requests, with action editCRMSubObject and the parameters
		// subclassid and subobjectid.
		WAComponentInstancesVO tempvo = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waci = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO tempvo2 = new WAComponentInstanceVO();
		tempvo2.setComponentid("WACRMOBJECT");
		Actions actions = new Actions();
		ArrayList<Action> al = new ArrayList<Action>();
		Action a = new Action();
		a.setActiontype("editCRMSubObject");
		ReqParamsVO paramsTag = new ReqParamsVO();
		ArrayList<ParamTagVO> paramlist = new ArrayList<ParamTagVO>();
		ParamTagVO classIdParam = new ParamTagVO("subclassid", subClassId);
		paramlist.add(classIdParam);
		// subobjectid
		ParamTagVO objectIdParam = new ParamTagVO("subobjectid", subObjectId);
		paramlist.add(objectIdParam);
		paramsTag.setParamlist(paramlist);
		a.setParamstags(paramsTag);
		al.add(a);
		actions.setActions(al);
		tempvo2.setActions(actions);
		tempvo2.setContextStruct(contextStruct);
		waci.add(tempvo2);
		tempvo.setWaci(waci);
		return tempvo;
	}

	private WAComponentInstancesVO buildSubmitVO() {
		// 获取表单内容，序列化为字符串
		String formJsonStr = formHelper.serializeFormNamed(formData,"crmobject");
		WAComponentInstancesVO tempvo = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waci = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO tempvo2 = new WAComponentInstanceVO();
		tempvo2.setComponentid("WACRMOBJECT");
		Actions actions = new Actions();
		ArrayList<Action> al = new ArrayList<Action>();
		Action a = new Action();
		a.setActiontype("editSubmitCRMSubObject");
		ReqParamsVO paramsTag = new ReqParamsVO();
		ArrayList<ParamTagVO> paramlist = new ArrayList<ParamTagVO>();
		// Parameters are sent in this order: crmobject (the form JSON), classid, subclassid,
		// objectid, subobjectid.
		ParamTagVO crmObjectParam = new ParamTagVO("crmobject", formJsonStr);
		paramlist.add(crmObjectParam);
        ParamTagVO classIdParam = new ParamTagVO("classid", classId);
        paramlist.add(classIdParam);
		ParamTagVO classIdParam2 = new ParamTagVO("subclassid", subClassId);
		paramlist.add(classIdParam2);
		// objectid
		ParamTagVO objectIdParam = new ParamTagVO("objectid", objectId);
		paramlist.add(objectIdParam);
		// subobjectid
		ParamTagVO objectIdParam2 = new ParamTagVO("subobjectid", subObjectId);
		paramlist.add(objectIdParam2);
		paramsTag.setParamlist(paramlist);
		a.setParamstags(paramsTag);
		al.add(a);
		actions.setActions(al);
		tempvo2.setActions(actions);
		tempvo2.setContextStruct(contextStruct);
		waci.add(tempvo2);
		tempvo.setWaci(waci);
		return tempvo;

	}

    private void submit(){
		// form测试验证
		String msg = formHelper.validateForm(formData);
		// A null or empty message means the form is valid; any other message is shown and nothing
		// is sent.
		if (msg != null && !msg.equals("")) {
			showMsgDialog(msg, false);
		} else {
            this.progressDialog.setMessage(getResources().getString(ResourceIds.StringResources.submittext));
            this.progressDialog.show();

            WAComponentInstancesVO tempvo = this.buildSubmitVO();
            String url = ServerConfig2.getServerAddress(this) + ServerConfig2.servicePath;
            this.requestVO(url, tempvo, new EditSubmitCallback(WAObjectEditDetaillineActivity.this));
		}
    }
    /**
     * 刷新界面
     */
    public void refreshView(){
    	// 刷新表单视图
		detailView.removeAllViews();
		formHelper.bindForm(formData,this, detailView);
		// Title表名名称
		if (this.formData.key != null) {
			actionBar.setTitle(titleString);
		}
		crmObjectRef = formHelper.formToJson(formData, "crmobject");
    }

	@Override
	public boolean onCreateOptionsMenu(Menu paramMenu) {
		// Whether inflation succeeds or throws, the finally block pins the save item to the action
		// bar so it is always shown.
		try {
			MenuInflater mi = this.getMenuInflater();
			mi.inflate(ResourceIds.MenuRes.save_menu, paramMenu);
			return super.onCreateOptionsMenu(paramMenu);
		} catch (Exception e) {
			// If inflating the menu throws, the default menu is still returned.
			return super.onCreateOptionsMenu(paramMenu);
		} finally {
			//保存按钮始终显示在菜单栏
			MenuItemCompat.setShowAsAction(paramMenu.findItem(ResourceIds.IdRes.action_save),
                    MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		// The save item validates and submits; every other item goes to the superclass.
		if (item.getItemId() == ResourceIds.IdRes.action_save) {
         	this.submit();
			ret = true;
		} else {
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}
}
