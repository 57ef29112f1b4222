package nc.pub.billcode.itf;

/**
 * 编码规则维护服务
 */
public interface IBillcodeRuleService {
}
