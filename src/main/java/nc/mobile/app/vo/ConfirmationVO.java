/*
 * Serializable carrier for one check result, made of a success flag and a message string.
 */
package nc.mobile.app.vo;

import java.io.Serializable;

/**
 * 校验结果：是否通过，及信息（失败时为错误码加其名称）。未设置时为通过。
 */
public class ConfirmationVO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as true, so a new instance reports success until something sets it false.
	 */
	private boolean confirmedSucess = true;

	/**
	 * Null until set; a passing check can still carry a message.
	 */
	private String confirmedMsg = null;

	public boolean isConfirmedSucess() {
		return confirmedSucess;
	}

	public void setConfirmedSucess(boolean confirmedSucess) {
		this.confirmedSucess = confirmedSucess;
	}

	public String getConfirmedMsg() {
		return confirmedMsg;
	}

	public void setConfirmedMsg(String confirmedMsg) {
		this.confirmedMsg = confirmedMsg;
	}
}
