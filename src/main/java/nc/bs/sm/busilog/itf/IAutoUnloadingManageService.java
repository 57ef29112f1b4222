/*
 * Service contract for saving a whole array of AutoUnloadingVO settings in one call.
 */
package nc.bs.sm.busilog.itf;

import nc.bs.sm.unloadinglog.vo.AutoUnloadingVO;
import nc.vo.pub.BusinessException;

/**
 * 自动卸载外挂维护服务
 */
public interface IAutoUnloadingManageService {

	void saveVO(AutoUnloadingVO[] vos) throws BusinessException;
}
