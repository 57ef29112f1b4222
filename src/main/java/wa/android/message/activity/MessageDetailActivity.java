/*
 * Loads one message by id and renders it as a detail view. onCreate sets up the layout and a
 * non-cancelable progress dialog, then sends a detail request carrying the msgId extra. A
 * DetailResultCallback built with this activity and the priority extra receives the reply.
 * showDetail draws a header group of date, type and sender, then a body chosen by the message
 * style: plain text, name and value pairs, or grouped rows.
 */
package wa.android.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import nc.vo.wa.component.struct.ParamTagVO;

import app.android.common.activity.MessageCountActivity;
import app.android.common.activity.ServiceActivity;
import wa.android.common.view.DetailRow;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.android.message.detail.MessageDetailInfo;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.DialogBuilderFactory;
import wa.u8.crm.mk.R;

public class MessageDetailActivity extends MessageCountActivity {
	private ScrollView detailScrollView;
	private TextView titleView;
	private final String unreadFlag = "N";
	private final String priorityAttention = "9";
	/**
	 * The largest number of groups that style 2 shows inline; more groups turn into a clickable
	 * index.
	 */
	private final int pageSize = 3;
	
	DialogBuilderFactory.DialogBuilder progressDialog;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		loadMessage();
	}

	private void initViews() {
		setContentView(R.layout.activity_message_detail);
		initProgressDialog();
		
		
		detailScrollView = (ScrollView) findViewById(R.id.messagedetail_detailContentScrollView);
		titleView = (TextView) findViewById(R.id.messagedetail_titleTextView);
	}
	
	private void initProgressDialog() {
		progressDialog = DialogBuilderFactory.create(this);
		progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
		progressDialog.setCancelable(false);
	}
	
	private void loadMessage() {
		Intent intent = getIntent();
		String priority = intent.getStringExtra("priority");
		String msgId = intent.getStringExtra("msgId");
		progressDialog.show();
		requestDetail(msgId, new DetailResultCallback(this, priority));
	}
	
	void showDetail(MessageDetailInfo detailInfo, String priority) {
		// A null result adds nothing, leaving the title and body empty.
		if(detailInfo != null) {
			titleView.setText(detailInfo.getTitle());

			WADetailView detailView = new WADetailView(this);

			TitledGroupView nonTitledGroup = new TitledGroupView(this);
			// The sender row is built first but added last, so the header order is date, type,
			// sender.
			DetailRow senderNameRow = new DetailRow(this, DetailRow.DetailRowType.NAME_C_VALUE);
			senderNameRow.setName(getResources().getString(R.string.message_senderName));
			senderNameRow.setValue(detailInfo.getSenderName());
			DetailRow aRow = new DetailRow(this, DetailRow.DetailRowType.NAME_C_VALUE);
			aRow.setName(getResources().getString(R.string.message_senderDate));
			aRow.setValue(detailInfo.getDate());
			nonTitledGroup.addRow(aRow);
			aRow = new DetailRow(this, DetailRow.DetailRowType.NAME_C_VALUE);
			aRow.setName(getResources().getString(R.string.message_type));
			aRow.setValue(detailInfo.getType());
			nonTitledGroup.addRow(aRow);
			nonTitledGroup.addRow(senderNameRow);
			detailView.addItem(nonTitledGroup);
			
			// A style that is not an integer makes parseInt throw NumberFormatException. A style
			// other than 0, 1 or 2 leaves only the header group.
			switch(Integer.parseInt(detailInfo.getStyle())) {
			case 0: {//文本
				TitledGroupView textTitledGroup = new TitledGroupView(this);
				aRow = new DetailRow(this, DetailRow.DetailRowType.TEXT);
				aRow.setPadding(0, 50, 0, 50);
				aRow.setValue(detailInfo.getContent());
				textTitledGroup.addRow(aRow);
				detailView.addItem(textTitledGroup);
				break;}
			case 1: {//两列
				TitledGroupView rowsGroup = new TitledGroupView(this);
				// Each row needs at least two cells; only the first two are shown.
				for(String[] cells : detailInfo.getRows()) {
					aRow = new DetailRow(this, DetailRow.DetailRowType.NAME_C_VALUE);
					aRow.setName(cells[0]);
					aRow.setValue(cells[1]);
					rowsGroup.addRow(aRow);
				}
				detailView.addItem(rowsGroup);
				break;}
			case 2: {//列表
				// For example, three groups render as three sections, while four become a four-row
				// index.
				if(detailInfo.getGroupedRows().size() <= pageSize) {
					for(List<String[]> groupedRows : detailInfo.getGroupedRows()) {
						TitledGroupView rowsGroup = new TitledGroupView(this);
						int count = 0;
						for(String[] cells : groupedRows) {
							// The first row of each group is skipped here; in the index branch,
							// its second cell becomes the row's label.
							if (count != 0) {
								aRow = new DetailRow(this,
										DetailRow.DetailRowType.NAME_C_VALUE);
								aRow.setName(cells[0]);
								aRow.setValue(cells[1]);
								rowsGroup.addRow(aRow);
							}
							count++;
						}
						detailView.addItem(rowsGroup);
					} break;
				}
				else {
					// too many groups: show a clickable index instead
					TitledGroupView rowsGroup = new TitledGroupView(this);
					rowsGroup.setTitle(getResources().getString(R.string.totalRowCount) + detailInfo.getRowCount());
					int count = 1;
					for(List<String[]> groupedRows : detailInfo.getGroupedRows()) {
						aRow = new DetailRow(this, DetailRow.DetailRowType.INDEX_NAME_CLICKABLE);
						// Index numbers start at 1 and follow group order.
						aRow.setIndex(String.valueOf(count));
						aRow.setName(groupedRows.get(0)[1]);
						// Tapping an index row hands that group's rows to RowsClickListener.
						aRow.setOnClickListener(new RowsClickListener(this, groupedRows));
						rowsGroup.addRow(aRow);
						
						count++;
					}
					detailView.addItem(rowsGroup);
				}
				break;}
			}
			detailScrollView.addView(detailView);
		}
		
	}
	
	/**
	 * Sends the stored group id and user id, plus the message id, as three tagged parameters to
	 * the configured server servlet; the reply goes to callback. A missing msgId becomes the text
	 * "null".
	 */
	private void requestDetail(String msgId, ServiceActivity.ResponseCallback callback) {
		 System.out.println(" _-------------  id " + msgId);
		ParamTagVO[] vos = new ParamTagVO[3];
		String groupid = readPreference("GROUP_ID");
		String usrid = readPreference("USER_ID");
		vos[0] = new ParamTagVO("groupid", groupid);
		vos[1] = new ParamTagVO("usrid", usrid);
		vos[2] = new ParamTagVO("msgid", String.valueOf(msgId));
		
		requestVOex(ServerConfig.getServerAddress(this) + ServerConfig.servletPath,
				"WA00003", ServiceMethods.getMessageDetailMethod, callback, vos);

	}

	/**
	 * Sets a fixed title and enables the home button on the action bar inherited from the base
	 * class.
	 */
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("消息内容");
		actionBar.setHomeButtonEnabled(true);
	}
}
