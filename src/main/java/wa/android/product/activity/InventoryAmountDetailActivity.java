package wa.android.product.activity;

import android.os.Bundle;
import android.view.MenuItem;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.view.DetailRow;
import wa.android.common.view.DetailRow.DetailRowType;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.u8.crm.mk.R;

/**
 * One warehouse's stock breakdown, all from the extras: "WareHouseName", "WareHouseId" and
 * "WareHouseDetailNum" rows, row i under "WareHouseDetail"+i+"1" (name) and +"2" (value).
 */
public class InventoryAmountDetailActivity extends MessageCountActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amount);
		Bundle extras = getIntent().getExtras();
		TitledGroupView group = new TitledGroupView(this);
		group.setTitle(extras.getString("WareHouseId"));
		group.setSecondTile(extras.getString("WareHouseName"));
		int count = extras.getInt("WareHouseDetailNum");
		for (int i = 0; i < count; i++) {
			String key = "WareHouseDetail" + i;
			group.addRow(new DetailRow(this, DetailRowType.NAME_C_VALUE, extras.getString(key + "1"),
					extras.getString(key + "2")));
		}
		((WADetailView) findViewById(R.id.amount_detailview)).addItem(group);
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("库存现存量");
		actionBar.setNavigationEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
