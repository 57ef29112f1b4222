package nc.vo.wa.component.common;

public class VoucherType extends nc.vo.pub.ValueObject {
    public String getEntityName() { return null; }
    public void validate() {}
}
