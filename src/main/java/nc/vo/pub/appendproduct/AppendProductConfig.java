/*
 * Reads and writes two properties files kept in an appendproduct folder under the NC home's
 * ierp/bin directory, exposing their data source names and, for the portal file, any key. One
 * shared instance caches each file's Properties in a map the first time it is read. Setters change
 * that cached object and then write the whole set back to disk, so later reads see the change
 * without reloading. A missing file gives an empty Properties, which the first save creates along
 * with any missing parent folders.
 */
package nc.vo.pub.appendproduct;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Properties;

import nc.bs.framework.common.RuntimeEnv;
import nc.bs.logging.Logger;

public class AppendProductConfig {
	private static final String IUFO = "iufo.properties";
	private static final String NCPORTAL = "ncportal.properties";
	private static AppendProductConfig instance = null;

	public static final String KEY_IUFO_DSNAME = "iufo.dsname";
	
	public static final String KEY_PORTAL_DSNAME = "ncportal.dsname";

	

	/**
	 * Built once when the class loads, from the NC home known at that moment.
	 */
	private static final String productFileRoot = RuntimeEnv.getInstance().getNCHome() + "/ierp/bin/" + "appendproduct/";

	/**
	 * Keyed by file name, so each file is read from disk at most once and every getter and setter
	 * shares the same Properties object.
	 */
	private HashMap<String,Properties> hmProps = new HashMap<String,Properties>();

	private AppendProductConfig() {

	}

	/**
	 * 功能描述: 取得公用设置信息配置对象（单例）
	 * 
	 * @return 公用设置信息配置对象
	 */
	public static AppendProductConfig getInstance() {
		// Locking on the class object makes only one instance get created when several threads
		// make the first call together.
		synchronized (AppendProductConfig.class) {
			if (instance == null) {
				instance = new AppendProductConfig();
			}
		}
		return instance;
	}

	/**
	 * 功能描述: 取得IUFO配置属性
	 * 
	 * @return IUFO配置属性
	 */
	public Properties getIUFORB() throws Exception {
		return getProductProp(IUFO);
	}
	
	public Properties getNCPortalRB() throws Exception {
		return getProductProp(NCPORTAL);
	}

	private Properties getProductProp(String filename) throws Exception {
		Properties lProp = hmProps.get(filename);
		// loadProp never returns null, so a file is cached after its first successful load; if the
		// load throws, nothing is cached and the next call tries again.
		if (lProp == null) {
			lProp = loadProp(filename);
			hmProps.put(filename, lProp);
		}
		return lProp;
	}

	private Properties loadProp(String filename) throws Exception {
		Properties props = new Properties();
		File f = new File(productFileRoot, filename);
		// An absent file is not an error and yields an empty Properties.
		if (f.exists()) {
			try {
				props.load(new FileInputStream(f));
			} catch (Exception ex) {
				Logger.error(ex.getMessage(), ex);
				throw ex;
			}
		}
		return props;
	}

	private void saveProp(Properties props, String filename) throws Exception {
		File f = new File(productFileRoot, filename);
		// Creates missing folders so that the first save of a never-written file can succeed.
		if (!f.getParentFile().exists()) {
			f.getParentFile().mkdirs();
		}
		String lCommentStr = filename + " config file";
		try {
			props.store(new FileOutputStream(f), lCommentStr);
		} catch (Exception ex) {
			Logger.error(ex.getMessage(), ex);
			throw ex;
		}
	}

	public String getIUFODsName() throws Exception {
		return getIUFORB().getProperty(KEY_IUFO_DSNAME);
	}

	public void setIUFODsName(String dsname) throws Exception {
		Properties props = getIUFORB();
		setPropValue(props, KEY_IUFO_DSNAME, dsname);
		saveProp(props, IUFO);
	}
	
	
	public String getNCPortalDsName()throws Exception{
		return getNCPortalRB().getProperty(KEY_PORTAL_DSNAME);
	}
	
	public void setNCPortalDsName(String dsname)throws Exception{
		setNCPortalProp(KEY_PORTAL_DSNAME, dsname);
	}
	
	public void setNCPortalProp(String key,String value)throws Exception{
		Properties props = getNCPortalRB();
		setPropValue(props, key, value);
		saveProp(props, NCPORTAL);
	}
	
	public String getNCPortalProp(String key)throws Exception{
		return getNCPortalRB().getProperty(key);
	}

	/**
	 * A null key is ignored. A null value removes the key, since a Properties table cannot hold
	 * null values.
	 */
	private void setPropValue(Properties props, String key, String value) {
		if (key == null) {
			return;
		}
		if (value == null) {
			if (props.containsKey(key)) {
				props.remove(key);
			}
		} else {
			props.setProperty(key, value);
		}
	}
}
