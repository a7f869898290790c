/*
 * Maps one double to another; FunctionTable hands out shared implementations.
 */
package app.math.function;

public interface UnaryFunction {
    double apply(double x);
}
