/*
 * Processes the server reply that lists products related to a sales chance and shows them on
 * RelatedProductActivity. onSuccess dismisses the progress dialog and looks for the
 * "getSalesChanceRelatedProductList" action under component "WA00015". It merges each returned
 * product into the shared ProductListCache and the local ProductDatabase, keeping known products'
 * favorite flags, and then refreshes the list. onFailure only logs and dismisses the dialog.
 */
package wa.android.product.activity;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.wa.component.product.ProductInfo;
import nc.vo.wa.component.product.ProductList;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.product.data.ProductDatabase;
import wa.android.product.data.ProductListCache;
import wa.component.ComponentResult;

class RelatedProductCallback implements ServiceActivity.ResponseCallback {

	RelatedProductActivity activity;

	RelatedProductCallback(RelatedProductActivity relatedProductActivity) {
		this.activity = relatedProductActivity;
	}

	@Override
	public void onSuccess(ComponentResult res2Val) {
		// The dialog is dismissed first, so it closes even when the reply is unusable and the
		// method returns early.
		activity.progressDialog.dismiss();
		WAComponentInstancesVO componentinstancesVO = res2Val.getInstances();
		if (componentinstancesVO == null) {
			// 未知错误
			Logger2.log('e', RelatedProductActivity.class,
					"componentinstancesVO in resResultVO is null ! ");
			return;
		}

		// 获取对应action请求返回结果
		for (WAComponentInstanceVO waciVO : componentinstancesVO.getWaci()) {
			// Only component WA00015 is handled here.
			if (waciVO != null
					&& "WA00015".equals(waciVO
							.getComponentid())) {

				for (Action object_1 : waciVO.getActions().getActions()) {

					// This is the only action type this callback reacts to.
					if (object_1 != null
							&& "getSalesChanceRelatedProductList"
									.equals(object_1.getActiontype())) {
						ResResultVO resResultVO = object_1.getResresulttags();
						if (resResultVO == null) {
							// 未知错误
							Logger2.log('e',
									RelatedProductActivity.class,
									"resResultVO is null ! ");
							// A missing result skips only this action.
							continue;
						}
						int flag = resResultVO.getFlag();
						String desc = resResultVO.getDesc();
						// Only flag 0 merges data. Any other flag goes straight to the blank-desc
						// check.
						switch (flag) {
						case 0:

							// This is called before the row-id map is read below.
							activity.loadProductCache();
							ProductDatabase db;
							for (ServiceCodeRes scresVO : resResultVO
									.getServcieCodesRes().getScres()) {
								ResDataVO resdataVO = scresVO.getResdata();
								Map<String, Integer> rowIds = ProductListCache
										.getInstance().getRowIds();

								// rowIds snapshot: zero (null or empty) means every product in
								// this response is inserted and numbered in a new map. It is read
								// once, so rowIds growing in the loop does not change the branch.
								int rowSize = 0;
								if (rowIds != null) {
									rowSize = rowIds.size();
								}
								
								Map<String, Integer> deafultRowIds = 
										new HashMap<String, Integer>();
								
								db = new ProductDatabase(
										activity.getApplicationContext());
								db.open();
								for (Object object : resdataVO.getList()) {
									if (object != null
											&& object instanceof ProductList) {
										ProductList productList = (ProductList) object;
										List<ProductInfo> productlist = productList
												.getList();
										// The server list must be an ArrayList for this cast to
										// succeed.
										ArrayList<ProductInfo> array = (ArrayList<ProductInfo>) productlist;
										int couter = array.size();
										// Unlike the search callback, the position is not reset
										// first. It becomes the size of the last ProductList and
										// keeps its old value if none arrives.
										ProductListCache.getInstance()
												.setPosition(couter);
										for (ProductInfo productinfo : array) {
											String productid = productinfo
													.getProductid();
											String productcode = productinfo
													.getProductcode();
											String productname = productinfo
													.getProductname();
											String productspec = productinfo
													.getProductspec();
											String productunit = productinfo
													.getProductunit();

											// Missing text fields are stored as "", and productid
											// is left as it comes.
											if (productcode == null) {
												productcode = "";
											}
											if (productname == null) {
												productname = "";
											}
											if (productspec == null) {
												productspec = "";
											}
											if (productunit == null) {
												productunit = "";
											}
											// / set data to cache
											OPListItemViewData item = new OPListItemViewData();
											item.setProductData(productid, productcode,
													productname,
													productspec,
													productunit);

											// / set pending data to cache
											OPListItemViewData pendingItem = new OPListItemViewData();
											pendingItem
													.setFileData(productinfo
																.getFileid(),
															productinfo
																	.getFilesize(),
															productinfo
																	.getFillename(),
															productinfo
																	.getFilletype(),
															productinfo
																	.getDownflag());
											// no cached rows yet: insert every item
											if (rowSize == 0) {
												item.setFavorite(false);
												// First-load numbering starts at 1 and follows
												// arrival order. The third product gets size 2 + 1 =
												// 3.
												deafultRowIds.put(productid,
														deafultRowIds.size() + 1);
												db.insert(productid,
														productcode,
														productname,
														productspec,
														productunit,
														"false");

											} else {

												// 查看是否存在数据
												Integer eachRowid = ProductListCache
														.getInstance()
														.getRowId(productid);
												// null or -1 marks a product the cache has not seen.
												if (eachRowid == null
														|| eachRowid == -1) {

													// 如果缓存中不存在此数据
													item.setFavorite(false);
													// An unseen product is appended with the next number
													// after the current map size.
													rowIds.put(
															productid,
															rowIds.size() + 1);
													db.insert(productid,
															productcode,
															productname,
															productspec,
															productunit,
															"false");

												} else {

													// 如果缓存中存在此数据
													Cursor _cursor = db
															.queryById(eachRowid);
													// "false" is used when no cursor comes back.
													// Otherwise column 6 supplies the stored favorite
													// text, and only "true" sets the item as favorite.
													String f_numfav = "false";
													if (_cursor != null) {
														f_numfav = _cursor
																.getString(6);

														if ("true".equals(f_numfav)) {
															item.setFavorite(true);
														} else {
															item.setFavorite(false);
														}
														_cursor.close();
													}

													// The stored row is refreshed with the server's
													// fields while keeping its favorite flag.
													db.update(eachRowid,
															productid,
															productcode,
															productname,
															productspec,
															productunit,
															f_numfav);

												}
											}

											// set pending data to cache
											ProductListCache.getInstance()
													.getItems().add(item);
											// The display and pending lists grow in step, one
											// entry each per product.
											ProductListCache.getInstance()
													.getPendingItems()
													.add(pendingItem);

										}
									}
								}
								
								// A non-empty map was extended in place and is stored back.
								// Otherwise the new numbering replaces it.
								if (rowSize != 0) {
									ProductListCache.getInstance().setRowIds(
											rowIds);
								}else {
									ProductListCache.getInstance().setRowIds(
											deafultRowIds);
								}

								// Each ServiceCodeRes opens and closes its own database
								// connection.
								db.close();

							}

							// The list is redrawn once, after every ServiceCodeRes is merged.
							activity.refreshList();

							break;
						default:
							break;
						}
						// 错误处理
						if ("".equalsIgnoreCase(desc.trim())) {
							Logger2.log('w',
									ProductSearchableActivity.class,
									"unknown error happend when getProductList");
						}
					}
				}
			}
		}
	}

	@Override
	public void onFailure(ComponentResult res2Val) {
		Logger2.log('d', RelatedProductActivity.class,
				"RelatedProductActivity fail responsed");
		// Only the dialog needs closing here. Nothing else on this screen tracks the pending
		// request.
		activity.progressDialog.dismiss();
	}

}
