// Stand-in for the platform's query service (nc.itf.uap): runs a query and hands its result set to
// the processor.
package nc.itf.uap;

import nc.jdbc.framework.processor.ResultSetProcessor;
import nc.vo.pub.BusinessException;

public interface IUAPQueryBS {

	Object executeQuery(String sql, ResultSetProcessor processor) throws BusinessException;
}
