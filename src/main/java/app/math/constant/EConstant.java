/*
 * Supplies Euler's number as a Constant, returning Math.E on every call.
 */
package app.math.constant;

public class EConstant implements Constant {
	@Override
	public double value() {
		return Math.E;
	}
}
