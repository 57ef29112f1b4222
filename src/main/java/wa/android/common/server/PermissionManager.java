/*
 * Keeps the user's permissions in one static instance and mirrors them to activity preferences so
 * they can be restored later. Basic permissions are filled from a comma-separated string, matched
 * by position against getPermissionCodes. General and operation permissions are set key by key,
 * with Y meaning granted. A separate list of PermissionItem records holds add, delete, submit,
 * edit and review flags per code. savePermissions fills that list, or hasPermission loads it from
 * preferences when it is still null. getInstance replaces or restores the instance, and
 * clearPermissions resets the values and drops it.
 */
package wa.android.common.server;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import app.android.common.activity.MessageCountActivity;
import app.android.common.activity.ServiceActivity;

public class PermissionManager 
{
	private boolean initialized=false;
	/**
	 * basicPermissions is created in the constructor. The other two maps are created on the first
	 * matching put call, and until then their lookups return false.
	 */
	private HashMap<String,String> basicPermissions=null;
	private HashMap<String,String> generalPermissions=null;
	private HashMap<String,String> operationPermissions=null;
	
	/**
	 * Replaced or restored by getInstance, and set to null by clearPermissions.
	 */
	private static PermissionManager instance=null;
	
	/**
	 * All flags default to false, so a flag column too short to reach an item leaves that action
	 * denied.
	 */
	public class PermissionItem
	{
		String code="";
		boolean canAdd=false;
		boolean canDelete=false;
		boolean canSubmit=false;
		boolean canEdit=false;
		boolean canReview=false;
	}
	private ArrayList<PermissionItem> permissionItems;
	
	
	//约定，有特殊权限值的key，均在此加以定义。
	public static String[] getOperationPermissionKeys()
	{
		// getInstance reads each of these keys back from preferences, and clearPermissions sets
		// each to N in memory. The array length also sizes the operation map.
		String[] keys=
		{
			//修改密码
			"changepassword",
			"crmclass",
			"dispatchorder",
			"returnorder",
			"crmobjectsubmitworkflow",
			"editofficialcustomer",		  
			"showprint",
			"stageUpdate",
			"crmobjecttypetemplate",
			"marketapprovalrelated",
			"crmcomment",
			"neworderfromsalechance",
			"giveUpApproval",
			"customerDispatch",
			
			"appsubmitworkflow",
			"samodifyauth",
			"ProductListCols"
		};
		
		return keys;
		
	}
	
	public static String[] getGeneralPermissionKeys()
	{
		// getInstance restores each of these keys from preferences and clearPermissions sets each
		// to N in memory. A key only takes part in that cycle if it is listed here.
		String[] keys=
		{
			"gps",   
			"record",
			"camera",
			"video",
			"bluetooth",
			"telephone",
			"shortmessage",
			"email",
			//以下用于界面显示控制
			"showcustom",
			"showlinkman",
			"showsalechance",
			"showaction",
			"showclue",
			"showorder",
			"showproduct",
			"showknowledge",
			"showshdeule",
			//界面编辑控制
			"editcustom",
			"editlinkman",
			"editsalechance",
			"editaction",
			"editclue",
			"editorder",
			"editproduct",
			"editknowledge",
			"editshdeule",
			"prosaleavafreeterm"
		};
		
		return keys;
	}
	
	/**
	 * Pairs code i with factor i of the string. Codes past the end of the string get N, so "Y,N"
	 * gives Y for the first code and N for every code after the first. A string with no comma
	 * leaves the map empty.
	 */
	private PermissionManager(String permissionString)
	{
		String[] keys=getPermissionCodes();
		basicPermissions=new HashMap<String,String>(keys.length);
		
		//半角逗号
		if(permissionString.contains(","))
		{
			String[] factors=permissionString.split(",");
			int index=0;
			for(String key:keys)
			{
				String value=index<factors.length?factors[index]:"N";
				// Some codes appear twice in the list, and such a code keeps the value from its
				// later position.
				basicPermissions.put(key, value);
				index++;
			}
		}
	}
	
	/**
	 * A non-null pair is stored in memory, and also in preferences when context is given. A null
	 * value writes N to preferences only and leaves the in-memory value unchanged. A null key does
	 * nothing.
	 */
	public void putGeneralPermission(String key,String value,MessageCountActivity context)
	{
		if(generalPermissions==null)
		{
			String[] keys=getGeneralPermissionKeys();
			generalPermissions=new HashMap<String,String>(keys.length);	
		}
		
		if(key!=null&&value!=null)
		{
			generalPermissions.put(key, value);
	     	
			if(context!=null)
	     	{
	     	    context.writePreference(key, value);
	     	}
		}
		else if(key!=null&&value==null)
		{
			//未给定值的项按N保存
			if(context!=null)
	     	{
	     	    context.writePreference(key, "N");
	     	}
		}
	}
	
