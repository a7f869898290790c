/*
 * Wraps Math.exp as a UnaryFunction, raising e to the argument.
 */
package app.math.function;

public class Exp implements UnaryFunction {
    @Override
    public double apply(double x) {
        return Math.exp(x);
    }
}
