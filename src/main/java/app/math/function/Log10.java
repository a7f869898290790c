/*
 * Wraps Math.log10; zero gives negative infinity and negative input gives NaN.
 */
package app.math.function;

public class Log10 implements UnaryFunction {
    @Override
    public double apply(double x) {
        return Math.log10(x);
    }
}