	/**
	 * Follows the same rules as putGeneralPermission, applied to the operation map.
	 */
	public void putOperationPermission(String key,String value,MessageCountActivity context)
	{

		if(operationPermissions==null)
		{
			String[] keys=getOperationPermissionKeys();
			operationPermissions=new HashMap<String,String>(keys.length);	
		}
		
	    if(key!=null&&value!=null)
	    {
	    	operationPermissions.put(key, value);
	    	//保存键值对变量
	        if(context!=null)
	        {
	    	    context.writePreference(key, value);
	        }
	    }
	    else if(key!=null&&value==null)
	    {
			//未给定值的项按N保存
			if(context!=null)
	     	{
	     	    context.writePreference(key, "N");
	     	}		    	
	    }
	}
	
	/**
	 * Returns the field itself, so callers see later updates; it is null until the first
	 * putOperationPermission call.
	 */
	public HashMap<String, String> getOperationPermissions(){
		return operationPermissions;
	}
	
	/**
	 * Order matters, because the constructor assigns the permission string's values by index.
	 * Reordering or inserting entries shifts which value each code receives.
	 */
	public static String[] getPermissionCodes()
	{
		String[] keys=
		{
				"CB050601",
				"CB0401_17",
				"CB0101_04",
				"CB0201_04",
				"CB0901_04",
				"ST020107_01",
				"CB0301_04",
			    "CB0502",
			    "CB08_03",
			    
			    "MK0201_04",
			    	    
			    "CB0401_03",
			    
			    "CB0201_09",
			    "CB0201_01",
			    "CB0201_10",
			    
			    "CB0901_06",
			    "CB0901_01",
			    "CB0901_10",
			    "CB0301_06",
			    "CB0301_01",
			    "CB0301_07",
			     
			    "MK0201_10",
			    "MK0201_01",
			    "MK0201_11",
			    "MK0201_20",
			       
			    "SA03010101",
			    "SA03010101",
			    "SA03010116",
			                	
			    "CB0101_10",
			    "CB0101_01",
			    "CB0101_12",
			    "CB0101_20", 
			   
			    "CB08_07",
			    "CB08_01",
			    "CB08_08",
			   
			    "SA03020101",
			    "SA03020101",
			    "SA03020107",
			    "SA03020301",
			    "SA03020104",
			    
			    "SA03020201",
			    "SA03020201",
			    "SA03020207",
			    "SA03020301",
			    "SA03020204",
			    
			    "AR0601031",
			    "AR22101",
			    "MK0201_07",
			    "SA03010114",
			    "SA03020109",
			    "SA03020209"
		};
			
		return keys;
	}
	
	/**
	 * Only a case-insensitive Y grants; a missing key or any other value denies.
	 */
	public boolean isGeneralPermitted(String key)
	{
		String value=(generalPermissions!=null)?generalPermissions.get(key):null;
		return (value!=null&&value.equalsIgnoreCase("Y"));
	}
	
	public boolean isOperationPermitted(String key)
	{
		String value=(operationPermissions!=null)?operationPermissions.get(key):null;
		return (value!=null&&value.equalsIgnoreCase("Y"));
	}
	
	/**
	 * This check, unlike the other two, denies only an explicit N in any case. Any other value,
	 * such as Y or an empty factor from "Y,,N", grants, and a missing key denies.
	 */
	public boolean isBasicPermitted(String key)
	{
		String value=basicPermissions.get(key);
		return (value!=null&&value!=null&&!value.equalsIgnoreCase("N"));
	}


	/**
	 * A non-null string always builds a fresh instance and saves the string. Any general or
	 * operation values from the previous instance are dropped from memory. With null, an existing
	 * instance is returned unchanged; only if none exists is one rebuilt from the saved string and
	 * saved key values. context must be a MessageCountActivity, or the cast throws
	 * ClassCastException.
	 */
	public static PermissionManager getInstance(Context context,String permissionString)
	{
	    if(permissionString!=null)
	    {
	    	instance=new PermissionManager(permissionString);
	    	//记录用户最新的权限
	    	((MessageCountActivity)context).writePreference("SAVED_PERMISSION_STR", permissionString);

	    }
	    else if(instance==null)
	    {//尝试读取上次保存的权限
	    	String permStr=((MessageCountActivity) context).readPreference("SAVED_PERMISSION_STR");
	    	instance=new PermissionManager(permStr);
	    	String[] keys=getGeneralPermissionKeys();
	    	for(String key:keys)
	    	{
	    	    String value=((MessageCountActivity) context).readPreference(key);
	    	    // The null context stops the restore from writing values back. A null saved value
	    	    // leaves the key out of the map, so the key reads as denied.
	    	    instance.putGeneralPermission(key, value, null);
	    	}
	    	keys=getOperationPermissionKeys();
	    	for(String key:keys)
	    	{
		    	String value=((MessageCountActivity) context).readPreference(key);
		    	instance.putOperationPermission(key, value, null);
	    	}
	    }
	    
		return instance;
	}
	
