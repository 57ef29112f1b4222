package nc.bs.sm.busilog.itf;

import nc.bs.framework.common.NCLocator;
import nc.bs.sm.unloadinglog.vo.AutoUnloadingVO;
import nc.vo.pub.BusinessException;

/**
 * 自动卸载外挂服务类(门面)
 * 
 */
public class AutoUnloadingServiceFacade {
	private static AutoUnloadingServiceFacade instance = null;// 实例对象

	/**
	 * Each service is looked up through NCLocator on first use, then the same reference is kept
	 * for later calls.
	 */
	IAutoUnloadingQryService qryService = null;
	IAutoUnloadingManageService manageService = null;
	IAutoUnloadingBackgroundWorkMonitor monitor = null;

	// singleton模式
	private AutoUnloadingServiceFacade() {

	}

	/**
	 * 获得实例对象，singleton模式
	 */
	public static AutoUnloadingServiceFacade getInstance() {
		// Created lazily on the first call and reused after that.
		if (instance == null) {
			instance = new AutoUnloadingServiceFacade();
		}
		return instance;
	}

	/**
	 * 外部服务:根据集团查询自动卸载外挂表中数据
	 * 
	 * @param pk_group
	 * @throws BusinessException
	 */
	public AutoUnloadingVO[] qryVOByPk_Group(String pk_group) throws BusinessException {
		return getQryService().qryVOByPk_Group(pk_group);
	}

	/**
	 * 外部服务:根据集团查询自动卸载外挂表中指定对象类型的数据
	 * 
	 * @param pk_group
	 * @param unloadObjType
	 * @param bisOwn
	 * @throws BusinessException
	 */
	public AutoUnloadingVO[] qryVOByPk_GroupAndObjType(String pk_group, int unloadObjType, boolean bisOwn) throws BusinessException {
		return getQryService().qryVOByPk_GroupAndObjType(pk_group, unloadObjType, bisOwn);
	}
	
	/**
	 * 外部服务:根据启用状态查询自动卸载外挂表中指定对象类型的数据
	 * 
	 * @param enablestate
	 * @param objtype
	 * @throws BusinessException
	 */
	public AutoUnloadingVO[] qryVOByEnableState(int enablestate, int objtype) throws BusinessException {
		// Delegates to qryVOByEnableStateAndObjType, passing enablestate first and then objtype.
		return getQryService().qryVOByEnableStateAndObjType(enablestate, objtype);
	}
	
	/**
	 * 外部服务:保存自动卸载外挂数据
	 * 
	 * @param vos
	 * @throws BusinessException
	 */
	public void intelligentSave(AutoUnloadingVO[] vos) throws BusinessException {
		 getManageService().saveVO(vos);
	}
	
	/**
	 * 外部服务:查询自动卸载外挂表中指定对象类型的数据
	 * 
	 * @param objtype
	 * @throws BusinessException
	 */
	public AutoUnloadingVO[] qryVOByObjType(int objtype) throws BusinessException {
		return getQryService().qryVOByObjType(objtype);
	}
	
	/**
	 * Delegates to the background work monitor and returns the string it gives back unchanged.
	 */
	public String addTaskByObjType(int type) throws BusinessException {
		return getMonitor().addTaskByObjType(type);
	}
	
	private IAutoUnloadingQryService getQryService() {
		if (qryService == null) {
			qryService = (IAutoUnloadingQryService) NCLocator.getInstance().lookup(IAutoUnloadingQryService.class);
		}
		return qryService;
	}

	private IAutoUnloadingManageService getManageService() {
		if (manageService == null) {
			manageService = (IAutoUnloadingManageService) NCLocator.getInstance().lookup(IAutoUnloadingManageService.class);
		}
		return manageService;
	}
	
	private IAutoUnloadingBackgroundWorkMonitor getMonitor() {
		if (monitor == null) {
			monitor = (IAutoUnloadingBackgroundWorkMonitor) NCLocator.getInstance().lookup(IAutoUnloadingBackgroundWorkMonitor.class);
		}
		return monitor;
	}
}
