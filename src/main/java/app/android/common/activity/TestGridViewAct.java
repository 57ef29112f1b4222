/*
 * Shows twenty text entries, "test0" through "test19", in the grid view with id main_viewpage,
 * each laid out with the search history row layout.
 */
package app.android.common.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import wa.u8.crm.mk.R;

public class TestGridViewAct extends MessageCountActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.testgridview);

		// 为了让每个表格项能展示一些信息，采用这个类
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.layout_searchhistorylist);
		// 添加表格项数据
		for (int i = 0; i < 20; i++) {
			// Items are added before the adapter is attached, so the grid shows all twenty on its
			// first layout.
			adapter.add("test" + String.valueOf(i));
		}
		GridView gridView = (GridView) findViewById(R.id.main_viewpage);
		gridView.setAdapter(adapter);
		// 设定Adapter
		adapter.setNotifyOnChange(true);
		// 通知数据源改变后会刷新GridView
	}
}
