/*
 * Shows one person's card: a portrait icon, name, title, department and company, then a group of
 * contact rows. onCreate reads a serialized PersonDetailVO and an int person type from the intent
 * and passes both to showPersonDetail. showPersonDetail fills fixed views in the layout and
 * appends a new WADetailView to the scroll view. initActionBar reads the same person type on its
 * own to choose the title, so it and onCreate must keep the same default.
 */
package wa.android.schedule.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import nc.vo.wa.component.taskcenter.ContactInfoVO;
import nc.vo.wa.component.taskcenter.PersonDetailVO;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.view.DetailRow;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.u8.crm.mk.R;

public class ApproveDetailPersonActivity extends MessageCountActivity {
	
	/**
	 * Person type codes for the intent extra. Only typeSubmit is ever tested, so any other value,
	 * including typeUnknown and typeOther, gets the dealer title and icon.
	 */
	private final int typeUnknown = 0, typeDealer = 1, typeSubmit = 2, typeOther = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_detail_person);
		
		PersonDetailVO personDetail = (PersonDetailVO) getIntent().getSerializableExtra("personDetail");
		// A missing personType extra falls back to typeSubmit, which is the same default that
		// initActionBar uses.
		int personType = getIntent().getIntExtra("personType", typeSubmit);
		
		setActionBarTitle(personType == typeSubmit? R.string.submitPerson : R.string.dealerPerson);
		showPersonDetail(personDetail, personType);
	}
	
	private void setActionBarTitle(int titleId){
		// the title is set in initActionBar
	}

	@Override
	protected void initActionBar(){
		super.initActionBar();
		int personType = getIntent().getIntExtra("personType", typeSubmit);
		String titleName =getResources().getString(personType == typeSubmit? R.string.submitPerson : R.string.dealerPerson);
		actionBar.setTitle(titleName);
		actionBar.setHomeButtonEnabled(true);
		
	}
	
	private void showPersonDetail(PersonDetailVO data, int personType){
		ImageView ivPortrait       = (ImageView) findViewById(R.id.taskdetailperson_portraitImageView);
		TextView txtName           = (TextView)  findViewById(R.id.taskdetailperson_nameTextView);
		TextView txtTitle          = (TextView)  findViewById(R.id.taskdetailperson_titleTextView);
		TextView txtDept           = (TextView)  findViewById(R.id.taskdetailperson_deptTextView);
		TextView txtCompany        = (TextView)  findViewById(R.id.taskdetailperson_companyTextView);
		ScrollView scrollView      = (ScrollView) findViewById(R.id.taskdetailperson_phoneScrollView);
		
		// The submitter icon is shown for typeSubmit and the dealer icon for every other type.
		ivPortrait.setBackgroundResource(personType == typeSubmit? R.drawable.task_submitperson_icon : R.drawable.task_dealerperson_icon);
		txtTitle.setText(data.getTitle());
		txtName.setText(data.getPname());
		txtDept.setText(data.getDepartment());
		txtCompany.setText(data.getCompany());
		
		// Each contact entry becomes one row in a single titled group. An empty list still adds
		// the group, with no rows in it.
		List<ContactInfoVO> rows = data.getContactinfo();
		WADetailView detailView = new WADetailView(this);
		TitledGroupView groupView = new TitledGroupView(this);
		for(ContactInfoVO row : rows){
			// Codes outside 0 to 3 keep the mobile type set as the default on the next line. For
			// example, a msgtype of 7 still shows the mobile icon.
			int msgType = Integer.valueOf(row.getMsgtype());
			DetailRow.DetailRowType type = DetailRow.DetailRowType.NAME_C_VALUE_ICON_MOBILE;
			switch(msgType){
			case 0: // mobile
				type = DetailRow.DetailRowType.NAME_C_VALUE_ICON_MOBILE;
				break;
			// Codes 1 and 2 both fall through to the telephone row type.
			case 1: // telephone
			case 2:
				type = DetailRow.DetailRowType.NAME_C_VALUE_ICON_TEL;
				break;
			case 3: // mail
				type = DetailRow.DetailRowType.NAME_C_VALUE_ICON_MAIL;
				break;
			}
			DetailRow detailRow = new DetailRow(this, type);
			detailRow.setName(row.getPropname());
			detailRow.setValue(row.getPropvalue());
			groupView.addRow(detailRow);
		}
		detailView.addItem(groupView);
		
		// The whole detail view is built on each call and added as the scroll view's content.
		scrollView.addView(detailView);
	}
	
}
