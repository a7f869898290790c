package org.cyvevel.game24.cards;

import java.util.ArrayList;
import java.util.List;

import app.math.constant.ConstantTable;
import app.math.function.FunctionTable;
import app.math.operator.BinaryOperator;
import app.math.operator.OperatorTable;

/**
 * Evaluates an answer built with the game's buttons: numbers, + - * / ^ and brackets, plus the
 * functions of FunctionTable applied to a bracketed argument and the constants PI and E.
 * <p>
 * evaluate never throws. A malformed entry, such as a dangling operator, "()" or an unknown name
 * or character, gives NaN. Brackets still open at the end are closed there, so "(2+3" is 5. A
 * stray ")" with no open bracket gives NaN.
 */
public class ExpressionEvaluator {
	private final ConstantTable constants = new ConstantTable();
	private List<String> tokens = new ArrayList<String>();
	private int pos;

	public ExpressionEvaluator() {
	}

	/**
	 * Splits the expression into number, name and one-character symbol tokens. The typographic
	 * en dash, times and division signs become - * /. Any other character is kept as its own
	 * token, so evaluate rejects it.
	 */
	public void parse(String expression) {
		tokens = new ArrayList<String>();
		String s = expression == null ? "" : expression
				.replace('\u2013', '-').replace('\u00d7', '*').replace('\u00f7', '/');
		int i = 0;
		while (i < s.length()) {
			int start = i;
			char c = s.charAt(i++);
			if (isNumberChar(c)) {
				while (i < s.length() && isNumberChar(s.charAt(i))) i++;
			} else if (Character.isLetter(c)) {
				while (i < s.length() && Character.isLetterOrDigit(s.charAt(i))) i++;
			} else if (Character.isWhitespace(c)) {
				continue;
			}
			tokens.add(s.substring(start, i));
		}
	}

	/**
	 * Computes the parsed expression. Division by zero follows double arithmetic.
	 */
	public double evaluate() {
		pos = 0;
		try {
			double value = expression(0);
			// Tokens left over, such as a stray ")" or the "3" in "2(3", invalidate the entry.
			return pos == tokens.size() ? value : Double.NaN;
		} catch (IllegalArgumentException e) {
			// The tables throw this for unknown names, and the parser below for malformed entries.
			return Double.NaN;
		}
	}

	/**
	 * Precedence climbing: this level takes only operators of minPrecedence or higher.
	 */
	private double expression(double minPrecedence) {
		double left = unary();
		while (isOperator(peek()) && OperatorTable.byName(peek()).precedence() >= minPrecedence) {
			String symbol = next();
			BinaryOperator operator = OperatorTable.byName(symbol);
			// ^ is right-associative, so its right side may hold another ^. The other operators
			// are left-associative: 8-3-2 is 3.
			double next = "^".equals(symbol) ? operator.precedence() : operator.precedence() + 1;
			left = operator.apply(left, expression(next));
		}
		return left;
	}

	/**
	 * A leading minus is read as 0 - x, where x binds like an operand of ^, so -2^2 is -4.
	 */
	private double unary() {
		if ("-".equals(peek())) {
			next();
			double operand = expression(OperatorTable.byName("^").precedence());
			return OperatorTable.byName("-").apply(0, operand);
		}
		return primary();
	}

	/**
	 * A number, a bracketed expression, a function call or a constant.
	 */
	private double primary() {
		String token = next();
		if (token == null) throw new IllegalArgumentException("missing operand");
		if ("(".equals(token)) return bracketed();
		if (isNumberChar(token.charAt(0))) return Double.parseDouble(token);
		if (Character.isLetter(token.charAt(0))) {
			if (!"(".equals(peek())) return constants.byName(token).value();
			next();
			return FunctionTable.byName(token).apply(bracketed());
		}
		throw new IllegalArgumentException("unexpected " + token);
	}

	/**
	 * Reads what follows "(". A missing ")" is accepted only at the very end.
	 */
	private double bracketed() {
		double value = expression(0);
		if (")".equals(peek())) next();
		else if (peek() != null) throw new IllegalArgumentException("expected )");
		return value;
	}

	private String peek() {
		return pos < tokens.size() ? tokens.get(pos) : null;
	}

	private String next() {
		String token = peek();
		if (token != null) pos++;
		return token;
	}

	private static boolean isOperator(String token) {
		return token != null && token.length() == 1 && "+-*/^".contains(token);
	}

	private static boolean isNumberChar(char c) {
		return (c >= '0' && c <= '9') || c == '.';
	}
}
