// Stand-in for the platform's function-registry query service (nc.itf.uap.bbd.func).
package nc.itf.uap.bbd.func;

import nc.vo.pub.BusinessException;
import nc.vo.sm.FuncRegisterVO;

public interface IFuncRegisterQueryService {

	FuncRegisterVO queryFunctionByCode(String funcCode) throws BusinessException;
}
