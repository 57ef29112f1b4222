package nc.bs.sm.accountmanage;

import com.thoughtworks.xstream.XStream;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.StringTokenizer;

import nc.bs.framework.common.RuntimeEnv;
import nc.bs.framework.server.util.NewObjectService;
import nc.bs.logging.Logger;

/**
 * 代码调整支持类
 */
public class ClassAdjustSupport {
	public static final String COND_NN = "nn";   // new install, not update
	public static final String COND_NU = "nu";   // new install and update
	public static final String COND_PU = "pu";   // pure update, not new install
	public static final String COND_ALL = "all"; // all
	/**
	 * Read and trimmed once, when the class loads.
	 */
	private static String ncHome = RuntimeEnv.getInstance().getProperty("nc.server.location").trim();
	private static String xmlPath = null;
	public static ClassUpdateReg[] classRegs = null;
	
	// 返回正确的代码调整注册信息表文件名
	private static String getXmlPath(){
		// The path is built once and cached. A slash is added only when missing, e.g. "/nc" and
		// "/nc/" both give "/nc/ierp/install/au.xml".
		if (xmlPath == null){
			if (!ncHome.endsWith("/")){
    			ncHome += "/";
    		}
			xmlPath = ncHome + "ierp/install/au.xml";
		}
		return xmlPath;
	}
	
	/**
	 * When this is not a new install, the condition is always "pu", whatever hasUpdate is.
	 */
	public static IUpdateAccount[] getDefaultIUpdateAccounts(boolean isNewInstall, boolean hasUpdate){
		String cond = null;
		if (!isNewInstall) {
			cond = ClassAdjustSupport.COND_PU; // pure update, not new install
		} else if (hasUpdate){
			cond =  ClassAdjustSupport.COND_NU; // new install and update
		} else {
			cond =  ClassAdjustSupport.COND_NN; // new install, not update
		}
		return getDefaultIUpdateAccountsByCond(cond);
	}
	
	// 得到缺省安装[代码/账套]调整类实例
	private static IUpdateAccount[] getDefaultIUpdateAccountsByCond(String cond){
		ClassUpdateReg[] autoRegs = getClassUpdateRegs();
		ArrayList<IUpdateAccount> iuAccounts = new ArrayList<IUpdateAccount>();
		ArrayList conds = null;
		IUpdateAccount iuAccount = null;
		// A null table is treated as empty, giving an empty array.
		int len = autoRegs == null ? 0 : autoRegs.length;
		for (int i = 0; i < len; i++){
			conds = autoRegs[i].getConds();
			// A registration marked "all" matches every condition. getConds lowercases its tokens,
			// so "NU" in the file matches "nu".
			if (conds.contains(COND_ALL) || conds.contains(cond)) {
				iuAccount = getIUpdateAccount(autoRegs[i]);
				if (iuAccount != null) {
					iuAccounts.add(iuAccount);
				}
			}
		}
		return iuAccounts.toArray(new IUpdateAccount[0]);
	}
	
	/**
	 * Returns null when the class cannot be created or does not implement IUpdateAccount. Both
	 * cases are logged, not thrown, and the caller drops them.
	 */
	private static IUpdateAccount getIUpdateAccount(ClassUpdateReg r){
		String modulename = r.module;
		String classname = r.className;
		InstallLogTool.log("开始加载" + classname + ", modulename =" + modulename);
		Object obj = null;
		try {
			obj = NewObjectService.newInstance(modulename, classname);
		} catch (Exception e) {
			Logger.error(e);
		}
		IUpdateAccount au = null;
		if (obj == null) {
			InstallLogTool.log("类加载失败:" + classname);
		} else if (obj instanceof IUpdateAccount) {
			au = (IUpdateAccount) obj; 
		} else {
			InstallLogTool.log("注册的代码调整类没有没有实现nc.bs.sm.accountmanage.IUpdateAccount接口：" + classname);
		}
		return au;
	}
	
	// 获取代码调整注册信息表
	public static ClassUpdateReg[] getClassUpdateRegs(){
		// The table is read once and cached. load never returns null, so an empty result is cached
		// too and the file is not re-read.
		if (classRegs == null) {
			classRegs = load();
		}
		return classRegs;
	}
	
	// 读取代码调整注册信息表，按index排序
	public static ClassUpdateReg[] load() {
		ClassUpdateReg[] regs = null;
		File f = null; 
		f = new File(getXmlPath());
		if (f.exists()) {
			BufferedReader reader = null;
			try {
				XStream xtream = new XStream();
				xtream.alias("classUpdateRegs", ClassUpdateRegs.class); 
				xtream.alias("classUpdateReg", ClassUpdateReg.class);
				xtream.allowTypes(new Class[] { ClassUpdateRegs.class, ClassUpdateReg.class });
				reader = new BufferedReader(new FileReader(getXmlPath()));
				ClassUpdateRegs r = (ClassUpdateRegs) xtream.fromXML(reader);
				// Ascending by index, so registrations with a lower index are loaded and run
				// first; a null entry compares equal to anything.
				Arrays.sort(r.regs, new Comparator(){
					public int compare(Object o1, Object o2) {
						if (o1 == null || o2 == null) return 0;
						int i1 = ((ClassUpdateReg) o1).index;
						int i2 = ((ClassUpdateReg) o2).index;
						return i1 - i2;
					}
					
				});
				regs = r.regs;
			}catch (FileNotFoundException e) {
				Logger.error(e);
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
					}
				}
			}
		}
		// A missing or unfound file gives an empty array, never null.
		return (regs == null ? (new ClassUpdateReg[0]) : regs);
	}
	
	// 存储注册信息
	public static void store(ClassUpdateRegs regs) {
		File f = null;
		// The parent directory is created first so that opening the output stream can create
		// au.xml.
		f = new File(getXmlPath()).getParentFile();
		if (!f.exists()) {
			f.mkdirs();
		}
		XStream xtream = new XStream();
		xtream.alias("classUpdateRegs", ClassUpdateRegs.class); 
		xtream.alias("classUpdateReg", ClassUpdateReg.class); 
		PrintWriter writer = null;
		try {
			writer = new PrintWriter(new FileOutputStream(getXmlPath()));
			xtream.toXML(regs, writer);
		} catch (FileNotFoundException e) {
			Logger.error(e);
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
	}
	
	public static void main(String[] args) {
		
	}
	
	// 代码调整注册信息
	public static class ClassUpdateReg implements Serializable {
		public int index = 0;
		public String module = null;
		public String className = null;
		public String conds = null; //nn,nu,pu --  new install, not update / new install and update / pure update, not new install
		
		public ClassUpdateReg(){
			// do nothing
		}
		
		/**
		 * Splits on commas, trims and lowercases each token, e.g. "NN, pu" gives ["nn", "pu"]. A
		 * null conds gives an empty list.
		 */
		public ArrayList getConds(){
			ArrayList retList = new ArrayList();
			if(conds != null) {
				StringTokenizer st = new StringTokenizer(conds, ",");
				while(st.hasMoreTokens()){
					retList.add(st.nextToken().trim().toLowerCase());
				}
			}
			return retList;
		}
	}
}
