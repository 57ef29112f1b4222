/*
 * Shows the line items of one order fetched from the server. onCreate prepares a non-cancelable
 * progress dialog, then the layout, then calls loadData. loadData reads OrderId and LineNum from
 * the intent extras, creates an empty orderRows list and sends the request built by buildRequestVO
 * together with an OrderRowResponseListener. showList is public and binds whatever orderRows holds
 * at that moment to the list view, so the dialog and listView must already exist when it runs.
 * This is why the setup order in onCreate matters. Pressing Back returns the launching intent as
 * the result.
 */
package wa.android.order.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.common.App;
import app.android.common.activity.MessageCountActivity;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.ui.DialogBuilderFactory;
import wa.android.order.adapter.OrderListAdapter;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.u8.crm.mk.R;

/**
 * 订单表体页面
 */
public class OrderRowActivity extends MessageCountActivity {
	
	private ListView listView;
	/**
	 * Package-visible and only created empty in loadData; showList hands this same list instance
	 * to the adapter.
	 */
	List<OPListItemViewData> orderRows;
	
	private OrderListAdapter adapter;
	DialogBuilderFactory.DialogBuilder progressDialog;
	String orderId;
	String lineNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before loadData, which shows the dialog; swapping them would call show on a
		// null field.
		initProgressDialog();

		initViews();

		loadData();
	}

	private void initProgressDialog() {
		progressDialog = DialogBuilderFactory.create(this);

		final String text = this.getResources().getString(R.string.progressDlgMsg);
		progressDialog.setMessage(text);
		progressDialog.setCancelable(false);
	}
	/**
	 * 初始化页面主元素对象
	 */
	private void initViews()
	{
		setContentView(R.layout.activity_orderrow);
		listView = (ListView) findViewById(R.id.orderrow_listview);
	}

	/**
	 * 从服务器加载数据
	 */
	private void loadData()
	{
		Bundle bundle = getIntent().getExtras();
		// Both extras are read as strings; LineNum is later parsed as an integer in showList, and
		// the intent must carry extras or bundle is null here.
		orderId = bundle.getString("OrderId");
		lineNum = bundle.getString("LineNum");	
		orderRows = new ArrayList<OPListItemViewData>();
		
		progressDialog.show();
		App.log('d', OrderRowActivity.class, "get OrderDetailActivity");
		
		String serverUrl = ServerConfig.getServerAddress(this) + ServerConfig.servletPath;
        requestVO(serverUrl, buildRequestVO(), new OrderRowResponseListener(this));
	}
	
	/**
	 * 在得到响应处理后更新主页面元素，显示列表数据
	 */
	public void showList()
	{
		listView.setVisibility(View.VISIBLE);
		TextView textView = (TextView) findViewById(R.id.orderrow_tiptext);
		// lineNum must be a decimal integer string: with "51" the tip text appears, with "50" or
		// less it is hidden. A null or non-numeric value throws NumberFormatException.
		if(Integer.valueOf(lineNum).intValue() > 50)
		{
			textView.setVisibility(View.VISIBLE);
		}
		else
		{
			textView.setVisibility(View.GONE);
		}
		
		adapter = new OrderListAdapter(this);
		adapter.setItems(orderRows);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OrderRowItemClickListener(this));
	}
	
	/**
     * 构建请求参数对象，查询订单表体
     */
    public WAComponentInstancesVO buildRequestVO() {

        WAComponentInstancesVO req = new WAComponentInstancesVO();

        ArrayList<WAComponentInstanceVO> wacis = new ArrayList<WAComponentInstanceVO>();

        WAComponentInstanceVO waci = new WAComponentInstanceVO();
        waci.setComponentid("WA00016");
        
        Actions actions = new Actions();

        ArrayList<Action> actionList = new ArrayList<Action>();

        Action action = new Action();
        action.setActiontype(ServiceMethods.getOrderDetailMethod);

        ReqParamsVO reqParams = new ReqParamsVO();

        ArrayList<ParamTagVO> paramTags = new ArrayList<ParamTagVO>();
        String groupId = readPreference("GROUP_ID");
        String userId = readPreference("USER_ID");
        // The three parameters go under these keys in this order; groupId and userId come from
        // stored preferences, orderId from the intent read in loadData.
        paramTags.add(new ParamTagVO("groupid", groupId));
        paramTags.add(new ParamTagVO("usrid", userId));
        paramTags.add(new ParamTagVO("orderid", orderId));

        reqParams.setParamlist(paramTags);

        action.setParamstags(reqParams);

        actionList.add(action);

        actions.setActions(actionList);

        waci.setActions(actions);

        wacis.add(waci);

        req.setWaci(wacis);

        return req;
    }
    
    
    /**
	 * 设置定制化页面title
	 */
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("订单行");
		actionBar.setBackButtonVisible(true);
	}
    
	/**
	 * 按键时设置结果并返回父页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only Back returns the starting intent with RESULT_OK and closes the page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(Activity.RESULT_OK, this.getIntent());
			finish();
		}
		// Every key, including Back after finish, is still forwarded to the base class, whose
		// answer is returned.
		return super.onKeyDown(keyCode, event);
	}
}
