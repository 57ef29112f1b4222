/*
 * Shows one message fetched from the server: onCreate builds the views and progress dialog, then
 * loadMessage shows the dialog and sends a request for the message id taken from the intent. The
 * response goes to a MessageDetailCallback given this activity and the intent's priority;
 * showMessage renders a fixed sender, date and type group followed by a body whose layout depends
 * on the message style. The views must exist before the request, since showMessage writes into the
 * title view and the scroll view.
 */
package wa.android.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import nc.vo.wa.component.struct.ParamTagVO;

import app.android.common.activity.MessageCountActivity;
import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.DialogBuilderFactory;
import wa.android.common.view.DetailRow;
import wa.android.common.view.DetailRow.DetailRowType;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.android.message.detail.MessageDetailInfo;
import wa.u8.crm.mk.R;

public class MessageDetailActivity extends MessageCountActivity {
	private ScrollView contentScrollView;
	private TextView titleView;
	/**
	 * Created in initProgress before loadMessage shows it; it is not cancelable, so the back key
	 * does not dismiss it.
	 */
	DialogBuilderFactory.DialogBuilder progressHelper;
	
	private final String defaultStatus = "N";
	private final String defaultPriority = "9";
	private final int defaultLevel = 3;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		loadMessage();
	}
	
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("消息内容");
		actionBar.showBackButton(true);
	}
	
	private void initViews() {
		// The layout must be set before initProgress and the lookups, as findViewById returns
		// views only from the content view.
		setContentView(R.layout.activity_message_detail);
		initProgress();
		contentScrollView = (ScrollView) findViewById(R.id.messagedetail_detailContentScrollView);
		titleView = (TextView) findViewById(R.id.messagedetail_titleTextView);
	}
	
	private void initProgress() {
		progressHelper = DialogBuilderFactory.create(this);
		progressHelper.setMessage(getResources().getString(
				R.string.progressDlgMsg));
		progressHelper.setCancelable(false);
	}

	private void loadMessage() {
		Intent intent = getIntent();
		String priority = intent.getStringExtra("priority");
		String msgId = intent.getStringExtra("msgId");
		progressHelper.show();
		requestMessage(msgId, new MessageDetailCallback(this,priority));
	}
	
	@SuppressWarnings("deprecation")
	void showMessage(MessageDetailInfo detailInfo,String priority){
		if (detailInfo != null) {
			titleView.setText(detailInfo.getTitle());
			WADetailView contentView = new WADetailView(this);
			TitledGroupView baseInfoView = new TitledGroupView(this);

			DetailRow senderRow = new DetailRow(this,DetailRowType.NAME_C_VALUE);
			senderRow.setName(getResources().getString(R.string.message_senderName));
			senderRow.setValue(detailInfo.getSenderName());
			
			DetailRow senderDate = new DetailRow(this,DetailRowType.NAME_C_VALUE);
			senderDate.setName(getResources().getString(R.string.message_senderDate));
			senderDate.setValue(detailInfo.getDate());
			
			DetailRow senderType = new DetailRow(this,DetailRowType.NAME_C_VALUE);
			senderType.setName(getResources().getString(R.string.message_type));
			senderType.setValue(detailInfo.getType());
			
			// Rows are added as date, type, sender, so that is the order shown whatever order they
			// were built in.
			baseInfoView.addRow(senderDate);
			baseInfoView.addRow(senderType);
			baseInfoView.addRow(senderRow);
			contentView.addItem(baseInfoView);

			// The style text must parse as an integer or parseInt throws; values other than 0, 1
			// and 2 show only the base group.
			int style = Integer.parseInt(detailInfo.getStyle());
			switch (style) {
			case 0:
				// 文本
				TitledGroupView textGroupView = new TitledGroupView(this);
				DetailRow textRow = new DetailRow(this, DetailRowType.TEXT);
				textRow.setPadding(0, 50, 0, 50);
				textRow.setValue(detailInfo.getContent());
				textGroupView.addRow(textRow);
				contentView.addItem(textGroupView);
				break;
			case 1:
				// 列表
				TitledGroupView detailGroupView = new TitledGroupView(this);
				List<String[]> rows = detailInfo.getRows();
				// Each column array needs at least two entries: index 0 is the label and index 1
				// the value.
				for(String columns[]:rows){
					DetailRow detailRow = new DetailRow(this, DetailRowType.NAME_C_VALUE);
					detailRow.setName(columns[0]);
					detailRow.setValue(columns[1]);
					detailGroupView.addRow(detailRow);
				}
				contentView.addItem(detailGroupView);
				break;
			case 2:
				// 组列表
				List<List<String[]>> groupedRows = detailInfo.getGroupedRows();
				// With three or fewer groups each is shown inline as its own titled group; with
				// four or more a single indexed list is shown instead, one clickable row per
				// group.
				if(groupedRows.size() <= 3){
					for(List<String[]> groupRow:groupedRows){
						TitledGroupView groupView = new TitledGroupView(this);
						int caculate = 0;
						for(String[] rowArray:groupRow){
							// The first row of each group is skipped here; in the long-list branch
							// that same row supplies the group's name from its second column.
							if(caculate==0){
								caculate++;
								continue;
							}
							DetailRow detailRow = new DetailRow(this, DetailRowType.NAME_C_VALUE);
							detailRow.setName(rowArray[0]);
							detailRow.setValue(rowArray[1]);
							groupView.addRow(detailRow);
							caculate++;
						}
						contentView.addItem(groupView);
					}
					break;
				}else{
					TitledGroupView groupView = new TitledGroupView(this);
					groupView.setTitle(getResources().getString(R.string.totalRowCount)+detailInfo.getRowCount());
					// Indices start at 1, so five groups are numbered 1 to 5; clicking a row hands
					// that group's full row list to ShowRowsClickListener.
					int caculate = 1;
					for(List<String[]> rows1:groupedRows){
						final DetailRow detailRow = new DetailRow(this, DetailRowType.INDEX_NAME_CLICKABLE);
						detailRow.setIndex(String.valueOf(caculate));
						String[] columnArray = rows1.get(0);
						detailRow.setName(columnArray[1]);
						detailRow.setOnClickListener(new ShowRowsClickListener(this,rows1));
						groupView.addRow(detailRow);
						caculate++;
					}
					contentView.addItem(groupView);
				}
				
				break;
			}
			contentScrollView.addView(contentView);
		}
	}
	
	private void requestMessage(String msgId,ServiceActivity.ResponseCallback callback) {
		System.out.println(" _-------------  id "+msgId);
		// Three filters are sent: group and user ids read from preferences, and the message id as
		// text, where String.valueOf turns a null id into the text null.
		ParamTagVO[] msgFilterArray = new ParamTagVO[3];
		String groupId = readPreference("GROUP_ID");
		String userId = readPreference("USER_ID");
		msgFilterArray[0] = new ParamTagVO("groupid", groupId);
		msgFilterArray[1] = new ParamTagVO("usrid", userId);
		msgFilterArray[2] = new ParamTagVO("msgid", String.valueOf(msgId));
		
		String url = ServerConfig.getServerAddress(this)+ ServerConfig.servletPath;
		requestVOex(url,"WA00003", ServiceMethods.getMessageDetailMethod,
				callback, msgFilterArray);
	}
}
