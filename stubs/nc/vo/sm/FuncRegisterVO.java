// Stand-in for the platform's registered function node (nc.vo.sm), as the function-registry query
// returns it.
package nc.vo.sm;

import java.io.Serializable;

public class FuncRegisterVO implements Serializable {
	private String fun_name;

	public String getFun_name() {
		return fun_name;
	}

	public void setFun_name(String fun_name) {
		this.fun_name = fun_name;
	}
}
