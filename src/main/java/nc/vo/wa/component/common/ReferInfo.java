package nc.vo.wa.component.common;

public class ReferInfo extends nc.vo.pub.ValueObject {
    public String getEntityName() { return null; }
    public void validate() {}
}
