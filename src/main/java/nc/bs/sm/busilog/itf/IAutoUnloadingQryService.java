/*
 * Query contract that returns AutoUnloadingVO arrays filtered by group, by object type, or by
 * object type with enable state. Any failure surfaces as a BusinessException.
 */
package nc.bs.sm.busilog.itf;

import nc.bs.sm.unloadinglog.vo.AutoUnloadingVO;
import nc.vo.pub.BusinessException;

/**
 * 自动卸载外挂查询服务
 */
public interface IAutoUnloadingQryService {

	AutoUnloadingVO[] qryVOByPk_Group(String pk_group) throws BusinessException;

	/**
	 * @param bisOwn 是否只查本集团自己的数据
	 */
	AutoUnloadingVO[] qryVOByPk_GroupAndObjType(String pk_group, int unloadObjType, boolean bisOwn) throws BusinessException;

	AutoUnloadingVO[] qryVOByEnableStateAndObjType(int enablestate, int objtype) throws BusinessException;

	AutoUnloadingVO[] qryVOByObjType(int objtype) throws BusinessException;
}
