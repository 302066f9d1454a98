/*
 * Checks the game rules on a GameViewModel built directly, with no fragment. Guesses are typed
 * through addNewNumber and judged by checkGuess, codes come from createTargetNumber, and the score
 * from computeScore. The adapter test creates and binds TrialsAdapter rows inside a bare
 * FrameLayout under Robolectric.
 */
package com.belrarel.break4digitcode

import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the game screen rests on: GameViewModel's code, counts and score, and TrialsAdapter's rows. */
@RunWith(RobolectricTestRunner::class)
class GameRulesTest {

    /** checkGuess's result, then the counts of the row it added on top. */
    private fun checked(vm: GameViewModel, guess: String): List<Int> {
        guess.forEach { vm.addNewNumber(it.toString()) }
        val result = vm.checkGuess()
        return listOf(result, vm.trials[0].in_pos, vm.trials[0].right_val)
    }

    @Test
    fun checkGuessCountsRightPlaceAndWrongPlace() {
        val vm = GameViewModel()
        vm.initGame(0)
        val code = vm.targetNumStr!!
        // These are digits missing from the code, used to pad guesses with misses; a code of four
        // different digits leaves six.
        val absent = ('0'..'9').filter { it !in code }

        vm.addNewNumber("1")
        // A one-digit guess gives -1 and records no trial; the digit is then removed so the next
        // guess starts empty.
        assertEquals(-1, vm.checkGuess())
        assertEquals(0, vm.trials.size)
        vm.removeLastNumber()

        // two in place and two absent; one in place and two swapped; all swapped; all in place
        assertEquals(listOf(0, 2, 0), checked(vm, "" + code[0] + code[1] + absent[0] + absent[1]))
        // For example, with code 1234 this guess is 132 plus an absent digit: the 1 is in place,
        // and the 3 and 2 are in the wrong places.
        assertEquals(listOf(0, 1, 2), checked(vm, "" + code[0] + code[2] + code[1] + absent[0]))
        assertEquals(listOf(0, 0, 4), checked(vm, code.reversed()))
        assertEquals(listOf(1, 4, 0), checked(vm, code))
        assertEquals(4, vm.trials.size)
        // After a winning check, the guess stays on the screen instead of being cleared.
        assertEquals(code, vm.numberOnScreenStr.value)
    }

    @Test
    fun codesHaveFourDifferentDigitsAndKeepALeadingZero() {
        val vm = GameViewModel()
        val codes = (1..300).map { vm.createTargetNumber(); vm.targetNumStr!! }
        assertTrue(codes.all { it.length == 4 && it.toSet().size == 4 && it.all(Char::isDigit) })
        // The test fails if none of the 300 codes starts with 0, so a leading zero has to survive
        // in targetNumStr.
        assertTrue(codes.any { it[0] == '0' })
    }

    @Test
    fun scoreWeighsEachGuessAsTenSeconds() {
        val vm = GameViewModel()
        vm.initGame(0)
        repeat(5) { checked(vm, vm.targetNumStr!!.reversed()) }
        // Five wrong guesses and 30 seconds: 1000000 / (10 x 5 + 30) = 1000000 / 80 = 12500.
        assertEquals(12500L, vm.computeScore(30))
    }

    @Test
    fun rowsShowTheGuessAndSignedCounts() {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val adapter = TrialsAdapter(listOf(Trial(123, 0, 3), Trial(4567, 2, 0)))
        val rows = (0..1).map { position ->
            adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }
        }.map { listOf(it.tvNumber.text, it.tvInPos.text, it.tvRightVal.text).map(CharSequence::toString) }
        // The guess is padded to four digits, so 123 shows as 0123. A nonzero right-place count
        // gets a + sign, a nonzero wrong-place count gets a - sign, and zero shows as a plain 0.
        assertEquals(listOf(listOf("0123", "0", "-3"), listOf("4567", "+2", "0")), rows)
    }
}
