/*
 * Multiplies two doubles at precedence 1, level with Divide and above Add and Subtract.
 */
package app.math.operator;

public class Multiply implements BinaryOperator {
    @Override
    public double precedence() {
        return 1;
    }

    @Override
    public double apply(double left, double right) {
        return left * right;
    }

    @Override
    public String toString() {
        return "*";
    }
}
