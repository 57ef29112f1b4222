package nc.vo.pub.format;

import nc.vo.pub.format.exception.FormatException;

/**
 * 替换类型的格式化对象。根据参数变量，把格式化的目标对象转换成需要的字符串。<br>
 */
@SuppressWarnings("serial")
public abstract class AbstractReplaceFormat extends AbstractFormat {

	@Override
	public FormatResult innerFormat(Object obj) throws FormatException {
		// A null target gives a null result, not an empty string.
		if (obj == null) {
			return null; // 目标对象为空，则不处理。
		}
		String express = getExpress(); // 取格式化表达式。

		String[] vars = getVars(); // 取替换变量。

		// Variables are applied in getVars order. replaceAll treats var as a regex and the value
		// as a replacement string, so "$" and "\" are not literal in either.
		for (String var : vars) {
			// 逐个进行变量替换。
			express = express
					.replaceAll(var, getVarValue(var, obj));
		}

		return new FormatResult(express);
	}

	/**
	 * 子类需要实现取得格式化表达式的虚函数。
	 * 
	 * @return 格式化表达式。
	 */
	protected abstract String getExpress();

	/**
	 * 子类需要实现取得目标对象中，某个替换变量的值的虚函数。
	 * 
	 * @param var
	 *            变量
	 * @param obj
	 *            目标对象
	 * @return 目标对象中该变量对应的替换值，作为String.replaceAll的替换串使用。
	 */
	protected abstract String getVarValue(String var, Object obj);

	/**
	 * 子类需要实现的取得当前格式化中的替换的变量列表。如：$(var1)$var2格式化，则变量列表为：new
	 * String[]{"$(var1)", "$var2"}
	 * 
	 * @return 变量列表。
	 */
	protected abstract String[] getVars();
}
