/*
 * Combines two doubles; precedence ranks + and - 0, * and / 1, ^ 2.
 */
package app.math.operator;

public interface BinaryOperator {

    double precedence();

    double apply(double left, double right);
}
