/*
 * Handles the contact-list response for component "WA00025". The action that matches the
 * activity's actionType fills contactGroups and groupTitles with paged contacts. The
 * contact-condition action sets the search box hint. After parsing, it refreshes the adapter,
 * resets the search state, and switches between the no-data panel and the list. The list is fully
 * expanded. startFromTop is cleared on both success and failure, so only the first reply after a
 * refresh replaces the list.
 */
package wa.android.contact.activity;

import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nc.vo.wa.component.common.SearchConditionVO;
import nc.vo.wa.component.contacts.ContactInfo;
import nc.vo.wa.component.contacts.ContactList;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import app.android.common.activity.ServiceActivity;
import wa.android.common.ui.item.ListItemData;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;
import wa.u8.crm.mk.R;

class ContactMainResponseCallback implements ServiceActivity.ResponseCallback {

	final ContactMainActivity activity;

	ContactMainResponseCallback(ContactMainActivity contactmainactivity) {
		super();
		activity = contactmainactivity;
	}

	@Override
	public void onSuccess(ComponentResult resultvo) {
		WAComponentInstancesVO waci = resultvo.getInstances();
		// The progress dialog and the list's loading indicator are ended before parsing, so they
		// close even if no instance matches.
		activity.progressDialog.dismiss();
		 activity.contactListView.finishLoading();
		if (waci != null) {
			Iterator<WAComponentInstanceVO> laCi = waci.getWaci().iterator();
			while (laCi.hasNext()) {
				WAComponentInstanceVO ci = laCi.next();

				if (ci != null
						&& "WA00025".equalsIgnoreCase(ci.getComponentid())) {
					Actions ac = ci.getActions();
					Iterator<Action> laAc = ac.getActions().iterator();
					while (laAc.hasNext()) {

						Action action = laAc.next();
						if (action != null
								&& activity.actionType
										.equalsIgnoreCase(action.getActiontype())) {
							ResResultVO res = action.getResresulttags();
							if (res != null) {
								int flag = res.getFlag();
								switch (flag) {
								case 1:
									break;

								case 0: {
									ServiceCodeRes code;
									Iterator<?> laRs;
									// resultNUM counts contacts added for the current service code
									// and is reset for each code. It drives both the group-merge
									// rule and the paging decision below.
									int resultNUM=0;

									for (Iterator<ServiceCodeRes> laSCs = res
											.getServcieCodesRes().getScres()
											.iterator(); laSCs.hasNext();) {
										code = (ServiceCodeRes) laSCs.next();
										laRs = code.getResdata().getList()
												.iterator();
										resultNUM=0;
										
										while (laRs.hasNext()) {
											Object rs = laRs.next();
											if (rs == null
													|| !(rs instanceof ContactList))
												continue;
											ContactList contactList = (ContactList) rs;

											List clist;
											// The clear runs for each ContactList in the reply, so
											// with startFromTop only data from this reply remains.
											if (activity.startFromTop) {
												activity.contactGroups.clear();
												activity.groupTitles.clear();
												activity.contactAdapter
														.notifyDataSetChanged();
											}
											List<WAGroup> groups = contactList
													.getGroup();

											if (groups == null) {
												continue;
											}
											WAGroup group;

											boolean newdata;
											for (Iterator<WAGroup> gs = groups
													.iterator(); gs
													.hasNext();) {
												group = (WAGroup) gs.next();
												if (group == null
														|| !(group instanceof WAGroup))
													continue;
												if (group.getGroupname() != null)
													;
												// A new group is started unless this is the first
												// contact-bearing group of the reply and its name
												// equals the last stored title. Example: the list
												// holds titles A and B, and the next page brings B
												// then C. B's contacts are appended to the existing
												// B list, and C, with resultNUM now above 0, opens a
												// new group.
												if (resultNUM != 0
														|| activity.groupTitles
																.size() <= 0
														|| activity.contactGroups
																.size() <= 0
														|| !((String) activity.groupTitles
																.get(activity.groupTitles
																		.size() - 1))
																.equals(group
																		.getGroupname())) {
													newdata = true;
													activity.groupTitles
															.add(group
																	.getGroupname());
													// A new list is added to contactGroups only after
													// its contacts are filled. A merged group writes
													// straight into the list already stored.
													clist = new ArrayList<ListItemData>();
												} else {
													newdata = false;
													clist = (List) activity.contactGroups
															.get(activity.contactGroups
																	.size() - 1);

												}
												List<?> infos = group
														.getContactinfo();
												ContactInfo info;
												ListItemData data;
												for (Object obj : infos) {
													if (obj == null
															|| !(obj instanceof ContactInfo))
														continue;
													info = (ContactInfo) obj;
													// Each ContactInfo becomes a ListItemData with the
													// argument order post, name, customer, ismain,
													// email, phone, contactid. The click handlers read
													// these back through getTitle, getName, getLabel and
													// getMark.
													data = new ListItemData(
															info.getPost(),
															info.getName(),
															info.getCustomer(),
															info.getIsmain(),
															info.getEmail(),
															info.getPhone(),
															info.getContactid());
													clist.add(data);
													resultNUM++;
												}

												if (newdata)
													activity.contactGroups
															.add(clist);
											}

										}

										// Fewer than 25 contacts in a reply means there are no
										// more pages, so load-more is turned off. Otherwise intent
										// flags equal to 1 keep it on, and flags equal to 0 with
										// exactly 200 contacts show the over-limit tip.
										if (resultNUM < 25) {
											 activity.contactListView.setCanLoad(false);
										} else if (activity.getIntent()
												.getFlags() == 1) {
										     activity.contactListView.setCanLoad(true);
										} else if (activity.getIntent()
												.getFlags() == 0
												&& resultNUM == 200) {
											activity.toastMsg(activity
													.getString(R.string.contactTotalOverFiftyTip));
										}
									}

									break;
								}
								default:
									break;
								}

							}
							// Once an action matches actionType, this skips the condition check
							// below for that action.
							continue;

						}
						if (action != null
								&& ServiceMethods.getContactConditionMethod
										.equalsIgnoreCase(action
												.getActiontype())) {
							ResResultVO res = action.getResresulttags();
							if (res != null) {
								int flag = res.getFlag();
								switch (flag) {
								case 1:
								default:
									break;

								case 0:
									Iterator<ServiceCodeRes> laSCs = res
											.getServcieCodesRes().getScres()
											.iterator();
									while (laSCs.hasNext()) {
										ServiceCodeRes sc = laSCs.next();
										Iterator<?> laRs = sc
												.getResdata().getList()
												.iterator();
										while (laRs.hasNext()) {
											Object rs = laRs.next();
											if (rs == null
													|| !(rs instanceof SearchConditionVO))
												continue;
											 // Each SearchConditionVO found replaces the hint, so
											 // the last one in the reply wins.
											 activity.searchEditText
													.setHint(((SearchConditionVO) rs).getConditiondesc());
										}
									}
									break;
								}
							}

						}
					}
				}
			}
		}
		 activity.contactAdapter.notifyDataSetChanged();
		 activity.resetSearch();
		// An empty groupTitles means no data, whether the reply was empty or unmatched. The
		// no-data panel is shown and the list and its load style are hidden.
		if ( activity.groupTitles.size() == 0) {
			((LinearLayout)  activity
					.findViewById(R.id.nodataPanel)).setVisibility(View.VISIBLE);
			 activity.contactListView.setVisibility(View.GONE);
			 activity.contactListView.setSupportLoadStyle(false);
			((LinearLayout)  activity.findViewById(R.id.contactMain_content_panel))
					.setVisibility(View.VISIBLE);
		} else {
			((LinearLayout)  activity
					.findViewById(R.id.nodataPanel)).setVisibility(View.GONE);
			 activity.contactListView.setVisibility(View.VISIBLE);
			((LinearLayout)  activity.findViewById(R.id.contactMain_content_panel))
					.setVisibility(View.VISIBLE);
			// Load-more styling is enabled only when the intent flags are 1, the same mode test
			// used for paging above.
			if ( activity.getIntent().getFlags() == 1) {
				 activity.contactListView.setSupportLoadStyle(true);
			}
			// expand the first level
			for (int i = 0; i < activity.groupTitles.size(); ++i) {
				 activity.contactListView.expandGroup(i);
			}
		}
		
		activity.startFromTop = false;
	}

	@Override
	public void onFailure(ComponentResult resultvo) {
		// A failed request is shown the same way as an empty result.
		activity.progressDialog.dismiss();
		 activity.contactListView.finishLoading();
		((LinearLayout)  activity
				.findViewById(R.id.nodataPanel)).setVisibility(View.VISIBLE);
		((LinearLayout)  activity.findViewById(R.id.contactMain_content_panel))
				.setVisibility(View.VISIBLE);
		 activity.contactListView.setVisibility(View.GONE);
		 activity.contactListView.setSupportLoadStyle(false);
		activity.startFromTop = false;
	}
}
