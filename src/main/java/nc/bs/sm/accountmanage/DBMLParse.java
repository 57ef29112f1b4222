package nc.bs.sm.accountmanage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import nc.bs.logging.Logger;
import nc.ui.trade.excelimport.parser.CSVUtil;
import nc.vo.pub.BusinessException;

public class DBMLParse {
	private final static String charset_8859_1 = "8859_1";
	private String charsetName = null;
	
	private String tablename = null;
	
	private String[] metainfo = null;
	
	private List<String[]> datalist = null;

	
	public DBMLParse(String charsetName) {
		super();
		// ISO-8859-1 is used when no charset is given.
		this.charsetName = (charsetName == null ? charset_8859_1 : charsetName);
	}
	
	/**
	 * A null stream leaves the state unchanged. Rows from repeated loads are appended to the same
	 * list.
	 */
	public synchronized void load(InputStream in) throws BusinessException, IOException {
		int curLine = 0;
		if (in != null) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in,charsetName));

			String line = null;

			while ((line = reader.readLine()) != null) {
				// Empty lines are skipped and not counted, so curLine numbers only the non-empty
				// lines.
				if (line.length() > 0) {
					curLine++;
					String fields[] = CSVUtil.parse(line);
					if (curLine == 1) {
						setTablename(fields[0]);
					}
					// The second line holds the key column followed by the multilingual columns,
					// so it needs at least two fields.
					if (curLine == 2) {
						if (fields.length < 2) {
							throw new BusinessException("表"+getTablename()+"多语文件格式错误::第二行应定义主键列名，和需要多语的列名");
						}
						setMetainfo(fields);
					}
					if (curLine > 2) {
						// Rows whose field count differs from the header are logged and dropped,
						// and parsing continues.
						if (fields.length != getMetainfo().length) {
							Logger.error("表"+getTablename()+"的多语文件错误，第"+curLine+"行信息不合规范");
						}else {
							getDatalist().add(fields);
						}
					}
					
				}
			}
		}
	}

	public String getTablename() {
		return tablename;
	}

	public void setTablename(String tablename) {
		this.tablename = tablename;
	}

	public String[] getMetainfo() {
		return metainfo;
	}

	public void setMetainfo(String[] metainfo) {
		this.metainfo = metainfo;
	}

	public List<String[]> getDatalist() {
		if (datalist == null) {
			datalist = new ArrayList<String[]>();
		}
		return datalist;
	}
	
}
