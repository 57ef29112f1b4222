package nc.pub.billcode.itf;

/**
 * 单据编码管理服务（取号、退号）
 */
public interface IBillcodeManage {
}
