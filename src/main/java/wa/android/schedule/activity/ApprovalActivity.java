/*
 * Screen that carries out one action on a pending task and sends it to the server. It reads the
 * action's code, flag and name from the launching intent and the group and user ids from stored
 * preferences, then lays out the form by flag. Flags 1, 3 and 7 hide the person panel. Flags 4 and
 * 5 show it and need a person picked in ApprovalAddPersonActivity, whose result reaches
 * onActivityResult and fills selectedUserId. On submit, onClick gathers the opinion and ids into
 * an ordered map, buildRequestVO wraps them in one component instance with one action, and
 * requestVO posts it with ApprovalResponseCallback.
 */
package wa.android.schedule.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.taskcenter.TaskActionVO;
import nc.vo.wa.component.taskcenter.UserVO;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.server.ServerConfig;

import wa.u8.crm.mk.R;

/**
 * 待办审批
 *
 */
public class ApprovalActivity extends MessageCountActivity implements View.OnClickListener{

    private TextView toWhomView;
    private EditText opinionEditText;
    private RelativeLayout peoplePanel;
    private ImageButton addPersonButton;

    private TextView personNameView;
    private Button submitButton;
    /**
     * Shown just before each request is sent; it is indeterminate and cannot be cancelled by the
     * user, so the screen stays blocked while a request is pending.
     */
    public ProgressDialog progressDialog;
    /**
     * Stays null until onActivityResult receives RESULT_OK, and while it is null submitting with
     * flag 4 or 5 only shows an alert.
     */
    private String selectedUserId;
    private String selectedUserName;
    public String actionCode;
    private String actionFlag;
    private String taskName;

