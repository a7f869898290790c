/*
 * Supplies pi as a Constant, returning Math.PI on every call.
 */
package app.math.constant;

public class PiConstant implements Constant {
	@Override
	public double value() {
		return Math.PI;
	}
}
