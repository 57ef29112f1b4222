package nc.pub.billcode.itf;

/**
 * 编码规则查询服务
 */
public interface IBillcodeRuleQryService {
}
