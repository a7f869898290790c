/*
 * Wraps Math.cos as a UnaryFunction, taking its argument in radians.
 */
package app.math.function;

public class Cos implements UnaryFunction {
    @Override
    public double apply(double x) {
        return Math.cos(x);
    }
}
