/*
 * Lists a business object's detail lines with paging. onCreate reads classid, objectid and
 * subclassid from the intent, sets up the list and a progress dialog, then calls loadData to post
 * the request built by buildRequest. SubObjectResponseHandler, ChildClickListener,
 * GroupClickDisabler and LoadMoreListener each get this activity and work on its package-visible
 * fields. groupTitles and childItems are the very lists the adapter holds, so filling them in
 * place updates what is shown. Intent flags 0 turn loading off and ask for 50 rows a page; any
 * other value registers LoadMoreListener and asks for 25.
 */
package wa.android.common.dynamicobject.detailline.detaillineoperation;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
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

import app.android.common.activity.FrameworkActivity;
import wa.android.common.ResourceIds;
import wa.android.common.server.ServerConfig2;
import wa.android.common.view.WAEXLoadListView;

/**
 * 功能：业务对象明细行
 * 文件名：WAObjectDetailine.java
 */
public class WAObjectDetailine extends FrameworkActivity { 
	Context context;
	// 扩展列表View	
	 WAEXLoadListView listView; 
	// 适配器
	 DetaillineAdapter adapter;
	// 进度圈				
	 ProgressDialog progressDialog;
 	//明细行所属对象编码
 	 private String classId;
 	//对象编码
	 private String objectId;
 	//明细行编码
	 String subClassId;
 	//分组列表
	 List<String> groupTitles = new ArrayList<String>();
 	//明细行列表
	 List<List<DetailItem>>  childItems = new ArrayList<List<DetailItem>>();
 	//为true时从第一行开始加载
	 boolean loading = false;
	 
	 /**
	  * Rows requested per call: 25 by default, raised to 50 in initViews when the intent flags are
	  * 0.
	  */
	 private int pageSize = 25;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	 super.onCreate(savedInstanceState);    	 
         setContentView(ResourceIds.LayoutRes.activity_detailline_main_edit);
         context = this;
		// 获取明细行所需信息
		 classId = getIntent().getExtras().getString("classid");
		 objectId = getIntent().getExtras().getString("objectid");
		 subClassId = getIntent().getExtras().getString("subclassid");
		 initViews();
		 // 进度条
		 progressDialog = new ProgressDialog(this);		
		 progressDialog.setMessage(getString(ResourceIds.StringResources.progressDlgMsg));
		 progressDialog.setIndeterminate(true);
		 progressDialog.setCancelable(false);		 
		 // The dialog is shown before the request starts and cannot be cancelled by the user, so
		 // it stays up until something dismisses it.
		 progressDialog.show();
	 		
