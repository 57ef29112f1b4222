/*
 * Handles the reply to the schedule query for the month that ScheduleActivity shows. onSuccess
 * walks the component instances down to the matching component and action. On flag 0 it rebuilds
 * activity.scheduleItems from the ScheduleInfoVO entries, sets the three counter views for one day
 * and passes the list to the calendar view. Which day's counts appear depends on the loaded,
 * needRefresh and selectedDate fields it shares with the activity. The first-load path runs until
 * a flag-0 reply or a failure sets loaded.
 */
package wa.android.schedule;

import java.util.Calendar;
import java.util.Iterator;

import nc.vo.wa.component.routine.Scheday;
import nc.vo.wa.component.routine.ScheduleInfoVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.schedule2.ScheduleDate;
import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class ScheduleResponseListener implements ServiceActivity.ResponseCallback {

	final ScheduleActivity activity;

	ScheduleResponseListener(ScheduleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult componentresult) {
		Logger2.log('d', ScheduleActivity.class, "getSchedule responsed");
		WAComponentInstancesVO componentInstancesVO = componentresult
				.getInstances();
		// The dialog is dismissed before any parsing, so it closes even when instances are null or
		// no action matches.
		activity.loadingDialog.dismiss();
		if (componentInstancesVO != null) {
			for (WAComponentInstanceVO waComponentInstanceVO : componentInstancesVO
					.getWaci()) {
				// Only instances with this component id are read; all others are skipped.
				if (waComponentInstanceVO != null
						&& "WA00027"
								.equalsIgnoreCase(waComponentInstanceVO
										.getComponentid())) {
					for (Action waAction : waComponentInstanceVO.getActions()
							.getActions()) {
						// Within that component, only the action whose type equals
						// searchScheduleMethod carries the schedule results.
						if (waAction != null
								&& ServiceMethods.searchScheduleMethod
										.equalsIgnoreCase(waAction
												.getActiontype())) {

							ResResultVO resResultVO = waAction
									.getResresulttags();
							if (resResultVO == null) {
								Logger2.log('e', ScheduleActivity.class,
										"resResultVO is null ! ");
							} else {
								int flags = resResultVO.getFlag();
								String desc = resResultVO.getDesc();
								// Only flag 0 is handled; any other flag leaves scheduleItems, the
								// counters and loaded unchanged.
								switch (flags) {
								case 0:
									// Clearing first means the list holds only days from this
									// reply, never days left over from the previous month.
									activity.scheduleItems.clear();
									Iterator<ServiceCodeRes> itScres = resResultVO
											.getServcieCodesRes().getScres()
											.iterator();
									while (itScres.hasNext()) {
										Iterator<Object> itResData = itScres
												.next().getResdata().getList()
												.iterator();
										while (itResData.hasNext()) {
											Object objData = itResData.next();
											// Result data of any other type is skipped.
											if (objData != null
													&& objData instanceof ScheduleInfoVO) {

												Iterator<Scheday> itScheday = ((ScheduleInfoVO) objData)
														.getScheduleinfo()
														.iterator();
												while (itScheday.hasNext()) {
													Scheday schedayObj = itScheday
															.next();

													// A ScheduleDate is added for every entry, even a
													// null one, whose fields then keep their defaults.
													ScheduleDate scheduleDate = new ScheduleDate();
													if (null != schedayObj
															&& schedayObj instanceof Scheday) {
														Logger2.log(
																'e',
																ScheduleActivity.class,
																"desc "
																		+ "Schedayaccount"
																		+ schedayObj
																				.getSchedayaccount()
																		+ "Schedaymsgcount"
																		+ schedayObj
																				.getSchedaymsgcount()
																		+ "Schedaytime"
																		+ schedayObj
																				.getSchedaytime()
																		+ "Schedaytskcount"
																		+ schedayObj
																				.getSchedaytskcount());
														// Mapping: schedaytime goes to date, schedayaccount
														// to pastCount, schedaymsgcount to todayCount and
														// schedaytskcount to futureCount, which later feed
														// the action, message and clue counters.
														scheduleDate.date = schedayObj
																.getSchedaytime();
														scheduleDate.pastCount = schedayObj
																.getSchedayaccount();
														scheduleDate.todayCount = schedayObj
																.getSchedaymsgcount();
														scheduleDate.futureCount = schedayObj
																.getSchedaytskcount();
													}
													activity.scheduleItems
															.add(scheduleDate);
												}
											}
										}
									}

									String mmstring = "";
									// month is zero-based, so 1 is added and values below 9 are
									// padded: month 2 gives "03" and month 11 gives "12".
									if (activity.month < 9) {
										mmstring = "0"
												+ Integer
														.toString(activity.month + 1);
									} else {
										mmstring = Integer
												.toString(activity.month + 1);
									}
									String ddstring = "";
									// The day is padded to two digits, so 5 gives "05".
									if (activity.day < 10) {
										ddstring = "0"
												+ Integer
														.toString(activity.day);
									} else {
										ddstring = Integer
												.toString(activity.day);
									}
									String currentDate = "";
									String dayDate = "";
									String mmstring1 = "";
									if (activity.month < 9) {
										mmstring1 = "0"
												+ Integer
														.toString(activity.month + 1);
									} else {
										mmstring1 = Integer
												.toString(activity.month + 1);
									}
									// With month 2 and day 5, currentDate ends in "-03-05" and
									// dayDate ends in "0305", the dashed and compact forms that
									// are compared and stored below.
									currentDate = activity.year + "-"
											+ mmstring + "-" + ddstring;
									dayDate = activity.year + mmstring
											+ ddstring;
									// The counters are zeroed first, so a day with no entry shows
									// 0 rather than a count left from earlier.
									activity.actionFlagView.setText("0");
									activity.messageFlagView.setText("0");
									activity.clueFlagView.setText("0");
									if (activity.scheduleItems.size() == 0
											|| activity.scheduleItems == null) {
										activity.actionFlagView.setText("0");
										activity.messageFlagView.setText("0");
										activity.clueFlagView.setText("0");
									}

									// On first load the counters show the entry whose date equals
									// the activity's year, month and day, and then the calendar is
									// marked.
									if (!activity.loaded) {
										for (int i = 0; i < activity.scheduleItems
												.size(); i++) {
											if (activity.scheduleItems.get(i).date
													.equals(currentDate)) {
												activity.actionFlagView
														.setText(activity.scheduleItems
																.get(i).pastCount);
												activity.messageFlagView
														.setText(activity.scheduleItems
																.get(i).todayCount);
												activity.clueFlagView
														.setText(activity.scheduleItems
																.get(i).futureCount);
											}
										}
										activity.calendarView
												.applySchedules(activity.scheduleItems);
									} else if (activity.loaded) {
										Calendar now = Calendar
												.getInstance();
										for (int i = 0; i < activity.scheduleItems
												.size(); i++) {
											// This branch is taken when the calendar shows the
											// current real month.
											if (now.get(Calendar.YEAR) == activity.year
													&& now.get(Calendar.MONTH) == activity.month) {
												// If the selected date is outside this month, the
												// counts and displayDate follow activity.day;
												// otherwise they follow selectedDate, with
												// compactDate as the compact form.
												if (!activity.selectedDate
														.contains(now
																.get(Calendar.YEAR)
																+ "" + "-"
																+ mmstring1)) {
													if (activity.scheduleItems
															.get(i).date
															.equals(currentDate)) {
														activity.displayDate = currentDate;
														activity.lastCompactDate = dayDate;
														activity.actionFlagView
																.setText(activity.scheduleItems
																		.get(i).pastCount);
														activity.messageFlagView
																.setText(activity.scheduleItems
																		.get(i).todayCount);
														activity.clueFlagView
																.setText(activity.scheduleItems
																		.get(i).futureCount);
													}
												} else {
													if (activity.scheduleItems
															.get(i).date
															.equals(activity.selectedDate)) {
														activity.actionFlagView
																.setText(activity.scheduleItems
																		.get(i).pastCount);
														activity.messageFlagView
																.setText(activity.scheduleItems
																		.get(i).todayCount);
														activity.clueFlagView
																.setText(activity.scheduleItems
																		.get(i).futureCount);
														activity.displayDate = activity.selectedDate;
														activity.lastCompactDate = activity.compactDate;
													}
												}

											} else if (activity.needRefresh
													&& !activity.selectedDate
															.contains(activity.year
																	+ "-"
																	+ mmstring1)) {
												// Another month is shown, a refresh was requested
												// and the selection lies outside it, so the counters
												// stay at zero and needRefresh is cleared.
												activity.actionFlagView
														.setText("0");
												activity.messageFlagView
														.setText("0");
												activity.clueFlagView
														.setText("0");
												activity.needRefresh = false;
											} else {
												// While another month is browsed, the counts follow
												// selectedDate only when it falls inside that month;
												// otherwise the zeros set above remain.
												if (activity.selectedDate
														.contains(activity.year
																+ "-" + mmstring1)) {
													if (activity.scheduleItems
															.get(i).date
															.equals(activity.selectedDate)) {
														activity.actionFlagView
																.setText(activity.scheduleItems
																		.get(i).pastCount);
														activity.messageFlagView
																.setText(activity.scheduleItems
																		.get(i).todayCount);
														activity.clueFlagView
																.setText(activity.scheduleItems
																		.get(i).futureCount);
														activity.displayDate = activity.selectedDate;
														activity.lastCompactDate = activity.compactDate;
													}
												}
												activity.needRefresh = false;
											}

										}
										activity.calendarView
												.applySchedules(activity.scheduleItems);
									}
									// loaded is set after flag-0 handling, so every later reply
									// takes the loaded path.
									activity.loaded = true;
									break;

								default:
									break;
								}

								if (!("".equalsIgnoreCase(desc.trim()))) {
								}

							}
						}

					}
				}

			}
		} else {
			Logger2.log('e', ScheduleActivity.class,
					"componentinstancesVO in resResultVO is null ! ");
		}
	}

	@Override
	public void onFailure(ComponentResult componentresult) {
		Logger2.log('d', ScheduleActivity.class, "daf  fail responsed");
		activity.loadingDialog.dismiss();
		// Because a failure also sets loaded, the next successful reply uses the loaded path
		// instead of the first-load one.
		activity.loaded = true;
	}
}
