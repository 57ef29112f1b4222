/*
 * Tests MobileAppUtil's checks and log writers by swapping the static service fields it uses.
 * Before each test those fields are reset to null so they are looked up again from the host, whose
 * services fail every call, and a complete device record is set up. Tests then assign lambdas or
 * anonymous services to observe what MobileAppUtil passes them. A failed check returns an
 * unconfirmed ConfirmationVO whose message starts with a code.
 */
package nc.mobile.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import nc.bs.pub.operatelog.itf.IOperatelogService;
import nc.mobile.app.itf.IConfirmationService;
import nc.mobile.app.vo.ConfirmationVO;
import nc.mobile.app.vo.MobileAppDevVO;
import nc.mobile.app.vo.MobileAppVO;
import nc.vo.pub.operatelog.OperateLogVO;
import nc.vo.sm.UserVO;
import org.junit.Before;
import org.junit.Test;

public class MobileAppUtilTest {
	/**
	 * Device record reset to id, type and IMEI before each test; a test may clear its type.
	 */
	private final MobileAppDevVO dev = new MobileAppDevVO();

	@Before
	public void bareHost() {
		// Looked up afresh: the host's stand-ins throw BusinessException from every call.
		MobileAppUtil.logService = null;
		MobileAppUtil.funcService = null;
		MobileAppUtil.confirmService = null;
		MobileAppUtil.mobileManageService = null;
		dev.setDevid("dev-1");
		dev.setDevtype("android");
		dev.setImei("860000000000001");
	}

	/** A confirmation service whose licence check passes with the given message. */
	private static IConfirmationService licenceOk(String msg) {
		// Only licenceConfirm is exercised; the other checks return null.
		return new IConfirmationService() {
			public ConfirmationVO dsNameConfirm(String dsName) { return null; }
			public ConfirmationVO userConfirm(String userCode, String userName, String ds) { return null; }
			public ConfirmationVO authorityConfirm(UserVO user, String appId, String ds) { return null; }
			public ConfirmationVO licenceConfirm(String key, String devId, String ds) {
				ConfirmationVO c = new ConfirmationVO();
				c.setConfirmedMsg(msg);
				return c;
			}
		};
	}

	private static void assertFailed(String msg, ConfirmationVO c) {
		assertFalse(c.isConfirmedSucess());
		assertEquals(msg, c.getConfirmedMsg());
	}

	@Test
	public void failedChecksGiveTheirCodeAndName() {
		// With every host call failing, each check answers with its own code: 9900 for the data
		// source, 9100 for both user and authority, 9200 for the licence.
		assertFailed("9900数据源校验失败，详情请查看日志", MobileAppUtil.confirmDsName("ds"));
		assertFailed("9100用户或权限校验失败，详情请查看日志", MobileAppUtil.confirmUser("u", "n", "ds"));
		assertFailed("9100用户或权限校验失败，详情请查看日志", MobileAppUtil.confirmAuthority(new UserVO(), "app", "ds"));
		assertFailed("9200授权许可校验失败，详情请查看日志", MobileAppUtil.confirmLicence("u", "app", "key", "ds", dev));
	}

	@Test
	public void deviceNeedsIdAndType() {
		assertTrue(MobileAppUtil.confirmDevInfo(dev).isConfirmedSucess());
		// A null device and one without a type both fail with code 9300, while the full record
		// passes.
		assertFailed("9300设备信息不完整", MobileAppUtil.confirmDevInfo(null));
		dev.setDevtype(null);
		assertFailed("9300设备信息不完整", MobileAppUtil.confirmDevInfo(dev));
	}

	@Test
	public void newDeviceIsRegisteredEnabled() {
		List<MobileAppVO> saved = new ArrayList<MobileAppVO>();
		// The message NeedInsertANewVO makes confirmLicence save a new device record; a null
		// message saves nothing more, as the count of 1 afterwards shows.
		MobileAppUtil.confirmService = licenceOk("NeedInsertANewVO");
		MobileAppUtil.mobileManageService = (vo, ds) -> saved.add(vo);
		assertTrue(MobileAppUtil.confirmLicence("u1", "app", "key", "ds", dev).isConfirmedSucess());
		MobileAppVO vo = saved.get(0);
		// The saved record carries user, app, key and the three device fields, enabled with Y.
		assertEquals("u1|app|key|dev-1|android|860000000000001|Y", String.join("|", vo.getUser_pk(), vo.getAppid(),
				vo.getLicencekey(), vo.getDevid(), vo.getDevtype(), vo.getImei(), vo.getEnableStatus()));
		MobileAppUtil.confirmService = licenceOk(null);
		MobileAppUtil.confirmLicence("u1", "app", "key", "ds", dev);
		assertEquals(1, saved.size());
	}

	@Test
	public void failedRegistrationFailsTheLicenceCheck() {
		MobileAppUtil.confirmService = licenceOk("NeedInsertANewVO");
		// With mobileManageService looked up from the host, whose services fail, saving the new
		// device fails and the licence check fails with 9200.
		assertFailed("9200授权许可校验失败，详情请查看日志", MobileAppUtil.confirmLicence("u1", "app", "key", "ds", dev));
	}

	@Test
	public void logsMarkLoginAndFunctionEntries() {
		MobileAppUtil.insertLoginLog(null, null, 1, "login", "10.0.0.1", "ds"); // a failed insert is only logged
		List<OperateLogVO> logs = new ArrayList<OperateLogVO>();
		// The cast gives the lambda IOperatelogService as its target type.
		MobileAppUtil.logService = (IOperatelogService) (vo, ds) -> logs.add(vo);
		UserVO user = new UserVO();
		user.setCuserid("u1");
		MobileAppUtil.insertLoginLog(user, null, 1, "login", "10.0.0.1", "ds");
		MobileAppUtil.insertFunOperLog(user, null, "F001", "open", "ds");
		// Login entries are written with type 0 and function entries with type 1.
		assertEquals(Integer.valueOf(0), logs.get(0).getType());
		assertEquals("u1", logs.get(0).getPk_user());
		assertEquals(Integer.valueOf(1), logs.get(1).getType());
		assertEquals("F001", logs.get(1).getFunccode());
		assertNull(logs.get(1).getFuncname()); // the host has no function registry
	}
}
