/*
 * Starts MainActivity under Robolectric, collects the texts of the visible views on the opening
 * screen, and prints them. It checks the menu's score labels first with empty preferences, then
 * after writing scores and pausing and resuming the activity.
 */
package com.belrarel.break4digitcode

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start: MainActivity opens on the menu. Run alone (see README), it prints what the menu shows.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsOnMenuWithStoredScores() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = visibleTexts(controller.get().window.decorView)
        println(shown.joinToString("\n"))
        // With no stored scores, both labels show 0.
        assertTrue(shown.contains("High Score: 0"))
        assertTrue(shown.contains("Average Score: 0"))

        // The game writes these after a win; the menu reads them on each resume.
        controller.get().getSharedPreferences("com.belrarel.Break4DigitCode.4DigitGame", Context.MODE_PRIVATE)
            .edit().putLong("HighScore", 1250).putLong("AverageScore", 980).commit()
        // Only a pause followed by a resume is needed here; the activity is not recreated.
        controller.pause().resume()
        val after = visibleTexts(controller.get().window.decorView)
        assertTrue(after.contains("High Score: 1250"))
        assertTrue(after.contains("Average Score: 980"))
    }

    /**
     * Walks the view tree depth-first in child order. A view that is not VISIBLE drops its whole
     * subtree, so hidden labels and buttons add nothing, and empty TextViews are left out.
     */
    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
