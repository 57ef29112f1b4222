/*
 * Shows the detail of one dispatch product line identified by the "OrderId" and "LineId" extras.
 * onCreate builds a progress helper and the layout, then loadData sends one request carrying two
 * actions, product detail and attachment list, to ShipmentProDetailResponseListener. showSections
 * walks the sections list, drawing type "0" sections as name/value groups and type "4" sections as
 * free-term blocks. It then appends an execution row when orderId is not empty and an attachment
 * row when attachmentCount is nonzero.
 */
package wa.android.shipments.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.ui.item.FreeTermViewBuilder;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.util.Logger2;
import wa.android.common.view.DetailRow;
import wa.android.common.view.DetailRow.DetailRowType;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.DialogBuilderFactory;
import wa.u8.crm.mk.R;

/**
 * 加载产品明细界面
 * 
 */
public class ShipmentProDetailActivity extends MessageCountActivity {
	/**
	 * Section type codes: a section whose first item reports "0" renders as a titled name/value
	 * group and "4" as a free-term block; any other type adds nothing.
	 */
	static String[] sectionTypes = new String[] { "0", "4" };

	/**
	 * Each inner list is one section; showSections reads the type and, for free-term blocks, the
	 * title from the first item only, so every section it renders needs at least one item.
	 */
	List<List<OPListItemViewData>> sections;
	ArrayList<OPListItemViewData> items;

	DialogBuilderFactory.DialogBuilder progressHelper;

	private WADetailView detailView;

