/*
 * Contract for the mobile login checks: a data source name, a user, a user's authority for an app,
 * and a licence key with a device id. Each check runs against a named data source and returns a
 * ConfirmationVO with a flag and a message.
 */
package nc.mobile.app.itf;

import nc.mobile.app.vo.ConfirmationVO;
import nc.vo.pub.BusinessException;
import nc.vo.sm.UserVO;

/**
 * 移动应用登录校验服务：数据源、用户、功能权限、授权许可。
 */
public interface IConfirmationService {

	ConfirmationVO dsNameConfirm(String dsName) throws BusinessException;

	ConfirmationVO userConfirm(String userCode, String userName, String dataSource) throws BusinessException;

	ConfirmationVO authorityConfirm(UserVO userVO, String appId, String dataSource) throws BusinessException;

	/**
	 * 校验通过且该设备尚无注册记录时，返回信息为 "NeedInsertANewVO"。
	 */
	ConfirmationVO licenceConfirm(String licenceKey, String devId, String dataSource) throws BusinessException;
}
