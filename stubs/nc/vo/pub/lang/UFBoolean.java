// Stand-in for the platform's boolean value type (nc.vo.pub.lang): its two values, written Y and N.
package nc.vo.pub.lang;

import java.io.Serializable;

public final class UFBoolean implements Serializable {
	public static final UFBoolean TRUE = new UFBoolean(true);
	public static final UFBoolean FALSE = new UFBoolean(false);

	private final boolean value;

	private UFBoolean(boolean value) {
		this.value = value;
	}

	public boolean booleanValue() {
		return value;
	}

	private Object readResolve() {
		return value ? TRUE : FALSE;
	}

	@Override
	public String toString() {
		return value ? "Y" : "N";
	}
}
