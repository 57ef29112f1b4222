/*
 * Shows one product's details and lets the user open related views from tabs and labels. onCreate
 * sets up a progress dialog and the add-button view, fills the header from the local product
 * database, then sends one server request built by buildRequest with
 * ProductContentResponseCallback as its handler. refreshContent draws the cached icon, the tabs
 * and the detail groups from the fields mainLabel, secondaryLabel, detailGroups and orderCount;
 * this class only initialises those fields or leaves them at defaults, so they must be filled
 * before refreshContent runs. Leaving by the back key or the home button returns the follow flag
 * and product id to the caller.
 */
package wa.android.product.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.util.FileUtils;
import wa.android.common.view.DetailRow;
import wa.android.common.view.MALabelLayout;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WABtnAddView;
import wa.android.common.view.WADetailView;
import wa.android.common.ui.DialogBuilderFactory;
import wa.android.product.data.ProductDatabase;
import wa.android.product.data.ProductListCache;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.u8.crm.mk.R;

public class ProductContentActivity extends MessageCountActivity {
	/**
	 * mainLabel and secondaryLabel become the first and second tab labels in refreshContent, in
	 * that order.
	 */
	String mainLabel;
	String secondaryLabel;

	ArrayList<OPListItemViewData> items;
	String productId;

	DialogBuilderFactory.DialogBuilder progressDialog;

	/**
	 * Together with iconFileName, locates the cached Base64 product icon; both are set in
	 * loadProductInfo, before buildRequest and refreshContent read them.
	 */
	String cacheDir = "";
	String iconFileName = "";
	/**
	 * Each inner list is one group drawn by fillDetailGroups; requestData resets both lists to
	 * empty.
	 */
	List<List<OPListItemViewData>> detailGroups;
	List<List<OPListItemViewData>> extraGroups;

	/**
	 * Index 0 selects plain name/value rows and index 1 selects titled name/check mark rows in
	 * fillDetailGroups.
	 */
	static String[] itemTypes = new String[] { "0",
			"1",
			};

	String productCode;
	String productDisplayName;
	String productSpec;
	String productUnit;

	/**
	 * Compared with zero in refreshContent, but both branches set the same label array.
	 */
	int orderCount = 0;

	WADetailView detailView;

	private ImageView productImage;

	/**
	 * Taken from the intent extra "Focus" and handed back to the caller on exit.
	 */
	boolean focused = false;
	TextView attendText;
	ImageView attendStar;

	String productName;

	private WABtnAddView btnAddView;

	/**
	 * Created once in onCreate; refreshContent appends the two tab labels on each call.
	 */
	private ArrayList<String> buttonLabels;

	private ArrayList<String> extraLabels;

	/**
	 * Needs the layout already inflated, so it must run after setContentView.
	 */
	public void initAddButton() {
		btnAddView = (WABtnAddView) this
				.findViewById(R.id.messagemain_btn_add_view1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_productcontent);
		// Created before loadProductInfo and requestData, so the lists already exist by the time
		// refreshContent appends to them.
		buttonLabels = new ArrayList<String>();
		extraLabels = new ArrayList<String>();

		initProgressDialog();
		initAddButton();
		// Must come before requestData, since buildRequest reads productId, cacheDir and
		// iconFileName, which are set here.
		loadProductInfo();// 加载header信息
		requestData();
	}

	private void initProgressDialog() {
		progressDialog = DialogBuilderFactory.create(this);
		progressDialog.setMessage(getResources().getString(
				R.string.progressDlgMsg));
		// Not cancelable, so the user cannot dismiss the dialog while the request is in flight.
		progressDialog.setCancelable(false);
	}

