/*
 * Wraps Math.cosh as a UnaryFunction; large magnitudes overflow to positive infinity.
 */
package app.math.function;

public class Cosh implements UnaryFunction {
    @Override
    public double apply(double x) {
        return Math.cosh(x);
    }
}
