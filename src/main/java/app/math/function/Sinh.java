/*
 * Wraps Math.sinh as a UnaryFunction, giving the hyperbolic sine.
 */
package app.math.function;

public class Sinh implements UnaryFunction {
    @Override
    public double apply(double x) {
        return Math.sinh(x);
    }
}
