/*
 * Shows the detail of one line of a return order. onCreate prepares a progress dialog and the
 * layout; loadData then reads the order and line ids from the launching intent and sends the
 * request built by buildRequest, with ProductDetailCallback handling the reply. The callback fills
 * rowGroups and attachments and calls renderDetail. renderDetail turns each row group into a
 * titled group or a free-term table, then adds rows that open the execute screen and the
 * attachment list. The package-private fields are shared with the callback and the two click
 * listeners.
 */
package wa.android.returns.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.DialogBuilderFactory;
import wa.u8.crm.mk.R;

public class ReturnsProDetailActivity extends MessageCountActivity {
	private WADetailView detailView;
	/**
	 * Sent as dispatchid and lineid, and passed on by ExecuteClickListener;
	 * AttachmentClickListener passes orderId.
	 */
	String orderId;
	String lineId;
	ArrayList<OPListItemViewData> attachments;
	/**
	 * Set by ProductDetailCallback from the attachments list size; renderDetail adds the
	 * attachment row only when it is nonzero.
	 */
	int attachmentCount=0;
	/**
	 * Created non-cancelable, shown in loadData, and dismissed by ProductDetailCallback on success
	 * or failure.
	 */
	DialogBuilderFactory.DialogBuilder progressDialog;
	/**
	 * One list per reply group, each kept in reply order; renderDetail chooses the layout for a
	 * whole group from its first item's tag.
	 */
	List<List<OPListItemViewData>> rowGroups;
	/**
	 * Style codes renderDetail can draw: index 0 as name and value rows, index 1 as a two-row
	 * table of names over values.
	 */
	static String[] rowStyles = { "0", "4" };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: loadData shows progressDialog, and the reply handler draws into
		// detailView, so both must exist before loadData runs.
		super.onCreate(savedInstanceState);
		initProgressDialog();
		initView();
		loadData();

	}

	private void initProgressDialog() {
		progressDialog = DialogBuilderFactory.create(this);
		progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
		progressDialog.setCancelable(false);
	}

	private void initView() {
		setContentView(R.layout.activity_shipmentsproductsdetail);
		detailView =  (WADetailView) findViewById(R.id.productsdetail_detailview);
	}

	private void loadData() {
		rowGroups = new ArrayList<List<OPListItemViewData>>();
		attachments = new ArrayList<OPListItemViewData>();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// RowItemClickListener supplies both OrderId and LineId when it starts this screen.
		orderId = bundle.getString("OrderId");
		lineId = bundle.getString("LineId");
		progressDialog.show();
		Logger2.log('d', ReturnsProDetailActivity.class,
				"get ProductsDetailActivity");
		String url = ServerConfig.getServerAddress(this)
				+ ServerConfig.servletPath;
		// The reply reaches ProductDetailCallback, which holds this activity so it can fill its
		// fields and call renderDetail.
		requestVO(url, buildRequest(), new ProductDetailCallback(this));

	}

	/**
	 * 渲染产品详情
	 */
	@SuppressLint("WrongCall")
	public void renderDetail() {
		// 一组一组渲染
		int size = rowGroups.size();
		for (int i = 0; i < size; i++) {
			List<OPListItemViewData> row = rowGroups.get(i);
			// The first item's tag decides the drawing for the whole group; groups of any other
			// style draw nothing.
			String style = row.get(0).getTag();
			// 目前只考虑style 0,4 的row渲染
			if (rowStyles[0].equals(style)) {
				TitledGroupView group = new TitledGroupView(this);
				for (OPListItemViewData opListItemViewData : row) {
					DetailRow detailRow = new DetailRow(this,
							DetailRow.DetailRowType.OP_NAME_C_VALUE);
					String name = opListItemViewData.getName();
					String value = opListItemViewData.getValue();
					detailRow.setName(name);
					detailRow.setValue(value);
					group.addRow(detailRow);
				}
				detailView.addItem(group);
			} else if (rowStyles[1].equals(style)) {
				// A style 4 group gets its own LinearLayout, added straight into detailView and
				// filled by FreeTermViewBuilder.
				LinearLayout linlayout = new LinearLayout(ReturnsProDetailActivity.this);
				android.widget.LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				this.detailView.addView(linlayout, param);
				FreeTermViewBuilder linscroll = new FreeTermViewBuilder(this,linlayout);
				// All rows of a group carry the group name as their category, so the first row's
				// category is the group's title.
				String title = row.get(0).getCategory();
				linscroll.setTitle(title);
				List<List<String>> valuerows = new ArrayList<List<String>>();
				if (rowStyles[1].equals(style)) {
					// Names form the first row and values the second; items (A,1) and (B,2) give
					// rows [A,B] and [1,2].
					List<String> namerow = new ArrayList<String>();
					List<String> valuerow = new ArrayList<String>();
					for (OPListItemViewData opListItemViewData : row) {
						namerow.add(opListItemViewData.getName());
						valuerow.add(opListItemViewData.getValue());
					}
					valuerows.add(namerow);
					valuerows.add(valuerow);
				}
				linscroll.setValueRows(valuerows);
				linscroll.build();
			}
		}
		
		// The execute row is added whenever orderId is not the empty string, whether or not any
		// detail groups were drawn.
		if (!"".equals(orderId)) {
			TitledGroupView group = new TitledGroupView(this);

			DetailRow execute = new DetailRow(this, DetailRow.DetailRowType.NAME_ICON);
			execute.setName(getResources().getString(R.string.returns_execute)
					.toString());
			execute.setOnClickListener(new ExecuteClickListener(this));
			group.addRow(execute);
			detailView.addItem(group);
		}
		// The count follows the label, for example "( 3 )" for three attachments, and uses the
		// value attachmentCount holds when renderDetail runs.
		if(attachmentCount!=0){
			TitledGroupView group = new TitledGroupView(this);

			DetailRow images = new DetailRow(this, DetailRow.DetailRowType.NAME_ICON);
			images.setName(getResources().getString(
					R.string.attachment_row)
					+ " ( " + attachmentCount + " ) ");
			images.setOnClickListener(new AttachmentClickListener(this));
			group.addRow(images);
			detailView.addItem(group);
		}

	}

	/**
	 * Builds one returns view component instance carrying two actions, product detail then product
	 * attachment list. Each action has the same four parameters: groupid and usrid from
	 * preferences, and dispatchid and lineid from this activity. ProductDetailCallback tells the
	 * two results apart by action type.
	 */
	public WAComponentInstancesVO buildRequest() {
		WAComponentInstancesVO componentinstancesVO = new WAComponentInstancesVO();
		List<WAComponentInstanceVO> instanceslist = new ArrayList<WAComponentInstanceVO>();

		/* returns details */
		WAComponentInstanceVO componentinstanceVO = new WAComponentInstanceVO();
		componentinstanceVO.setComponentid("WASADISPATCHRETURNVIEW");

		Actions actions = new Actions();
		List<Action> actionlist = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.getDispatchReturnProductDetailMethod);
		ReqParamsVO reqparam = new ReqParamsVO();
		List<ParamTagVO> paramlist = new ArrayList<ParamTagVO>();
		String groupid = ReturnsProDetailActivity.this.readPreference("GROUP_ID");
		String userid = ReturnsProDetailActivity.this.readPreference("USER_ID");
		ParamTagVO param_groupid = new ParamTagVO("groupid", groupid);
		ParamTagVO param_userid = new ParamTagVO("usrid", userid);
		ParamTagVO param_dispatchid = new ParamTagVO("dispatchid", orderId);
		ParamTagVO param_lineid = new ParamTagVO("lineid", lineId);
		paramlist.add(param_groupid);
		paramlist.add(param_userid);
		paramlist.add(param_dispatchid);
		paramlist.add(param_lineid);
		reqparam.setParamlist(paramlist);
		action.setParamstags(reqparam);
		actionlist.add(action);
		
		/* returns attachment list */
		action = new Action();
		action.setActiontype(ServiceMethods.getDispatchReturnProductAttachmentListMethod);
		reqparam = new ReqParamsVO();
		paramlist = new ArrayList<ParamTagVO>();
		groupid = ReturnsProDetailActivity.this.readPreference("GROUP_ID");
		userid = ReturnsProDetailActivity.this.readPreference("USER_ID");
		param_groupid = new ParamTagVO("groupid", groupid);
		param_userid = new ParamTagVO("usrid", userid);
		param_dispatchid = new ParamTagVO("dispatchid", orderId);
		param_lineid = new ParamTagVO("lineid", lineId);
		paramlist.add(param_groupid);
		paramlist.add(param_userid);
		paramlist.add(param_dispatchid);
		paramlist.add(param_lineid);
		reqparam.setParamlist(paramlist);
		action.setParamstags(reqparam);
		actionlist.add(action);

		actions.setActions(actionlist);

		componentinstanceVO.setActions(actions);

		instanceslist.add(componentinstanceVO);

		componentinstancesVO.setWaci(instanceslist);
		return componentinstancesVO;
	}
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle(getResources().getString(R.string.returns_rowdetail));
		actionBar.setBackButtonVisible(true);
	}

}
