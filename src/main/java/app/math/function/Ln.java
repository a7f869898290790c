/*
 * Wraps Math.log, the natural logarithm; zero gives negative infinity, negatives NaN.
 */
package app.math.function;

public class Ln implements UnaryFunction {

    @Override
    public double apply(double x) {
        return Math.log(x);
    }
}
