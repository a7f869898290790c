/*
 * Maps a lowercase function name to one of twelve shared UnaryFunction instances held in static
 * fields, so every lookup of the same name returns the same object. byName compares the name
 * against each literal in turn with equals, so matching is exact and case-sensitive: "sin"
 * resolves but "Sin" or " sin" does not. The shown implementations keep no fields, so callers
 * sharing one instance do not affect each other.
 */
package app.math.function;

public class FunctionTable {
    /**
     * One instance per function, created when the class loads and reused by every byName call.
     */
    private static final UnaryFunction sinFunction = new Sin();
    private static final UnaryFunction cosFunction = new Cos();
    private static final UnaryFunction tanFunction = new Tan();
    private static final UnaryFunction asinFunction = new Asin();
    private static final UnaryFunction acosFunction = new Acos();
    private static final UnaryFunction atanFunction = new Atan();
    private static final UnaryFunction sinhFunction = new Sinh();
    private static final UnaryFunction coshFunction = new Cosh();
    private static final UnaryFunction tanhFunction = new Tanh();
    private static final UnaryFunction expFunction = new Exp();
    private static final UnaryFunction lnFunction = new Ln();
    private static final UnaryFunction log10Function = new Log10();

    public static UnaryFunction byName(final String name) {
        if ("sin".equals(name)) {
            return sinFunction;
        } else if ("cos".equals(name)) {
            return cosFunction;
        } else if ("tan".equals(name)) {
            return tanFunction;
        } else if ("asin".equals(name)) {
            return asinFunction;
        } else if ("acos".equals(name)) {
            return acosFunction;
        } else if ("atan".equals(name)) {
            return atanFunction;
        } else if ("sinh".equals(name)) {
            return sinhFunction;
        } else if ("cosh".equals(name)) {
            return coshFunction;
        } else if ("tanh".equals(name)) {
            return tanhFunction;
        } else if ("exp".equals(name)) {
            return expFunction;
        } else if ("ln".equals(name)) {
            return lnFunction;
        } else if ("log10".equals(name)) {
            return log10Function;
        } else {
            // Any other name, including null, throws IllegalArgumentException with no message.
            throw new IllegalArgumentException();
        }
    }
}
