/*
 * Keeps lazily created, shared in-memory lists of ids marked for attention (orders, products,
 * returns, dispatches and receipts) and mirrors four of them to per-user SharedPreferences files.
 * Adding an order, return or dispatch puts the id at the front unless it is already there. Past 50
 * entries, the overflow is removed, its attention flag is cleared in the matching cache items and
 * database row, and the list is saved. Save methods write a list under keys "0", "1", ...; load
 * methods replay those keys through the add methods, highest key first, so the stored order is
 * rebuilt. The preference file names are built from user fields read from the "COMMON"
 * preferences.
 */
package wa.android.attention;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import wa.android.common.ui.item.OPListItemViewData;
import wa.android.order.cache.OrderCache;
import wa.android.order.database.OrderDao;
import wa.android.returns.data.ReturnsCache;
import wa.android.returns.db.ReturnDatabase;
import wa.android.shipments.cache.DispatchCache;
import wa.android.shipments.database.ShipmentDao;

public class AttentionManager {
	/**
	 * Selects which list indexOf searches.
	 */
	public enum AttentionType{ORDER, PRODUCT, RETURNS, DISPATCH, RECEIPT}
	private static AttentionManager instance=null;
	/**
	 * Most recent id is at index 0; the add methods cap this list at 50 entries.
	 */
	private List<String> orderList;
	private List<String> productList;
	private List<String> returnsList;
	private List<String> dispatchList;
	private List<String> receiptList;
	
