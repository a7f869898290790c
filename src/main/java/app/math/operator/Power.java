/*
 * Computes Math.pow(left, right) at precedence 2, the highest; a negative base with a fractional
 * exponent gives NaN.
 */
package app.math.operator;

public class Power implements BinaryOperator {
    @Override
    public double precedence() {
        return 2;
    }

    @Override
    public double apply(double left, double right) {
        return Math.pow(left, right);
    }

    @Override
    public String toString() {
        return "^";
    }
}
