/*
 * Checks that ExpressionEvaluator turns arithmetic strings into double results: operator
 * precedence and associativity, brackets, named functions and constants, and malformed entries
 * that give NaN or have their brackets closed instead of throwing. Each assertion runs a fresh
 * evaluator through eval, parsing then evaluating.
 */
package org.cyvevel.game24.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExpressionEvaluatorTest {
	/**
	 * Tolerance for float results such as 8/(3-8/3), which need not come out exactly.
	 */
	private static final double DELTA = 1e-9;

	/**
	 * A new evaluator per call keeps one entry's parse from carrying into the next; parse must
	 * come before evaluate.
	 */
	private static double eval(String expression) {
		ExpressionEvaluator evaluator = new ExpressionEvaluator();
		evaluator.parse(expression);
		return evaluator.evaluate();
	}

	@Test
	public void precedenceAndAssociativity() {
		assertEquals(14, eval("2+3*4"), DELTA);
		assertEquals(3, eval("8-3-2"), DELTA);
		assertEquals(1, eval("8/4/2"), DELTA);
		// ^ binds tighter than * and is right-associative: 2^(3^2).
		assertEquals(1024, eval("2*2^3^2"), DELTA);
		// Unary minus applies after ^, so this is -(2^2) = -4, not 4.
		assertEquals(-4, eval("-2^2"), DELTA);
		// The typographic signs the game's answers may contain.
		assertEquals(24, eval("(9\u20133)\u00d78\u00f72"), DELTA);
	}

	@Test
	public void brackets() {
		assertEquals(15, eval("(2+3)*(4-1)"), DELTA);
		assertEquals(24, eval("((1+2))*8"), DELTA);
		assertEquals(24, eval("8/(3-8/3)"), DELTA);
	}

	@Test
	public void functionsAndConstants() {
		assertEquals(0, eval("sin(0)"), DELTA);
		assertEquals(2, eval("log10(100)"), DELTA);
		assertEquals(Math.PI, eval("PI"), DELTA);
		assertEquals(2 * Math.E, eval("2*E"), DELTA);
		assertTrue(Double.isNaN(eval("foo(1)")));
		assertTrue(Double.isNaN(eval("X+1")));
	}

	@Test
	public void malformedEntriesDoNotThrow() {
		// Open brackets are closed at the end; a stray ")" makes the entry NaN.
		assertEquals(5, eval("(2+3"), DELTA);
		assertEquals(20, eval("((2+3)*4"), DELTA);
		assertTrue(Double.isNaN(eval("2+3)")));
		assertTrue(Double.isNaN(eval("2(3)")));
		assertTrue(Double.isNaN(eval("2+*3")));
		assertTrue(Double.isNaN(eval("4*6+")));
		assertTrue(Double.isNaN(eval("()")));
		assertTrue(Double.isNaN(eval("")));
		assertTrue(Double.isNaN(eval("2#3")));
		// Division follows IEEE doubles: 1/0 gives positive infinity, while 0/0 gives NaN.
		assertEquals(Double.POSITIVE_INFINITY, eval("1/0"), 0);
		assertTrue(Double.isNaN(eval("0/(2-2)")));
	}
}
