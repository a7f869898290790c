/*
 * Finds arithmetic expressions over four numbers that reach the game's target value and returns a
 * selection of them as strings. solveFromStrings parses four text entries and passes them to
 * solve. solve clears the shared buffer, tests the all-plus sum, then walks the 24 orderings of
 * the numbers and runs enumerateExpressions on each one; that method is a fixed list of operator
 * and bracket patterns. Each hit is written into the static solutions array at slot solutionCount
 * and is kept only when isUniqueSolution finds no identical earlier text. pickSolutions reads that
 * same buffer afterwards, so it must follow solve with no other solve call in between.
 */
package org.cyvevel.game24;

/**
 * All state is static, so every caller shares one buffer and one count. Each call to solve
 * discards whatever the previous call left there.
 */
public class Game24Solver {

    /**
     * Holds the number of accepted expressions, which is also the index where the next candidate
     * is written. solve resets it to zero, and it rises only when isUniqueSolution returns true
     * for the slot it points at.
     */
    private static int solutionCount;
    /**
     * Slots below solutionCount hold accepted expressions. The slot at solutionCount may briefly
     * hold a candidate under test. An ordering begun below the 500 cap can add up to 183 more, one
     * per pattern, so the buffer holds those too.
     */
    private static String[] solutions = new String[500 + 183];

    /**
     * Returns how many distinct expressions evaluate to the target. The strings stay in solutions
     * until the next call. All arithmetic is in double. A pattern that divides matches when its
     * value is within 1e-9 of the target, so 8÷(3−8÷3) counts as 24; the others use exact ==.
     * Division by zero gives Infinity or NaN rather than an exception, and neither comes near a
     * finite target, so those checks simply fail.
     */
    public static int solve(double n1, double n2, double n3, double n4) {
        // The count is reset first so the first candidate of this call lands in slot 0. From here
        // on the results of the previous call are gone.
        solutionCount = 0;
        // Sets every one of the 683 slots to the empty string, so no slot at or beyond the count
        // holds text from an earlier call.
        clearSolutions();
        // The target is read on every call, so a change to DisplayGamePlay.targetValue takes
        // effect on the next solve.
        double target = DisplayGamePlay.targetValue;
        // The all-plus sum is tested once here rather than once per ordering, because its value is
        // the same in every order. enumerateExpressions has no pattern with three plus signs, so
        // this is the only place that text of that shape is made. With 6,6,6,6 and a target of 24,
        // the count becomes 1 here.
        if (n1 + n2 + n3 + n4 == target) {
            // The (int) casts print whole inputs without a decimal point, so 6.0 shows as 6. A
            // fractional input would show only its whole part, because the cast truncates toward
            // zero.
            solutions[solutionCount] = (int) n1 + "+" + (int) n2 + "+" + (int) n3 + "+" + (int) n4;
            // At slot 0 the uniqueness loop has nothing to compare against, so this first
            // candidate is always accepted.
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }

        // These are working copies of the numbers that the table below rewrites in place between
        // orderings. n1 to n4 keep the inputs, and each new ordering is copied from them.
        double a = n1, b = n2, c = n3, d = n4;
        // Steps through the 24 orderings of the four numbers; an ordering that no swap changed
        // is skipped.
        int changeRow;
        // False means the current ordering differs from the one last enumerated, so it must be
        // run. Row 0 always runs.
        boolean repeated = false;
        // changeRow numbers the orderings 0 to 23 in lexicographic order of input positions. Row 0
        // is n1,n2,n3,n4; row 1 is n1,n2,n4,n3; row 6 is n2,n1,n3,n4; row 23 is n4,n3,n2,n1.
        changeRow = 0;
        // The 500 cap is checked once per ordering, before enumerateExpressions runs, not after
        // each match; solutions has room for the matches of that last ordering.
        while (changeRow < 24 && solutionCount < 500) {
            // The current row is enumerated before advancing, so row 0 runs with the inputs
            // exactly as given. The table below therefore only ever builds rows 1 to 23.
            if (!repeated)
                enumerateExpressions(a, b, c, d, target);
            // No group lists row 24, so reaching it builds nothing, and the while test then ends
            // the loop.
            changeRow = changeRow + 1;
            // Assumes the next row repeats the current values until some group below actually
            // changes one of the variables.
            repeated = true;
            // The first position changes only on every sixth row. Rows 0 to 5 start with n1, 6 to
            // 11 with n2, 12 to 17 with n3, and 18 to 23 with n4.
            if (changeRow == 6) {
                // The test compares values, not positions. When n2 equals the current a, the
                // variable is left alone and this group does not clear repeated.
                if (a != n2) {
                    a = n2;
                    repeated = false;
                }
            } else if (changeRow == 12) {
                if (a != n3) {
                    a = n3;
                    repeated = false;
                }
            } else if (changeRow == 18) {
                if (a != n4) {
                    a = n4;
                    repeated = false;
                }
            }
            // A group that changes a value clears repeated, so a row is skipped only when no group
            // changed anything. The comparisons are by value. With 3,3,8,8, row 6 rebuilds
            // 3,3,8,8 and is still enumerated, because d changes; isUniqueSolution then drops
            // the identical strings it produces. Changing one row's
            // entry in a table needs matching changes in the others, or an ordering repeats a
            // value and another is never tried.
            if (changeRow == 2 || changeRow == 3 || changeRow == 8 || changeRow == 9
                    || changeRow == 22 || changeRow == 23) {
                // b takes n3 on these rows. Trace row 2: b becomes n3, c becomes n2 and d goes
                // back to n4, giving n1,n3,n2,n4.
                if (b != n3) {
                    b = n3;
                    repeated = false;
                }
            } else if (changeRow == 4 || changeRow == 5 || changeRow == 10 || changeRow == 11
                    || changeRow == 16 || changeRow == 17) {
                // b takes n4 on these rows. At row 4, c becomes n2 and d becomes n3, so the row
                // reads n1,n4,n2,n3.
                if (b != n4) {
                    b = n4;
                    repeated = false;
                }
            } else if (changeRow == 6 || changeRow == 7 || changeRow == 12 || changeRow == 13
                    || changeRow == 18 || changeRow == 19) {
                // Rows 6, 12 and 18 start a block whose second position is n1. Rows 7, 13 and 19
                // list it again, which leaves the value unchanged.
                if (b != n1) {
                    b = n1;
                    repeated = false;
                }
            } else if (changeRow == 14 || changeRow == 15 || changeRow == 20 || changeRow == 21) {
                // b returns to n2 only in the n3 and n4 blocks. For example, row 14 is
                // n3,n2,n1,n4.
                if (b != n2) {
                    b = n2;
                    repeated = false;
                }
            }
            if (changeRow == 8 || changeRow == 10 || changeRow == 14 || changeRow == 16
                    || changeRow == 20 || changeRow == 22) {
                // The c groups hold the third position. At row 8, b is n3 and d is n4, so setting
                // c to n1 produces n2,n3,n1,n4.
                if (c != n1) {
                    c = n1;
                    repeated = false;
                }
            } else if (changeRow == 2 || changeRow == 4 || changeRow == 12 || changeRow == 17
                    || changeRow == 18 || changeRow == 23) {
                // Row 12 begins the n3 block: a becomes n3, b becomes n1, c becomes n2 and d
                // returns to n4, giving n3,n1,n2,n4.
                if (c != n2) {
                    c = n2;
                    repeated = false;
                }
            } else if (changeRow == 5 || changeRow == 6 || changeRow == 11 || changeRow == 19
                    || changeRow == 21) {
                // At row 19, c becomes n3 and d becomes n2, giving n4,n1,n3,n2.
                if (c != n3) {
                    c = n3;
                    repeated = false;
                }
            } else if (changeRow == 1 || changeRow == 3 || changeRow == 7 || changeRow == 9
                    || changeRow == 13 || changeRow == 15) {
                // Row 1 only swaps the last two positions, so neither the a group nor the b group
                // lists it; it reads n1,n2,n4,n3.
                if (c != n4) {
                    c = n4;
                    repeated = false;
                }
            }
            if (changeRow == 9 || changeRow == 11 || changeRow == 15 || changeRow == 17
                    || changeRow == 21 || changeRow == 23) {
                // d receives whichever input the first three positions left unused. At row 9, a is
                // n2, b is n3 and c is n4, so d becomes n1.
                if (d != n1) {
                    d = n1;
                    repeated = false;
                }
            } else if (changeRow == 3 || changeRow == 5 || changeRow == 13 || changeRow == 16
                    || changeRow == 19 || changeRow == 22) {
                // Row 16 yields n3,n4,n1,n2 once d becomes n2.
                if (d != n2) {
                    d = n2;
                    repeated = false;
                }
            } else if (changeRow == 1 || changeRow == 4 || changeRow == 7 || changeRow == 10
                    || changeRow == 18 || changeRow == 20) {
                // Row 20 yields n4,n2,n1,n3 once d becomes n3.
                if (d != n3) {
                    d = n3;
                    repeated = false;
                }
            } else if (changeRow == 2 || changeRow == 6 || changeRow == 8 || changeRow == 12
                    || changeRow == 14) {
                // Row 14 yields n3,n2,n1,n4 once d returns to n4.
                if (d != n4) {
                    d = n4;
                    repeated = false;
                }
            }
        }
        // The result can exceed 500 by whatever the last ordering added. The matching strings stay
        // in solutions for pickSolutions to read.
        return solutionCount;
    }

