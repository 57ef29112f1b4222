/*
 * Serializable holder for an array of ClassUpdateReg entries; the field is public and stays null
 * until assigned.
 */
package nc.bs.sm.accountmanage;

import java.io.Serializable;

import nc.bs.sm.accountmanage.ClassAdjustSupport.ClassUpdateReg;

/**
 * 代码调整注册信息表（au.xml 的根节点 classUpdateRegs）。
 */
public class ClassUpdateRegs implements Serializable {
	public ClassUpdateReg[] regs = null;
}
