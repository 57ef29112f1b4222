/*
 * Read-only view of one dynamic object's detail line. onCreate reads classid and objectid from the
 * intent, hides the title, the related list and the title line, and requests the object with a
 * getCRMObject action whose reply goes to GetCRMObjectListener. refreshView renders whatever sits
 * in dataHolder through the FormBuilder and turns classList into the related-class button row.
 * With more than four related classes, the first three become buttons and the rest move to a popup
 * opened from a fourth More button in onButtonClick; moreItems is the state those two methods
 * share.
 */
package wa.android.common.dynamicobject.detailline;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import nc.vo.wa.component.crm.CRMClass;
import nc.vo.wa.component.crm.ClassList;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.common.R;
import app.android.common.activity.FrameworkActivity;
import wa.android.common.conponets.datetime.OptionPopup;
import wa.android.common.dynamicobject.support.DynamicObjectCallback;
import wa.android.common.listeners.ComponentState;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.view.EllipsizingTextView;
import wa.android.common.view.WAButtonGroupView;
import wa.android.common.view.WADetailView;
import wa.android.common.server.ServerConfig2;

/**
 * 通用 动态 对象 明细行 界面
 */
public class WAObjectDetailLineActivity extends FrameworkActivity implements WAButtonGroupView.ButtonClickListener {
    private WADetailView detailView;
    private EllipsizingTextView titleView;
    private WAButtonGroupView buttonGroup;
    ProgressDialog progressDialog;
    String titleText;
    String classId;
    private String objectId;
    /**
     * Filled by refreshView only when there are more than four names, and holds the names from the
     * fourth onward for the popup.
     */
    private String[] moreItems;
    ComponentState dataHolder;
    FormBuilder dataManager;
    /**
     * Read by refreshView; a null list yields no buttons.
     */
    private ClassList classList;

    /**
     * Static, so one callback is held for every instance of this screen and is set through
     * setListener rather than per activity.
     */
    public static DynamicObjectCallback sharedListener; //函数回调
    public static void setListener(DynamicObjectCallback listener) {
        sharedListener = listener;
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_waobject_detail);
        setupBottomButtons();

        Intent i = getIntent();
        // The launching intent must carry extras, because getExtras returns null otherwise and the
        // reads below would throw.
        Bundle data = i.getExtras();
        classId = data.getString("classid");
        objectId = data.getString("objectid");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        detailView = (WADetailView) findViewById(R.id.objectdetail_detailView);
        dataManager = new FormBuilder(this);
        dataHolder = new ComponentState();
        dataManager.setCallback(new DetailLineReferListener(this));
        titleView = (EllipsizingTextView) findViewById(R.id.objectdetail_title);
        titleView.setMaxLines(2);
        titleView.setVisibility(View.GONE);

        // The related list and the detail title line are hidden, though the title view still gets
        // its text set.
        View view = findViewById(R.id.related_list);
        view.setVisibility(View.GONE);
        View view2 = findViewById(R.id.detail_titleline);//标题：明细信息，去掉
        view2.setVisibility(View.GONE);
        TextView textView = (TextView) findViewById(R.id.detail_titleview);
        textView.setText("明细信息");

