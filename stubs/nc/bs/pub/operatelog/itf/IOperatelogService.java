// Stand-in for the platform's operation-log service (nc.bs.pub.operatelog.itf): the called member.
package nc.bs.pub.operatelog.itf;

import nc.vo.pub.BusinessException;
import nc.vo.pub.operatelog.OperateLogVO;

public interface IOperatelogService {

	void insertVO(OperateLogVO vo, String dataSource) throws BusinessException;
}
