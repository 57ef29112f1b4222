/*
 * Helpers for the server side of a mobile app that write login and function-operation log records
 * and run confirmation checks on the data source, user, authority, licence and device data. Each
 * public method builds or forwards a value object to a remote service and turns a
 * BusinessException into a logged error. A failed log write is simply given up, while a failed
 * confirmation returns a ConfirmationVO marked failed with a coded message. Services are looked up
 * through NCLocator on first use and kept in static fields for later calls.
 */
package nc.mobile.app.util;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.bs.pub.operatelog.itf.IOperatelogService;
import nc.itf.uap.bbd.func.IFuncRegisterQueryService;
import nc.mobile.app.itf.IConfirmationService;
import nc.mobile.app.itf.IMobileAppManageService;
import nc.mobile.app.itf.IMobileAppQueryService;
import nc.mobile.app.vo.ConfirmationVO;
import nc.mobile.app.vo.MobileAppCodeConstants;
import nc.mobile.app.vo.MobileAppDevVO;
import nc.mobile.app.vo.MobileAppVO;
import nc.vo.org.GroupVO;
import nc.vo.pub.BusinessException;
import nc.vo.pub.operatelog.OperateLogVO;
import nc.vo.sm.UserVO;

public class MobileAppUtil {
	/**
	 * Static caches filled on first use by the protected getters below; null means the service has
	 * not been looked up yet.
	 */
	static IOperatelogService logService = null;

	static IFuncRegisterQueryService funcService = null;

	static IConfirmationService confirmService = null;

	static IMobileAppManageService mobileManageService = null;
	
	static IMobileAppQueryService appQry = null;

	public static void insertLoginLog(UserVO userVO, GroupVO groupVO, int result, String detail, String ip, String dataSource) {
		OperateLogVO logVO = constructLoginLogVO(userVO, groupVO, result, detail, ip);
		try {
			// A BusinessException from the insert is logged and swallowed, so the caller sees no
			// failure from the log write.
			MobileAppUtil.getIOperatelogService().insertVO(logVO, dataSource);
		} catch (BusinessException e) {
			Logger.error("插入登录日志出错");
			Logger.error(e);
		}
	}

	public static void insertFunOperLog(UserVO userVO, GroupVO groupVO, String funcCode, String detail, String dataSource) {
		OperateLogVO logVO = constructFunOperLogVO(userVO, groupVO, funcCode, detail);
		try {
			MobileAppUtil.getIOperatelogService().insertVO(logVO, dataSource);
		} catch (BusinessException e) {
			Logger.error("插入功能操作日志出错");
			Logger.error(e);
		}
	}

	public static ConfirmationVO confirmDsName(String dsName) {
		ConfirmationVO confirmation = new ConfirmationVO();
		// On success the fresh object is replaced by the service's answer. On BusinessException
		// the assignment never happens, so the fresh object is the one marked failed.
		try {
			confirmation = MobileAppUtil.getConfirmService().dsNameConfirm(dsName);
		} catch (BusinessException e) {
			Logger.error(e);
			confirmation.setConfirmedSucess(false);
			// The message is the code 9900, followed by its display name from
			// MobileAppCodeConstants and a fixed suffix that points the reader to the log.
			confirmation.setConfirmedMsg("9900" + MobileAppCodeConstants.getDispName("9900")+"详情请查看日志");
		}
		return confirmation;
	}

	public static ConfirmationVO confirmUser(String userCode, String userName, String dataSource) {
		ConfirmationVO confirmation = new ConfirmationVO();
		try {
			confirmation = MobileAppUtil.getConfirmService().userConfirm(userCode, userName, dataSource);
		} catch (BusinessException e) {
			Logger.error(e);
			confirmation.setConfirmedSucess(false);
			// confirmUser and confirmAuthority both report failure under code 9100, so the message
			// alone does not tell which check failed.
			confirmation.setConfirmedMsg("9100" + MobileAppCodeConstants.getDispName("9100")+"详情请查看日志");
		}
		return confirmation;
	}

	public static ConfirmationVO confirmAuthority(UserVO userVO, String appId, String dataSource) {
		ConfirmationVO confirmation = new ConfirmationVO();
		try {
			confirmation = MobileAppUtil.getConfirmService().authorityConfirm(userVO, appId, dataSource);
		} catch (BusinessException e) {
			Logger.error(e);
			confirmation.setConfirmedSucess(false);
			confirmation.setConfirmedMsg("9100" + MobileAppCodeConstants.getDispName("9100")+"详情请查看日志");
		}
		return confirmation;
	}

	public static ConfirmationVO confirmLicence(String userPk, String appId, String licenceKey, String dataSource, MobileAppDevVO devVO) {
		ConfirmationVO confirmation = new ConfirmationVO();
		try {
			// devVO is dereferenced here without a check, so a null devVO gives a
			// NullPointerException that escapes, because only BusinessException is caught.
			confirmation = MobileAppUtil.getConfirmService().licenceConfirm(licenceKey, devVO.getDevid(), dataSource);
			// A success carrying the message NeedInsertANewVO is the only case that builds and
			// inserts a MobileAppVO; the returned confirmation still carries that message.
			if (confirmation.isConfirmedSucess() && confirmation.getConfirmedMsg() != null && confirmation.getConfirmedMsg().equals("NeedInsertANewVO")) {
				MobileAppVO mobileVO = constructMobileVO(userPk, appId, licenceKey, devVO);
				MobileAppUtil.getMobileManageService().insertMobileAppVO(mobileVO, dataSource);
			}
		} catch (BusinessException e) {
			Logger.error(e);
			// If the insert throws after a successful check, confirmation already refers to the
			// service's object, and that object is overwritten here to failure with code 9200.
			confirmation.setConfirmedSucess(false);
			confirmation.setConfirmedMsg("9200" + MobileAppCodeConstants.getDispName("9200")+"详情请查看日志");
		}
		return confirmation;
	}

