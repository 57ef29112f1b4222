package nc.bs.sm.busilog.itf;

import nc.vo.pub.BusinessException;

/**
 * 自动卸载后台任务监控
 */
public interface IAutoUnloadingBackgroundWorkMonitor {

	/**
	 * 为指定对象类型加入卸载任务。
	 */
	String addTaskByObjType(int type) throws BusinessException;
}
