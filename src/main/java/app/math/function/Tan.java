/*
 * Wraps Math.tan as a UnaryFunction, taking its argument in radians.
 */
package app.math.function;

public class Tan implements UnaryFunction {

    @Override
    public double apply(double x) {
        return Math.tan(x);
    }
}
