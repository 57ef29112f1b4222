// Stand-in for the platform's JDBC result processor (nc.jdbc.framework.processor).
package nc.jdbc.framework.processor;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

public interface ResultSetProcessor extends Serializable {

	Object handleResultSet(ResultSet rs) throws SQLException;
}
