/*
 * Runs a round of a code-breaking game on screen. A numeric pad builds a guess, the check button
 * hands it to GameViewModel, and a list shows past trials with the newest first. The fragment
 * keeps only view state: which digit buttons are greyed out, and the chronometer. The guess,
 * trials, target and score live in the view model, which outlives the view. The view model's game
 * state decides whether a fresh round starts or the running clock resumes. When a guess is
 * correct, the clock stops and the score comes from the elapsed seconds. A high score and a
 * running average are then stored in private shared preferences, and a dialog offers a new game.
 */
package com.belrarel.break4digitcode

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdRequest
import com.belrarel.break4digitcode.databinding.FragmentGameBinding

class GameFragment : Fragment() {

    private val TAG = "GameFragment"
    /**
     * Created in onViewCreated over the view model's trials list. Because it is lateinit, newGame
     * and onCheckBtnClick must not run before that.
     */
    private lateinit var trialsAdapter: TrialsAdapter
    /**
     * Scoped to this fragment, so the guess, the trials and the start time survive the view being
     * destroyed and rebuilt.
     */
    private val viewModel: GameViewModel by viewModels()
    private var _binding: FragmentGameBinding? = null
    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentGameBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.adView.loadAd(AdRequest.Builder().build())

        //setup the recycler view
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter reads the view model's list directly, so the fragment only tells it what
        // changed: an insert at 0 after a check, or a full refresh on a new game.
        trialsAdapter = TrialsAdapter(viewModel.trials)
        binding.recyclerView.adapter = trialsAdapter

        // set click listner to button on numpad
        binding.numpad.btn0.setOnClickListener { onNumBtnClick(it as Button) }
        binding.numpad.btn1.setOnClickListener { onNumBtnClick(it as Button) }
        binding.numpad.btn2.setOnClickListener { onNumBtnClick(it as Button) }
        binding.numpad.btn3.setOnClickListener { onNumBtnClick(it as Button) }
        binding.numpad.btn4.setOnClickListener { onNumBtnClick(it as Button) }
        binding.numpad.btn5.setOnClickListener { onNumBtnClick(it as Button) }
        binding.numpad.btn6.setOnClickListener { onNumBtnClick(it as Button) }
        binding.numpad.btn7.setOnClickListener { onNumBtnClick(it as Button) }
        binding.numpad.btn8.setOnClickListener { onNumBtnClick(it as Button) }
        binding.numpad.btn9.setOnClickListener { onNumBtnClick(it as Button) }
        binding.numpad.btnBack.setOnClickListener { onBackBtnClick() }
        binding.numpad.btnCheck.setOnClickListener { onCheckBtnClick() }
        binding.numpad.btnNewGame.setOnClickListener { newGame() }

        //setup the display screen
        viewModel.numberOnScreenStr.observe(viewLifecycleOwner, { number ->
            binding.screen.textview.text = number
        })