	//清除所有权限
	public void clearPermissions(Context context)
	{	
	   	((MessageCountActivity) context).writePreference("SAVED_PERMISSION_STR", "");
	   	
		// These N values reach the in-memory maps only, because context is null. The saved general
		// and operation preferences keep their old values.
		String[] keys=getGeneralPermissionKeys();
	   	for(String key:keys)
    	{
    	    instance.putGeneralPermission(key, "N", null);
    	}
    	keys=getOperationPermissionKeys();
    	for(String key:keys)
    	{
	    	instance.putOperationPermission(key, "N", null);
    	}
    	
    	((MessageCountActivity) context).writePreference("persion_class", "");
    	((MessageCountActivity) context).writePreference("persion_add", "");
    	((MessageCountActivity) context).writePreference("persion_delete", "");
    	((MessageCountActivity) context).writePreference("persion_submit", "");
    	((MessageCountActivity) context).writePreference("persion_edit", "");
    	
    	// The next getInstance call with a null string restores from preferences, where the saved
    	// permission string is now empty.
    	instance=null;
	}

	/**
	 * The instanceof checks reject null, so false is returned and nothing is saved if any of the
	 * first five strings is null. persion_review may be null and is written as given. On success
	 * the item list is rebuilt, replacing earlier items.
	 */
	public boolean savePermissions(ServiceActivity context, String persion_class, String persion_add,
			String persion_delete, String persion_submit, String persion_edit,
			String persion_review) {
		
		if((persion_class instanceof String)&&(persion_add instanceof String)&&
				(persion_delete instanceof String)&&(persion_submit instanceof String)&&
				(persion_edit instanceof String)){
			
			context.writePreference("persion_class", persion_class);
			context.writePreference("persion_add", persion_add);
			context.writePreference("persion_delete", persion_delete);
			context.writePreference("persion_submit", persion_submit);
			context.writePreference("persion_edit", persion_edit);
			context.writePreference("persion_review", persion_review);
			
			if(permissionItems==null){
				permissionItems=new ArrayList<PermissionItem>();
			}
			else{
				permissionItems.clear();
			}
			loadPermissionItems(persion_class,persion_add,persion_delete, persion_submit,persion_edit,persion_review);
			
			return true;
		}
		else
		{
			return false;			
		}
	
	}
	
	private void loadPermissionItems(String persion_classStr,
			 String persion_addStr,
			 String persion_deleteStr,
			 String persion_submitStr,
			 String persion_editStr,
			 String persion_reviewStr)
	{
		// The class string sets how many items are made, and each flag string is read at the same
		// index. For example, class "A,B" with add "Y" gives A canAdd true and B canAdd false.
		String[] items=persion_classStr.split(",");
		String[] itemAdds=persion_addStr.split(",");
		String[] itemDeletes=persion_deleteStr.split(",");
		String[] itemSubmits=persion_submitStr.split(",");
		String[] itemEdits=persion_editStr.split(",");
		//审批
		String[] itemReviews=persion_reviewStr==null?new String[0]:persion_reviewStr.split(",");
		
		for(int i=0;i<items.length;i++)
		{
			PermissionItem item=new PermissionItem();
			item.code=items[i];
			if(itemAdds.length-1>=i)
			{
				item.canAdd=itemAdds[i].equalsIgnoreCase("Y");
			}
			if(itemDeletes.length-1>=i)
			{
				item.canDelete=itemDeletes[i].equalsIgnoreCase("Y");
			}
			if(itemSubmits.length-1>=i)
			{
				item.canSubmit=itemSubmits[i].equalsIgnoreCase("Y");
			}
			if(itemEdits.length-1>=i)
			{
				item.canEdit=itemEdits[i].equalsIgnoreCase("Y");
			}
			if(itemReviews.length-1>=i)
			{
				item.canReview=itemReviews[i].equalsIgnoreCase("Y");
			}
			
			permissionItems.add(item);
		}
	}

	public boolean hasPermission(ServiceActivity context, String persionCode,int permissionType) 
	{
		boolean permitted=false;
	    // A null code returns false without loading anything.
	    if(persionCode instanceof String)
	    {

	    	// When savePermissions has not filled the list, it is built from the saved preference
	    	// strings.
	    	if(permissionItems==null)
	    	{
	    		permissionItems=new ArrayList<PermissionItem>();
	    		loadPermissionItems(context.readPreference( "persion_class"), 
	    							context.readPreference( "persion_add"),
	    							context.readPreference( "persion_delete"),
	    							context.readPreference( "persion_submit"),
	    							context.readPreference( "persion_edit"),
	    							context.readPreference( "persion_review"));
	    	}
			//同一编码出现多次时以最后一项为准
			for(int i=0;i<permissionItems.size();i++)
			{
				PermissionItem item=permissionItems.get(i);
				if(item.code.equals(persionCode))
				{
					switch (permissionType) 
					{
						//添加权限
						case 1:
							permitted=item.canAdd;
							break;
						//删除权限
						case 2:
							permitted=item.canDelete;
							break;
						//提交权限
						case 3:
							permitted=item.canSubmit;
							break;
						//编辑权限
						case 4:
							permitted=item.canEdit;
							break;
						//审批权限
						case 5:
							permitted=item.canReview;
							break;
						// A type outside 1 to 5 denies, even for a known code.
						default:
							permitted=false;
							break;
					}
				}
			}
	   	}
		// Also false when no item carries the requested code.
		return permitted;
	}
}
