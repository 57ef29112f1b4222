package nc.vo.wa.component;

import java.util.Map;

/**
 * A value object that can be filled from, and read as, a map of its attributes.
 */
public interface IMapToVO
{
    String getVOKey();

    boolean isNeedKey();

    void setAttributes(Map map);

    Map getAttributesMap();

    IMapToVO getNewVO();

    boolean isNull();
}