	private void loadProductInfo() {
		items = new ArrayList<OPListItemViewData>();

		// The launching intent must carry extras with a "ProductId"; a null extras bundle would
		// throw on the next line.
		Bundle extras = getIntent().getExtras();
		productId = extras.getString("ProductId");
		focused = extras.getBoolean("Focus");

		cacheDir = FileUtils.getExternalCacheDirPath(ProductContentActivity.this);
		// For example, productId "P1" gives the cache file name "prodetailiconP1".
		iconFileName = "prodetailicon" + productId;

		attendText = (TextView) findViewById(R.id.attendtext);
		attendStar = (ImageView) findViewById(R.id.attendstar);
		if (focused) {
			attendText.setText(R.string.attend);
			attendStar.setImageResource(R.drawable.order_icon_follow);
		} else {
			attendStar.setImageResource(R.drawable.order_icon_unfollow);
			attendText.setText(R.string.unattend);
		}

		// When the caller sets referFlag, the follow star and its text are hidden.
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().getBoolean("referFlag")) {
			attendStar.setVisibility(View.INVISIBLE);
			attendText.setVisibility(View.INVISIBLE);
		} else {
			attendStar.setVisibility(View.VISIBLE);
			attendText.setVisibility(View.VISIBLE);
		}

		attendStar.setOnClickListener(new ProductContentFollowClickListener(this));

		ProductDatabase cdb = new ProductDatabase(getApplicationContext());
		cdb.open();
		// The list cache maps the product id to a database row id; the cursor's columns 2 to 5 are
		// read both for the header views and for the fields below.
		Cursor dbrow = cdb.queryById(ProductListCache.getInstance().getRowId(productId));
		if (null != dbrow) {
			// columns: 2 code, 3 name, 4 spec, 5 unit
			TextView productCodeText = (TextView) findViewById(R.id.productcontent_productcode);
			productCodeText.setText(dbrow.getString(2));
			TextView productName = (TextView) findViewById(R.id.productcontent_productname);
			productName.setText(dbrow.getString(3));
			this.productName = dbrow.getString(3);
			TextView productSpecText = (TextView) findViewById(R.id.productcontent_productspec);
			productSpecText.setText(dbrow.getString(4));
			TextView productUnitText = (TextView) findViewById(R.id.productcontent_productunit);
			productUnitText.setText(dbrow.getString(5));

			productCode = dbrow.getString(2);
			productDisplayName = dbrow.getString(3);
			productSpec = dbrow.getString(4);
			productUnit = dbrow.getString(5);
		}
		cdb.close();

