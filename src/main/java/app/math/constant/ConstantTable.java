/*
 * Resolves a constant name to its Constant, checking the exact, case-sensitive names PI and E
 * before this instance's map of custom entries, so a custom entry under either name is never
 * reached.
 */
package app.math.constant;

import java.util.HashMap;
import java.util.Map;

public class ConstantTable {
	private static final Constant piConstant = new PiConstant();
	private static final Constant eConstant = new EConstant();
	private Map<String, Constant> customConstants = new HashMap<String, Constant>();

	public Constant byName(final String name) {
		if ("PI".equals(name)) {
			return piConstant;
		} else if ("E".equals(name)) {
			return eConstant;
		} else if (customConstants.containsKey(name)) {
			return customConstants.get(name);
		} else {
			// Any other name, including null, throws IllegalArgumentException with no message.
			throw new IllegalArgumentException();
		}
	}

	@Override
	public String toString() {
		return customConstants.toString();
	}
}
