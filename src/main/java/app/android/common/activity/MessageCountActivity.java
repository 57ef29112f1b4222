/*
 * Base activity for screens that can show a pending-task count badge in the action bar and open
 * detail screens from a reference. When the window gains focus and a subclass enables
 * supportShowMessageCount, the first focus after creation or a pause asks the server for the
 * count, and later focus changes only redraw the cached value. MessageCountCallback writes the
 * reply back through setMessageCount and showMessageCount. Badge objects are cached per view in
 * badgeViews. referActivityWithVO maps a request name to a detail activity, checks the matching
 * permission first and passes the ids as intent extras.
 */
package app.android.common.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

import nc.vo.wa.component.common.VoucherType;
import nc.vo.wa.component.common.VoucherTypeList;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import com.fasterxml.jackson.databind.ObjectMapper;

import com.e.a.a_2;
import wa.android.clue.activity.ClueDetailActivity;
import wa.android.clue.activity.ClueMainActivity;
import wa.android.common.baidulocation.BaiDuMapCommonActivity;
import wa.android.common.baidulocation.LocationResult;
import wa.android.common.dynamicobject.objectdetail.WAObjectDetailActivity;
import wa.android.common.http.RequestSender;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig2;
import wa.android.common.server.ServiceMethods;
import wa.android.common.struct.TWARowItemIndexPath;
import wa.android.common.ui.ActionBarHelper;
import wa.android.contact.activity.ContactDetailActivity;
import wa.android.crmpush.service.NotificationBroadcastReceiver;
import wa.android.customer.activity.CustomerDetailActivity;
import wa.android.order.activity.EmployeeDetailActivity;
import wa.android.order.activity.OrderDetailActivity;
import wa.android.product.activity.ProductContentActivity;
import wa.android.receipt.activity.ReceiptDetailActivity;
import wa.android.salechance.activity.SaleChanceDetailActivity;
import wa.android.shipments.activity.ShipmentDetailActivity;
import wa.android.staffaction.activity.ActionDetailActivity;
import wa.u8.crm.mk.R;

@SuppressLint("HandlerLeak")
public class MessageCountActivity extends ServiceActivity
{
	/**
	 * Starts true and is set again in onPause, so the next focus gain after creation, or after
	 * returning to this screen, queries the server instead of reusing messageCount.
	 */
	private boolean needRefreshMessageCount = true;
	private int messageCount = 0;
	protected static final int ACT_SCANCODE = 99;
	protected static final int ACT_SALECHANCEDETAIL = 37;
	protected static final int ACT_ORDERCREATROWLINE = 36;
	
	/**
	 * Holds one badge object per container view, created on the first showActionBadge and reused
	 * afterwards, so later updates change its text instead of creating another.
	 */
	private HashMap<View, a_2> badgeViews = new HashMap<View, a_2>();
    
	protected ActionBarHelper actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        welcomeClass = WelcomeActivity.class;
        loginClass = LoginActivity.class;
        
        // Both flags come from the launching intent and default to false when the extra is absent;
        // the second one resets the static notificationCount of NotificationBroadcastReceiver to
        // 0.
        isDeleteDialog = getIntent().getBooleanExtra("isdeletedialog", false);
        if (getIntent().getBooleanExtra("clearmesssageaccount", false)) {
        	NotificationBroadcastReceiver.notificationCount = 0;
        }
        
