/*
 * Wraps Math.asin as a UnaryFunction; inputs outside [-1, 1] yield NaN.
 */
package app.math.function;

public class Asin implements UnaryFunction {

    @Override
    public double apply(double x) {
        return Math.asin(x);
    }
}
