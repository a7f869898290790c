/*
 * Subtracts right from left, so order matters: apply(5, 3) is 2; precedence 0 like Add.
 */
package app.math.operator;

public class Subtract implements BinaryOperator {
    @Override
    public double precedence() {
        return 0;
    }

    @Override
    public double apply(double left, double right) {
        return left - right;
    }

    @Override
    public String toString() {
        return "-";
    }
}