	public static ConfirmationVO confirmDevInfo(MobileAppDevVO devVO) {
		ConfirmationVO confirmation = new ConfirmationVO();
		// Only presence is checked: the result fails with code 9300 when the device, its id or its
		// type is null, and otherwise the untouched new ConfirmationVO is returned. This message
		// has no log suffix because nothing is logged.
		if(devVO==null || devVO.getDevid()==null || devVO.getDevtype()==null){
			confirmation.setConfirmedSucess(false);
			confirmation.setConfirmedMsg("9300" + MobileAppCodeConstants.getDispName("9300"));
		}
		return confirmation;
	}
	
	public static MobileAppDevVO[] getDevVO(String[] devIds ,String dataSource) throws BusinessException{
		return getIMobileAppQueryService().getDevVO(devIds, dataSource);
	}
	
	private static MobileAppVO constructMobileVO(String userPk, String appId, String licenceKey, MobileAppDevVO devVO) {
		MobileAppVO mobileVO = new MobileAppVO();
		mobileVO.setAppid(appId);
		mobileVO.setDevid(devVO.getDevid());
		mobileVO.setLicencekey(licenceKey);
		mobileVO.setDevtype(devVO.getDevtype());
		mobileVO.setUser_pk(userPk);
		// A new registration always starts with enable status Y; the other fields are copied from
		// devVO.
		mobileVO.setEnableStatus("Y");
		mobileVO.setBtaddress(devVO.getBtaddress());
		mobileVO.setDev_os(devVO.getDev_os());
		mobileVO.setDev_serial(devVO.getDev_serial());
		mobileVO.setDev_type(devVO.getDev_type());
		mobileVO.setImei(devVO.getImei());
		mobileVO.setOsversion(devVO.getOsversion());
		mobileVO.setResolution(devVO.getResolution());
		mobileVO.setScreensi(devVO.getScreensi());
		mobileVO.setWfaddress(devVO.getWfaddress());
		return mobileVO;
	}

	private static OperateLogVO constructLoginLogVO(UserVO userVO, GroupVO groupVO, int result, String detail, String ip) {
		OperateLogVO logVO = new OperateLogVO();
		logVO.setEntersystemresult(result);
		logVO.setIp(ip);
		logVO.setDetail(detail);
		// Group and user columns stay unset when those arguments are null, so a record can still
		// be built without a known user or group.
		if (groupVO != null) {
			logVO.setPk_group(groupVO.getPk_group());
		}
		if (userVO != null) {
			logVO.setPk_user(userVO.getCuserid());
			logVO.setUser_name(userVO.getUser_name());
			logVO.setUsertype(userVO.getUser_type());
			logVO.setPk_psndoc(userVO.getPk_base_doc());
		}
		// Login records get type 0 and function-operation records get type 1.
		logVO.setType(0);
		return logVO;
	}

	private static OperateLogVO constructFunOperLogVO(UserVO userVO, GroupVO groupVO, String funcCode, String detail) {
		OperateLogVO logVO = new OperateLogVO();
		logVO.setFunccode(funcCode);
		logVO.setFuncname(getFuncNameByCode(funcCode));
		if (groupVO != null) {
			logVO.setPk_group(groupVO.getPk_group());
		}
		if (userVO != null) {
			logVO.setPk_user(userVO.getCuserid());
			logVO.setUser_name(userVO.getUser_name());
			logVO.setUsertype(userVO.getUser_type());
			logVO.setPk_psndoc(userVO.getPk_base_doc());
		}
		logVO.setType(1);
		return logVO;
	}

	private static String getFuncNameByCode(String funcCode) {
		// Returns null when the lookup throws BusinessException, so the log record is still
		// written, with a null function name.
		String funcName = null;
		try {
			funcName = MobileAppUtil.getIFuncRegisterQueryService()
					.queryFunctionByCode(funcCode).getFun_name();
		} catch (BusinessException e) {
			Logger.error("查询功能节点名称出错");
			Logger.error(e);
		}
		return funcName;
	}

	protected static IOperatelogService getIOperatelogService() {
		// The first call looks the service up by type and later calls reuse the cached reference;
		// the other getters below follow the same pattern.
		if (logService == null) {
			logService = NCLocator.getInstance().lookup(
					IOperatelogService.class);
		}
		return logService;
	}

	protected static IFuncRegisterQueryService getIFuncRegisterQueryService() {
		if (funcService == null) {
			funcService = NCLocator.getInstance().lookup(
					IFuncRegisterQueryService.class);
		}
		return funcService;
	}

	protected static IConfirmationService getConfirmService() {
		if (confirmService == null) {
			confirmService = NCLocator.getInstance().lookup(
					IConfirmationService.class);
		}
		return confirmService;
	}

	protected static IMobileAppManageService getMobileManageService() {
		if (mobileManageService == null) {
			mobileManageService = NCLocator.getInstance().lookup(
					IMobileAppManageService.class);
		}
		return mobileManageService;
	}
	
	protected static IMobileAppQueryService getIMobileAppQueryService() {
		if (appQry == null) {
			appQry = NCLocator.getInstance().lookup(
					IMobileAppQueryService.class);
		}
		return appQry;
	}
}
