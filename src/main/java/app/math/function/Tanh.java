/*
 * Wraps Math.tanh as a UnaryFunction; results stay within [-1, 1].
 */
package app.math.function;

public class Tanh implements UnaryFunction {
    @Override
    public double apply(double x) {
        return Math.tanh(x);
    }
}