	private AttentionManager(){
		orderList= new ArrayList<String>();
		productList= new ArrayList<String>();
		returnsList= new ArrayList<String>();
		dispatchList= new ArrayList<String>();
		receiptList= new ArrayList<String>();
	}
	/**
	 * Returns the live list itself, so changes made by callers affect the shared state and
	 * whatever save writes next.
	 */
	public List<String> getOrderList() {
		return orderList;
	}
	public List<String> getProductList() {
		return productList;
	}
	public List<String> getReturnsList() {
		return returnsList;
	}
	public List<String> getDispatchList() {
		return dispatchList;
	}
	public List<String> getReceiptList() {
		return receiptList;
	}
	/**
	 * Created on the first call; every later call returns the same object, so all callers share
	 * these lists.
	 */
	public static AttentionManager getInstance(){
		if(instance==null){
			instance=new AttentionManager();
		}
		return instance;
	}
	/**
	 * add order number at index0 of list. 
	 * and if list size >50, drop the items beyond the first 50
	 * @param orderNumber
	 */
	public void addOrder(String orderNumber,Context context){
		// An id already present is neither duplicated nor moved to the front.
		if(indexOf(orderNumber, AttentionType.ORDER)==-1)
			orderList.add(0,orderNumber);
		int length=orderList.size();
		// After one insert into a list of 50, length is 51 and the loop below runs once, for i=50,
		// dropping the oldest entry.
		if(length>50){ 
			OrderDao orderdao = new OrderDao(context);
			orderdao.open();
			for(int i=50;i<length;i++){
				// Scans every section and every item of the grouped order cache, so all cached
				// copies of the dropped id lose their attention flag.
				int sectionNum = OrderCache.getInstance().getGroupedItems().size();
				for (int a = 0; a<sectionNum; a++){  
					int itemNum = OrderCache.getInstance().getGroupedItems().get(a).size();
		            for (int b = 0; b< itemNum ; b++){
		            	if (orderList.get(i).equals(OrderCache.getInstance().getGroupedItems().get(a).get(b).getItemId())) 
		            		OrderCache.getInstance().getGroupedItems().get(a).get(b).setAttention(false);
		            }
				}
				// The position map turns the order id into the row index used by queryById; ids
				// without an entry skip the database update.
				if(OrderCache.getInstance().getOrderPositions().get(orderList.get(i)) !=null){
					int index = OrderCache.getInstance().getOrderPositions().get(orderList.get(i)).intValue();
					
					Cursor cs = orderdao.queryById(index);
					if(cs != null){
						String s_isUnread = "false";
						// Passes columns 1 through 5 of the queried row back together with "false"
						// as the final argument.
						orderdao.updateOrder(index, cs.getString(1), cs.getString(2), cs.getString(3), cs.getString(4), cs.getString(5), s_isUnread);
					}
				}
				
				// The entry is removed only after the cache and database are updated, because
				// orderList.get(i) above still needs it.
				this.removeOrderAt(i);
			}
			// The DAO is opened once before the loop and closed here, after all overflow entries
			// are handled; the trimmed list is then persisted.
			orderdao.close();
			AttentionManager.saveOrders(context);
		}
	}
	/**
	 * add return number at index0 of list. 
	 * and if list size >50, drop the items beyond the first 50
	 * @param returnNumber
	 */
	public void addReturns(String returnNumber,Context context){
		// Same flow as addOrder, but against the returns cache, its dispatch index map and the
		// return database.
		if(indexOf(returnNumber, AttentionType.RETURNS)==-1)
			returnsList.add(0,returnNumber);
		int length=returnsList.size();
		if(length>50){
			ReturnDatabase returndb = new ReturnDatabase(context);
			returndb.open();
			for(int i=50;i<length;i++){
				int sectionNum = ReturnsCache.getInstance().getDispatchLists().size();
				for (int a = 0; a<sectionNum; a++){  
					int itemNum = ReturnsCache.getInstance().getDispatchLists().get(a).size();
		            for (int b = 0; b< itemNum ; b++){
		            	if (returnsList.get(i).equals(ReturnsCache.getInstance().getDispatchLists().get(a).get(b).getItemId())) 
		            		ReturnsCache.getInstance().getDispatchLists().get(a).get(b).setAttention(false);
		            }
				}
				if(ReturnsCache.getInstance().getDispatchIndexMap().get(returnsList.get(i)) !=null){
					int index = ReturnsCache.getInstance().getDispatchIndexMap().get(returnsList.get(i)).intValue();
					
					Cursor cs = returndb.queryById(index);
					if(cs != null){
						String isAttention = "false";
						returndb.update(index, cs.getString(1), cs.getString(2), cs.getString(3), cs.getString(4), cs.getString(5), isAttention);
					}
				}
				this.removeReturnsAt(i);
			}
			returndb.close();
			AttentionManager.saveReturns(context);
		}
	}
	/**
	 * add shipment id at index0 of list. 
	 * and if list size >50, drop the items beyond the first 50
	 * @param shipmentId
	 */
	public void addDispatch(String shipmentId,Context context){
		// Same flow as addOrder, but against the dispatch cache, its id-to-index map and the
		// shipment database.
		if(indexOf(shipmentId, AttentionType.DISPATCH)==-1)
			dispatchList.add(0,shipmentId);
		int length=dispatchList.size();
		if(length>50){
			ShipmentDao shipmentdb = new ShipmentDao(context);
			shipmentdb.open();
			for(int i=50;i<length;i++){
				int sectionNum = DispatchCache.getInstance().getGroupedItems().size();
				for (int a = 0; a<sectionNum; a++){  
					int itemNum = DispatchCache.getInstance().getGroupedItems().get(a).size();
		            for (int b = 0; b< itemNum ; b++){
		            	if (dispatchList.get(i).equals(DispatchCache.getInstance().getGroupedItems().get(a).get(b).getItemId())) 
		            		DispatchCache.getInstance().getGroupedItems().get(a).get(b).setAttention(false);
		            }
				}
				if(DispatchCache.getInstance().getIdIndexMap().get(dispatchList.get(i)) !=null){
					int index = DispatchCache.getInstance().getIdIndexMap().get(dispatchList.get(i)).intValue();
					
					Cursor cs = shipmentdb.queryById(index);
					if(cs != null){
						String isAttention = "false";
						shipmentdb.update(index, cs.getString(1), cs.getString(2), cs.getString(3), cs.getString(4), cs.getString(5), isAttention);
					}
				}
				this.removeDispatchAt(i);
			}
			shipmentdb.close();
			AttentionManager.saveDispatch(context);
		}
	}
	