    private static void clearSolutions() {
        // Writes the empty string into every slot of the shared array, including the slots past
        // the 500 cap.
        for (int index = 0; index < solutions.length; index++)
            solutions[index] = "";
    }

    // Tries every operator and bracket pattern for the numbers in this fixed order.
    private static void enumerateExpressions(double n1, double n2, double n3, double n4, double target) {
        // Each block computes one expression with ordinary precedence written out: products and
        // quotients first, then sums and differences from left to right. The text goes into the
        // slot at solutionCount, and isUniqueSolution either keeps it or blanks it. t1 to t4 are
        // reused scratch values, and some blocks read a value set several blocks earlier.
        double t1 = n1 + n2;
        double t2 = t1 + n3;
        // Computes n1+n2+n3−n4. With 10,10,8,4 this is 10+10+8−4 = 24.
        if (t2 - n4 == target) {
            solutions[solutionCount] = (int) n1 + "+" + (int) n2 + "+" + (int) n3 + "-" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        double t3, t4;
        // t1 still holds n1+n2 here, and only t3 is recomputed. With 4,8,3,4 this is 4+8+3×4 = 24.
        t3 = n3 * n4;
        if (t1 + t3 == target) {
            solutions[solutionCount] = (int) n1 + "+" + (int) n2 + "+" + (int) n3 + "×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // With 20,2,4,2 this is 20+2+4÷2 = 24.
        t3 = n3 / n4;
        if (Math.abs(t1 + t3 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "+" + (int) n2 + "+" + (int) n3 + "÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // t3 becomes n1+n2−n3 and feeds the next two tests, which add n4 and subtract n4.
        t3 = t1 - n3;
        if (t3 + n4 == target) {
            solutions[solutionCount] = (int) n1 + "+" + (int) n2 + "-" + (int) n3 + "+" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (t3 - n4 == target) {
            solutions[solutionCount] = (int) n1 + "+" + (int) n2 + "-" + (int) n3 + "-" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // The product is recomputed because t3 was just reused for the difference.
        t3 = n3 * n4;
        if (t1 - t3 == target) {
            solutions[solutionCount] = (int) n1 + "+" + (int) n2 + "-" + (int) n3 + "×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t3 = n3 / n4;
        if (Math.abs(t1 - t3 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "+" + (int) n2 + "-" + (int) n3 + "÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // n2×n3 binds first, so t4 = n1+n2×n3 serves both the plus and the minus test. With
        // 2,5,4,2 this is 2+20+2 = 24.
        t3 = n2 * n3;
        t4 = n1 + t3;
        if (t4 + n4 == target) {
            solutions[solutionCount] = (int) n1 + "+" + (int) n2 + "×" + (int) n3 + "+" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (t4 - n4 == target) {
            solutions[solutionCount] = (int) n1 + "+" + (int) n2 + "×" + (int) n3 + "-" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // t3 still holds n2×n3, so multiplying by n4 gives n1+n2×n3×n4. With 6,1,3,6 this is 6+18
        // = 24.
        t4 = t3 * n4;
        if (n1 + t4 == target) {
            solutions[solutionCount] = (int) n1 + "+" + (int) n2 + "×" + (int) n3 + "×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // Read left to right, n2×n3÷n4 is (n2×n3)÷n4, which is what t3/n4 computes.
        t4 = t3 / n4;
        if (Math.abs(n1 + t4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "+" + (int) n2 + "×" + (int) n3 + "÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // n2÷n3 binds before the additions. With 4,8,2,16, t4 is 4+4 = 8, and adding 16 gives 24.
        t3 = n2 / n3;
        t4 = n1 + t3;
        if (Math.abs(t4 + n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "+" + (int) n2 + "÷" + (int) n3 + "+" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t4 - n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "+" + (int) n2 + "÷" + (int) n3 + "-" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // n2÷n3×n4 is read as (n2÷n3)×n4, so t3 is reused rather than recomputed.
        t4 = t3 * n4;
        if (Math.abs(n1 + t4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "+" + (int) n2 + "÷" + (int) n3 + "×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t4 = t3 / n4;
        if (Math.abs(n1 + t4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "+" + (int) n2 + "÷" + (int) n3 + "÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // Repeats the same operator shapes with n1−n2 as the leading term. t1 now holds the
        // difference, and the structure follows the plus block above.
        t1 = n1 - n2;
        t2 = t1 + n3;
        // With 30,10,2,2 this is 30−10+2+2 = 24.
        if (t2 + n4 == target) {
            solutions[solutionCount] = (int) n1 + "-" + (int) n2 + "+" + (int) n3 + "+" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (t2 - n4 == target) {
            solutions[solutionCount] = (int) n1 + "-" + (int) n2 + "+" + (int) n3 + "-" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t3 = n3 * n4;
        if (t1 + t3 == target) {
            solutions[solutionCount] = (int) n1 + "-" + (int) n2 + "+" + (int) n3 + "×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t3 = n3 / n4;
        if (Math.abs(t1 + t3 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "-" + (int) n2 + "+" + (int) n3 + "÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t3 = t1 - n3;
        if (t3 + n4 == target) {
            solutions[solutionCount] = (int) n1 + "-" + (int) n2 + "-" + (int) n3 + "+" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (t3 - n4 == target) {
            solutions[solutionCount] = (int) n1 + "-" + (int) n2 + "-" + (int) n3 + "-" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t3 = n3 * n4;
        if (t1 - t3 == target) {
            solutions[solutionCount] = (int) n1 + "-" + (int) n2 + "-" + (int) n3 + "×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t3 = n3 / n4;
        if (Math.abs(t1 - t3 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "-" + (int) n2 + "-" + (int) n3 + "÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // t4 = n1−n2×n3. With 30,2,4,2 this is 30−8+2 = 24.
        t3 = n2 * n3;
        t4 = n1 - t3;
        if (t4 + n4 == target) {
            solutions[solutionCount] = (int) n1 + "-" + (int) n2 + "×" + (int) n3 + "+" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (t4 - n4 == target) {
            solutions[solutionCount] = (int) n1 + "-" + (int) n2 + "×" + (int) n3 + "-" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t4 = t3 * n4;
        if (n1 - t4 == target) {
            solutions[solutionCount] = (int) n1 + "-" + (int) n2 + "×" + (int) n3 + "×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t4 = t3 / n4;
        if (Math.abs(n1 - t4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "-" + (int) n2 + "×" + (int) n3 + "÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t3 = n2 / n3;
        t4 = n1 - t3;
        if (Math.abs(t4 + n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "-" + (int) n2 + "÷" + (int) n3 + "+" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t4 - n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "-" + (int) n2 + "÷" + (int) n3 + "-" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t4 = t3 * n4;
        if (Math.abs(n1 - t4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "-" + (int) n2 + "÷" + (int) n3 + "×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t4 = t3 / n4;
        if (Math.abs(n1 - t4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "-" + (int) n2 + "÷" + (int) n3 + "÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // Starts the leading-product block. t2 = n1×n2 plays the part t1 played before, because
        // the product binds before any following plus or minus.
        t2 = n1 * n2;
        t3 = t2 + n3;
        if (t3 + n4 == target) {
            solutions[solutionCount] = (int) n1 + "×" + (int) n2 + "+" + (int) n3 + "+" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (t3 - n4 == target) {
            solutions[solutionCount] = (int) n1 + "×" + (int) n2 + "+" + (int) n3 + "-" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t3 = n3 * n4;
        if (t2 + t3 == target) {
            // Adds two separate products. With 4,3,3,4 this is 12+12 = 24.
            solutions[solutionCount] = (int) n1 + "×" + (int) n2 + "+" + (int) n3 + "×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t3 = n3 / n4;
        if (Math.abs(t2 + t3 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "×" + (int) n2 + "+" + (int) n3 + "÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t3 = t2 - n3;
        if (t3 + n4 == target) {
            solutions[solutionCount] = (int) n1 + "×" + (int) n2 + "-" + (int) n3 + "+" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (t3 - n4 == target) {
            solutions[solutionCount] = (int) n1 + "×" + (int) n2 + "-" + (int) n3 + "-" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t3 = n3 * n4;
        if (t2 - t3 == target) {
            solutions[solutionCount] = (int) n1 + "×" + (int) n2 + "-" + (int) n3 + "×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t3 = n3 / n4;
        if (Math.abs(t2 - t3 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "×" + (int) n2 + "-" + (int) n3 + "÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // t3 = n1×n2×n3, and the four tests finish with +, −, × and ÷ n4. With 2,3,4,1, both ×1
        // and ÷1 hit, which gives two different strings.
        t3 = t2 * n3;
        if (t3 + n4 == target) {
            solutions[solutionCount] = (int) n1 + "×" + (int) n2 + "×" + (int) n3 + "+" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (t3 - n4 == target) {
            solutions[solutionCount] = (int) n1 + "×" + (int) n2 + "×" + (int) n3 + "-" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (t3 * n4 == target) {
            solutions[solutionCount] = (int) n1 + "×" + (int) n2 + "×" + (int) n3 + "×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t3 / n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "×" + (int) n2 + "×" + (int) n3 + "÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // t3 = (n1×n2)÷n3 and is used left to right by the next four tests. With 6,8,2,1, t3 is
        // 24, so both ×1 and ÷1 match.
        t3 = t2 / n3;
        if (Math.abs(t3 + n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "×" + (int) n2 + "÷" + (int) n3 + "+" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t3 - n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "×" + (int) n2 + "÷" + (int) n3 + "-" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t3 * n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "×" + (int) n2 + "÷" + (int) n3 + "×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t3 / n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "×" + (int) n2 + "÷" + (int) n3 + "÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // Starts the leading-quotient block. Every test here uses the tolerance because t2 may be
        // fractional. With 8,2,4,5 this is 8÷2+4×5 = 24.
        t2 = n1 / n2;
        t3 = t2 + n3;
        if (Math.abs(t3 + n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷" + (int) n2 + "+" + (int) n3 + "+" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t3 - n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷" + (int) n2 + "+" + (int) n3 + "-" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t3 = n3 * n4;
        if (Math.abs(t2 + t3 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷" + (int) n2 + "+" + (int) n3 + "×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t3 = n3 / n4;
        if (Math.abs(t2 + t3 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷" + (int) n2 + "+" + (int) n3 + "÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t3 = t2 - n3;
        if (Math.abs(t3 + n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷" + (int) n2 + "-" + (int) n3 + "+" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t3 - n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷" + (int) n2 + "-" + (int) n3 + "-" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t3 = n3 * n4;
        if (Math.abs(t2 - t3 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷" + (int) n2 + "-" + (int) n3 + "×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t3 = n3 / n4;
        if (Math.abs(t2 - t3 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷" + (int) n2 + "-" + (int) n3 + "÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // Computes (n1÷n2)×n3. With 9,3,8,1 this is 24, so both ×1 and ÷1 match.
        t3 = t2 * n3;
        if (Math.abs(t3 + n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷" + (int) n2 + "×" + (int) n3 + "+" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t3 - n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷" + (int) n2 + "×" + (int) n3 + "-" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t3 * n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷" + (int) n2 + "×" + (int) n3 + "×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t3 / n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷" + (int) n2 + "×" + (int) n3 + "÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t3 = t2 / n3;
        if (Math.abs(t3 + n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷" + (int) n2 + "÷" + (int) n3 + "+" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t3 - n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷" + (int) n2 + "÷" + (int) n3 + "-" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t3 * n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷" + (int) n2 + "÷" + (int) n3 + "×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t3 / n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷" + (int) n2 + "÷" + (int) n3 + "÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // Starts the bracketed-prefix forms: (n1+n2+n3), then one operation with n4. With 1,2,3,4
        // this is (1+2+3)×4 = 24, alongside the plain product 1×2×3×4 found earlier.
        t1 = n1 + n2;
        t2 = t1 + n3;
        if (t2 * n4 == target) {
            solutions[solutionCount] = "(" + (int) n1 + "+" + (int) n2 + "+" + (int) n3 + ")×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t2 / n4 - target) < 1e-9) {
            solutions[solutionCount] = "(" + (int) n1 + "+" + (int) n2 + "+" + (int) n3 + ")÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // Computes (n1+n2−n3)×n4 and (n1+n2−n3)÷n4. With 5,4,3,4 this is 6×4 = 24.
        t2 = t1 - n3;
        if (t2 * n4 == target) {
            solutions[solutionCount] = "(" + (int) n1 + "+" + (int) n2 + "-" + (int) n3 + ")×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t2 / n4 - target) < 1e-9) {
            solutions[solutionCount] = "(" + (int) n1 + "+" + (int) n2 + "-" + (int) n3 + ")÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // Computes (n1+n2)×n3, then applies n4. With 2,2,5,4 this is 4×5+4 = 24.
        t2 = t1 * n3;
        if (t2 + n4 == target) {
            solutions[solutionCount] = "(" + (int) n1 + "+" + (int) n2 + ")×" + (int) n3 + "+" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (t2 - n4 == target) {
            solutions[solutionCount] = "(" + (int) n1 + "+" + (int) n2 + ")×" + (int) n3 + "-" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (t2 * n4 == target) {
            solutions[solutionCount] = "(" + (int) n1 + "+" + (int) n2 + ")×" + (int) n3 + "×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t2 / n4 - target) < 1e-9) {
            solutions[solutionCount] = "(" + (int) n1 + "+" + (int) n2 + ")×" + (int) n3 + "÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // Computes (n1+n2)÷n3. With 10,2,3,20 this is 4+20 = 24.
        t2 = t1 / n3;
        if (Math.abs(t2 + n4 - target) < 1e-9) {
            solutions[solutionCount] = "(" + (int) n1 + "+" + (int) n2 + ")÷" + (int) n3 + "+" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t2 - n4 - target) < 1e-9) {
            solutions[solutionCount] = "(" + (int) n1 + "+" + (int) n2 + ")÷" + (int) n3 + "-" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t2 * n4 - target) < 1e-9) {
            solutions[solutionCount] = "(" + (int) n1 + "+" + (int) n2 + ")÷" + (int) n3 + "×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t2 / n4 - target) < 1e-9) {
            solutions[solutionCount] = "(" + (int) n1 + "+" + (int) n2 + ")÷" + (int) n3 + "÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // Repeats the bracketed-prefix forms with n1−n2 as the first step.
        t1 = n1 - n2;
        t2 = t1 + n3;
        if (t2 * n4 == target) {
            solutions[solutionCount] = "(" + (int) n1 + "-" + (int) n2 + "+" + (int) n3 + ")×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t2 / n4 - target) < 1e-9) {
            solutions[solutionCount] = "(" + (int) n1 + "-" + (int) n2 + "+" + (int) n3 + ")÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t2 = t1 - n3;
        if (t2 * n4 == target) {
            solutions[solutionCount] = "(" + (int) n1 + "-" + (int) n2 + "-" + (int) n3 + ")×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t2 / n4 - target) < 1e-9) {
            solutions[solutionCount] = "(" + (int) n1 + "-" + (int) n2 + "-" + (int) n3 + ")÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // Computes (n1−n2)×n3. With 5,1,5,4 this is 4×5+4 = 24.
        t2 = t1 * n3;
        if (t2 + n4 == target) {
            solutions[solutionCount] = "(" + (int) n1 + "-" + (int) n2 + ")×" + (int) n3 + "+" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (t2 - n4 == target) {
            solutions[solutionCount] = "(" + (int) n1 + "-" + (int) n2 + ")×" + (int) n3 + "-" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (t2 * n4 == target) {
            solutions[solutionCount] = "(" + (int) n1 + "-" + (int) n2 + ")×" + (int) n3 + "×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t2 / n4 - target) < 1e-9) {
            solutions[solutionCount] = "(" + (int) n1 + "-" + (int) n2 + ")×" + (int) n3 + "÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t2 = t1 / n3;
        if (Math.abs(t2 + n4 - target) < 1e-9) {
            solutions[solutionCount] = "(" + (int) n1 + "-" + (int) n2 + ")÷" + (int) n3 + "+" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t2 - n4 - target) < 1e-9) {
            solutions[solutionCount] = "(" + (int) n1 + "-" + (int) n2 + ")÷" + (int) n3 + "-" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t2 * n4 - target) < 1e-9) {
            solutions[solutionCount] = "(" + (int) n1 + "-" + (int) n2 + ")÷" + (int) n3 + "×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t2 / n4 - target) < 1e-9) {
            solutions[solutionCount] = "(" + (int) n1 + "-" + (int) n2 + ")÷" + (int) n3 + "÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // Brackets the middle pair, applies n4, then adds the result to n1 or subtracts it. With
        // 4,2,3,4 this is 4+(2+3)×4 = 24.
        t1 = n2 + n3;
        t2 = t1 * n4;
        if (n1 + t2 == target) {
            solutions[solutionCount] = (int) n1 + "+(" + (int) n2 + "+" + (int) n3 + ")×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t2 = t1 / n4;
        if (Math.abs(n1 + t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "+(" + (int) n2 + "+" + (int) n3 + ")÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // n2−n3 can be negative. With 30,1,4,2 this is 30+(1−4)×2 = 24.
        t1 = n2 - n3;
        t2 = t1 * n4;
        if (n1 + t2 == target) {
            solutions[solutionCount] = (int) n1 + "+(" + (int) n2 + "-" + (int) n3 + ")×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t2 = t1 / n4;
        if (Math.abs(n1 + t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "+(" + (int) n2 + "-" + (int) n3 + ")÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // Subtracts the bracketed product from n1. With 44,2,3,4 this is 44−20 = 24.
        t1 = n2 + n3;
        t2 = t1 * n4;
        if (n1 - t2 == target) {
            solutions[solutionCount] = (int) n1 + "-(" + (int) n2 + "+" + (int) n3 + ")×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t2 = t1 / n4;
        if (Math.abs(n1 - t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "-(" + (int) n2 + "+" + (int) n3 + ")÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // Subtracting a negative bracket adds. With 20,1,3,2 this is 20−(−2)×2 = 24.
        t1 = n2 - n3;
        t2 = t1 * n4;
        if (n1 - t2 == target) {
            solutions[solutionCount] = (int) n1 + "-(" + (int) n2 + "-" + (int) n3 + ")×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t2 = t1 / n4;
        if (Math.abs(n1 - t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "-(" + (int) n2 + "-" + (int) n3 + ")÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // Computes n1×(n2±n3), then applies n4. With 2,5,6,2 this is 2×11+2 = 24.
        t1 = n2 + n3;
        t2 = n1 * t1;
        if (t2 + n4 == target) {
            solutions[solutionCount] = (int) n1 + "×(" + (int) n2 + "+" + (int) n3 + ")+" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (t2 - n4 == target) {
            solutions[solutionCount] = (int) n1 + "×(" + (int) n2 + "+" + (int) n3 + ")-" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (t2 * n4 == target) {
            solutions[solutionCount] = (int) n1 + "×(" + (int) n2 + "+" + (int) n3 + ")×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t2 / n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "×(" + (int) n2 + "+" + (int) n3 + ")÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n2 - n3;
        t2 = n1 * t1;
        if (t2 + n4 == target) {
            solutions[solutionCount] = (int) n1 + "×(" + (int) n2 + "-" + (int) n3 + ")+" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (t2 - n4 == target) {
            solutions[solutionCount] = (int) n1 + "×(" + (int) n2 + "-" + (int) n3 + ")-" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (t2 * n4 == target) {
            solutions[solutionCount] = (int) n1 + "×(" + (int) n2 + "-" + (int) n3 + ")×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t2 / n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "×(" + (int) n2 + "-" + (int) n3 + ")÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // Computes n1÷(n2±n3), then applies n4. With 12,1,2,6 this is 12÷3×6 = 24.
        t1 = n2 + n3;
        t2 = n1 / t1;
        if (Math.abs(t2 + n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "+" + (int) n3 + ")+" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t2 - n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "+" + (int) n3 + ")-" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t2 * n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "+" + (int) n3 + ")×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t2 / n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "+" + (int) n3 + ")÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n2 - n3;
        t2 = n1 / t1;
        if (Math.abs(t2 + n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "-" + (int) n3 + ")+" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t2 - n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "-" + (int) n3 + ")-" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t2 * n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "-" + (int) n3 + ")×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t2 / n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "-" + (int) n3 + ")÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // The product n2×n3 is held in t3 for this group only. With 48,2,4,4 this is 48÷8×4 = 24.
        t3 = n2 * n3;
        t2 = n1 / t3;
        if (Math.abs(t2 + n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "×" + (int) n3 + ")+" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t2 - n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "×" + (int) n3 + ")-" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t2 * n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "×" + (int) n3 + ")×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t2 / n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "×" + (int) n3 + ")÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // Dividing by a quotient multiplies by its inverse. With 8,1,3,1, 8÷(1÷3) is 24 up to
        // rounding, which the tolerance absorbs, and both ×1 and ÷1 match.
        t3 = n2 / n3;
        t2 = n1 / t3;
        if (Math.abs(t2 + n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "÷" + (int) n3 + ")+" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t2 - n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "÷" + (int) n3 + ")-" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t2 * n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "÷" + (int) n3 + ")×" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t2 / n4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "÷" + (int) n3 + ")÷" + (int) n4;
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // Brackets the last pair: n1 ± n2 ×/÷ (n3 op n4). With 4,2,6,4 this is 4+2×(6+4) = 24.
        t1 = n3 + n4;
        t2 = n2 * t1;
        if (n1 + t2 == target) {
            solutions[solutionCount] = (int) n1 + "+" + (int) n2 + "×(" + (int) n3 + "+" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n3 - n4;
        t2 = n2 * t1;
        if (n1 + t2 == target) {
            solutions[solutionCount] = (int) n1 + "+" + (int) n2 + "×(" + (int) n3 + "-" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n3 + n4;
        t2 = n2 / t1;
        if (Math.abs(n1 + t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "+" + (int) n2 + "÷(" + (int) n3 + "+" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n3 - n4;
        t2 = n2 / t1;
        if (Math.abs(n1 + t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "+" + (int) n2 + "÷(" + (int) n3 + "-" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // The values t3 = n3×n4 and (next) t4 = n3÷n4 are read again by the minus forms and by the
        // n1×n2 and n1÷n2 groups further down. Nothing in between reassigns t3 or t4, and a block
        // inserted there that did would change those later tests.
        t3 = n3 * n4;
        t2 = n2 / t3;
        if (Math.abs(n1 + t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "+" + (int) n2 + "÷(" + (int) n3 + "×" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // With 20,2,2,4, 2÷(2÷4) = 4, and 20+4 = 24.
        t4 = n3 / n4;
        t2 = n2 / t4;
        if (Math.abs(n1 + t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "+" + (int) n2 + "÷(" + (int) n3 + "÷" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n3 + n4;
        t2 = n2 * t1;
        if (n1 - t2 == target) {
            solutions[solutionCount] = (int) n1 + "-" + (int) n2 + "×(" + (int) n3 + "+" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n3 - n4;
        t2 = n2 * t1;
        if (n1 - t2 == target) {
            solutions[solutionCount] = (int) n1 + "-" + (int) n2 + "×(" + (int) n3 + "-" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n3 + n4;
        t2 = n2 / t1;
        if (Math.abs(n1 - t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "-" + (int) n2 + "÷(" + (int) n3 + "+" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n3 - n4;
        t2 = n2 / t1;
        if (Math.abs(n1 - t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "-" + (int) n2 + "÷(" + (int) n3 + "-" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // Reuses t3 = n3×n4 from the plus forms above.
        t2 = n2 / t3;
        if (Math.abs(n1 - t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "-" + (int) n2 + "÷(" + (int) n3 + "×" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // Reuses t4 = n3÷n4 from the plus forms above.
        t2 = n2 / t4;
        if (Math.abs(n1 - t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "-" + (int) n2 + "÷(" + (int) n3 + "÷" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // t2 = n1×n2 is kept for all six tests of this group while t1 alternates between n3+n4 and
        // n3−n4. With 2,3,1,3 this is 6×(1+3) = 24.
        t2 = n1 * n2;
        t1 = n3 + n4;
        if (t2 * t1 == target) {
            solutions[solutionCount] = (int) n1 + "×" + (int) n2 + "×(" + (int) n3 + "+" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n3 - n4;
        if (t2 * t1 == target) {
            solutions[solutionCount] = (int) n1 + "×" + (int) n2 + "×(" + (int) n3 + "-" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n3 + n4;
        if (Math.abs(t2 / t1 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "×" + (int) n2 + "÷(" + (int) n3 + "+" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n3 - n4;
        if (Math.abs(t2 / t1 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "×" + (int) n2 + "÷(" + (int) n3 + "-" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // t3 and t4 still hold n3×n4 and n3÷n4. With 12,4,1,2 this is 48÷2 = 24.
        if (Math.abs(t2 / t3 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "×" + (int) n2 + "÷(" + (int) n3 + "×" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t2 / t4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "×" + (int) n2 + "÷(" + (int) n3 + "÷" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // The same six shapes with t2 = n1÷n2. With 6,2,4,4 this is 3×8 = 24.
        t2 = n1 / n2;
        t1 = n3 + n4;
        if (Math.abs(t2 * t1 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷" + (int) n2 + "×(" + (int) n3 + "+" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n3 - n4;
        if (Math.abs(t2 * t1 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷" + (int) n2 + "×(" + (int) n3 + "-" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n3 + n4;
        if (Math.abs(t2 / t1 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷" + (int) n2 + "÷(" + (int) n3 + "+" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n3 - n4;
        if (Math.abs(t2 / t1 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷" + (int) n2 + "÷(" + (int) n3 + "-" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t2 / t3 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷" + (int) n2 + "÷(" + (int) n3 + "×" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        if (Math.abs(t2 / t4 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷" + (int) n2 + "÷(" + (int) n3 + "÷" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // Brackets the last three numbers, with n1 multiplying or dividing the whole bracket. With
        // 2,3,4,5 this is 2×(3+4+5) = 24.
        t1 = n2 + n3;
        t2 = t1 + n4;
        t2 = n1 * t2;
        if (t2 == target) {
            solutions[solutionCount] = (int) n1 + "×(" + (int) n2 + "+" + (int) n3 + "+" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n2 + n3;
        t2 = t1 - n4;
        t2 = n1 * t2;
        if (t2 == target) {
            solutions[solutionCount] = (int) n1 + "×(" + (int) n2 + "+" + (int) n3 + "-" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // With 2,2,2,5 this is 2×(2+2×5) = 24.
        t1 = n3 * n4;
        t2 = n2 + t1;
        t2 = n1 * t2;
        if (t2 == target) {
            solutions[solutionCount] = (int) n1 + "×(" + (int) n2 + "+" + (int) n3 + "×" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // With 6,2,8,4 this is 6×(2+8÷4) = 24.
        t1 = n3 / n4;
        t2 = n2 + t1;
        t2 = n1 * t2;
        if (Math.abs(t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "×(" + (int) n2 + "+" + (int) n3 + "÷" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n2 - n3;
        t2 = t1 + n4;
        t2 = n1 * t2;
        if (t2 == target) {
            solutions[solutionCount] = (int) n1 + "×(" + (int) n2 + "-" + (int) n3 + "+" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n2 - n3;
        t2 = t1 - n4;
        t2 = n1 * t2;
        if (t2 == target) {
            solutions[solutionCount] = (int) n1 + "×(" + (int) n2 + "-" + (int) n3 + "-" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n3 * n4;
        t2 = n2 - t1;
        t2 = n1 * t2;
        if (t2 == target) {
            solutions[solutionCount] = (int) n1 + "×(" + (int) n2 + "-" + (int) n3 + "×" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n3 / n4;
        t2 = n2 - t1;
        t2 = n1 * t2;
        if (Math.abs(t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "×(" + (int) n2 + "-" + (int) n3 + "÷" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // The product binds inside the bracket, then n4 is added or subtracted. With 3,2,5,2 this
        // is 3×(10−2) = 24.
        t2 = n2 * n3;
        t2 = t2 + n4;
        t2 = n1 * t2;
        if (t2 == target) {
            solutions[solutionCount] = (int) n1 + "×(" + (int) n2 + "×" + (int) n3 + "+" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t2 = n2 * n3;
        t2 = t2 - n4;
        t2 = n1 * t2;
        if (t2 == target) {
            solutions[solutionCount] = (int) n1 + "×(" + (int) n2 + "×" + (int) n3 + "-" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t2 = n2 / n3;
        t2 = t2 + n4;
        t2 = n1 * t2;
        if (Math.abs(t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "×(" + (int) n2 + "÷" + (int) n3 + "+" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t2 = n2 / n3;
        t2 = t2 - n4;
        t2 = n1 * t2;
        if (Math.abs(t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "×(" + (int) n2 + "÷" + (int) n3 + "-" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // Divides n1 by the whole bracket. With 72,1,1,1 this is 72÷3 = 24.
        t1 = n2 + n3;
        t2 = t1 + n4;
        t2 = n1 / t2;
        if (Math.abs(t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "+" + (int) n3 + "+" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n2 + n3;
        t2 = t1 - n4;
        t2 = n1 / t2;
        if (Math.abs(t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "+" + (int) n3 + "-" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n3 * n4;
        t2 = n2 + t1;
        t2 = n1 / t2;
        if (Math.abs(t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "+" + (int) n3 + "×" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n3 / n4;
        t2 = n2 + t1;
        t2 = n1 / t2;
        if (Math.abs(t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "+" + (int) n3 + "÷" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n2 - n3;
        t2 = t1 + n4;
        t2 = n1 / t2;
        if (Math.abs(t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "-" + (int) n3 + "+" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n2 - n3;
        t2 = t1 - n4;
        t2 = n1 / t2;
        if (Math.abs(t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "-" + (int) n3 + "-" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // t3 is reused as scratch here; no later block reads the values set in the bracketed-pair
        // section.
        t3 = n3 * n4;
        t2 = n2 - t3;
        t2 = n1 / t2;
        if (Math.abs(t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "-" + (int) n3 + "×" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t3 = n3 / n4;
        t2 = n2 - t3;
        t2 = n1 / t2;
        if (Math.abs(t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "-" + (int) n3 + "÷" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t2 = n2 * n3;
        t2 = t2 + n4;
        t2 = n1 / t2;
        if (Math.abs(t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "×" + (int) n3 + "+" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t2 = n2 * n3;
        t2 = t2 - n4;
        t2 = n1 / t2;
        if (Math.abs(t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "×" + (int) n3 + "-" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t2 = n2 * n3;
        t2 = t2 * n4;
        t2 = n1 / t2;
        if (Math.abs(t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "×" + (int) n3 + "×" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t2 = n2 * n3;
        t2 = t2 / n4;
        t2 = n1 / t2;
        if (Math.abs(t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "×" + (int) n3 + "÷" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t2 = n2 / n3;
        t2 = t2 + n4;
        t2 = n1 / t2;
        if (Math.abs(t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "÷" + (int) n3 + "+" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t2 = n2 / n3;
        t2 = t2 - n4;
        t2 = n1 / t2;
        if (Math.abs(t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "÷" + (int) n3 + "-" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t2 = n2 / n3;
        t2 = t2 * n4;
        t2 = n1 / t2;
        if (Math.abs(t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "÷" + (int) n3 + "×" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t2 = n2 / n3;
        t2 = t2 / n4;
        t2 = n1 / t2;
        if (Math.abs(t2 - target) < 1e-9) {
            solutions[solutionCount] = (int) n1 + "÷(" + (int) n2 + "÷" + (int) n3 + "÷" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }

        // Two bracketed pairs: (n1±n2) ×/÷ (n3 op n4). With 1,5,1,3 this is 6×4 = 24.
        t1 = n1 + n2;
        t2 = n3 + n4;
        t2 = t1 * t2;
        if (t2 == target) {
            solutions[solutionCount] = "(" + (int) n1 + "+" + (int) n2 + ")×(" + (int) n3 + "+" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n1 + n2;
        t2 = n3 - n4;
        t2 = t1 * t2;
        if (t2 == target) {
            solutions[solutionCount] = "(" + (int) n1 + "+" + (int) n2 + ")×(" + (int) n3 + "-" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n1 + n2;
        t2 = n3 + n4;
        t2 = t1 / t2;
        if (Math.abs(t2 - target) < 1e-9) {
            solutions[solutionCount] = "(" + (int) n1 + "+" + (int) n2 + ")÷(" + (int) n3 + "+" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n1 + n2;
        t2 = n3 - n4;
        t2 = t1 / t2;
        if (Math.abs(t2 - target) < 1e-9) {
            solutions[solutionCount] = "(" + (int) n1 + "+" + (int) n2 + ")÷(" + (int) n3 + "-" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n1 + n2;
        t2 = n3 * n4;
        t2 = t1 / t2;
        if (Math.abs(t2 - target) < 1e-9) {
            solutions[solutionCount] = "(" + (int) n1 + "+" + (int) n2 + ")÷(" + (int) n3 + "×" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // With 4,2,1,4 this is (4+2)÷(1÷4) = 6÷0.25 = 24.
        t1 = n1 + n2;
        t2 = n3 / n4;
        t2 = t1 / t2;
        if (Math.abs(t2 - target) < 1e-9) {
            solutions[solutionCount] = "(" + (int) n1 + "+" + (int) n2 + ")÷(" + (int) n3 + "÷" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n1 - n2;
        t2 = n3 + n4;
        t2 = t1 * t2;
        if (t2 == target) {
            solutions[solutionCount] = "(" + (int) n1 + "-" + (int) n2 + ")×(" + (int) n3 + "+" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // Two negative brackets multiply to a positive. With 1,7,2,6 this is (−6)×(−4) = 24, so
        // such expressions still count.
        t1 = n1 - n2;
        t2 = n3 - n4;
        t2 = t1 * t2;
        if (t2 == target) {
            solutions[solutionCount] = "(" + (int) n1 + "-" + (int) n2 + ")×(" + (int) n3 + "-" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n1 - n2;
        t2 = n3 + n4;
        t2 = t1 / t2;
        if (Math.abs(t2 - target) < 1e-9) {
            solutions[solutionCount] = "(" + (int) n1 + "-" + (int) n2 + ")÷(" + (int) n3 + "+" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n1 - n2;
        t2 = n3 - n4;
        t2 = t1 / t2;
        if (Math.abs(t2 - target) < 1e-9) {
            solutions[solutionCount] = "(" + (int) n1 + "-" + (int) n2 + ")÷(" + (int) n3 + "-" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        t1 = n1 - n2;
        t2 = n3 * n4;
        t2 = t1 / t2;
        if (Math.abs(t2 - target) < 1e-9) {
            solutions[solutionCount] = "(" + (int) n1 + "-" + (int) n2 + ")÷(" + (int) n3 + "×" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
        // With 9,3,1,4 this is (9−3)÷(1÷4) = 24. This is the last pattern, and the method adds
        // nothing after it.
        t1 = n1 - n2;
        t2 = n3 / n4;
        t2 = t1 / t2;
        if (Math.abs(t2 - target) < 1e-9) {
            solutions[solutionCount] = "(" + (int) n1 + "-" + (int) n2 + ")÷(" + (int) n3 + "÷" + (int) n4 + ")";
            if (isUniqueSolution(solutionCount))
                solutionCount = solutionCount + 1;
        }
    }

    /**
     * Compares slot index against slots 0 to index−1 by exact text. On a match it blanks the slot
     * and returns false, so the caller leaves the count unchanged. Text that differs only in
     * number order or brackets counts as distinct. The cost grows with the count, up to 681
     * comparisons per candidate.
     */
    private static boolean isUniqueSolution(int index) {
        boolean isUnique = true;
        // The scan continues after a match. Accepted slots are pairwise distinct, so at most one
        // of them can equal the candidate.
        for (int i = 0; i < index; i++) {
            if (solutions[index].equals(solutions[i])) {
                // A rejected candidate is blanked here, and the next candidate overwrites the same
                // slot in any case.
                solutions[index] = "";
                isUnique = false;
            }
        }
        return isUnique;
    }

    /**
     * Builds the array returned to callers. Slot 0 is a status, either the count as text or No,
     * and the later slots hold expressions. The parameter shadows the field of the same name, so
     * the value passed in decides how many slots are read.
     */
    private static String[] pickSolutions(int solutionCount, boolean printAll) {
        // Without printAll the result always has 11 slots: the status plus room for up to 10
        // expressions.
        int total = (printAll) ? solutionCount : 10;
        String[] selected = new String[total + 1];
        // Unfilled slots stay empty strings rather than null. For example, with 3 solutions and
        // printAll false, slots 4 to 10 are empty.
        for (int i = 0; i < selected.length; i++) selected[i] = "";
        if (printAll) {
            // Copies the results into slots 1 to count. The copy relies on solutionCount never
            // exceeding the length of solutions.
            System.arraycopy(solutions, 0, selected, 1, solutionCount);
            // With printAll the status is the number even when it is 0, which gives the one-slot
            // array holding "0". Only the selection branch writes No.
            selected[0] = Integer.toString(solutionCount);
        } else {
            // Records the 1-based solution number used for each output slot. A 0 marks a slot not
            // yet filled, which is why picks start at 1.
            int[] index = new int[total + 1];
            if (solutionCount > 0) {
                selected[0] = Integer.toString(solutionCount);
                // Fills slots 1 to the smaller of the count and 10.
                for (int i = 1; i <= solutionCount && i <= total; i++) {
                    int pick;
                    // With more than 10 solutions, 10 distinct random ones are chosen, so two
                    // calls can return different selections. With 10 or fewer, each is taken in
                    // order.
                    if (solutionCount > total) {
                        // Random pick, redrawn when it matches one already chosen
                        pick = (int) (Math.random() * solutionCount) + 1;
                        // Scans the picks made so far and stops at the first 0, which is slot i
                        // itself. Because the count exceeds 10 and at most 9 numbers are already
                        // taken, an unused value always exists for a redraw. Math.random() is
                        // below 1, so every pick runs from 1 to the count.
                        for (int j = 1; j < index.length && index[j] != 0; j++) {
                            if (pick == index[j]) {
                                pick = 1 + (int) (Math.random() * solutionCount);
                                j = 0; // the loop's j++ restarts the scan at slot 1
                            }
                        }
                    } else {
                        pick = i;
                    }
                    index[i] = pick;
                    // The pick is 1-based, so pick−1 indexes the buffer: pick 1 reads solution 0.
                    selected[i] = solutions[pick - 1];
                }
            } else selected[0] = "No";
        }
        // Slot 0 always holds text: the count, or No when nothing matched.
        return selected;
    }

    public static String[] solveFromStrings(String[] textNumbers, boolean printAll) {
        // A null first entry returns null without calling solve, so the buffer still holds the
        // previous results.
        if (textNumbers[0] == null) return null;
        // n2 to n4 start at 0 because the nested tries below may never assign them.
        int n1, n2 = 0, n3 = 0, n4 = 0;
        // The array must hold at least four entries, since indexes 0 to 3 are read.
        String digit1 = textNumbers[0];
        String digit2 = textNumbers[1];
        String digit3 = textNumbers[2];
        String digit4 = textNumbers[3];

        // Each parse sits inside the previous one's try block. A failed entry sets itself to 0 and
        // skips all later parses, which stay 0, so {"4","x","6","8"} solves 4,0,0,0. A null or
        // non-numeric later entry makes Integer.parseInt throw NumberFormatException and is
        // handled the same way.
        try {
            n1 = Integer.parseInt(digit1);
            try {
                n2 = Integer.parseInt(digit2);
                try {
                    n3 = Integer.parseInt(digit3);
                    try {
                        n4 = Integer.parseInt(digit4);
                    } catch (NumberFormatException e) {
                        n4 = 0;
                    }
                } catch (NumberFormatException e) {
                    n3 = 0;
                }
            } catch (NumberFormatException e) {
                n2 = 0;
            }
        } catch (NumberFormatException e) {
            // A non-numeric first entry, such as an empty string, gives 0,0,0,0.
            n1 = 0;
        }
        // solve runs first and fills the buffer, then pickSolutions reads it using the count solve
        // returned.
        return pickSolutions(solve(n1, n2, n3, n4), printAll);
    }
}
