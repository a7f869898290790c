/*
 * Resolves a one-character operator symbol (+, -, *, /, ^) to a shared BinaryOperator instance
 * created when the class loads; each symbol matches its operator's toString(), so a symbol printed
 * by toString() looks up the same object again.
 */
package app.math.operator;

public class OperatorTable {
    private static final BinaryOperator addOperator = new Add();
    private static final BinaryOperator subtractOperator = new Subtract();
    private static final BinaryOperator multiplyOperator = new Multiply();
    private static final BinaryOperator divideOperator = new Divide();
    private static final BinaryOperator powerOperator = new Power();

    public static BinaryOperator byName(final String name) {
        if ("+".equals(name)) {
            return addOperator;
        } else if ("-".equals(name)) {
            return subtractOperator;
        } else if ("*".equals(name)) {
            return multiplyOperator;
        } else if ("/".equals(name)) {
            return divideOperator;
        } else if ("^".equals(name)) {
            return powerOperator;
        } else {
            // Other strings, including null, throw IllegalArgumentException with no message.
            throw new IllegalArgumentException();
        }
    }
}
