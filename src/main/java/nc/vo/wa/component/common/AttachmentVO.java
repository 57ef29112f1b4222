package nc.vo.wa.component.common;

public class AttachmentVO extends nc.vo.pub.ValueObject {
    public String getEntityName() { return null; }
    public void validate() {}
}
