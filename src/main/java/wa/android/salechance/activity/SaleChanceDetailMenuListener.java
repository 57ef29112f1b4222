/*
 * Drives the drop-down action menu on the sale-chance detail screen. onSubMenu records the tapped
 * main-menu position in the activity's detailCount. It then either requests the Task class list
 * for creating a staff action or replaces the menu with the types of the matching CRM class.
 * onItemClick reads that saved state: while the menu is enabled it maps a main-menu position to
 * submit, edit, flow chart, new order or creating a related object. Otherwise it opens the action
 * or object creation screen for the chosen submenu type. Each choice checks a permission first and
 * toasts a no-permission message when it is denied.
 */
package wa.android.salechance.activity;

import android.content.Intent;

import java.util.ArrayList;

import nc.vo.wa.component.crm.CRMClass;
import nc.vo.wa.component.crm.CRMType;

import wa.android.common.dynamicobject.objectadd.WAObjectAddActivity;
import wa.android.common.view.menu.ActionSheetItem;
import wa.android.common.view.menu.DropDownMenu;
import wa.android.common.server.PermissionManager;
import wa.android.staffaction.activity.CreatActionActivity;
import wa.u8.crm.mk.R;

class SaleChanceDetailMenuListener implements DropDownMenu.ActionSheetListener
{
    final SaleChanceDetailActivity activity;
    /**
     * Main-menu item chosen by the last onSubMenu call; onItemClick reads it for submenu clicks,
     * and it holds null until onSubMenu has run.
     */
    private ActionSheetItem selectedItem;

    @Override
    public void onBack()
    {
    }

    @Override
    public void onSubMenu(int position)
    {
    	// Menu positions start at 1 while dropDownItems is zero-based, so position 3 stores
    	// detailCount 2; the same index also keys menuClassMap.
    	activity.detailCount = position - 1;
    	selectedItem = (ActionSheetItem)activity.dropDownItems.get(activity.detailCount);
    	// The create-staff-action entry is found by comparing its displayed text with the string
    	// resource, not by position.
    	if (((ActionSheetItem)activity.dropDownItems.get(activity.detailCount)).getText().equals(activity.getResources().getString(R.string.create_staffaction)))
        {
    		// Only with permission CB08_07 is the Task class list requested; without it the menu
    		// closes and a toast shows the no-permission message.
    		if (PermissionManager.getInstance(activity.activityContext, null).isBasicPermitted("CB08_07"))
            {
    			activity.loadClassList("Task");
                
            } else
            {
            	activity.dropDownMenu.dismiss();
            	activity.toastMsg(activity.getResources().getString(R.string.no_permission));
               
            }
        } else
        {
            // Builds the submenu with a fixed header item first, then one item per type of the
            // class stored for detailCount. Type i therefore sits at submenu position i + 1,
            // matching the itemPosition - 1 lookup in onItemClick.
            ArrayList<ActionSheetItem> array = new ArrayList<ActionSheetItem>();
            String item = "操作";
            ActionSheetItem sheetItem = new ActionSheetItem(item, false, true);
            array.add(sheetItem);
            CRMClass crmClass = (CRMClass)activity.menuClassMap.get(activity.detailCount);
            if (crmClass.getTypes().size() > 0)
            {
                for (int i = 0; i < crmClass.getTypes().size(); i++)
                {
                    CRMType type = (CRMType)crmClass.getTypes().get(i);
                    ActionSheetItem deateItem = new ActionSheetItem(type.getName(), false, false);
                    
                    array.add(deateItem);
                }

            }
            activity.dropDownMenu.animateOut(array);
        }
    	  	
    }