	 		// 获取数据		
	 		adapter = new DetaillineAdapter(this, getIntent().getFlags());
	 		adapter.setInflater(getLayoutInflater());
	 		adapter.setGroups(groupTitles);
	 		adapter.setChildren(childItems);
	 		listView.setAdapter(adapter);			 
	    loadData();	    
    }
    // 加载数据
	final void loadData(){
		// Each call sends a fresh request whose start line comes from getStartLine, so calling
		// again after rows arrive fetches the next page.
		String url = ServerConfig2.getServerUrl(this) + ServerConfig2.servicePath;
		this.requestVO(url, buildRequest(), new SubObjectResponseHandler(this));		
	}
    @SuppressLint("WrongViewCast")
	private void initViews() {    	
    	listView = (WAEXLoadListView)this.findViewById(ResourceIds.IdRes.cst_exp_list);
    	listView.setOnChildClickListener(new ChildClickListener(this));
    	listView.setOnGroupClickListener(new GroupClickDisabler(this));
    	// Intent flags 0 mean a fixed list: the title view is hidden even though its text is set,
    	// loading more is switched off and 50 rows are fetched.
    	if(this.getIntent().getFlags()== 0){
    		TextView relativeTitle=(TextView)findViewById(ResourceIds.IdRes.relative_title);
    		relativeTitle.setVisibility(View.GONE);
    		if(this.getIntent().getStringExtra("title")!=null){
    			relativeTitle.setText(this.getIntent().getStringExtra("title"));
    		}
    		listView.setSupportLoadStyle(false);
    		listView.setCanLoad(false);
			pageSize = 50;	
    	}else{
    		listView.setOnRefreshListener(new LoadMoreListener(this));
    	}
	}
	
	@Override
    protected void initActionBar() {
    	super.initActionBar();
    	actionBar.showBackButton(true);
		actionBar.setTitle("明细行列表");			
	}

	final void updateEmptyView(){
		// The empty panel shows when there are no group titles; when there are groups, the load
		// style is turned back on only if the intent flags are exactly 1.
		if(groupTitles.size() == 0){
			listView.setVisibility(View.GONE);
			// 显示空界面
			LinearLayout emptyView = (LinearLayout)findViewById(ResourceIds.IdRes.nodataPanel);
			emptyView.setVisibility(View.VISIBLE);
			listView.setSupportLoadStyle(false);
		}else{
			listView.setVisibility(View.VISIBLE);	
			// 隐藏空界面
			LinearLayout emptyView = (LinearLayout)findViewById(ResourceIds.IdRes.nodataPanel);
			emptyView.setVisibility(View.GONE);
			if(this.getIntent().getFlags() == 1)
			listView.setSupportLoadStyle(true);
		}
	}
	
	private WAComponentInstancesVO buildRequest(){
		WAComponentInstancesVO waci = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waciVO = new WAComponentInstanceVO();
		// Worksheet with WorksheetItem, compared ignoring case, uses the WACRMSERVICEQUERY
		// component with a dedicated action type; every other pair uses WACRMOBJECT with
		// getCRMSubObjectList.
		if(classId.equalsIgnoreCase("Worksheet") && subClassId.equalsIgnoreCase("WorksheetItem" ))
		{
			waciVO.setComponentid("WACRMSERVICEQUERY");
		}
		else
		{
			waciVO.setComponentid("WACRMOBJECT");
		}
		
		Actions actions = new Actions();
		ArrayList <Action> actionList = new ArrayList <Action> ();
		Action ac = new Action();
		if(classId.equalsIgnoreCase("Worksheet") && subClassId.equalsIgnoreCase("WorksheetItem" ))
		{
			ac.setActiontype("getCRMSubObjectList_Worksheet_WorksheetItem");
		}
		else
		{
			ac.setActiontype("getCRMSubObjectList");
		}
		
		ReqParamsVO paramsVO = new ReqParamsVO();
		ArrayList<ParamTagVO> ptagList = new ArrayList<ParamTagVO>();
		ptagList.add(new ParamTagVO("classid",classId));
		ptagList.add(new ParamTagVO("objectid",objectId));
		ptagList.add(new ParamTagVO("subclassid", subClassId));
		// Start line and count are sent as strings; e.g. with 25 rows already loaded and pageSize
		// 25, this sends startline 26 and count 25.
		ptagList.add(new ParamTagVO("startline",getStartLine() + ""));
		ptagList.add(new ParamTagVO("count", pageSize + ""));
		paramsVO.setParamlist(ptagList);
		ac.setParamstags(paramsVO);
		
		actionList.add(ac);
		actions.setActions(actionList);
		waciVO.setActions(actions);
		waciList.add(waciVO);
		waci.setWaci(waciList);
		return waci;	
	}
	
	/**
	 * 功能：获取开始加载行数
	 */
	private int getStartLine(){
		// When loading is true the start resets to 1 so the list reloads from the first row;
		// otherwise it continues after all rows already held.
		int startLine = 1;
		if(!loading){
			int rowCount = 0;
			// Rows are counted across all groups; e.g. groups of 3 and 4 rows give startLine 8.
			for(List<DetailItem> group : childItems){
				rowCount += group.size();							
			}						
			startLine = rowCount + 1;			
		}	
		return startLine;		
	}
}
