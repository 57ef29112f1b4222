/*
 * Contract for fetching the device records for several device ids in one data source.
 */
package nc.mobile.app.itf;

import nc.mobile.app.vo.MobileAppDevVO;
import nc.vo.pub.BusinessException;

/**
 * 移动应用设备查询服务
 */
public interface IMobileAppQueryService {

	MobileAppDevVO[] getDevVO(String[] devIds, String dataSource) throws BusinessException;
}