        // Loading comes last because it uses the progress dialog and the FormBuilder created
        // above.
        loadDetail();
    }

    public void setupBottomButtons(){
        TextView btnBottomLeft = (TextView) findViewById(R.id.tvBtnBottomLeft);
        btnBottomLeft.setText("保存");
        btnBottomLeft.setVisibility(View.GONE);

        TextView btnBottomRight = (TextView) findViewById(R.id.tvBtnBottomRight);
        btnBottomRight.setText("提交");
        btnBottomRight.setVisibility(View.GONE);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.a(true);
        actionBar.a("查看明细行");
    }

    @Override
    public boolean onButtonClick(String title, int clickIndex) {
        // Only the overflow slot reacts, since refreshView puts the More label at index 3 when
        // there are more than four names. Other clicks do nothing, yet every click is reported as
        // handled.
        if (clickIndex == 3 && title.equals("更多...")) {
            // The popup lists moreItems, which refreshView has already filled, because the More
            // button only exists after that.
            OptionPopup popup = new OptionPopup(this, moreItems, true, null);
            popup.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            popup.setOptionListener(new DetailLineNoopListener(this));
        }
        return true;
    }

    private void loadDetail() {
        // The shared detail line cache is emptied before the object is requested.
        DetailLineCache.getInstance().clear();
        progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
        progressDialog.show();
        requestVO(ServerConfig2.getServerUrl(this)+ServerConfig2.servicePath, buildDetailRequest(), new GetCRMObjectListener(this));
    }

    /**
     * Builds one WACRMOBJECT component with a single getCRMObject action carrying classid and
     * objectid; unlike the add screen, no context struct is set.
     */
    private WAComponentInstancesVO buildDetailRequest() {
        WAComponentInstancesVO returnVO = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> waci = new ArrayList<WAComponentInstanceVO>();
        WAComponentInstanceVO detailwaci = new WAComponentInstanceVO();
        detailwaci.setComponentid("WACRMOBJECT");
        Actions actions = new Actions();
        ArrayList<Action> actionslist = new ArrayList<Action>();
        Action getCRMObjectAction = new Action();
        getCRMObjectAction.setActiontype("getCRMObject");
        ReqParamsVO paramstags = new ReqParamsVO();
        ArrayList<ParamTagVO> paramlist = new ArrayList<ParamTagVO>();
        paramlist.add(new ParamTagVO("classid", classId));
        paramlist.add(new ParamTagVO("objectid", objectId));
        paramstags.setParamlist(paramlist);
        getCRMObjectAction.setParamstags(paramstags);
        actionslist.add(getCRMObjectAction);
        actions.setActions(actionslist);
        detailwaci.setActions(actions);
        waci.add(detailwaci);
        returnVO.setWaci(waci);
        return returnVO;
    }

    public void refreshView() {
        // Clearing first keeps a repeat refresh from stacking a second copy of the form.
        detailView.removeAllViews();
        dataManager.bindForm(dataHolder, this, detailView);
        if (titleText != null) titleView.setText(titleText);
        String[] buttonNames;
        // The button group is made visible only for a non-empty class list, and with zero names
        // none of the setup branches below runs.
        if (classList != null) {
            int buttonCount = classList.getItems().size();
            buttonNames = new String[buttonCount];
            if (buttonCount != 0) {
                buttonGroup.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < buttonCount; i++) {
                buttonNames[i] = ((CRMClass) classList.getItems().get(i)).getName();
            }
        } else {
            buttonNames = new String[0];
        }
        // Up to four names each get their own slot, with drawables picked by the count; the
        // three-name case passes its drawables in the order given, the second-of-three one first.
        if (buttonNames.length <= 4) {
            if (buttonNames.length == 1) {
                buttonGroup.setup(buttonNames, new int[]{R.drawable.relatebutton1of1}, new int[]{R.drawable.relatebutton1of1}, this);
            } else if (buttonNames.length == 2) {
                buttonGroup.setup(buttonNames, new int[]{R.drawable.relatebutton1of2, R.drawable.relatebutton2of2}, new int[]{R.drawable.relatebutton1of2, R.drawable.relatebutton2of2}, this);
            } else if (buttonNames.length == 3) {
                buttonGroup.setup(buttonNames, new int[]{R.drawable.relatebutton2of3, R.drawable.relatebutton1of3, R.drawable.relatebutton3of3}, new int[]{R.drawable.relatebutton2of3, R.drawable.relatebutton1of3, R.drawable.relatebutton3of3}, this);
            } else if (buttonNames.length == 4) {
                buttonGroup.setup(buttonNames, new int[]{R.drawable.relatebutton1of4, R.drawable.relatebutton2of4, R.drawable.relatebutton3of4, R.drawable.relatebutton4of4}, new int[]{R.drawable.relatebutton1of4, R.drawable.relatebutton2of4, R.drawable.relatebutton3of4, R.drawable.relatebutton4of4}, this);
            }
        } else {
            // Example: six classes A to F give the buttons A, B, C and More, and moreItems holds
            // D, E and F, taken from indices 3 to 5.
            String[] buttonNames1 = new String[]{buttonNames[0], buttonNames[1], buttonNames[2], "更多..."};
            moreItems = new String[buttonNames.length - 3];
            for (int i = 3; i < buttonNames.length; i++) {
                moreItems[i - 3] = buttonNames[i];
            }
            buttonGroup.setup(buttonNames1, new int[]{R.drawable.relatebutton1of4, R.drawable.relatebutton2of4, R.drawable.relatebutton3of4, R.drawable.relatebutton4of4}, new int[]{R.drawable.relatebutton1of4, R.drawable.relatebutton2of4, R.drawable.relatebutton3of4, R.drawable.relatebutton4of4}, this);
        }
    }
}