	/**
	 * remove one order from order list.
	 * @param position
	 */
	public void removeOrderAt(int position){
		// A position of -1, the not-found result of indexOf, is ignored, so indexOf's result can
		// be passed straight in.
		if(position!=-1)
			orderList.remove(position);
	}
	/**
	 * remove one product from product list.
	 * @param position
	 */
	public void removeProductAt(int position){
		if(position!=-1)
			productList.remove(position);
	}
	/**
	 * remove one return from returns list.
	 * @param position
	 */
	public void removeReturnsAt(int position){
		if(position!=-1)
			returnsList.remove(position);
	}
	/**
	 * remove shipment from main list.
	 * @param position
	 */
	public void removeDispatchAt(int position){
		if(position!=-1)
			dispatchList.remove(position);
	}
	/**
	 * Empties the in-memory lists but keeps the same list objects; the saved preference files are
	 * left as they are.
	 */
	public void clearAll(){
		if(orderList!=null)
			orderList.clear();
		if(productList!=null)
			productList.clear();
		if(returnsList!=null)
			returnsList.clear();
		if(dispatchList!=null)
			dispatchList.clear();
		if(receiptList!=null)
			receiptList.clear();
	}
	/**
	 * Linear search that returns the first index whose value equals name, or -1 when name is null
	 * or not found.
	 */
	public int indexOf(String name, AttentionType type){
		int index=-1;
		if(name != null){
			switch (type) {
			case ORDER:
				for(int i=0,length=orderList.size();i<length;i++){
					if(name.equals(orderList.get(i)))
							return i;				
				}
				break;

			case PRODUCT:
				for(int i=0,length=productList.size();i<length;i++){
					if(name.equals(productList.get(i)))
						return i;
				}
				break;

			case RETURNS:
				for(int i=0,length=returnsList.size();i<length;i++){
					if(name.equals(returnsList.get(i)))
						return i;
				}
				break;
			case DISPATCH:
				for(int i=0,length=dispatchList.size();i<length;i++){
					if(name.equals(dispatchList.get(i))){
						// A dispatch match is only stored here; it is returned at the end unless
						// the receipt search below returns first.
						index=i;
						break;
					}
				}
				// no break: the receipt list is searched as well
			case RECEIPT:
				for(int i=0,length=receiptList.size();i<length;i++){
					if(name.equals(receiptList.get(i)))
						return i;
				}
			}
		}
		return index;
	}
	
	/**
	 * The file name is the user prefix plus "orderattention", so each user has a separate store;
	 * for example, fields u1, g, c and n give "_u1__g__c__norderattention".
	 */
	public static void saveOrders(Context context){
		SharedPreferences settings= context.getSharedPreferences("COMMON",Context.MODE_PRIVATE);
		StringBuilder prifix = new StringBuilder();
		prifix.append(buildPrefix(settings));
		prifix.append("orderattention");
		settings =context.getSharedPreferences(prifix.toString(), Context.MODE_PRIVATE);
		int num=0;
		SharedPreferences.Editor editor=settings.edit();
		// Clearing first removes keys left from a longer earlier list, so the file holds exactly
		// the current entries under "0" to size-1.
		editor.clear();
		for(String temp: getInstance().getOrderList()){
			editor.putString( Integer.valueOf(num).toString(),temp );
			num++;
		}
		// commit writes synchronously before returning.
		editor.commit();

	}
	
	public static void loadOrders(Context context){
		SharedPreferences settings= context.getSharedPreferences("COMMON",Context.MODE_PRIVATE);
		StringBuilder prifix = new StringBuilder();
		prifix.append(buildPrefix(settings));
		prifix.append("orderattention");
		settings =context.getSharedPreferences(prifix.toString(), Context.MODE_PRIVATE);
		// The entry count is used as the key range, assuming keys "0" to count-1 as written by
		// saveOrders.
		int num= settings.getAll().size();
		
		while(num-1>=0){
			String number = settings.getString( Integer.valueOf(num-1).toString(),null);
			// Keys are replayed from highest to lowest and each add inserts at index 0, so saved
			// "0"=A, "1"=B gives the list [A, B] when loading into an empty list.
			getInstance().addOrder(number,context);
			num--;
		}
	}
	
	public static void loadReturns(Context context){
		SharedPreferences settings= context.getSharedPreferences("COMMON",Context.MODE_PRIVATE);
		StringBuilder prifix = new StringBuilder();
		prifix.append(buildPrefix(settings));
		prifix.append("returnattention");
		settings =context.getSharedPreferences(prifix.toString(), Context.MODE_PRIVATE);
		int num= settings.getAll().size();
		
		while(num-1>=0){
			String number = settings.getString( Integer.valueOf(num-1).toString(),null);
			// Rebuilds the returns list in saved order, as in loadOrders; duplicates are skipped
			// by addReturns.
			getInstance().addReturns(number,context);
			num--;
		}
	}
	public static void saveReturns(Context context){
		SharedPreferences settings= context.getSharedPreferences("COMMON",Context.MODE_PRIVATE);
		StringBuilder prifix = new StringBuilder();
		prifix.append(buildPrefix(settings));
		prifix.append("returnattention");
		settings =context.getSharedPreferences(prifix.toString(), Context.MODE_PRIVATE);
		int num=0;
		SharedPreferences.Editor editor=settings.edit();
		editor.clear();
		for(String temp: getInstance().getReturnsList()){
			editor.putString( Integer.valueOf(num).toString(),temp );
			num++;
		}
		editor.commit();
	}
	
