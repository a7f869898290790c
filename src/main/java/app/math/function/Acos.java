/*
 * Wraps Math.acos as a UnaryFunction; inputs outside [-1, 1] yield NaN.
 */
package app.math.function;

public class Acos implements UnaryFunction {
    @Override
    public double apply(double x) {
        return Math.acos(x);
    }
}
