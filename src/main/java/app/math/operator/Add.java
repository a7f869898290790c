/*
 * Adds two doubles; precedence 0 ties it with Subtract, below Multiply, Divide and Power.
 */
package app.math.operator;

public class Add implements BinaryOperator {
    @Override
    public double precedence() {
        return 0;
    }

    @Override
    public double apply(double left, double right) {
        return left + right;
    }

    @Override
    public String toString() {
        return "+";
    }
}
