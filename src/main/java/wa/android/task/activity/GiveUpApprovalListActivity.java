package wa.android.task.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.taskcenter.ActivityVo;
import nc.vo.wa.component.taskcenter.ActivityVoList;

import app.android.common.activity.MessageCountActivity;

/**
 * Lists the flow nodes of the "activityVoList" extra that an approval can be given up to, one row
 * "name(operator)" each, as the detail screen shows the chosen node. A tap returns the node to the
 * detail screen (GiveUpApprovalItemClickListener).
 */
public class GiveUpApprovalListActivity extends MessageCountActivity {

	List<ActivityVo> activityList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityList = ((ActivityVoList) getIntent().getSerializableExtra("activityVoList")).getActivityList();
		List<String> rows = new ArrayList<String>();
		for (ActivityVo vo : activityList) {
			rows.add(vo.name + "(" + vo.operator + ")");
		}
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		listView.setOnItemClickListener(new GiveUpApprovalItemClickListener(this));
		setContentView(listView);
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("弃审到");
		actionBar.showBackButton(true);
	}
}
