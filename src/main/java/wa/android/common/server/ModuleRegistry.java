/*
 * Fills a caller-supplied list with one configured WAComponent per feature module. Each entry
 * pairs a module key constant with the activity class it targets. Each is then given a title, a
 * normal icon and an icon for the no-permission state before it is appended. The order of the list
 * is fixed by the order of the add calls here. Nothing checks for existing entries, so calling
 * addModules twice on the same list appends a second full set.
 */
package wa.android.common.server;

import java.util.List;

import wa.android.clue.ClueEntry;
import wa.android.clue.activity.ClueMainActivity;
import wa.android.common.WAComponent;
import wa.android.contact.ContactRoute;
import wa.android.contact.activity.ContactMainActivity;
import wa.android.customer.CustomerPageDescriptor;
import wa.android.customer.activity.CustomerMainActivity;
import wa.android.knowledge.KnowledgeRequest;
import wa.android.knowledge.activity.KnowledgeMainActivity;
import wa.android.order.OrderRoute;
import wa.android.order.activity.OrdersListActivity;
import wa.android.product.ProductPageRef;
import wa.android.product.activity.ProductSearchableActivity;
import wa.android.receipt.activity.ReceiptListActivity;
import wa.android.returns.activity.ReturnsListActivity;
import wa.android.returns.data.ReturnsDataProvider;
import wa.android.salechance.SaleChanceEntry;
import wa.android.salechance.activity.SaleChanceMainActivity;
import wa.android.schedule.ScheduleActivity;
import wa.android.shipments.activity.ShipmentsListActivity;
import wa.android.staffaction.StaffActionEntry;
import wa.android.staffaction.activity.ActionMainActivity;
import wa.u8.crm.mk.R;

public class ModuleRegistry 
{
	/**
	 * These keys are passed into each component's constructor. They are public, static and
	 * non-final, so code that reassigns one before addModules runs changes the key that gets
	 * registered.
	 */
	public static String customerModule="MODULE_CUSTOM";
	public static String contactModule="MODULE_CONTACT";
	public static String actionModule="MODULE_ACTION";
	public static String knowledgeModule="MODULE_KNOWLEDGE";
	public static String clueModule="MODULE_CLUE";
	public static String scheduleModule="MODULE_SCHEDULE";
	public static String productModule="MODULE_PRODUCT";
	public static String orderModule="MODULE_ORDER";
	public static String saleChanceModule="MODULE_SALECHANCE";
	public static String returnsModule="MODULE_RETURNS";
	public static String shipmentsModule="MODULE_SHIPMENTS";
	public static String receiptModule="MODULE_RECEIPT";
	
	
	
	/**
	 * Appends twelve components in a fixed order. The list must be non-null and accept add, since
	 * entries are added to it directly.
	 */
	public static void addModules(List<WAComponent> list)
	{
		// The concrete type differs per module. Each one is held as a WAComponent and configured
		// through the same three setters.
		WAComponent customerRoute=new CustomerPageDescriptor(customerModule,
								  CustomerMainActivity.class);
		customerRoute.setTitle("客户");
		customerRoute.setIconRes(R.drawable.customer_main);
		customerRoute.setNoPermissionIconRes(R.drawable.customer_main_noper);
		list.add(customerRoute);
		
		WAComponent contactRoute=new ContactRoute(contactModule,
						           ContactMainActivity.class);
		contactRoute.setTitle("联系人");
		contactRoute.setIconRes(R.drawable.contact_main);
		contactRoute.setNoPermissionIconRes(R.drawable.contact_main_noper);
		list.add(contactRoute);
		
		WAComponent salechanceRoute=new SaleChanceEntry(saleChanceModule,
	    				SaleChanceMainActivity.class);
		salechanceRoute.setTitle("销售机会");
		salechanceRoute.setIconRes(R.drawable.salechance_main);
		salechanceRoute.setNoPermissionIconRes(R.drawable.salechance_main_noper);
		list.add(salechanceRoute);
		
		
		WAComponent orderRoute=new OrderRoute(orderModule,
								   OrdersListActivity.class);
		orderRoute.setTitle("订单");
		orderRoute.setIconRes(R.drawable.order_main);
		orderRoute.setNoPermissionIconRes(R.drawable.order_main_noper);
		list.add(orderRoute);
		
		WAComponent productRoute=new ProductPageRef(productModule,
				  ProductSearchableActivity.class);
		productRoute.setTitle("产品");
		productRoute.setIconRes(R.drawable.product_main);
		productRoute.setNoPermissionIconRes(R.drawable.product_main_noper);
		list.add(productRoute);
		
		WAComponent clueRoute=new ClueEntry(clueModule,
	               ClueMainActivity.class);
		clueRoute.setTitle("线索");
		clueRoute.setIconRes(R.drawable.clue_main);
		clueRoute.setNoPermissionIconRes(R.drawable.clue_main_noper);
		list.add(clueRoute);
		
		WAComponent actionRoute=new StaffActionEntry(actionModule,
			               ActionMainActivity.class);
		actionRoute.setTitle("行动");
		actionRoute.setIconRes(R.drawable.staffaction_main);
		actionRoute.setNoPermissionIconRes(R.drawable.staffaction_main_noper);
		list.add(actionRoute);
		
		WAComponent knowledgeRoute=new KnowledgeRequest(knowledgeModule,
				       KnowledgeMainActivity.class);
		knowledgeRoute.setTitle("知识库");
		knowledgeRoute.setIconRes(R.drawable.knowledge_main);
		knowledgeRoute.setNoPermissionIconRes(R.drawable.knowledge_main_noper);
		list.add(knowledgeRoute);	
		
		// The schedule entry reuses the StaffActionEntry type and differs from the action entry
		// only in its key, activity, title and drawables.
		WAComponent scheduleRoute=new StaffActionEntry(scheduleModule,
					   ScheduleActivity.class);
		scheduleRoute.setTitle("日程");
		scheduleRoute.setIconRes(R.drawable.schedule_main);
		scheduleRoute.setNoPermissionIconRes(R.drawable.schedule_main_noper);
		list.add(scheduleRoute);
		
		// The shipments, returns and receipt entries are all ReturnsDataProvider instances. They
		// use the schedule drawables for both icon states.
		WAComponent shipmentsRoute=new ReturnsDataProvider(shipmentsModule,
				ShipmentsListActivity.class);
		shipmentsRoute.setTitle("发货单");
		shipmentsRoute.setIconRes(R.drawable.schedule_main);
		shipmentsRoute.setNoPermissionIconRes(R.drawable.schedule_main_noper);
		list.add(shipmentsRoute);
		
		WAComponent returnsRoute=new ReturnsDataProvider(returnsModule,
				ReturnsListActivity.class);
		returnsRoute.setTitle("退货单");
		returnsRoute.setIconRes(R.drawable.schedule_main);
		returnsRoute.setNoPermissionIconRes(R.drawable.schedule_main_noper);
		list.add(returnsRoute);
		
		
		// This one is declared as ReturnsDataProvider, yet it goes into a List<WAComponent>, so
		// that type must be a WAComponent.
		ReturnsDataProvider amountReceivedRoute=new ReturnsDataProvider(receiptModule,
				ReceiptListActivity.class);
		amountReceivedRoute.setTitle("收款单");
		amountReceivedRoute.setIconRes(R.drawable.schedule_main);
		amountReceivedRoute.setNoPermissionIconRes(R.drawable.schedule_main_noper);
		list.add(amountReceivedRoute);
		
	}
}
