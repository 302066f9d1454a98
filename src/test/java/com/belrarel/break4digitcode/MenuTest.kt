/*
 * Exercises the menu through MainActivity, with the sign-in library running under Robolectric.
 * start resets the library's state, optionally plants a signed-in account, and launches the
 * activity; when signed out, it waits for the failed silent sign-in to show the sign-in button.
 * Tests then click menu buttons and check toasts, the button's visibility, started intents, the
 * logged warning and the scores the leaderboards client received.
 */
package com.belrarel.break4digitcode

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.zbn
import com.google.android.gms.common.api.internal.GoogleApiManager
import com.google.android.gms.games.LeaderboardsClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** The menu's jobs, from MainActivity, with the real sign-in library and the stand-ins in stubs/. */
@RunWith(RobolectricTestRunner::class)
class MenuTest {
    private lateinit var activity: FragmentActivity

    /**
     * signedIn plants an account before the activity starts. With the default expiration, that
     * account keeps the sign-in button hidden; with 0, silent sign-in fails and the button shows.
     */
    private fun start(signedIn: Boolean = false, expiration: Long = 4_000_000_000L) {
        // The sign-in library's singletons outlive a test, its handler thread does not: start them anew.
        ReflectionHelpers.setStaticField(GoogleApiManager::class.java, "zad", null)
        zbn.zbc(RuntimeEnvironment.getApplication()).zbd()
        // Otherwise, scores sent in an earlier test would still be in the map the leaderboard test
        // reads.
        LeaderboardsClient.scores.clear()
        if (signedIn) {
            // What Play services leaves in the sign-in library's own store after a sign-in.
            zbn.zbc(RuntimeEnvironment.getApplication())
                .zbe(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN, GoogleSignInAccount.zaa("1", null, "player@example.com",
                    "Player", null, null, null, expiration, "player", GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN.scopes.toSet()))
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // Waiting here keeps the library's late failure from changing the button's visibility in
        // the middle of a test.
        if (!signedIn) signInButtonOnceShown()
    }

    /** Without Play services, the sign-in library fails on its own thread: wait for the failure to reach the menu. */
    private fun signInButtonOnceShown(): Int {
        // Up to 200 rounds of 25 ms, about five seconds in all; once the button is visible, the
        // remaining rounds do nothing.
        repeat(200) { if (signInButton().visibility != View.VISIBLE) { Thread.sleep(25); idle() } }
        return signInButton().visibility
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun click(id: Int) { activity.findViewById<View>(id).performClick(); idle() }
    private fun signInButton() = activity.findViewById<View>(R.id.signInButton)

    @Test
    fun howToPlayOpensTheRulesAndBackReturns() {
        start()
        click(R.id.btnHowToPlay)
        // The help text is the first child of the layout that holds the back button.
        val help = activity.findViewById<View>(R.id.btnBackToMenu).parent as ViewGroup
        assertEquals(activity.getString(R.string.help_text), (help.getChildAt(0) as TextView).text.toString())
        click(R.id.btnBackToMenu)
        assertNotNull(activity.findViewById(R.id.btnStartGame))
        click(R.id.btnHowToPlay)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertNotNull(activity.findViewById(R.id.btnStartGame))
        // The back button is gone, so the help screen was removed rather than just covered.
        assertNull(activity.findViewById(R.id.btnBackToMenu))
    }

    @Test
    fun menuLoadsAnAd() {
        start()
        // A non-null request shows the menu started loading its banner.
        assertNotNull(activity.findViewById<AdView>(R.id.adView).loadedRequest)
    }

    @Test
    fun leaderboardsWhileSignedOutAskForSignIn() {
        start()
        // Hiding the button first shows it is the Leaderboards click that makes it visible again.
        signInButton().visibility = View.INVISIBLE
        click(R.id.btnLeaderboards)
        assertEquals("You have to sign in to Google Play.", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, signInButton().visibility)
        // No activity is started while signed out.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun signInButtonLaunchesTheSignInIntentAfterSilentSignInFails() {
        start()
        assertEquals(View.VISIBLE, signInButton().visibility)
        (signInButton() as ViewGroup).getChildAt(0).performClick()
        val expected = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signInIntent
        // Only the components are compared, since the two intents are separate objects.
        assertEquals(expected.component, shadowOf(activity).nextStartedActivityForResult.intent.component)
    }

    @Test
    fun storedAccountConnectsAndLeaderboardsGetTheScores() {
        activityPrefs().edit().putLong("HighScore", 20000).putLong("AverageScore", 12000).commit()
        start(signedIn = true)
        assertEquals(View.INVISIBLE, signInButton().visibility)
        click(R.id.btnLeaderboards)
        // The stored scores reach the leaderboards multiplied by 100: 20000 becomes 2000000, and
        // 12000 becomes 1200000.
        assertEquals(2000000L, LeaderboardsClient.scores[activity.getString(R.string.leaderboard_high)])
        assertEquals(1200000L, LeaderboardsClient.scores[activity.getString(R.string.leaderboard_mean)])
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun leaderboardsOpenWithAStoredAccountWhoseSilentSignInFails() {
        start(signedIn = true, expiration = 0L)
        // The button shows because silent sign-in failed, yet the stored account still lets
        // Leaderboards open.
        assertEquals(View.VISIBLE, signInButtonOnceShown())
        click(R.id.btnLeaderboards)
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun signOutSignsOutOnlyWhenSignedIn() {
        start(signedIn = true)
        click(R.id.btnSignOut)
        // Signing out clears the library's last signed-in account and brings the sign-in button
        // back.
        assertNull(GoogleSignIn.getLastSignedInAccount(activity))
        assertEquals(View.VISIBLE, signInButtonOnceShown())

        ShadowLog.clear()
        signInButton().visibility = View.INVISIBLE
        click(R.id.btnSignOut)
        assertEquals(View.INVISIBLE, signInButton().visibility)
        // When signed out, the button changes nothing visible and only logs this warning under the
        // MenuFragment tag.
        assertEquals("signOut() called, but was not signed in!", ShadowLog.getLogsForTag("MenuFragment").last().msg)
    }

    /**
     * Reads the same preferences file through the application context, so scores can be written
     * before the activity exists.
     */
    private fun activityPrefs() = RuntimeEnvironment.getApplication()
        .getSharedPreferences("com.belrarel.Break4DigitCode.4DigitGame", Context.MODE_PRIVATE)
}
