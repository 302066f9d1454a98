/*
 * Runs the main menu screen: it shows the high and average scores stored in shared preferences,
 * loads a banner ad, navigates to the game and help screens, and manages Google Play Games sign-in
 * and leaderboards. onCreate builds the sign-in client and starts the ads SDK. onCreateView and
 * onViewCreated wire the buttons. Each onResume reloads the scores and tries a silent sign-in.
 * Sign-in results go through onConnected, which creates the leaderboard and player clients and
 * hides the sign-in button, or through onDisconnected, which clears those clients and shows the
 * button.
 */
package com.belrarel.break4digitcode

import android.content.Context
import android.content.Intent
import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.games.Games
import com.google.android.gms.games.LeaderboardsClient
import com.google.android.gms.games.PlayersClient
import com.belrarel.break4digitcode.databinding.FragmentMenuBinding

class MenuFragment : Fragment() {

    private val TAG = "MenuFragment"

    /**
     * Set in onCreateView and cleared in onDestroyView; the non-null getter throws if it is used
     * outside that window.
     */
    private var _binding: FragmentMenuBinding? = null
    private val binding get() = _binding!!

    companion object {
        /**
         * RC_SIGN_IN is matched in onActivityResult, and RC_UNUSED is passed when the leaderboards
         * screen is opened.
         */
        private const val RC_UNUSED = 5001
        private const val RC_SIGN_IN = 9001
    }

    /**
     * Set by onConnected and reset to null by onDisconnected, so null means this fragment holds no
     * connected clients.
     */
    private var mLeaderboardsClient: LeaderboardsClient? = null
    private var mPlayersClient: PlayersClient? = null

    /**
     * Assigned in onViewCreated; setShowSignInButton and onShowLeaderboardsRequested depend on
     * that having happened.
     */
    lateinit var signInButton: SignInButton
    /**
     * Created in onCreate; later calls use !! on it, so they rely on onCreate having run first.
     */
    private var mGoogleSignInClient: GoogleSignInClient? = null