	String orderId;
	String lineId;
	/**
	 * Starts at 0; showSections adds the attachment row only when it is nonzero.
	 */
	int attachmentCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The progress helper must exist before loadData shows it, so initProgress runs first.
		initProgress();
		initViews();
		loadData();

	}

	private void initProgress() {
		progressHelper = DialogBuilderFactory.create(this);
		progressHelper.setMessage(getResources().getString(
				R.string.progressDlgMsg));
		progressHelper.setCancelable(false);
	}

	private void initViews() {
		setContentView(R.layout.activity_shipmentsproductsdetail);
		detailView = (WADetailView) findViewById(R.id.productsdetail_detailview);
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// Both lists are created empty before the request is sent.
		sections = new ArrayList<List<OPListItemViewData>>();
		items = new ArrayList<OPListItemViewData>();
		// getExtras() returns null when the intent carries no extras, so this screen must be
		// started with both ids.
		Bundle bundle = getIntent().getExtras();
		orderId = bundle.getString("OrderId");
		lineId = bundle.getString("LineId");
		progressHelper.show();
		Logger2.log('d', ShipmentProDetailActivity.class,
				"get ProductsDetailActivity");
		requestVO(ServerConfig.getServerAddress(this)
				+ ServerConfig.servletPath, buildRequest(),
				new ShipmentProDetailResponseListener(this));
	}

	/**
	 * 显示明细界面
	 */
	@SuppressLint("WrongCall")
	public void showSections() {

		// Sections are drawn in list order, so the detail view shows them top to bottom in that
		// order.
		int size = sections.size();
		for (int i = 0; i < size; i++) {
			List<OPListItemViewData> section = sections.get(i);
			String stype = section.get(0).getSectionType();
			if (sectionTypes[0].equals(stype)) {

				TitledGroupView group = new TitledGroupView(this);

				for (OPListItemViewData data : section) { // 自定义官能类型处理
					DetailRow row = new DetailRow(this,
							DetailRowType.OP_NAME_C_VALUE);
					String name = data.getName();
					String value = data.getValue();
					row.setName(name);
					row.setValue(value);
					group.addRow(row);
				}
				detailView.addItem(group);
			} else if (sectionTypes[1].equals(stype)) {

				// A type "4" section gets its own LinearLayout, added to the detail view at
				// match-parent size, and FreeTermViewBuilder draws into it.
				LinearLayout layout = new LinearLayout(this);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				detailView.addView(layout, params);

				FreeTermViewBuilder freeTermViewBuilder = new FreeTermViewBuilder(
						this, layout);

				// The block title comes from the first item's category (its section title), not from its name.
				freeTermViewBuilder.setTitle(section.get(0).getCategory());
				// Two rows are passed: all names, then all values; for items (A,1) and (B,2)
				// valueRows becomes [[A,B],[1,2]].
				List<List<String>> valueRows = new ArrayList<List<String>>();
				if (sectionTypes[1].equals(stype)) { // 多行文本
					List<String> fnameRow = new ArrayList<String>();
					List<String> fvalueRow = new ArrayList<String>();
					for (OPListItemViewData data : section) {
						fnameRow.add(data.getName());
						fvalueRow.add(data.getValue());
					}

					valueRows.add(fnameRow);
					valueRows.add(fvalueRow);

				}

				freeTermViewBuilder.setValueRows(valueRows);
				freeTermViewBuilder.build();

			}

		}
		
		// The execution row is added whenever orderId is not the empty string, including when it
		// is null; its click goes to ShipmentExecuteLaunchListener.
		if(!"".equals(orderId)){		
			TitledGroupView group = new TitledGroupView(this);
			DetailRow row = new DetailRow(this, DetailRowType.NAME_ICON);
			row.setName(getResources().getString(R.string.shipments_execute));
			row.setOnClickListener(new ShipmentExecuteLaunchListener(this));
			group.addRow(row);
			detailView.addItem(group);
		}
		
		// The label carries the count, so 3 gives the attachment text followed by " ( 3 ) ";
		// clicks go to ShipmentAttachmentOpenListener.
		if(attachmentCount != 0){
		/* add attachment field */
		TitledGroupView attachmentgroup = new TitledGroupView(this);
		DetailRow attachmentrow = new DetailRow(this,
				DetailRowType.NAME_ICON);
		attachmentrow.setName(getResources().getString(
				R.string.attachment_row)+" ( "+attachmentCount+" ) ");
		attachmentrow
				.setOnClickListener(new ShipmentAttachmentOpenListener(this));
		attachmentgroup.addRow(attachmentrow);
		detailView.addItem(attachmentgroup);
		}
	}

	/**
	 * 请求详情
	 */
	public WAComponentInstancesVO buildRequest() {

		// Builds one "WASADISPATCHVIEW" component instance holding two actions in order, product
		// detail then attachment list, each with groupid, usrid, dispatchid and lineid.
		WAComponentInstancesVO wc = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> wcs = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO wci = new WAComponentInstanceVO();
		wci.setComponentid("WASADISPATCHVIEW");
		Actions actions = new Actions();
		ArrayList<Action> actionses = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.getDispatchProductDetailMethod);
		ReqParamsVO reqParamsVO = new ReqParamsVO();
		ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
		String grpid = readPreference("GROUP_ID");
		String usrid = readPreference("USER_ID");
		ParamTagVO pt1 = new ParamTagVO("groupid", grpid);
		ParamTagVO pt2 = new ParamTagVO("usrid", usrid);
		ParamTagVO pt3 = new ParamTagVO("dispatchid", orderId);
		ParamTagVO pt4 = new ParamTagVO("lineid", lineId);
		paramList.add(pt1);
		paramList.add(pt2);
		paramList.add(pt3);
		paramList.add(pt4);
		reqParamsVO.setParamlist(paramList);
		action.setParamstags(reqParamsVO);
		actionses.add(action);
		
		// The second action repeats the same four parameters in a separate list and reads the
		// preferences again.
		Action action1 = new Action();
		action1.setActiontype(ServiceMethods.getDispatchProductAttachmentListMethod);
		ReqParamsVO reqParamsVO1 = new ReqParamsVO();
		ArrayList<ParamTagVO> paramList1 = new ArrayList<ParamTagVO>();
		String grpid1 = readPreference("GROUP_ID");
		String usrid1 = readPreference("USER_ID");
		ParamTagVO pt11 = new ParamTagVO("groupid", grpid1);
		ParamTagVO pt21 = new ParamTagVO("usrid", usrid1);
		ParamTagVO pt31 = new ParamTagVO("dispatchid", orderId);
		ParamTagVO pt41 = new ParamTagVO("lineid", lineId);
		paramList1.add(pt11);
		paramList1.add(pt21);
		paramList1.add(pt31);
		paramList1.add(pt41);
		reqParamsVO1.setParamlist(paramList1);
		action1.setParamstags(reqParamsVO1);
		actionses.add(action1);
		
		actions.setActions(actionses);
		wci.setActions(actions);
		wcs.add(wci);
		wc.setWaci(wcs);

		return wc;
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		// The title comes from the oshipments_row string resource.
		actionBar.setTitle(getResources().getString(R.string.oshipments_row));
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

}