		productImage = (ImageView) findViewById(R.id.productcontent_imageview);
		detailView = (WADetailView) findViewById(R.id.productcontent_detailview);
	}

	private void requestData() {
		detailGroups = new ArrayList<List<OPListItemViewData>>();
		extraGroups = new ArrayList<List<OPListItemViewData>>();

		// Shown before the request is sent.
		progressDialog.show(); // 显示加载中动画
		requestVO(
				ServerConfig.getServerAddress(ProductContentActivity.this)
						+ ServerConfig.servletPath, buildRequest(),
				new ProductContentResponseCallback(
						ProductContentActivity.this));
	}

	public void refreshContent() {
		// A null or empty result means no cached icon, so the image view keeps its default.
		String iconBase64 = FileUtils.readTextFile(cacheDir, iconFileName);
		if (iconBase64 != null && !iconBase64.equals("")) {
			byte[] iconImage = Base64.decode(iconBase64, Base64.DEFAULT);

			// decodeByteArray returns null when the bytes are not a decodable image.
			Bitmap iconBitmap = BitmapFactoryInstrumentation.decodeByteArray(iconImage, 0, iconImage.length);
			if (null != iconBitmap) {
				productImage.setImageBitmap(iconBitmap);
			} else {
				// cached icon is unreadable, drop it
				FileUtils.deleteFile(cacheDir, iconFileName);
			}
		}

		// Order matters: the first label added becomes the first tab.
		buttonLabels.add(mainLabel);
		buttonLabels.add(secondaryLabel);

		// set MA look style
		btnAddView.setTabs(buttonLabels, getResources()
				.getColor(R.color.theme_color),
				new ProductContentBtnAddListener(ProductContentActivity.this));
		((RelativeLayout)findViewById(R.id.productcontent_totalll)).setVisibility(View.VISIBLE);

		// insert table rows
		detailView.removeAllViews();
		// removeAllViews above runs first so that a repeated refresh does not stack duplicate
		// groups.
		fillDetailGroups(detailGroups);

		MALabelLayout MALabelLayout = (MALabelLayout) findViewById(R.id.customer_label_layout);
		MALabelLayout
				.setOnMALabelClickListener(new ProductContentLabelListener(
						ProductContentActivity.this));
		if (orderCount > 0) {
			// has order
			String[] labels = new String[] { "查订单", "库存现存量", "销售可用量" };
			MALabelLayout.setLabelArray(labels);
		} else {
			// no order
			String[] labels = new String[] { "查订单", "库存现存量", "销售可用量" };
			MALabelLayout.setLabelArray(labels);
		}
	}

	final void showNoPermission() {
		toastMsg(getResources().getString(R.string.no_permission));
	}

	// Builds one group view per detail group; the item type of the first
	// entry decides between name/value rows and name/check mark rows.
	public void fillDetailGroups(List<List<OPListItemViewData>> detailgroups) {
		// Each group must have at least one item, because its first item's type is read; groups
		// whose type matches neither entry of itemTypes are skipped.
		int inum = detailgroups.size();
		List<OPListItemViewData> curgroup;
		String itemtype;

		for (int i = 0; i < inum; i++) {
			curgroup = detailgroups.get(i);
			// constant grouptype
			itemtype = curgroup.get(0).getItemType();

			// 0
			if (itemTypes[0].equals(itemtype)) {
				// Type "0" groups get no title; each item becomes a name/value row.
				TitledGroupView group = new TitledGroupView(this);
				for (OPListItemViewData item : curgroup) {
					group.addRow(new DetailRow(this,
							DetailRow.DetailRowType.WIDTH_NAME_C_VALUE,
							item.getName(), item.getValue()));
				}
				// put group view into detail view
				this.detailView.addItem(group);
			}
			// 1
			else if (itemTypes[1].equals(itemtype)) {
				TitledGroupView group = new TitledGroupView(this);
				// The title of a type "1" group comes from its first item only.
				group.setTitle(curgroup.get(0).getGroupTitle());
				for (OPListItemViewData item : curgroup) {
					DetailRow row = new DetailRow(this,
							DetailRow.DetailRowType.NAME_C_ICON);
					String name = item.getName();
					// The item's value is passed as the row's check mark rather than shown as
					// text.
					String CheckMark = item.getValue();
					row.setName(name);
					row.setCheckMark(CheckMark);
					group.addRow(row);
				}
				// put group view into detail view
				this.detailView.addItem(group);
			}
		}
	}

	/**
	 * Builds a request for component "WA00015" with two or three actions: product detail,
	 * attachment list, and the picture download only when no icon is cached.
	 */
	public WAComponentInstancesVO buildRequest() {
		WAComponentInstancesVO waCompInstsVO = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> wacis = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waCompInstVO = new WAComponentInstanceVO();
		waCompInstVO.setComponentid("WA00015");
		Actions actions = new Actions();
		ArrayList<Action> actionlist = new ArrayList<Action>();

		Action action = new Action();
		action.setActiontype(ServiceMethods.getProductDetailMethod);
		ReqParamsVO paramsTags = new ReqParamsVO();
		ArrayList<ParamTagVO> paramsList = new ArrayList<ParamTagVO>();

		// group id
		String orgid = readPreference("GROUP_ID");
		// user id
		String employeeId = readPreference("USER_ID");
		paramsList.add(new ParamTagVO("groupid", orgid));
		paramsList.add(new ParamTagVO("usrid", employeeId));
		// The attachment action below sends the same product id under the key "taskid".
		paramsList.add(new ParamTagVO("productid", productId));
		paramsTags.setParamlist(paramsList);
		action.setParamstags(paramsTags);
		actionlist.add(action);

		Action actionAttachment = new Action();
		actionAttachment
				.setActiontype(ServiceMethods.getProAttachmentListMethod);
		ReqParamsVO paramsTagsAttachMent = new ReqParamsVO();
		ArrayList<ParamTagVO> paramsListAttachMent = new ArrayList<ParamTagVO>();

		String ORGId1 = readPreference("GROUP_ID");
		String EMPLOYEEID1 = readPreference("USER_ID");
		paramsListAttachMent.add(new ParamTagVO("groupid", ORGId1));
		paramsListAttachMent.add(new ParamTagVO("usrid", EMPLOYEEID1));
		paramsListAttachMent.add(new ParamTagVO("taskid", productId));
		paramsTagsAttachMent.setParamlist(paramsListAttachMent);
		actionAttachment.setParamstags(paramsTagsAttachMent);
		actionlist.add(actionAttachment);

		// The local copy shadows the field, and a trailing slash is added so the joined path is
		// well formed, e.g. "/cache" becomes "/cache/prodetailiconP1".
		String cacheDir = this.cacheDir;
		if (!cacheDir.endsWith("/"))
			cacheDir += "/";
		// only ask for the picture when it is not cached yet
		if (!FileUtils.isPathExists(cacheDir + iconFileName)) {
			Action actionDownLoadPhoto = new Action();
			actionDownLoadPhoto
					.setActiontype(ServiceMethods.getProPictureMethod);
			ReqParamsVO paramsTagsPhoto = new ReqParamsVO();
			ArrayList<ParamTagVO> paramsListPhoto = new ArrayList<ParamTagVO>();

			String ORGId2 = readPreference("GROUP_ID");
			String EMPLOYEEID2 = readPreference("USER_ID");
			// Only the file id and the download flag go with the picture action; the group and
			// user ids read just above are not sent.
			paramsListPhoto.add(new ParamTagVO("fileid", productId));
			paramsListPhoto.add(new ParamTagVO("downflag", "1"));
			paramsTagsPhoto.setParamlist(paramsListPhoto);
			actionDownLoadPhoto.setParamstags(paramsTagsPhoto);
			actionlist.add(actionDownLoadPhoto);
		}

		actions.setActions(actionlist);
		waCompInstVO.setActions(actions);
		wacis.add(waCompInstVO);
		waCompInstsVO.setWaci(wacis);

		return waCompInstsVO;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns the current follow flag and product id as a RESULT_OK intent and
		// finishes; any other key goes to the superclass.
		boolean processed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent result = new Intent();
			result.putExtra("Focus", this.focused);
			result.putExtra("productId", this.productId);
			this.setResult(RESULT_OK, result);
			finish();
			processed = true;
		} else {
			processed = super.onKeyDown(keyCode, event);
		}
		return processed;
	}

	/**
	 * init the action bar
	 */
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle(getResources().getString(R.string.product_detail));
		// With referFlag set, the action bar shows a custom view whose text is the caller's
		// "title" extra.
		if (null != this.getIntent().getExtras()
				&& this.getIntent().getExtras().getBoolean("referFlag")) {

			// show the title passed in by the caller
			LayoutInflater inflator = LayoutInflater.from(this);
			View view = inflator.inflate(
					R.layout.layout_checkrecord_actionbar, null);
			TextView dateTV = (TextView) view.findViewById(R.id.text_date);
			dateTV.setText(this.getIntent().getExtras().getString("title"));
			actionBar.setCustomView(view);
		}
		actionBar.setHomeButtonVisible(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int i = item.getItemId();
		// These two items are consumed with no action, and true is returned for every item,
		// whatever the superclass returns.
		if (i == R.id.action_edit_cancel || i == R.id.action_delete_detail) {
			// nothing to do for these items
		} else if (i == android.R.id.home) {
			// The home button returns the same result as the back key in onKeyDown.
			Intent result = new Intent();
			result.putExtra("Focus", this.focused);
			result.putExtra("productId", this.productId);
			this.setResult(RESULT_OK, result);
			finish();
		} else {
			super.onOptionsItemSelected(item);
		}
		return true;
	}
}
