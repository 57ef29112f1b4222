/*
 * Contract for inserting one device registration into the named data source.
 */
package nc.mobile.app.itf;

import nc.mobile.app.vo.MobileAppVO;
import nc.vo.pub.BusinessException;

/**
 * 移动应用设备注册维护服务
 */
public interface IMobileAppManageService {

	void insertMobileAppVO(MobileAppVO vo, String dataSource) throws BusinessException;
}