        //view model observers: 1 = game ready, 2 = game started
        viewModel.gameState.observe(viewLifecycleOwner, {
            when (it) {
                // A ready game starts a fresh round here, and then the view model is told that the
                // round has started.
                1 -> {
                    newGame()
                    viewModel.onGameStarted()
                }
                2 -> {
                    // The clock is rebased on the stored start time rather than on now, so a
                    // recreated view keeps counting from the round's real start.
                    startChronometer(viewModel.startTime)
                }
            }
        })


    }


    private fun startChronometer(startTime: Long) {
        binding.screen.chronometer.base = startTime
        binding.screen.chronometer.start()
    }

    private fun newGame() {
        // One timestamp feeds both the view model and the chronometer, so the two agree on when
        // the round began.
        val startTime = SystemClock.elapsedRealtime()
        viewModel.initGame(startTime)
        startChronometer(startTime)
        clearScreen()

        Toast.makeText(
            context, "A new number is hold. Guess it!", Toast.LENGTH_SHORT
        ).show()

        // A full refresh is used because initGame may change every row of the shared trials list.
        trialsAdapter.notifyDataSetChanged()
    }


    /**
     * Only restores the ten digit buttons to black and enabled. The typed number on screen comes
     * from the view model's observer, not from here.
     */
    private fun clearScreen() {
        binding.numpad.btn0.setTextColor(Color.BLACK)
        binding.numpad.btn0.isEnabled = true
        binding.numpad.btn1.setTextColor(Color.BLACK)
        binding.numpad.btn1.isEnabled = true
        binding.numpad.btn2.setTextColor(Color.BLACK)
        binding.numpad.btn2.isEnabled = true
        binding.numpad.btn3.setTextColor(Color.BLACK)
        binding.numpad.btn3.isEnabled = true
        binding.numpad.btn4.setTextColor(Color.BLACK)
        binding.numpad.btn4.isEnabled = true
        binding.numpad.btn5.setTextColor(Color.BLACK)
        binding.numpad.btn5.isEnabled = true
        binding.numpad.btn6.setTextColor(Color.BLACK)
        binding.numpad.btn6.isEnabled = true
        binding.numpad.btn7.setTextColor(Color.BLACK)
        binding.numpad.btn7.isEnabled = true
        binding.numpad.btn8.setTextColor(Color.BLACK)
        binding.numpad.btn8.isEnabled = true
        binding.numpad.btn9.setTextColor(Color.BLACK)
        binding.numpad.btn9.isEnabled = true
    }

    private fun onNumBtnClick(pressedBtn: Button) {
        // The button label is the digit itself, e.g. "7".
        val newNumber = pressedBtn.text.toString()
        val isNumberAdded: Boolean = viewModel.addNewNumber(newNumber)

        // the new number is rejected once 4 digits are entered
        if (!isNumberAdded) {
            Toast.makeText(context, "Only 4 digit can be entered!", Toast.LENGTH_SHORT).show()
            return
        }

        // disable and change the text color of pressed button
        pressedBtn.isEnabled = false
        // A used digit stays disabled until back removes it or the pad is cleared, so one guess
        // cannot hold the same digit twice.
        pressedBtn.setTextColor(Color.GRAY)
    }

    private fun enableNumButton(lastNum: Char) {
        // Maps the removed digit back to its button. Any other character leaves all buttons
        // unchanged.
        val numBtn = when (lastNum) {
            '0' -> binding.numpad.btn0
            '1' -> binding.numpad.btn1
            '2' -> binding.numpad.btn2
            '3' -> binding.numpad.btn3
            '4' -> binding.numpad.btn4
            '5' -> binding.numpad.btn5
            '6' -> binding.numpad.btn6
            '7' -> binding.numpad.btn7
            '8' -> binding.numpad.btn8
            '9' -> binding.numpad.btn9
            else -> {
                return
            }
        }

        numBtn.setTextColor(Color.BLACK)
        numBtn.isEnabled = true
    }

    private fun onBackBtnClick() {
        // The view model drops the last digit of the guess and returns it, so its button can be
        // enabled again.
        val lastNum = viewModel.removeLastNumber()
        enableNumButton(lastNum)
    }

    private fun onNumberPredicted() {
        binding.screen.chronometer.stop()
        // Whole seconds since the clock's base, truncated by integer division: 65,400 ms gives 65.
        val elapsedTime = (
                SystemClock.elapsedRealtime() - binding.screen.chronometer.base
                ) / 1000
        val score = viewModel.computeScore(elapsedTime)
        val sharedPref = activity?.getSharedPreferences(
                "com.belrarel.Break4DigitCode.4DigitGame",
                Context.MODE_PRIVATE
        )
        val editor = sharedPref?.edit()
        // This is null if the fragment has no activity. A missing key reads as 0, so any positive
        // first score sets a record.
        var highestScore = sharedPref?.getLong("HighScore", 0L)

        Log.d(TAG, "HighScore Score before:${highestScore}")
        // A record needs a strictly higher score; a tie gets the plain message.
        val sysMsg = when {
            (highestScore != null && highestScore < score) -> {
                editor?.putLong("HighScore", score)
                editor?.apply()
                // Kept in step with the stored value so that the average below can fall back on
                // it.
                highestScore = score
                "** New Record ** Your score: ${score}"
            }
            else -> "Bravo! Your score: ${score}"
        }

        // On the first run there is no stored average, so it starts at the high score, which is
        // already updated above. A first score of 80 therefore gives an average of 80.
        var averageScore = sharedPref?.getLong("AverageScore", highestScore!!)
        Log.d(TAG,"Average Score initial:${averageScore}")
        // A running average that weights the new score one part in twenty, with integer division.
        // An average of 100 and a score of 200 give (1900 + 200) / 20 = 105.
        averageScore = ((averageScore!! * 19L + score) / 20L)
        editor?.putLong("AverageScore", averageScore)
        editor?.apply()
        Log.d(TAG, "Average Score after:${averageScore}")

        //display dialog
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        // The title carries the record or bravo message, and the body shows the code, the seconds
        // and the trial count. "New Game?" starts a fresh round from the dialog.
        builder.setTitle(sysMsg)
                .setMessage(
                        "The code is: ${viewModel.targetNumStr}\n" +
                                "You have broken it in $elapsedTime seconds and ${viewModel.trials.size} " +
                                "steps.\n"
                )
                .setPositiveButton("New Game?") { _, _ ->
                    newGame()
                }
        builder.show()
    }

    private fun onCheckBtnClick() {
        // check for how is the prediction
        val checkRes = viewModel.checkGuess()
        // A negative result means the view model refused the guess. Nothing on screen changes, and
        // the pad keeps its greyed digits.
        if (checkRes < 0) return //guess not accepted

        //notify the recyclerview that data has changed
        // and show the result.
        trialsAdapter.notifyItemInserted(0)
        // The newest trial is inserted at the top, so the list scrolls there to show its result.
        binding.recyclerView.smoothScrollToPosition(0)
        // Every accepted guess re-enables all digits for the next guess.
        clearScreen()

        // 1 marks a correct guess. Any other non-negative result just leaves the trial in the
        // list.
        if (checkRes == 1) {
            onNumberPredicted()
            return
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding must not be read after this point, since the accessor would throw.
        _binding = null
    }
}
