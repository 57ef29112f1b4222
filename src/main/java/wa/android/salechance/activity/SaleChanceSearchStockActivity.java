/*
 * Shows a server-fed list of items in a paged load list, with a search box, a search list and a
 * no-data panel. onCreate wires the views and immediately requests the first page. The reply comes
 * back to SearchResponseCallback, which parses it with parseStockList, fills stockList (the list
 * shared with the adapter) and switches panels through showData or showNoData. The callback's
 * action type chooses between a full refresh, which replaces the rows, and loading more, which
 * appends them and advances startLine by pageSize. searchMode lets the back key close the search
 * list.
 */
package wa.android.salechance.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.common.ReferListVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.MessageCountActivity;
import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.common.view.WALoadListView;
import wa.android.knowledge.KnowledgeItem;
import wa.android.knowledge.adapter.KnowledgeListAdapter;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;
import wa.u8.crm.mk.R;

public class SaleChanceSearchStockActivity extends MessageCountActivity implements
		View.OnClickListener {
	Button backButton;

	Button searchCancelButton;

    EditText searchEditText;

	private RelativeLayout dataPanel;

	LinearLayout noDataPanel;


    WALoadListView loadListView;

	private final String upRefreshActionName = "upRefreshSaleChanceListAction";

	private final String downLoadActionName = "downLoadSaleChanceListAction";


	/**
	 * First row of the next page, counted from 1. refreshList resets it to 1, and each non-empty
	 * load-more reply adds pageSize (1, 26, 51, …).
	 */
	int startLine;

	/**
	 * Rows asked for per request; a reply with fewer rows than this turns further loading off.
	 */
	int pageSize = 25;

	ProgressDialog loadingDialog;



	/**
	 * Set to 1 when a reply leaves the no-data panel showing and to 0 when rows are shown;
	 * failures leave it unchanged.
	 */
	int listState = 0;

	boolean loading = false;

	KnowledgeListAdapter stockAdapter;

	/**
	 * Backing list shared with stockAdapter; responses clear or extend this same list instead of
	 * replacing it.
	 */
	List<KnowledgeItem> stockList = new ArrayList<KnowledgeItem>();

	/**
	 * Cleared on each full refresh and each pull-down refresh.
	 */
	private ArrayList<String> cachedIds = new ArrayList<String>();

	String searchCondition = "";


	String saleChanceId;

    ListView searchListView;

	List<String> keywords = new ArrayList<String>();


	/**
	 * True while the search list is shown; onKeyDown reads it to decide what the back key does.
	 */
	boolean searchMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_salechance_add_stock);

		// initViews must run before refreshList, because refreshList shows loadingDialog and the
		// reply updates views created there.
		initViews();

		refreshList();
	}

	private void initViews() {
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getResources().getString(R.string.salechance_loadingtxt));
		loadingDialog.setCancelable(false);
		loadingDialog.setIndeterminate(true);


		// panel
		noDataPanel = (LinearLayout) this
				.findViewById(R.id.salechancerowdetail_nodataPanel);
		dataPanel = (RelativeLayout) this
				.findViewById(R.id.salechancerowdetail_dataPanel);

		backButton = (Button) findViewById(R.id.salechancerowdetail_backBtn);
		backButton.setOnClickListener(new SaleChanceSearchStockCloseClickListener(
				this));

        searchListView = (ListView) this.findViewById(R.id.search_listview);

        searchEditText = (EditText) findViewById(R.id.salechancerowdetail_searchEditText);
		searchEditText.addTextChangedListener(getTextWatcher());
		searchEditText
				.setOnClickListener(new SaleChanceSearchStockHistoryClickListener(
						this));
		searchEditText
				.setOnKeyListener(new SaleChanceSearchStockKeyListener(this));


        searchListView.setOnItemClickListener(new SaleChanceSearchStockItemClickListener(
                this));

		searchCancelButton = (Button) findViewById(R.id.salechancerowdetail_searchCancelBtn);
		// The cancel button starts hidden and is hidden again when onKeyDown leaves search mode.
		searchCancelButton.setVisibility(View.GONE);
		searchCancelButton
				.setOnClickListener(new SaleChanceSearchStockFocusClickListener(this));

        loadListView = (WALoadListView) this.findViewById(R.id.salechancerowdetail_list);

        // initialize data for adapter
        stockAdapter = new KnowledgeListAdapter(this, this.stockList);
        // The adapter wraps stockList itself, so later clear and addAll calls on that list appear
        // after notifyDataSetChanged.
        loadListView.setAdapter(stockAdapter);
        loadListView
                .setOnRefreshListener(new SaleChanceSearchStockLoadListener(this));
        loadListView
                .setOnItemClickListener(new SaleChanceSearchStockResultItemClickListener(this));
	}

	/** Watches the search box: emptying it clears the search condition. */
	final TextWatcher getTextWatcher() {
		return new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 0) {
					searchCondition = "";
				}
			}
		};
	}

	/**
	 * Starts a full reload: resets paging to row 1 and clears the search condition, shows the
	 * blocking dialog, and tags the callback with the refresh action type so the reply replaces
	 * the list.
	 */
	private void refreshList() {
		startLine = 1;
		searchCondition = "";
		loadingDialog.show();
		requestStockList(new SearchResponseCallback(
                ServiceMethods.getProductReferListAltMethod));
	}

	/**
	 * The outer data panel stays visible; only the item list and the search list are hidden, and
	 * the no-data panel is shown.
	 */
	private void showNoData() {
		dataPanel.setVisibility(View.VISIBLE);
		noDataPanel.setVisibility(View.VISIBLE);
		loadListView.setVisibility(View.GONE);

        searchListView.setVisibility(View.GONE);

	}

	/**
	 * Hides the search list too, so a successful reply brings the screen back to the item list
	 * even if search was open.
	 */
	private void showData() {
		dataPanel.setVisibility(View.VISIBLE);
		loadListView.setVisibility(View.VISIBLE);
		noDataPanel.setVisibility(View.GONE);

        searchListView.setVisibility(View.GONE);

	}

	/**
	 * Sends one page request with the sale chance id, start row, row count, condition and mark as
	 * tags. It uses the same component and action type as requestStockList; the callback's action
	 * type decides how the reply is handled.
	 */
	final void requestPage(String condition, int startLine, int maxLine,
			ServiceActivity.ResponseCallback callback) {
		readPreference("GROUP_ID");
		readPreference("USER_ID");
		ParamTagVO[] tags = {

				new ParamTagVO("id", saleChanceId),

				new ParamTagVO("startline", String.valueOf(startLine)),

				new ParamTagVO("count", String.valueOf(maxLine)),

				new ParamTagVO("condition", condition),

		        new ParamTagVO("mark","")
		};
		requestVOex(ServerConfig.getServerAddress(this)
				+ ServerConfig.servletPath, "WASAORDER",
                ServiceMethods.getProductReferListAltMethod, callback, tags);
	}

	/**
	 * Builds the request body by hand, nesting one action with its parameters inside one component
	 * instance inside the instances wrapper. The parameters are fixed: start row "1", count
	 * pageSize, and an empty condition, id and mark.
	 */
	private void requestStockList(ServiceActivity.ResponseCallback callback) {
		WAComponentInstancesVO waComponentInstancesVO = new WAComponentInstancesVO();
		List<WAComponentInstanceVO> waComponentInstanceVO = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waComponentInstanceVO1 = new WAComponentInstanceVO();
		waComponentInstanceVO1.setComponentid("WASAORDER");
		Actions actions = new Actions();

		List<Action> action = new ArrayList<Action>();
		ReqParamsVO vo = new ReqParamsVO();
		List<ParamTagVO> list = new ArrayList<ParamTagVO>();
		Action ac = new Action();
        ac.setActiontype(ServiceMethods.getProductReferListAltMethod);

		ReqParamsVO vo1 = new ReqParamsVO();
		List<ParamTagVO> list2 = new ArrayList<ParamTagVO>();
		ParamTagVO tag = new ParamTagVO("startline","1");
		list2.add(tag);
		ParamTagVO tag2 = new ParamTagVO("count", String.valueOf(pageSize));
		list2.add(tag2);
		ParamTagVO tag3 = new ParamTagVO("condition", "");
		list2.add(tag3);
		ParamTagVO tag4 = new ParamTagVO("id", "");
		list2.add(tag4);
        ParamTagVO tag5 = new ParamTagVO("mark", "");
        list2.add(tag5);

		vo1.setParamlist(list2);

		ac.setParamstags(vo1);
		action.add(ac);
		actions.setActions(action);

		waComponentInstanceVO1.setActions(actions);

		waComponentInstanceVO.add(waComponentInstanceVO1);
		waComponentInstancesVO.setWaci(waComponentInstanceVO);

		requestVO(ServerConfig.getServerAddress(this)
				+ ServerConfig.servletPath, waComponentInstancesVO, callback);

	}

	/**
	 * Scans the reply for the component and action type used by the requests. It returns the list
	 * built so far as soon as it reaches any result entry of a flag-0 action. It returns null when
	 * no such entry is found.
	 */
	private List<KnowledgeItem> parseStockList(
			WAComponentInstancesVO waComponentInstancesVO) {

		List<KnowledgeItem> knowledgeList = new ArrayList<KnowledgeItem>();
		List<WAComponentInstanceVO> waComponentInstanceVO = waComponentInstancesVO
				.getWaci();
		for (WAComponentInstanceVO waci : waComponentInstanceVO) {
			if ("WASAORDER".equals(waci.getComponentid())) {
				Actions actions = waci.getActions();
				List<Action> action = actions.getActions();
                for (Action ac : action) {
                    if (ServiceMethods.getProductReferListAltMethod.equals(ac
                            .getActiontype())) {
						ResResultVO resResultVO = ac.getResresulttags();
						// Missing result tags are logged and toasted, and the scan moves on to the
						// next action instead of stopping.
						if (resResultVO == null) {
							Logger2.log('e', SaleChanceSearchStockActivity.class,
									"resResultVO is null!");
							toastMsg("error in getKnowledgeList response");
							continue;
						}
						int resOperationType = resResultVO.getFlag();

						// Only flag 0 is read; any other flag leaves this action, and the scan
						// continues with the next one.
						switch (resOperationType) {
						case 0: {
							List<ServiceCodeRes> serviceCodeResList = resResultVO
									.getServcieCodesRes().getScres();
							for (ServiceCodeRes serviceCodeRes : serviceCodeResList) {

								List resultList = serviceCodeRes
										.getResdata().getList();
								// only the first result entry is inspected
								for (Object object : resultList) {
									if (object != null
											&& object instanceof ReferListVO) {
									}
									return knowledgeList;
								}
							}
							break;

                        }
						}
					}
				}
			}
		}
		// Reached when no matching entry produced a return; callers treat null the same as an
		// empty result.
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While searching, back leaves search mode: it hides the search list and cancel button,
		// shows the item list again and schedules SaleChanceSearchStockIdleTask after 300 ms. The
		// superclass handler is not called in this case; any other key press goes to it unchanged.
		if (keyCode == KeyEvent.KEYCODE_BACK && searchMode) {
            ListView leftlist = (ListView) this.findViewById(R.id.search_listview);
            ListView rightlist = (ListView) this.findViewById(R.id.salechancerowdetail_list);
			searchMode = false;
			new Handler().postDelayed(new SaleChanceSearchStockIdleTask(this), 300);
			rightlist.setVisibility(View.VISIBLE);
			searchCancelButton.setVisibility(View.GONE);
            leftlist.setVisibility(View.GONE);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Required by View.OnClickListener; clicks routed to this activity do nothing.
	 */
	public void onClick(View v) {

	}



    /**
     * Reply handler whose actionType, fixed at construction, picks the branch. The refresh method
     * name replaces the list, downLoadActionName appends a page, and upRefreshActionName replaces
     * the list the same way a refresh does.
     */
    class SearchResponseCallback implements ServiceActivity.ResponseCallback {
		private String actionType;

		public SearchResponseCallback(String actionType) {
			this.actionType = actionType;
		}

		@Override
		public void onSuccess(ComponentResult componentResult) {
			// A null result or missing instances counts as no data and sets listState to 1.
			if (componentResult != null
					&& componentResult.getInstances() != null) {
				showData();

                if (actionType.equals(ServiceMethods.getProductReferListAltMethod)) { // refresh list
					cachedIds.clear();
					List<KnowledgeItem> knowledgeList = parseStockList(componentResult
							.getInstances());
					if (knowledgeList != null && knowledgeList.size() > 0) {

						// Loading more stays enabled only after a full page: with pageSize 25, a
						// reply of 25 rows allows another load and a reply of 10 does not.
						if (knowledgeList.size() < pageSize) {
							loadListView.setCanLoad(false);
						} else {
							loadListView.setCanLoad(true);
						}

						stockList.clear();
						stockList.addAll(knowledgeList);
						// A fresh adapter is set over the same stockList on each refresh.
						stockAdapter = new KnowledgeListAdapter(
								SaleChanceSearchStockActivity.this, stockList);
						loadListView.setAdapter(stockAdapter);
						stockAdapter.notifyDataSetChanged();
						listState = 0;
					} else {
						showNoData();
						listState = 1;
					}
					loadListView.onLoadComplete();
                } else if (actionType.equals(downLoadActionName)) { // load more
					// Appends without clearing and keeps the current adapter. startLine advances
					// only when rows arrived, so an empty reply stops further loading but keeps
					// the rows already shown.
					List<KnowledgeItem> knowledgeList = parseStockList(componentResult
							.getInstances());
					if (knowledgeList != null && knowledgeList.size() > 0) {
						if (knowledgeList.size() < pageSize) {
							loadListView.setCanLoad(false);
						} else {
							loadListView.setCanLoad(true);
						}
						stockList.addAll(knowledgeList);
						stockAdapter.notifyDataSetChanged();
						startLine += pageSize;
						listState = 0;
					} else {
						loadListView.setCanLoad(false);
						listState = 0;
					}
					// set the status of the listview to the begin status
					loadListView.onLoadComplete();
                } else if (actionType.equals(upRefreshActionName)) { // pull down to refresh
					cachedIds.clear();
					List<KnowledgeItem> knowledgeList = parseStockList(componentResult
							.getInstances());
					if (knowledgeList != null && knowledgeList.size() > 0) {

						if (knowledgeList.size() < pageSize) {
							loadListView.setCanLoad(false);
						} else {
							loadListView.setCanLoad(true);
						}

						stockList.clear();
						stockList.addAll(knowledgeList);
						stockAdapter = new KnowledgeListAdapter(
								SaleChanceSearchStockActivity.this, stockList);
						loadListView.setAdapter(stockAdapter);
						stockAdapter.notifyDataSetChanged();
						listState = 0;
					} else {
						showNoData();
						listState = 1;
					}
					loadListView.onLoadComplete();
				}
			} else {
				showNoData();
				listState = 1;
			}
			// Dismissed on every success path, after the list and panels have been updated.
			loadingDialog.dismiss();
		}

		@Override
		public void onFailure(ComponentResult componentResult) {

			loadingDialog.dismiss();
            // A failed call of the refresh action type skips onLoadComplete; the load-more and
            // pull-down types still reset the list's loading state.
            if (!actionType.equals(ServiceMethods.getProductReferListAltMethod)) {
                loadListView.onLoadComplete();
            }
		}

	}
}