    /**
     * groupId and userId are sent as the first two params of every request, ahead of the
     * action-specific attributes.
     */
    private String groupId;
    private String userId;
    private String taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_approval_main);
        Intent intent = getIntent();
        // The cast assumes the launcher put a TaskActionVO under "taskActionVO"; if the extra is
        // missing, the next line throws.
        TaskActionVO actionVO = (TaskActionVO) intent.getSerializableExtra("taskActionVO");
        //动作编码，向服务端发请求要使用的
        actionCode = actionVO.getCode();
        //动作标志，决定界面显示和请求参数
        actionFlag = actionVO.getActflag();
        //动作名称，在界面上显示
        taskName = actionVO.getName();
        //组ID
        groupId = readPreference("GROUP_ID");
        //用户ID
        userId = readPreference("USER_ID");
        //待办项ID
        taskId = intent.getStringExtra("taskid");

        // Must run after the fields above are set, because the title, default opinion, button
        // label and flag layout all read taskName or actionFlag.
        initViews();
    }

    private void initViews(){
        initTitleBar();
        //进度
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
        progressDialog.setIndeterminate(true);
        // Not cancelable, so back or outside taps cannot hide the dialog while the request is in
        // flight.
        progressDialog.setCancelable(false);

        //“发给xx”栏，动作的actflag为4或者5时显示
        peoplePanel = (RelativeLayout) findViewById(R.id.taskApproval_peopleChoose_panel);
        toWhomView = (TextView) findViewById(R.id.taskApproval_toWhomTextView);

        //意见栏
        opinionEditText = (EditText) findViewById(R.id.taskApproval_opinionsEditText);
        //为EditText添加监听
        opinionEditText.addTextChangedListener(getTextWatcher());
        //设置默认值
        opinionEditText.setText(taskName);
        // The default opinion is set after the watcher is attached, so the watcher also sees this
        // initial text.
        opinionEditText.requestFocus();

        //添加人员的“+”号按钮，动作的actflag为4或者5使用
        addPersonButton = (ImageButton) findViewById(R.id.taskApproval_addPersonImageButton);
        //提交按钮
        submitButton = (Button) findViewById(R.id.taskApproval_submitButton);
        // The submit button is labelled with the action name, the same text as the title.
        submitButton.setText(taskName);
        //人员名字
        personNameView = (TextView) findViewById(R.id.addPerson_name);

        addPersonButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Runs last because it needs every view already found and may overwrite the default
        // opinion set above.
        applyActionFlag();

    }

    /**
     * 根据不同的actionflag标志，显示界面
     */
    private void applyActionFlag(){
        // actionFlag must be a decimal integer string, or Integer.valueOf throws
        // NumberFormatException. For example, "4" gives 4. Flags not listed in the switch keep the
        // layout as inflated.
        int af = Integer.valueOf(actionFlag).intValue();
        switch(af){
            case 1:
            case 3:
            case 7:
                peoplePanel.setVisibility(LinearLayout.GONE);
                break;
            case 4:
                peoplePanel.setVisibility(LinearLayout.VISIBLE);
                toWhomView.setText(taskName);
                opinionEditText.setText("不同意");// 把“不同意”作为默认意见文本
                // The cast assumes the submit button sits in a LinearLayout; topMargin is in
                // pixels, so 32 is not scaled for screen density.
                LinearLayout.LayoutParams lParams = (android.widget.LinearLayout.LayoutParams) submitButton.getLayoutParams();
                lParams.topMargin = 32;
                submitButton.setLayoutParams(lParams);
                break;
            case 5:
                peoplePanel.setVisibility(LinearLayout.VISIBLE);
                toWhomView.setText(taskName);

                LinearLayout.LayoutParams lParams1 = (android.widget.LinearLayout.LayoutParams) submitButton.getLayoutParams();
                lParams1.topMargin = 32;
                submitButton.setLayoutParams(lParams1);
                // Unlike flag 4, flag 5 keeps the action name as the default opinion.
                opinionEditText.setText(taskName);
                break;
            default: break;
        }
    }

    /** Watches the opinion; any text is taken as it is, so it changes nothing. */
    TextWatcher getTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    private void initTitleBar(){
        TextView titleView = (TextView) findViewById(R.id.tasktitlepanel_titleTextView);
        titleView.setText(taskName);
        Button backTitleButton = (Button) findViewById(R.id.tasktitlepanel_leftBtn);
        backTitleButton.setBackgroundResource(R.drawable.common_button_title_back);
        // INVISIBLE keeps the back button's space in the title bar, so the title stays where it
        // would be with the button shown.
        backTitleButton.setVisibility(View.INVISIBLE);
        Button closeTitleButton = (Button) findViewById(R.id.tasktitlepanel_rightBtn);
        closeTitleButton.setVisibility(View.VISIBLE);
        closeTitleButton.setBackgroundResource(R.drawable.common_button_title_cancel);
        //添加“取消”按钮监听
        closeTitleButton.setOnClickListener(new ApprovalCloseListener(this));
    }

    public void onClick(View v) {
        WAComponentInstancesVO reqVO;
        // Becomes false only when flag 4 or 5 lacks a chosen person, which skips both the progress
        // dialog and the network call.
        boolean requestServer = true;
        switch(v.getId()){
            case R.id.taskApproval_addPersonImageButton: // 添加人员，跳转到选择人员页面
                Intent intent = new Intent();
                intent.setClass(ApprovalActivity.this, ApprovalAddPersonActivity.class);
                intent.putExtra("actionFlag", actionFlag);
                intent.putExtra("taskId", taskId);
                // Request code 10 is not checked when the result comes back; onActivityResult
                // looks only at the result code.
                startActivityForResult(intent, 10);
                break;
            case R.id.taskApproval_submitButton: //提交按钮
                /*
                 * 1.获取意见文本域的内容，写入到属性列表中
                 * 2.根据actionFlag的值组装不同的请求参数
                 * 3.添加校验
                 */
                int actFlag = Integer.parseInt(actionFlag);
                Map<String, String> attributes;
                String note;
                switch(actFlag){
                    case 1:
                    case 3:
                        //显示进度条
                        progressDialog.show();
                        //获取意见数据
                        note = opinionEditText.getText().toString();
                        //组装属性列表
                        attributes = new LinkedHashMap<String, String>();
                        attributes.put("taskid", taskId);
                        attributes.put("note", note);
                        reqVO = buildRequestVO(actionCode, attributes);
                        break;
                    case 7:
                        //显示进度条
                        progressDialog.show();
                        //获取意见数据
                        note = opinionEditText.getText().toString();
                        //组装属性列表
                        attributes = new LinkedHashMap<String, String>();
                        attributes.put("taskid", taskId);
                        attributes.put("note", note);
                        // Flag 7 sends an empty userids value, so the key is present even though
                        // no person is chosen.
                        attributes.put("userids", "");
                        reqVO = buildRequestVO(actionCode, attributes);

                        break;
                    case 4:
                        // This guard runs before the progress dialog is shown, so the user only
                        // sees the alert and can pick a person and submit again.
                        if(selectedUserId == null){
                            new AlertDialog.Builder(ApprovalActivity.this)
                                .setMessage("尚未添加人员名单").setPositiveButton("确定", null).show();
                            reqVO = null;
                            requestServer = false;
                            break;
                        }
                        //显示进度条
                        progressDialog.show();
                        //获取意见数据
                        note = opinionEditText.getText().toString();
                        //组装属性列表
                        attributes = new LinkedHashMap<String, String>();
                        attributes.put("taskid", taskId);
                        attributes.put("note", note);
                        // Flag 4 also sends the chosen person as userids.
                        attributes.put("userids", selectedUserId);
                        reqVO = buildRequestVO(actionCode, attributes);
                        break;
                    case 5:
                        if(selectedUserId == null){
                            new AlertDialog.Builder(ApprovalActivity.this)
                                .setMessage("尚未添加人员名单").setPositiveButton("确定", null).show();
                            reqVO = null;
                            requestServer = false;
                            break;
                        }
                        //显示进度条
                        progressDialog.show();
                        //获取意见数据
                        note = opinionEditText.getText().toString();
                        //组装属性列表
                        attributes = new LinkedHashMap<String, String>();
                        attributes.put("taskid", taskId);
                        // Here userids is inserted before note. Because the map keeps insertion
                        // order, flag 5 sends taskid, userids, note, while flag 4 sends taskid,
                        // note, userids.
                        attributes.put("userids", selectedUserId);
                        attributes.put("note", note);
                        reqVO = buildRequestVO(actionCode, attributes);
                        break;
                    default:
                        reqVO = null;
                }

                if(requestServer){
                    // The address is the configured server address with the servlet path appended
                    // directly, with no separator added.
                    String targetURL = ServerConfig.getServerAddress(this)+ServerConfig.servletPath;
                    //发请求
                    this.requestVO(targetURL,reqVO,new ApprovalResponseCallback(this));
                }
                break;
            default:

                break;
        }
    }

    /**
     * 组装请求的VO对象
     */
    private WAComponentInstancesVO buildRequestVO(String actionCode,Map<String, String> attributes){
        // Builds one request holding one component instance, which holds one action whose params
        // are groupid, usrid, then each attribute. For example, flag 1 with task "T1" and note
        // "ok" yields params groupid, usrid, taskid=T1, note=ok, in that order.
        WAComponentInstancesVO reqVO = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
        WAComponentInstanceVO waciVO = new WAComponentInstanceVO();
        waciVO.setComponentid("WA00002");
        Actions avo2 = new Actions();
        ArrayList<Action> av2 = new ArrayList<Action>();
        Action action = new Action();
        //该待办可以执行的动作的code
        action.setActiontype(actionCode);
        ReqParamsVO rpvo = new ReqParamsVO();
        ArrayList<ParamTagVO> pvList =  new ArrayList<ParamTagVO>();
        //加入组ID和个人ID
        ParamTagVO ptvoA1 = new ParamTagVO("groupid", groupId);
        pvList.add(ptvoA1);
        ParamTagVO ptvoA2 = new ParamTagVO("usrid", userId);
        pvList.add(ptvoA2);
        //向后台发送请求的业务参数在这里
        for(String key : attributes.keySet()){
            ParamTagVO tparam = new ParamTagVO(key, attributes.get(key));
            pvList.add(tparam);
        }

        rpvo.setParamlist(pvList);
        action.setParamstags(rpvo);
        av2.add(action);
        avo2.setActions(av2);
        waciVO.setActions(avo2);
        waciList.add(waciVO);
        reqVO.setWaci(waciList);
        return reqVO;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. A cancelled selection keeps the earlier choice, and a new
        // choice overwrites it.
        switch(resultCode){
            case Activity.RESULT_OK:
                //从选人页面返回时，显示所选人员的名字
                UserVO userVO = (UserVO) data.getSerializableExtra("userVO");
                selectedUserId = userVO.getPsnid();
                selectedUserName = userVO.getPsnname();
                personNameView.setText(selectedUserName);
                break;
        }
    }
}