    @Override
    public void onItemClick(int itemPosition)
    {
        Intent intent = new Intent();
        // The enabled state decides how itemPosition is read: as a main-menu position indexing
        // dropDownItems, or as a submenu position indexing types.
        if (activity.dropDownMenu.isEnabled())
        {
	        // Only a main-menu click indexes dropDownItems; a submenu position may lie beyond it.
	        ActionSheetItem item = (ActionSheetItem)activity.dropDownItems.get(itemPosition - 1);
	        // Submit and resubmit entries are matched by text and both go to the submit branch at
	        // the end, which needs MK0201_20.
	        if (!item.getText().equals(activity.getString(R.string.submit_button_name)) && !item.getText().equals(activity.getString(R.string.resubmit_button_name)))
	        {
	            // Edit needs MK0201_01 and starts SaleChanceEditActivity with request code 1,
	            // passing the sale chance id.
	            if (activity.getString(R.string.object_edit).equals(item.getText()))
	            {
	                if (PermissionManager.getInstance(activity.activityContext, null).isBasicPermitted("MK0201_01"))
	                {
	                    intent.putExtra("salechanceid", activity.saleChanceId);
	                    intent.setClass(activity, SaleChanceEditActivity.class);
	                    activity.startActivityForResult(intent, 1);
	                } else
	                {
	                    activity.toastMsg(activity.getResources().getString(R.string.no_permission));
	                }
	            } else if (activity.isStageUpdate)
	            {
                    // With stage update available, position 2 is the flow chart and needs
                    // MK0201_07. When orders can be created, position 4 opens a new order and
                    // creatable classes start at position 5; otherwise they start at 4. With
                    // orders allowed, position 6 picks creatableClassList item 1.
                    if (itemPosition == 2)
                    {
                        if (PermissionManager.getInstance(activity.activityContext, null).isBasicPermitted("MK0201_07"))
                        {
                            activity.requestFlowChart();
                        } else
                        {
                            activity.toastMsg(activity.getResources().getString(R.string.no_permission));
                        }    	                    
                    } else if (SaleChanceDetailActivity.canCreateOrder == true)
	                {		                
		                if (itemPosition == 4)
	                    {
		                	activity.openNewOrder();
	                        
	                    }else
	                    {
	                    	// Offset 5 skips the fixed entries before the class list, so position
	                    	// 5 maps to class 0; permission level 1 is checked for that class id.
	                    	if (PermissionManager.getInstance(activity, null).hasPermission(activity, ((CRMClass)activity.creatableClassList.getItems().get(itemPosition - 5)).getClassid(), 1))
	                        {
	                        	
	                    		// Opens the generic object-add screen for a new object of the
	                    		// chosen class, related to this opportunity by its id.
	                    		intent.setClass(activity, WAObjectAddActivity.class);
	                            intent.putExtra("WAObjectClassKey", "Opportunity");
	                            intent.putExtra("WAObjectObjectKey", activity.saleChanceId);
	                            intent.putExtra("WAObjectRelateKey", ((CRMClass)activity.creatableClassList.getItems().get(itemPosition - 5)).getClassid());
	                            intent.putExtra("WAObjectIsRelateKey", true);
	                            activity.startActivity(intent);
	                        } else
	                        {
	                            activity.toastMsg(activity.getResources().getString(R.string.no_permission));
	                        }
	                    }
	                	
	                } else
	                {
	                	// Without order creation the class list starts one slot earlier, so
	                	// position 4 maps to class 0.
	                	if (PermissionManager.getInstance(activity, null).hasPermission(activity, ((CRMClass)activity.creatableClassList.getItems().get(itemPosition - 4)).getClassid(), 1))
	                    {
	                    	
	                		intent.setClass(activity, WAObjectAddActivity.class);
	                        intent.putExtra("WAObjectClassKey", "Opportunity");
	                        intent.putExtra("WAObjectObjectKey", activity.saleChanceId);
	                        intent.putExtra("WAObjectRelateKey", ((CRMClass)activity.creatableClassList.getItems().get(itemPosition - 4)).getClassid());
	                        intent.putExtra("WAObjectIsRelateKey", true);
	                        activity.startActivity(intent);
	                    } else
	                    {
	                        activity.toastMsg(activity.getResources().getString(R.string.no_permission));
	                    }
	                }
	               
	            }  else  if (SaleChanceDetailActivity.canCreateOrder == true)
	            {		            	
	            		// Without stage update but with order creation, every position that is not
	            		// edit or submit opens a new order.
	            		activity.openNewOrder();	                      	                       
	            } else
	            {
	            	// With neither stage update nor order creation, classes start at position 4,
	            	// as in the stage-update case without orders.
	            	if (PermissionManager.getInstance(activity, null).hasPermission(activity, ((CRMClass)activity.creatableClassList.getItems().get(itemPosition - 4)).getClassid(), 1))
	                {
	                	
	            		intent.setClass(activity, WAObjectAddActivity.class);
	                    intent.putExtra("WAObjectClassKey", "Opportunity");
	                    intent.putExtra("WAObjectObjectKey", activity.saleChanceId);
	                    intent.putExtra("WAObjectRelateKey", ((CRMClass)activity.creatableClassList.getItems().get(itemPosition - 4)).getClassid());
	                    intent.putExtra("WAObjectIsRelateKey", true);
	                    activity.startActivity(intent);
	                } else
	                {
	                    activity.toastMsg(activity.getResources().getString(R.string.no_permission));
	                }
	            }	            
	        } else
            {
            	// Submitting the sale chance needs permission MK0201_20.
            	if(PermissionManager.getInstance(activity.activityContext, null).isBasicPermitted("MK0201_20"))
                {
                    activity.submitSaleChance();
 
                } else
                {
                    activity.toastMsg(activity.getResources().getString(R.string.no_permission));
                }
	            
            }
        }else{
     		// Submenu click: the staff-action submenu is recognised by the text of the main item
     		// saved in onSubMenu.
     		if (selectedItem.getText().equals(activity.activityContext.getResources().getString(R.string.create_staffaction)))
            {
            	

        	Intent intent2 = new Intent();
            // These extras make CreatActionActivity create an action related to this sale chance,
            // passing its id and name.
            intent2.putExtra("fromsalechance", "addSaleChanceRelatedActionDetail");
            intent2.putExtra("relatedid", activity.saleChanceId);
            intent2.putExtra("name", activity.saleChanceName);
            // itemPosition - 1 indexes typeList, so submenu position 1 selects its first type.
            intent2.putExtra("typeid", ((CRMType)activity.typeList.getItems().get(itemPosition-1)).getTypeid());
            intent2.setClass(activity, CreatActionActivity.class);
    	    activity.startActivity(intent2);
            }else{
        		// Other submenus create a related object of the class saved by onSubMenu. The type
        		// is taken at itemPosition - 1.
        		CRMClass cClass = (CRMClass) activity.menuClassMap.get(activity.detailCount);
                // Permission level 1 is checked against the class id before the add screen opens.
                if (PermissionManager.getInstance(activity, null).hasPermission(activity, cClass.getClassid(), 1))
                {
                	
            		intent.setClass(activity, WAObjectAddActivity.class);
                    intent.putExtra("WAObjectClassKey", "Opportunity");
                    intent.putExtra("WAObjectObjectKey", activity.saleChanceId);
                    intent.putExtra("WAObjectRelateKey", cClass.getClassid());
                    // Unlike creation from the main menu, this path also passes the chosen type
                    // id.
                    intent.putExtra("WAObjectTypeId", ((CRMType)cClass.getTypes().get(itemPosition - 1)).getTypeid());
                    intent.putExtra("WAObjectIsRelateKey", true);
                    activity.startActivity(intent);
                } else
                {
                    activity.toastMsg(activity.getResources().getString(R.string.no_permission));
                }
        	}   	     	      	
		}
    }

    SaleChanceDetailMenuListener(SaleChanceDetailActivity paramSaleChanceDetailActivity)
    {
        activity = paramSaleChanceDetailActivity;        
    }
}
