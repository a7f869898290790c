/*
 * Supplies one fixed double through value(), as ConstantTable's entries do.
 */
package app.math.constant;

public interface Constant {
	double value();
}
