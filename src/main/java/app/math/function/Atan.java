/*
 * Wraps Math.atan as a UnaryFunction, returning radians within [-pi/2, pi/2].
 */
package app.math.function;

public class Atan implements UnaryFunction {
    @Override
    public double apply(double x) {
        return Math.atan(x);
    }
}
