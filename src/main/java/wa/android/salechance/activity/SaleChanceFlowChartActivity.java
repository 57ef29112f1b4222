/*
 * Shows a flow-chart image that arrives as base64 text in the "attachmentContent" extra, under the
 * "title" extra. The back button closes the screen through FlowChartCloseListener.
 */
package wa.android.salechance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;

import app.android.common.activity.MessageCountActivity;
import wa.u8.crm.mk.R;

public class SaleChanceFlowChartActivity extends MessageCountActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_salechance_flowchart);

		Intent intent = getIntent();
		String base64Content = intent.getStringExtra("attachmentContent"); // base64转码的图片内容

		String title = intent.getStringExtra("title");

		byte[] iconData = null;
		// Decodes the whole string into raw image bytes.
		iconData = Base64.decode(base64Content, Base64.DEFAULT);
		ImageView img = (ImageView) findViewById(R.id.salechanceflowchart_attachmentImageView);// 流程图图片
		// The whole byte array is decoded into a bitmap through the instrumented BitmapFactory
		// wrapper.
		img.setImageBitmap(BitmapFactoryInstrumentation.decodeByteArray(iconData, 0,iconData.length));

		TextView titleText = (TextView) findViewById(R.id.salechanceflowchart_titleTextView);
		titleText.setText(title);

		Button closeButton = (Button) findViewById(R.id.salechanceflowchart_backBtn);
		closeButton.setOnClickListener(new FlowChartCloseListener(this));
	}// end onCreate

}
