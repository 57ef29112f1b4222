/*
 * Lists the detail lines of one sub-object class in an expandable list, loaded from the server,
 * and lets the user add or delete lines. onCreate reads the ids from the intent extras. initViews
 * then builds the adapter over the shared details list and calls loadDetails, which hands the
 * response to SubObjectListLoadListener. A long press on a row stores its position in fields and
 * offers delete, which posts a request whose DeleteSubObjectCallback receives those same
 * positions. Leaving through Back or home returns result code 100 with the line count and a change
 * flag.
 */
package wa.android.common.dynamicobject.detailline;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import wa.android.common.ResourceIds;
import app.android.common.activity.FrameworkActivity;
import wa.android.common.dynamicobject.objectlist.ObjectGroup;
import wa.android.common.server.ServerConfig2;
import wa.android.common.ui.ListDialogFragment;

public class WAObjectDetaillineActivityForShowAndEdit extends FrameworkActivity {

	private ExpandableListView listView;
	private LinearLayout noDataPanel;
	private DetailLineAdapter adapter;
	ProgressDialog progressDialog;
	/**
	 * The adapter reads this same list, so after the list is filled refreshList must run to notify
	 * the adapter.
	 */
	List<ObjectGroup> details = null;
	/**
	 * Group and child positions of the row last long-pressed, set in onCreateContextMenu.
	 */
	int groupPosition = 0;
	int childPosition = 0;
	private int packedType;
    String contextStruct, classId,subClassId, objectId, isConnection;
	private String title;
	/**
	 * Starts empty; hasChanged treats empty as "0" when it compares this with summaryCount.
	 */
	String baselineCount = "";
    private String summaryCount = "";
	/**
	 * Set from the results returned by the add and edit screens.
	 */
	private Boolean isAddChanged = false, isEditChanged = false;
	private String summaryName = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(ResourceIds.LayoutRes.activity_waobject_detailline_list);
        // getExtras() is used without a null check, so the launching intent must carry extras or
        // onCreate throws.
        summaryCount = this.getIntent().getExtras().getString("summarycount");
        classId = this.getIntent().getExtras().getString("classid");
        objectId = this.getIntent().getExtras().getString("objectid");
        subClassId = this.getIntent().getExtras().getString("subclassid");
        summaryName =  this.getIntent().getExtras().getString("summaryname");
		initViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on the result code, not the request code: 104 carries isaddchange and 105
		// carries iseditchange.
		switch (resultCode){
			case 104:
				isAddChanged = data.getExtras().getBoolean("isaddchange");
				break;
			case 105:
				isEditChanged = data.getExtras().getBoolean("iseditchange");
				break;
		}
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("明细行列表");
	}

	private void initViews() {
		this.listView = (ExpandableListView) this
				.findViewById(ResourceIds.IdRes.objectlist_listview);
		isConnection = this.getIntent().getExtras().getString("ISCONNECTION");
        contextStruct = this.getIntent().getExtras().getString("contextstruct");
		title = this.getIntent().getExtras().getString("TITLE");
		this.noDataPanel = (LinearLayout) this
                .findViewById(ResourceIds.IdRes.objectlist_nodataPanel);
		this.listView.setOnGroupClickListener(new DetailLineGroupClickListener(this));
		this.progressDialog = new ProgressDialog(this);
		details = new ArrayList<ObjectGroup>();
		adapter = new DetailLineAdapter(
            WAObjectDetaillineActivityForShowAndEdit.this, details);
		this.listView.setAdapter(adapter);
		// The title header shows only when ISCONNECTION is exactly "true"; the same mode also
		// suppresses the delete menu.
		if ( null != isConnection && isConnection.equals("true") ) {
			TextView titleView = (TextView) findViewById(ResourceIds.IdRes.relative_title);
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		}
		loadDetails();
		registerForContextMenu(this.listView);
		this.listView.setOnChildClickListener(new DetailLineChildClickListener(this));
		Button addLinkBtn =(Button)findViewById(ResourceIds.IdRes.button_add);
		addLinkBtn.setOnClickListener(new ActionClickListener(this));
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this screen rebuilds the adapter and reloads from the server, so lines
		// added or edited elsewhere appear.
		this.initViews();
	}

	private void finishWithResult(){
		Intent i = new Intent();
		// Only the first group's rows are counted, and the result is empty when there are no
		// groups; for example, one group of 4 rows gives "4".
		String sCount = details.size()>0 ? ("" + details.get(0).getRows().size()) : "";
		i.putExtra("detaillinecount",sCount);
		i.putExtra("summaryname",summaryName);
		i.putExtra("ischange",hasChanged());
		this.setResult(100, i);
		finish();
	}

	/**
	 * Forwards the ids and context struct received in onCreate and initViews; the add screen's
	 * result arrives with request code 102.
	 */
	final void openAddActivity(){
		Intent intent = new Intent();
		intent.setClass(this, WAObjectAddDetaillineActivity.class);
		intent.putExtra("subclassid", subClassId);
		intent.putExtra("classid", classId);
		intent.putExtra("objectid", objectId);
        intent.putExtra("contextstruct",contextStruct);
		intent.putExtra("titlestring", "新增明细行");
		this.startActivityForResult(intent, 102);
	}

	final void refreshList(){
		// The list is shown first and falls back to the empty panel only when details is null or
		// empty.
		this.noDataPanel.setVisibility(View.GONE);
		this.listView.setVisibility(View.VISIBLE);
		if (details != null && details.size() > 0) {
			adapter.notifyDataSetChanged();
			// Group headers are hidden views, so each group is expanded in code; otherwise its
			// rows would stay collapsed with no visible header to tap.
			for (int i = 0; i < details.size(); i++) {
				listView.invalidate();
				listView.expandGroup(i);
			}
		} else {
			showEmpty();
		}
	}

	private void showEmpty() {
		this.noDataPanel.setVisibility(View.VISIBLE);
		this.listView.setVisibility(View.GONE);
	}

    void loadDetails() {
        this.progressDialog.setMessage(getResources().getString(ResourceIds.StringResources.progressDlgMsg));
        this.progressDialog.show();

        WAComponentInstancesVO tempvo = this.buildQueryVO();
        String url = ServerConfig2.getServerAddress(this) + ServerConfig2.servicePath;
        this.requestVO(url, tempvo, new SubObjectListLoadListener(this));
    }

	/**
	 * Returns false only when the counts match and neither flag is set. Blank counts are first
	 * normalised to "0", and this writes back to the fields. Example: summaryCount "" and
	 * baselineCount "0" with no flags gives false; "3" against "4" gives true.
	 */
	private boolean hasChanged(){
		boolean result = true;
		if( summaryCount.trim().length() == 0 )
			this.summaryCount = "0";
		if( baselineCount.trim().length() == 0 )
			this.baselineCount = "0";
		if ( summaryCount.equals(baselineCount) && !isAddChanged && !isEditChanged)
			result = false;
		return result;
	}

    /**
     * 构建查询的参数
     */
    private WAComponentInstancesVO buildQueryVO() {
		// Builds one WACRMOBJECT component instance with a single getCRMSubObjectListForEdit
		// action, whose only parameter is subclassid, plus the context struct taken from the
		// intent.
		WAComponentInstancesVO tempvo = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waci = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO tempvo2 = new WAComponentInstanceVO();
		tempvo2.setComponentid("WACRMOBJECT");
		Actions actions = new Actions();
		ArrayList<Action> al = new ArrayList<Action>();
		Action a = new Action();
		a.setActiontype("getCRMSubObjectListForEdit");
		ReqParamsVO params = new ReqParamsVO();
		ArrayList<ParamTagVO> paramlist = new ArrayList<ParamTagVO>();
		ParamTagVO classIdParam = new ParamTagVO("subclassid", subClassId);
		paramlist.add(classIdParam);
		params.setParamlist(paramlist);
		a.setParamstags(params);
		al.add(a);
		actions.setActions(al);
		tempvo2.setActions(actions);
		tempvo2.setContextStruct(contextStruct);
		waci.add(tempvo2);
		tempvo.setWaci(waci);
		return tempvo;
	}

    // -------------------- operations for deleting subobject --------------------
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
        // The positions are kept in fields so DeleteActionListener, which is given this activity,
        // can tell which row was pressed; for a group press the child position is not a valid row.
        this.packedType = ExpandableListView.getPackedPositionType(info.packedPosition);
        this.groupPosition = ExpandableListView.getPackedPositionGroup(info.packedPosition);
        this.childPosition = ExpandableListView.getPackedPositionChild(info.packedPosition);
		// Delete is offered only for child rows, and only outside connection mode.
		if ( (null == isConnection||!isConnection.equals("true")) &&
			(  this.packedType == ExpandableListView.PACKED_POSITION_TYPE_CHILD ) ) {
			Log.i("group:", "" + this.groupPosition);
			Log.i("child:", "" + this.childPosition);
			String[] options = new String[]{"删除"};
			ListDialogFragment.show("明细行", options, this, new DeleteActionListener(this));
		}
	}

	/**
	 * The positions are passed to the callback so it can locate the deleted row once the response
	 * arrives.
	 */
	final void deleteDetail(String subObjectId,int theGroupPosition,int theChildPosition){
        this.progressDialog.setMessage(getResources().getString(ResourceIds.StringResources.progressDlgMsg));
        this.progressDialog.show();

        WAComponentInstancesVO tempvo = this.buildDeleteVO(subObjectId);
        String url = ServerConfig2.getServerAddress(this) + ServerConfig2.servicePath;
        this.requestVO(url, tempvo, new DeleteSubObjectCallback(this,theGroupPosition,theChildPosition));
    }

    /**
     * 构建删除的参数
     */
    private WAComponentInstancesVO buildDeleteVO(String subObjectId) {

		// Same envelope as the list query, but with action deleteCRMSubObject and an added
		// subobjectid parameter.
		WAComponentInstancesVO tempvo = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waci = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO tempvoWa = new WAComponentInstanceVO();
		tempvoWa.setComponentid("WACRMOBJECT");
		Actions actions = new Actions();
		ArrayList<Action> al = new ArrayList<Action>();
		Action a = new Action();
		a.setActiontype("deleteCRMSubObject");
		ReqParamsVO params = new ReqParamsVO();
		ArrayList<ParamTagVO> paramlist = new ArrayList<ParamTagVO>();
		ParamTagVO classIdParam = new ParamTagVO("subclassid", subClassId);
		paramlist.add(classIdParam);
		// subobjectid
		ParamTagVO objectIdParam = new ParamTagVO("subobjectid", subObjectId);
		paramlist.add(objectIdParam);
		params.setParamlist(paramlist);
		a.setParamstags(params);
		al.add(a);
		actions.setActions(al);
		tempvoWa.setActions(actions);
		tempvoWa.setContextStruct(contextStruct);
		waci.add(tempvoWa);
		tempvo.setWaci(waci);
        return tempvo;
    }

    // -------------------- operations for deleting subobject --------------------
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is consumed so the caller always receives the result intent instead of a plain
		// cancel.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		if (item.getItemId() == ResourceIds.IdRes.action_add) {//新增
			// Opens the add screen with request code 102.
			this.openAddActivity();
			handled = true;
		} else {
			if (item.getItemId() == android.R.id.home) {
				// Home finishes with the result and then still passes the item to the superclass.
				this.finishWithResult();
			}
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}
}
