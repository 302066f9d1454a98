/*
 * Drives the game screen through the real activity and navigation: each test starts MainActivity,
 * taps Start game on the menu, then presses buttons and reads views against the GameViewModel the
 * game fragment uses. Each click is followed by idling the main looper, so posted work, toasts and
 * navigation finish before the asserts. idleFor advances the clock that both the chronometer and
 * the score read. Wins write the high and average scores to the shared preferences the menu reads
 * back.
 */
package com.belrarel.break4digitcode

import android.app.AlertDialog
import android.content.Context
import android.os.Looper
import android.widget.Button
import android.widget.Chronometer
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** The game screen's jobs, from the menu's "start game" button as the app joins them. */
@RunWith(RobolectricTestRunner::class)
class GameTest {
    private lateinit var activity: FragmentActivity
    private lateinit var vm: GameViewModel
    private val digits = listOf(R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4,
        R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9)

    @Before
    fun startGame() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(R.id.btnStartGame)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The game fragment is the nav host's primary navigation fragment, so this provider
        // returns the same GameViewModel instance the screen holds.
        vm = ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[GameViewModel::class.java]
    }

    /**
     * Runs everything queued on the main looper; click calls it after each tap, so navigation,
     * toasts and view updates are done before the next step.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun click(id: Int) { activity.findViewById<Button>(id).performClick(); idle() }
    /**
     * Maps each character to its button by its offset from '0', so '7' picks digits[7], which is
     * R.id.btn7.
     */
    private fun enter(guess: String) = guess.forEach { click(digits[it - '0']) }
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun chronometer() = activity.findViewById<Chronometer>(R.id.chronometer)
    /**
     * Chronometer has no public getter for whether it is started, so the private flag is read by
     * reflection.
     */
    private fun running() = ReflectionHelpers.getField<Boolean>(chronometer(), "mStarted")
    private fun rows() = activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount
    /**
     * The same preferences file the game writes scores to and the menu reads from.
     */
    private fun prefs() = activity.getSharedPreferences("com.belrarel.Break4DigitCode.4DigitGame", Context.MODE_PRIVATE)

    @Test
    fun startsANewGame() {
        val code = vm.targetNumStr!!
        assertEquals(4, code.toSet().size)
        assertEquals("", text(R.id.textview))
        assertEquals(0, rows())
        assertTrue(running())
        // The chronometer counts from the view model's startTime, so the time shown and the time
        // scored share one origin.
        assertEquals(vm.startTime, chronometer().base)
        assertEquals("A new number is hold. Guess it!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun entersUpToFourDigits() {
        enter("1234")
        assertEquals("1234", text(R.id.textview))
        // A digit already on the screen is disabled, since a code's digits never repeat.
        assertFalse(activity.findViewById<Button>(R.id.btn3).isEnabled)
        click(R.id.btn5)
        assertEquals("1234", text(R.id.textview))
        assertEquals("Only 4 digit can be entered!", ShadowToast.getTextOfLatestToast())
        // The fifth tap is refused with a toast, and its button is not disabled.
        assertTrue(activity.findViewById<Button>(R.id.btn5).isEnabled)
    }

    @Test
    fun backRemovesTheLastDigit() {
        enter("12")
        click(R.id.btnBack)
        assertEquals("1", text(R.id.textview))
        assertTrue(activity.findViewById<Button>(R.id.btn2).isEnabled)
        click(R.id.btnBack)
        // The extra back on an empty screen leaves it empty without error.
        click(R.id.btnBack)
        assertEquals("", text(R.id.textview))
    }

    @Test
    fun checkAddsARowOnTop() {
        enter("123")
        click(R.id.btnCheck)
        // Checking only three digits adds no row and keeps them on the screen.
        assertEquals(0, rows())
        assertEquals("123", text(R.id.textview))

        repeat(3) { click(R.id.btnBack) }
        val reversed = vm.targetNumStr!!.reversed()
        enter(reversed)
        click(R.id.btnCheck)
        assertEquals(1, rows())
        // The reversed code has every digit in the wrong place: 0 in place, and -4 for the rest.
        assertEquals(reversed, text(R.id.trial_number))
        assertEquals("0", text(R.id.trial_res_in_pos))
        assertEquals("-4", text(R.id.trial_res_right_val))
        assertEquals("", text(R.id.textview))
        // After a counted guess, the screen clears and every digit button is enabled again.
        assertTrue(digits.all { activity.findViewById<Button>(it).isEnabled })
    }

    private fun winIn30Seconds(): AlertDialog {
        val code = vm.targetNumStr!!
        enter(code.reversed())
        click(R.id.btnCheck)
        // Advances the main looper's clock by 30 seconds, so the win lands 30 seconds after the
        // start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        enter(code)
        click(R.id.btnCheck)
        return ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    }

    @Test
    fun winScoresStoresAndOffersANewGame() {
        val code = vm.targetNumStr!!
        val dialog = winIn30Seconds()
        assertEquals(listOf(code, "+4"), listOf(text(R.id.trial_number), text(R.id.trial_res_in_pos)))
        assertFalse(running())
        // 1000000 / (10 x 2 guesses + 30 seconds)
        assertEquals("** New Record ** Your score: 20000", shadowOf(dialog).title)
        assertEquals("The code is: $code\nYou have broken it in 30 seconds and 2 steps.\n", shadowOf(dialog).message)
        // With nothing stored, the average is set to the score itself, not (0 x 19 + 20000) / 20 =
        // 1000.
        assertEquals(20000L, prefs().getLong("HighScore", 0))
        assertEquals(20000L, prefs().getLong("AverageScore", 0))

        // The dialog's positive button starts a new game: no rows, a running chronometer, and
        // guesses counted again.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(0, rows())
        assertTrue(running())
        enter(vm.targetNumStr!!.reversed())
        click(R.id.btnCheck)
        assertEquals(1, rows())

        // Back leaves the game for the menu, which shows the scores the win stored.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals("High Score: 20000", text(R.id.highScore))
        assertEquals("Average Score: 20000", text(R.id.averageScore))
    }

    @Test
    fun aLowerScoreKeepsTheRecordAndMovesTheAverage() {
        prefs().edit().putLong("HighScore", 50000).putLong("AverageScore", 10000).commit()
        val dialog = winIn30Seconds()
        assertEquals("Bravo! Your score: 20000", shadowOf(dialog).title)
        assertEquals(50000L, prefs().getLong("HighScore", 0))
        // The new average is (10000 x 19 + 20000) / 20 = 210000 / 20 = 10500, while the stored
        // high score of 50000 stays.
        assertEquals((10000L * 19 + 20000) / 20, prefs().getLong("AverageScore", 0))

        // the won game takes no more guesses
        dialog.dismiss()
        click(R.id.btnCheck)
        // The rows are still the won game's two, and the average is not computed again.
        assertEquals(2, rows())
        assertEquals((10000L * 19 + 20000) / 20, prefs().getLong("AverageScore", 0))
    }

    @Test
    fun newGameButtonRestarts() {
        val code = vm.targetNumStr
        enter(code!!.reversed())
        click(R.id.btnCheck)
        // Five seconds pass before the restart, so the new startTime is strictly later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val started = vm.startTime
        click(R.id.btnNewGame)
        assertNotSame(code, vm.targetNumStr)
        assertEquals(0, rows())
        assertTrue(vm.startTime > started)
        // The restart also moves the chronometer's base to the new start.
        assertEquals(vm.startTime, chronometer().base)
    }
}