        initActionBar();
    }
    
    @Override
    protected void onResume()
    {
    	super.onResume();
    }
    
    @Override
    public String toString() {
        // Object's default form is class name, '@' and hex hash, so
        // 'app.android.common.activity.MessageCountActivity@4f2a1c' becomes
        // 'app.android.common.activity.MessageCountActivity'; a subclass reports its own class
        // name.
        String[] strings = super.toString().split("@");
        return  strings[0];
    }
    
    protected void initActionBar() {
		actionBar = ActionBarHelper.create(this);
		actionBar.setTitle(getResources().getString(R.string.app_name));
		actionBar.setNavigationEnabled(false);
	}
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		
		// actionBar is null until initActionBar runs, and supportShowMessageCount returns false in
		// this class, so nothing happens here unless a subclass overrides it.
		if (hasFocus && actionBar != null && supportShowMessageCount())
		{
			// The flag is cleared before the request is sent, so further focus changes while the
			// reply is pending only redraw the old count.
			if (needRefreshMessageCount) {
				needRefreshMessageCount = false;
				refreshMessageCount();
			}
			else {
				showMessageCount();
			}
		}
	}

    @Override
    protected void onPause()
    {
    	super.onPause();
    	needRefreshMessageCount = true;
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean ret = false;
		
		int id = item.getItemId();
		if (id == android.R.id.home)
		{
			finish();
			ret = true;
		}
		else {
			ret = super.onOptionsItemSelected(item);
		}
		
		return ret;
	}
	
    /**
     * For a cached view only the text changes. Otherwise a new a_2 is built on the view's context
     * with the badge text and the text and background colours, a() is called on it, and it is
     * stored for reuse.
     */
    public void showActionBadge(View view, String value)
    {
    	if (badgeViews.containsKey(view))
    	{
    		badgeViews.get(view).setText(value);
    	}
    	else 
    	{
    		a_2 actionBadge = new a_2(view.getContext(), view);
    		actionBadge.setText(value);
    		actionBadge.setTextColor(this.getResources().getColor(R.color.badge_text));
    		actionBadge.setBadgeBackgroundColor(this.getResources().getColor(R.color.badge_background));
    		actionBadge.a();
    		
    		badgeViews.put(view, actionBadge);
    	}
    }
    
    /**
     * Does nothing for a view that never had a badge shown; the entry stays in badgeViews, so a
     * later showActionBadge reuses it.
     */
    public void hideActionBadge(View view)
    {
    	if (badgeViews.containsKey(view))
    	{
    		a_2 badgeView = badgeViews.get(view);
			badgeView.b();
    	}
    }
    
    /**
     * Both hooks default to off: false here and a null container below make onWindowFocusChanged
     * and showMessageCount do nothing until they are overridden.
     */
    protected boolean supportShowMessageCount()
    {
    	return false;
    }
    
    protected View getMessageCountContainerView()
    {
    	return null;
    }
    
    protected void refreshMessageCount()
    {
    	try
    	{
    		ObjectMapper mapper = new ObjectMapper();
    		// If the stored text cannot be parsed into a VoucherTypeList, the exception is caught
    		// below and no request is sent.
    		String voucherTypeStr = readPreference("AUDIT_VOUCHER_TYPES");
    		VoucherTypeList vChanceTypeList = mapper.readValue(voucherTypeStr, VoucherTypeList.class); 
    		
    		// Joins the types with commas and drops the trailing one: types 'A' and 'B' build
    		// 'A,B,' and end as 'A,B'.
    		StringBuilder type = new StringBuilder();
    		for (VoucherType voucherType : vChanceTypeList.getVouchertype())
    		{
    			type.append(voucherType.getType() + ",");
    		}
    		if (type.length() > 0) {
    			type.deleteCharAt(type.length() - 1);
    		}
    		
	        WAComponentInstancesVO reqinstanceVO = new WAComponentInstancesVO();
	        // The request targets component WA00002 and the getTaskCountMethod action, with the
	        // stored LOGIN_DATE as 'date' and the joined types as 'vouchertype'.
	        Action action = reqinstanceVO.appendComponent("WA00002").appendAction(ServiceMethods.getTaskCountMethod);
	        String date = readPreference("LOGIN_DATE");
	        action.appendParameter("date",date);
	        // With an empty type list the request is built but never sent, so messageCount keeps
	        // its previous value.
	        if (type.length() > 0) 
	        {
	        	action.appendParameter("vouchertype",type.toString());
	        	RequestSender rs = new RequestSender(this);
	        	rs.sendRequest(ServerConfig2.getServerAddress(this) + ServerConfig2.servletPath, reqinstanceVO, new MessageCountCallback(this));
	        }
		}
	    catch (Exception e)
	    {
	    	e.printStackTrace();
	    }
    }
    
    /**
     * Reads the container from getMessageCountContainerView on each call; a count of 0 hides the
     * badge, and any other value is shown as text, so 12 becomes '12'.
     */
    public void showMessageCount()
    {
    	View view = getMessageCountContainerView();
    	if (view != null)
    	{
    		if (getMessageCount() == 0) {
    			hideActionBadge(view);
    		}
    		else {
    			showActionBadge(view, String.valueOf(getMessageCount()));
    		}
    	}
    }

	public int getMessageCount()
	{
		return messageCount;
	}

	/**
	 * Package-private, so MessageCountCallback in this package can write the count, and final, so
	 * subclasses cannot override the setter.
	 */
	final void setMessageCount(int messageCount)
	{
		this.messageCount = messageCount;
	}
	
	/**
	 * Chooses the target screen by the request name in vo. reservedtext carries the record id
	 * under a key specific to each screen, haseditor is passed as the title, and a vo that matches
	 * no branch does nothing. Every branch sets referFlag true and starts the intent from this
	 * activity; context is used only for setClass and the first permission lookup.
	 */
	@Override
    public void referActivityWithVO(Context context, String wacompid, String vo, String tagerVo, String reservedtext,String reservedtext2, TWARowItemIndexPath idp,String haseditor) {
        Intent it = new Intent();
        // Fetched once for all branches. Each gated branch calls isBasicPermitted with its own
        // code, and a refusal shows a short permission toast instead of starting anything.
        PermissionManager instance = PermissionManager.getInstance(context,null);

        if ("getCustomerDetail".equals(vo)) {
            if (instance.isBasicPermitted("CB0201_04")) {
                // Customer detail is the only screen given the id under two keys, customerid and
                // data, and it also gets isvisibalerightbtn false and type '0'.
                it.putExtra("request_vo", vo);
                it.putExtra("customerid", reservedtext);
                it.putExtra("data", reservedtext);
                it.putExtra("isvisibalerightbtn", false);
                it.putExtra("type", "0");
                it.putExtra("title", haseditor);
                it.putExtra("referFlag", true);
                it.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                it.setClass(context, CustomerDetailActivity.class);
                startActivity(it);
            } else {
                Toast.makeText(this,"您没有使用该功能的权限。",Toast.LENGTH_SHORT).show();
            }
        } else if ("getActionDetail".equals(vo)) {
            if (instance.isBasicPermitted("CB08_03")) {
                it.putExtra("request_vo", vo);
                it.putExtra("data", reservedtext);
                it.putExtra("type", "0");
                it.putExtra("title", haseditor);
                // Action detail also takes reservedtext2 as name and tagerVo as crter; no other
                // branch uses these two parameters.
                it.putExtra("name",reservedtext2);
                it.putExtra("crter",tagerVo);
                it.putExtra("editable", false);
                it.putExtra("referFlag", true);
                it.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                it.setClass(context, ActionDetailActivity.class);
                startActivity(it);
            } else {
                Toast.makeText(this,"您没有使用该功能的权限。",Toast.LENGTH_SHORT).show();
            }
        } else if ("getContactDetail".equals(vo)) {
            if (instance.isBasicPermitted("CB0301_04")) {
                it.putExtra("request_vo", vo);
                it.putExtra("contactid", reservedtext);
                it.putExtra("title", haseditor);
                it.putExtra("editable", false);
                it.putExtra("referFlag", true);
                it.setClass(context, ContactDetailActivity.class);
                startActivity(it);
            } else {
                Toast.makeText(this,"您没有使用该功能的权限。",Toast.LENGTH_SHORT).show();
            }
        } else if ("getLeadDetail".equals(vo)) {
            if (instance.isBasicPermitted("CB0101_04")) {
                it.putExtra("request_vo", vo);
                it.putExtra("leadid", reservedtext);
                it.putExtra("title", haseditor);
                it.putExtra("editable", false);
                it.putExtra("referFlag", true);
                it.setClass(context, ClueDetailActivity.class);
                startActivity(it);
            } else {
                Toast.makeText(this,"您没有使用该功能的权限。",Toast.LENGTH_SHORT).show();
            }
        } else if ("getOrderDetail".equals(vo)) {//订单管理 订单详情
            if (instance.isBasicPermitted("CB0401_03")) {
                it.putExtra("request_vo", vo);
                it.putExtra("OrderId", reservedtext);
                it.putExtra("title", haseditor);
                it.putExtra("editable", false);
                it.putExtra("referFlag", true);
                it.putExtra("isNoShowFocuse", true);
                it.setClass(context, OrderDetailActivity.class);
                startActivity(it);
            } else {
                Toast.makeText(this,"您没有使用该功能的权限。",Toast.LENGTH_SHORT).show();
            }
        } else if ("getPersonDetail".equals(vo)) {
            // The only branch with no permission check, so person detail opens for any caller.
            it.putExtra("request_vo", vo);
            it.putExtra("SalesManId", reservedtext);
            it.putExtra("title", haseditor);
            it.putExtra("editable", false);
            it.putExtra("referFlag", true);
            it.setClass(context, EmployeeDetailActivity.class);
            startActivity(it);
        } else if ("getProductDetail".equals(vo)) {
            if (instance.isBasicPermitted("CB050601")) {
                it.putExtra("request_vo", vo);
                it.putExtra("ProductId", reservedtext);
                it.putExtra("title", haseditor);
                it.putExtra("editable", false);
                it.putExtra("referFlag", true);
                it.putExtra("Focus", false);
                it.setClass(context, ProductContentActivity.class);
                startActivity(it);
            }else{
                Toast.makeText(this,"您没有使用该功能的权限。",Toast.LENGTH_SHORT).show();
            }
        }else if ("getSaleChanceDetail".equals(vo)) {
            if (instance.isBasicPermitted("MK0201_04")) {
                it.putExtra("request_vo", vo);
                it.putExtra("id", reservedtext);
                it.putExtra("title", haseditor);
                it.putExtra("editable", false);
                it.putExtra("referFlag", true);
                it.setClass(context, SaleChanceDetailActivity.class);
                startActivity(it);
            }else{
                Toast.makeText(this,"您没有使用该功能的权限。",Toast.LENGTH_SHORT).show();
            }
        }else if ("getReceiptDetail".equals(vo)) {//收款
            if (instance.isBasicPermitted("AR22101")) {
                it.putExtra("request_vo", vo);
                it.putExtra("voucherid", reservedtext);
                it.putExtra("title", haseditor);
                it.putExtra("editable", false);
                it.putExtra("referFlag", true);
                it.putExtra("Focus", false);
                it.setClass(context, ReceiptDetailActivity.class);
                startActivity(it);
            }else{
                Toast.makeText(this,"您没有使用该功能的权限。",Toast.LENGTH_SHORT).show();
            }
        } else if ("getDispatchDetail".equals(vo)) {
            if (instance.isBasicPermitted("SA03020301")) {
                it.putExtra("request_vo", vo);
                it.putExtra("voucherid", reservedtext);
                it.putExtra("title", haseditor);
                it.putExtra("editable", false);
                it.putExtra("referFlag", true);
                it.setClass(context, ShipmentDetailActivity.class);
                startActivity(it);
            } else {
                Toast.makeText(this,"您没有使用该功能的权限。",Toast.LENGTH_SHORT).show();
            }
        } else if ("getCRMObject".equals(vo)) {
        	
        	// Generic object detail is gated by hasPermission on the object's wacompid with the
        	// argument 5 instead of a fixed code, and wacompid is also passed as WAClassIDKey.
        	PermissionManager pm = PermissionManager.getInstance(this, null);
            
            boolean isBizOperationPermitted = pm.hasPermission(this, wacompid, 5);
            if (isBizOperationPermitted){
            	it.putExtra("request_vo", vo);
                it.putExtra("WAObjectIDKey", reservedtext);
                it.putExtra("WAClassIDKey", wacompid);
                it.putExtra("title", haseditor);
                it.putExtra("editable", false);
                it.putExtra("referFlag", true);
                it.putExtra("ISCONNECTION", "true");
                it.setClass(context, WAObjectDetailActivity.class);
                startActivity(it);
            }else {
            	Toast.makeText(this,"您没有使用该功能的权限。",Toast.LENGTH_SHORT).show();
            }
        	
            
        }else if (ServiceMethods.getLeadListMethod.equals(vo)) {
            if (instance.isBasicPermitted("CB0101_04")) {
                it.putExtra("request_vo", vo);
                it.putExtra("id", reservedtext);
                it.putExtra("title", haseditor);
                it.putExtra("editable", false);
                it.putExtra("referFlag", true);
                it.setClass(context, ClueMainActivity.class);
                startActivity(it);
            } else {
                Toast.makeText(this,"您没有使用该功能的权限。",Toast.LENGTH_SHORT).show();
            }
        }
    }
	
	 /**
     * 跳转地图界面
     */
    public void intentCommonMapActivity(Context context,String geopoint,String address) {
        // geopoint must be 'latitude,longitude': '31.23,121.47' gives latitude 31.23 and longitude
        // 121.47 in the LocationResult sent to BaiDuMapCommonActivity.
        if(TextUtils.isEmpty(geopoint)){
            toastMsg("获取地址经纬度异常,无法跳转地图");
        }else{
            try{
                String[] points = geopoint.split(",");
                LocationResult locationEntity = new LocationResult();
                locationEntity.setLatitude(Double.valueOf(points[0]).doubleValue());
                locationEntity.setLongitude(Double.valueOf(points[1]).doubleValue());
                locationEntity.setAddress(address);//地址

                Intent intent = new Intent(context, BaiDuMapCommonActivity.class);
                intent.putExtra("locationEntity", locationEntity);
                this.startActivity(intent);
            }catch(NumberFormatException | ArrayIndexOutOfBoundsException e){
                toastMsg("获取地址经纬度异常,无法跳转地图");
                e.printStackTrace();
            }


        }
    }
}
