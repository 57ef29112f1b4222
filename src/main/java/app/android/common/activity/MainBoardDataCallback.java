/*
 * Routes one combined main board reply to the display by component id. The message-count
 * component's value becomes the message count, the task-count component's value becomes the task
 * count, and the schedule search result decides whether the calendar hint is shown. Each part is
 * read only when its action exists, has a result block and reports flag 0, so a failed part is
 * skipped while the others are still applied. A reply with no instances shows an error toast, and
 * a transport failure is only logged.
 */
package app.android.common.activity;

import java.util.List;

import android.util.Log;

import nc.vo.wa.component.common.DataValue;
import nc.vo.wa.component.routine.Scheday;
import nc.vo.wa.component.routine.ScheduleInfoVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.common.server.ServiceMethods;
import wa.android.common.http.RequestSender;
import wa.android.schedule2.ScheduleDate;
import wa.component.ComponentResult;

/**
 * 主控面板数据请求回调消息
 * 
 */
class MainBoardDataCallback implements RequestSender.RequestCallback {

	final MainBoardActivity activity;

	MainBoardDataCallback(MainBoardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ComponentResult componentResult) {
		WAComponentInstancesVO components = componentResult.getInstances();

		if (components != null) {

			// Ids are compared ignoring case, and one instance can match at most one of the three
			// branches below.
			for (WAComponentInstanceVO componentInstance : components.getWaci()) {
				// 在根据组件Id分别进行处理返回结果
				if (componentInstance != null
						&& "WA00003"
								.equalsIgnoreCase(componentInstance
										.getComponentid())) {
					if (componentInstance == null) {
						return;
					}
					Action a = componentInstance
							.getAction(ServiceMethods.getMessageCountMethod);
					if (a != null) {
						// 获得此Action返回的ResultCode
						ResResultVO result = a.getResresulttags();
						if (result != null) {
							// 判断请求的结果, 0:请求成功, 非0:请求失败
							int flag = result.getFlag();
							if (flag == 0) {
								// On flag 0 the result object is a single DataValue whose text is
								// the count; it is trimmed before it reaches the screen, and a
								// non-zero flag leaves the shown count unchanged.
								DataValue d = (DataValue) result
										.getResultObject();
								activity.showMessageCount2(d.getValue().trim());
							}
						}
					}
				}
				if (componentInstance != null
						&& "WA00002"
								.equalsIgnoreCase(componentInstance
										.getComponentid())) {
					if (componentInstance == null) {
						return;
					}
					Action a = componentInstance
							.getAction(ServiceMethods.getTaskCountMethod);
					if (a != null) {
						// 获得此Action返回的ResultCode
						ResResultVO result = a.getResresulttags();
						if (result != null) {
							// 判断请求的结果, 0:请求成功, 非0:请求失败
							int flag = result.getFlag();
							if (flag == 0) {
								// Same handling as the message count, feeding the task count
								// display instead.
								DataValue d = (DataValue) result
										.getResultObject();
								activity.showTaskCount(d.getValue().trim());
							}
						}
					}
				}
				if (componentInstance != null
						&& "WA00027"
								.equalsIgnoreCase(componentInstance
										.getComponentid())) {
					if (componentInstance == null) {
						return;
					}
					Action a = componentInstance
							.getAction(ServiceMethods.searchScheduleMethod);
					if (a != null) {
						// 获得此Action返回的ResultCode
						ResResultVO result = a.getResresulttags();
						if (result != null) {
							// 判断请求的结果, 0:请求成功, 非0:请求失败
							int flag = result.getFlag();
							if (flag == 0) {
								List<ServiceCodeRes> scres = result
										.getServcieCodesRes().getScres();
								for (ServiceCodeRes scr : scres) {
									ResDataVO vo = scr.getResdata();
									// The hint is reset for each service-code result, so when
									// several are returned only the last one's days decide it.
									activity.showCalendarHint = false;
									List<Object> dos = vo.getList();
									for (Object data : dos) {
										if (data != null
												&& data instanceof ScheduleInfoVO) {
											List<Scheday> scheduleinfo = ((ScheduleInfoVO) data)
													.getScheduleinfo();

											for (Scheday stemp : scheduleinfo) {
												ScheduleDate sd = new ScheduleDate();
												if (stemp != null
														&& stemp instanceof Scheday) {
													sd.date = stemp
															.getSchedaytime();
													sd.pastCount = stemp
															.getSchedayaccount();
													sd.todayCount = stemp
															.getSchedaymsgcount();
													sd.futureCount = stemp
															.getSchedaytskcount();
													// The three counts must be integer strings or
													// parseInt throws. Example: counts "2", "0" and "1"
													// sum to 3, so if this day's date equals the
													// activity's date the hint is turned on; a sum of 0
													// leaves it off.
													int count = Integer
															.parseInt(sd.pastCount)
															+ Integer
																	.parseInt(sd.todayCount)
															+ Integer
																	.parseInt(sd.futureCount);
													if (sd.date
															.equals(activity.date)
															&& count > 0) {

														activity.showCalendarHint = true;
													}

												}
											}
										}
									}
									// Refreshes the grid after each service-code result so a
									// changed hint is redrawn.
									if (activity.itemAdapter != null) {
										activity.itemAdapter
												.notifyDataSetChanged();
									}
								}
							}
						}
					}
				}

			}
		} else {
			activity.toastMsg("error getobject response");
		}
	}

	/**
	 * Only the status code is logged; the board keeps whatever it already showed.
	 */
	@Override
	public void onStatus(int statusCode) {
		// 请求失败
		Log.d("MARequestTask", "Failed:" + String.valueOf(statusCode));
	}
}