	public static void loadDispatch(Context context){
		SharedPreferences settings= context.getSharedPreferences("COMMON",Context.MODE_PRIVATE);
		StringBuilder prifix = new StringBuilder();
		prifix.append(buildPrefix(settings));
		prifix.append("dispatchattention");
		settings =context.getSharedPreferences(prifix.toString(), Context.MODE_PRIVATE);
		int num= settings.getAll().size();
		
		while(num-1>=0){
			String number = settings.getString( Integer.valueOf(num-1).toString(),null);
			// Rebuilds the dispatch list in saved order; an add that pushes the list over 50 also
			// trims it and saves it again.
			getInstance().addDispatch(number,context);
			num--;
		}
	}
	
	public static void saveDispatch(Context context){
			SharedPreferences settings= context.getSharedPreferences("COMMON",Context.MODE_PRIVATE);
		StringBuilder prifix = new StringBuilder();
		prifix.append(buildPrefix(settings));
		prifix.append("dispatchattention");
		settings =context.getSharedPreferences(prifix.toString(), Context.MODE_PRIVATE);
			int num=0;
			SharedPreferences.Editor editor=settings.edit();
			editor.clear();
			for(String temp: getInstance().getDispatchList()){
				editor.putString( Integer.valueOf(num).toString(),temp );
				num++;
			}
			editor.commit();
	}
	
	/**
	 * Writes the product list under "productattention" with the same keying as saveOrders.
	 */
	public static void saveProducts(Context context){
		SharedPreferences settings= context.getSharedPreferences("COMMON",Context.MODE_PRIVATE);
		StringBuilder prifix = new StringBuilder();
		prifix.append(buildPrefix(settings));
		prifix.append("productattention");
		settings =context.getSharedPreferences(prifix.toString(), Context.MODE_PRIVATE);
		int num=0;
		SharedPreferences.Editor editor=settings.edit();
		editor.clear();
		for(String temp: getInstance().getProductList()){
			editor.putString( Integer.valueOf(num).toString(),temp );
			num++;
		}
		editor.commit();
		
	}
	/**
	 * Joins the sanitized USER_ID, GROUP_ID, GROUP_CODE and USER_NAME with "_"; since each part
	 * already starts with "_", values u1, g, c and n give "_u1__g__c__n".
	 */
	private static String buildPrefix(SharedPreferences setting){
		StringBuilder prefixBuilder = new StringBuilder();
		String prefix="";
		String item=sanitize(setting.getString("GROUP_ID", ""));
		prefixBuilder.append(sanitize(setting.getString("USER_ID", "")));
		prefixBuilder.append("_");
		prefixBuilder.append(item);
		prefixBuilder.append("_");
		prefixBuilder.append(sanitize(setting.getString("GROUP_CODE", "")));
		prefixBuilder.append("_");
		prefixBuilder.append(sanitize(setting.getString("USER_NAME", "")));
		prefix=prefixBuilder.toString();

		return prefix;
	}
	/**
	 * Returns "_" followed by the ASCII letters and digits of raw; characters ':' through '@' each
	 * become "_" and all others are dropped, so "ab:1 x" becomes "_ab_1x".
	 */
	private static String sanitize(String raw){
		StringBuilder processed= new StringBuilder();
		int length=raw.length();
		char temp;
		processed.append("_");
		for(int i=0;i<length;i++){
			temp=raw.charAt(i);
			if((temp<='9'&&temp>='0')||(temp<='z'&&temp>='a')||(temp<='Z'&&temp>='A')){
				processed.append(String.valueOf(temp));
			}else if(temp<='@'&&temp>=':'){
				processed.append('_');
			}
		}
		return processed.toString();
	}
}
