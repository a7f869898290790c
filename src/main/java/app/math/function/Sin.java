/*
 * Wraps Math.sin as a UnaryFunction, taking its argument in radians.
 */
package app.math.function;

public class Sin implements UnaryFunction {
    @Override
    public double apply(double x) {
        return Math.sin(x);
    }
}
