/*
 * Shows one knowledge entry's HTML in a WebView. onCreate shows a loading dialog and sets the
 * layout. It then reads the entry id, position and id list from the launching Intent, wires the
 * back button, and sends a detail request whose reply is handed to a DetailCallback built with
 * this activity. showEmptyState either inflates a no-data layout or loads htmlContent into the
 * WebView, so htmlContent must be set before it is called with false.
 */
package wa.android.knowledge.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import app.android.common.activity.MessageCountActivity;
import wa.android.common.util.Logger2;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;

import wa.u8.crm.mk.R;

public class KnowledgeDetailActivity extends MessageCountActivity implements View.OnClickListener {

    Button backButton;
    RelativeLayout panel;
    WebView webView;
    String htmlContent;
    ArrayList<String> idList;
    ProgressDialog loadingDialog;
    private String knowledgeId;
    private int listSize;
    private int position;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("知识库详情");
        actionBar.showBackButton(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("数据加载中...");
        loadingDialog.setIndeterminate(true);//设置进度条是否为不明确
        loadingDialog.setCancelable(false);//设置进度条是否可以按退回键取消
        loadingDialog.show();
        setContentView(R.layout.activity_knowledge_detail);
        // build request params
        Intent intent = getIntent();
        knowledgeId = intent.getStringExtra("knowledgeId");
        // When the extra is absent this falls back to the field's current value, which is 0 on a
        // fresh creation.
        position = intent.getIntExtra("position", position);
        idList = getIntent().getStringArrayListExtra("idlist");
        // The launching Intent must carry an "idlist" extra, since size() is called on the result
        // directly.
        listSize = idList.size();
        // Must follow setContentView, because findViewById only finds views in the inflated
        // layout.
        bindViews();
        // start request
        loadDetail();
    }

    private void loadDetail() {
        Logger2.log('d', KnowledgeDetailActivity.class, "start getknowledgepoint detail");
        // The request goes to the configured server address plus the servlet path.
        requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildRequest(),
                new DetailCallback(this));
    }

    /**
     * Clears the placeholder container first, so repeated calls never stack several no-data views.
     * With empty set to false it renders htmlContent, which must then be non-null.
     */
    void showEmptyState(boolean empty) {
        LinearLayout emtpyViews = (LinearLayout) findViewById(R.id.knowledgedetail_nulllinearlayout);
        emtpyViews.removeAllViews();
        if (empty) {
            emtpyViews.addView(View.inflate(this, R.layout.layout_nulldata, null));
        } else {
            loadHtml(htmlContent);

            emtpyViews.removeAllViews();
        }
    }

    public void loadHtml(String html) {
        webView = (WebView) findViewById(R.id.knowledge_info);
        html.split("/tmpfile/");
        // With a null base URL, relative links in the HTML resolve against no base. The string is
        // loaded as UTF-8 text/html.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    private void bindViews() {
        backButton = (Button) findViewById(R.id.knowledgeDetail_backBtn);
        backButton.setOnClickListener(this);
        panel = (RelativeLayout) findViewById(R.id.knowledgeDetail_panel);
    }

    /**
     * Builds the request envelope: one component instance with id WA00024, holding one action of
     * the knowledge-detail method type. Its only parameter is "knowledgeid" set to knowledgeId, so
     * knowledgeId must be read from the Intent before this runs.
     */
    private WAComponentInstancesVO buildRequest() {
        WAComponentInstancesVO vo = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> waci = new ArrayList<>();
        WAComponentInstanceVO certainWACI = new WAComponentInstanceVO();
        certainWACI.setComponentid("WA00024");

        Actions as = new Actions();
        ArrayList<Action> arrayList = new ArrayList<>();
        Action action = new Action();
        action.setActiontype(ServiceMethods.getKnowledgeDetailMethod);
        ReqParamsVO reqParamsVO = new ReqParamsVO();
        ArrayList<ParamTagVO> list = new ArrayList<>();
        list.add(new ParamTagVO("knowledgeid", knowledgeId));
        reqParamsVO.setParamlist(list);
        action.setParamstags(reqParamsVO);
        arrayList.add(action);
        as.setActions(arrayList);
        certainWACI.setActions(as);
        waci.add(certainWACI);
        vo.setWaci(waci);
        return vo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.knowledgeDetail_backBtn:
                this.finish();
                break;
        }
    }
}
