/*
 * Reads every md_component row once into MDComponentVO entries through one shared instance, then
 * answers resource-module lookups by scanning that cached list; the first getResModelStr call
 * triggers the query through getList.
 */
package nc.pub.billcode.vo;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.IUAPQueryBS;
import nc.jdbc.framework.processor.ResultSetProcessor;
import nc.vo.pub.BusinessException;

public class GetClassVOMutiLang implements Serializable {
	private static GetClassVOMutiLang instance = null;
	private List<MDComponentVO> list = null;

	private List<MDComponentVO> getMDComponentVOList() {
		IUAPQueryBS bs = (IUAPQueryBS) NCLocator.getInstance().lookup(IUAPQueryBS.class);
		try {
			// Columns are read by position, so the select order must match the three setters
			// below.
			return (List<MDComponentVO>) bs.executeQuery("select id,versiontype, resmodule from md_component", new ResultSetProcessor() {

				public Object handleResultSet(ResultSet rs) throws SQLException {
					List<MDComponentVO> list = new ArrayList<MDComponentVO>();
					while (rs.next()) {
						MDComponentVO vo = new MDComponentVO();
						vo.setId(rs.getString(1));
						vo.setVersiontype(rs.getInt(2));
						vo.setResmodule(rs.getString(3));
						list.add(vo);
					}
					return list;
				}
			});
		} catch (BusinessException e) {
			// On failure the error is logged and null is returned, leaving the cache unset so the
			// next getList call queries again.
			Logger.error(e);
		}
		return null;
	}

	private GetClassVOMutiLang() {

	}

	public List<MDComponentVO> getList() {
		if (list == null) {
			list = this.getMDComponentVOList();
		}
		return list;
	}

	public static GetClassVOMutiLang getinstance() {
		if (instance == null) {
			synchronized (GetClassVOMutiLang.class) {
				instance = new GetClassVOMutiLang();
			}
		}
		return instance;
	}

	public String getResModelStr(String componentid, Integer versiontype) {
		List<MDComponentVO> list = getinstance().getList();
		for (MDComponentVO vo : list) {
			// Both id and version type must match; the first match wins, and null means no row
			// matched.
			if (vo.getId().equals(componentid) && vo.getVersiontype().equals(versiontype)) {
				return vo.getResmodule();
			}
		}
		return null;
	}
}
