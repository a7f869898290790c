package org.cyvevel.game24;

import org.cyvevel.game24.cards.ExpressionEvaluator;

public class GameSolver {

	public static boolean isCorrectAnswer(String answer) {
		ExpressionEvaluator evaluator = new ExpressionEvaluator();
		evaluator.parse(answer);

		// The double result counts when it equals the target up to rounding, so 8/(3-8/3) is 24 and 24.5 is not.
		if (Math.abs(evaluator.evaluate() - DisplayGamePlay.targetValue) < 1e-9) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Matched entries of the caller's userNumbers array are set to -1, so the array is changed
	 * after the call.
	 */
	public static boolean matchesNumbers(String answer, int[] userNumbers)
	{
		String numbersInAnswer = answer.replaceAll("[()]", "");
		// Split on the arithmetic operators, including the typographic minus, times and division signs
		String[] usedNumberInAnswer = numbersInAnswer.split("[\\*\\/\\-\\+\\–\\×\\÷]");
		int[] numberInAnswerInt = new int[4];
		
		// Any token count other than four fails; a leading minus in "-3+4*5+1" yields an empty
		// first token and five tokens.
		if (usedNumberInAnswer.length == 4)
		{
			for (int i = 0; i < 4; i++)
			{
				try
				{
					numberInAnswerInt[i] = Integer.parseInt(usedNumberInAnswer[i]);
				}
				catch (NumberFormatException e)
				{
					System.out
							.println("Error during input validation. Please check input.");
					return false;
				}

				// Matched numbers are set to -1 on both sides so each one is used only once; a
				// typed number, even 0, is never negative, as the minus sign splits it off
				for (int j = 0; j < 4; j++)
				{
					if (numberInAnswerInt[i] == userNumbers[j])
					{
						numberInAnswerInt[i] = -1;
						userNumbers[j] = -1;
					}
				}
			}

			if (numberInAnswerInt[0] == -1
					&& numberInAnswerInt[1] == -1
					&& numberInAnswerInt[2] == -1
					&& numberInAnswerInt[3] == -1)
			{
				return true;
			}
		}
		return false;
	}
}