    private var mAdView: AdView? = null

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created; the sign-in button launches the sign-in intent through it.
     */
    private val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                // the result is not handled here
            }
        }

    /**
     * Filled by getScores and read by onResume and submitAllScores.
     */
    var highScore: Long = 0
    var meanScore: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // DEFAULT_GAMES_SIGN_IN requests the options needed for the Play Games clients created in
        // onConnected.
        mGoogleSignInClient = GoogleSignIn.getClient(
            requireContext(),
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build()
        )

        MobileAds.initialize(requireContext()) { }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentMenuBinding.inflate(inflater, container, false)

        binding.signInButton.setOnClickListener {
            Log.d(TAG, "Sign in button clicked!")
            launcher.launch(mGoogleSignInClient!!.signInIntent)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        signInButton = binding.signInButton
        // Hidden until a sign-in attempt fails or the leaderboards are requested while signed out.
        signInButton.visibility = View.INVISIBLE

        mAdView = binding.adView
        mAdView?.loadAd(AdRequest.Builder().build())

        binding.btnStartGame.setOnClickListener{
            start4DigitGame()
        }

        binding.btnHowToPlay.setOnClickListener {
            goToHelpFragment()
        }

        binding.btnLeaderboards.setOnClickListener {
            onShowLeaderboardsRequested()
        }

        binding.btnSignOut.setOnClickListener {
            onSignOutButtonClicked(it)
        }
    }

    private fun getScores(){
        // Both values come from a private preferences file. For example, with HighScore 42 stored
        // and no AverageScore, meanScore becomes 42; with nothing stored, both are 0.
        val sharedP = requireActivity().getSharedPreferences("com.belrarel.Break4DigitCode.4DigitGame", Context.MODE_PRIVATE)
        highScore = sharedP.getLong("HighScore", 0)
        meanScore = sharedP.getLong("AverageScore", highScore) //default mean score will be highscore

    }

    override fun onResume() {
        super.onResume()


        // The scores are re-read on every resume, so the labels reflect any values written while
        // another screen was shown.
        getScores()
        binding.highScore.text = "High Score: $highScore"
        binding.averageScore.text = "Average Score: $meanScore"
        Log.d(TAG, "High Score: $highScore Average Score: $meanScore")


        // A silent sign-in runs on each resume, and its result decides whether the sign-in button
        // is visible.
        signInSilently()
    }

    private fun start4DigitGame(){
        requireView().findNavController().navigate(MenuFragmentDirections.actionMenuFragmentToGameFragment())
    }

    private fun goToHelpFragment(){
        requireView().findNavController().navigate(MenuFragmentDirections.actionMenuFragmentToHelpFragment())
    }



    /**
     * For RC_SIGN_IN, the account is taken from the returned intent. A failure resets the fragment
     * to the disconnected state and shows the error in a dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == RC_SIGN_IN) {
            val result = GoogleSignIn.getSignedInAccountFromIntent(intent)
            try {
                val signInAccount = result.getResult(
                    ApiException::class.java
                )
                // The signed in account is stored in the result.
                onConnected(signInAccount!!)
            } catch (apiException: ApiException) {
                var message = apiException.message
                // A fallback string is used when the exception carries no text, so the dialog is
                // never empty.
                if (message == null || message.isEmpty()) {
                    message = getString(R.string.signin_other_error)
                }
                onDisconnected()
                AlertDialog.Builder(context)
                    .setMessage(message)
                    .setNeutralButton(android.R.string.ok, null)
                    .show()
            }
        }
    }


    /**
     * INVISIBLE keeps the button's layout space, so the menu does not shift when it toggles.
     */
    private fun setShowSignInButton(showSignInButton: Boolean) {
        if (showSignInButton) {
            signInButton.visibility = View.VISIBLE
        } else {
            signInButton.visibility = View.INVISIBLE
        }
    }

    /**
     * Both clients are bound to the given account. The current-player lookup only reports
     * failures, through handleException.
     */
    private fun onConnected(googleSignInAccount: GoogleSignInAccount) {
        Log.d(TAG, "onConnected(): connected to Google APIs")
        mLeaderboardsClient = Games.getLeaderboardsClient(requireContext(), googleSignInAccount)
        mPlayersClient = Games.getPlayersClient(requireContext(), googleSignInAccount)

        // Hide sign-in button on main menu
        setShowSignInButton(false)

        mPlayersClient!!.currentPlayer
            .addOnCompleteListener { task ->
                val displayName = if (task.isSuccessful) {
                    task.result.displayName
                } else {
                    handleException(
                        task.exception,
                        getString(R.string.players_exception)
                    )
                    "???"
                }
            }
    }

    /**
     * Clearing both clients makes onShowLeaderboardsRequested fall back to the stored account.
     */
    private fun onDisconnected() {
        Log.d(TAG, "onDisconnected()")
        mLeaderboardsClient = null
        mPlayersClient = null

        // Show sign-in button on main menu
        setShowSignInButton(true)
    }

    fun onSignOutButtonClicked(btn: View) {
        signOut()
    }

    /**
     * The status is 0 unless the exception is an ApiException. For example, an ApiException with
     * status 4 formats the message with 4, the details and the exception.
     */
    private fun handleException(e: Exception?, details: String) {
        var status = 0
        if (e is ApiException) {
            status = e.statusCode
        }
        val message = getString(R.string.status_exception_error, details, status, e)
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setNeutralButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Returns early when there is no last signed-in account. Otherwise the fragment goes to the
     * disconnected state once the sign-out completes, whether it succeeded or failed.
     */
    private fun signOut() {
        Log.d(TAG, "signOut()")
        if (!isSignedIn()) {
            Log.w(TAG, "signOut() called, but was not signed in!")
            return
        }
        // Passing the activity ties the listener to that activity's lifecycle, so the listener is
        // dropped when the activity stops.
        mGoogleSignInClient!!.signOut().addOnCompleteListener(requireActivity())
        { task ->
            val successful = task.isSuccessful
            Log.d(TAG, "signOut(): " + if (successful) "success" else "failed")
            onDisconnected()
        }
    }

    /**
     * Checks the cached last account, not mLeaderboardsClient, so this can be true before
     * onConnected has run.
     */
    private fun isSignedIn(): Boolean {
        return GoogleSignIn.getLastSignedInAccount(requireContext()) != null
    }

    private fun signInSilently() {
        Log.d(TAG, "signInSilently()")
        mGoogleSignInClient!!.silentSignIn().addOnCompleteListener(requireActivity())
        { task ->
            if (task.isSuccessful) {
                Log.d(TAG, "signin success")
                onConnected(task.result)
            } else {
                Log.d(TAG, "signin failure", task.exception)
                onDisconnected()
            }
        }
    }

    /**
     * leaderboardID is a string resource holding the leaderboard id. The score is scaled by 100,
     * so a score of 42 is submitted as 4200. The !! relies on the caller having checked
     * isSignedIn.
     */
    private fun submitScoreToLeaderboard(score: Float, leaderboardID: Int){
        Games.getLeaderboardsClient(requireActivity(), GoogleSignIn.getLastSignedInAccount(requireContext())!!)
            .submitScoreImmediate(getString(leaderboardID), (score*100).toLong())
            .addOnSuccessListener {
                Log.i(TAG, ">>>>> Score submitted succesfully. SCORE: $score")
            }
    }

    /**
     * Scores are re-read right before submission, so the values sent match what is stored.
     */
    private fun submitAllScores()
    {
        if (!isSignedIn()) {
            // Can't submit score if not signed in
            Log.d(TAG, "user not signed in!")
            return
        }

        getScores()

        Log.d(TAG, "Submitting scores...")
        submitScoreToLeaderboard(highScore.toFloat(), R.string.leaderboard_high)

        submitScoreToLeaderboard(meanScore.toFloat(), R.string.leaderboard_mean)
    }

    /**
     * When the user is not signed in, a toast is shown and the sign-in button is revealed instead
     * of opening the leaderboards.
     */
    private fun onShowLeaderboardsRequested() {
        if (!isSignedIn()) {
            Log.d(TAG, "user not signed in!")
            Toast.makeText(context, "You have to sign in to Google Play.", Toast.LENGTH_SHORT).show()
            signInButton.visibility = View.VISIBLE
            return
        }

        // Submit the stored scores, then show the leaderboards UI.
        submitAllScores()
        // The submissions above are not awaited, so the leaderboards screen may open before they
        // complete. Until silent sign-in connects, the client comes from the stored account.
        (mLeaderboardsClient ?: Games.getLeaderboardsClient(requireActivity(), GoogleSignIn.getLastSignedInAccount(requireContext())!!))
            .allLeaderboardsIntent
            .addOnSuccessListener { intent -> startActivityForResult(intent, RC_UNUSED) }
            .addOnFailureListener { e -> handleException(e, getString(R.string.leaderboards_exception)) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so that view references are not held past the view's lifetime.
        _binding = null
    }
}
