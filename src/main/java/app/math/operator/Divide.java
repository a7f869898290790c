/*
 * Divides left by right with IEEE rules: 1/0 gives Infinity, 0/0 NaN; precedence 1.
 */
package app.math.operator;

public class Divide implements BinaryOperator {
    @Override
    public double precedence() {
        return 1;
    }

    @Override
    public double apply(double left, double right) {
        return left / right;
    }

    @Override
    public String toString() {
        return "/";
    }
}
