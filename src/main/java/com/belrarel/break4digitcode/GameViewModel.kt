/*
 * Runs one round of a code-breaking game: draws a secret of four unique digits, builds a guess
 * digit by digit, scores each full guess against the secret and keeps the scored trials. initGame
 * must come first, since it draws the target and empties the guess, and both are later read with
 * !!. The state moves from 1 at construction to 2 on start and to 3 on a win.
 */
package com.belrarel.break4digitcode

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Random
import kotlin.math.pow

class GameViewModel: ViewModel() {
    private val TAG = "GameViewModel"

    private var _startTime: Long = 0
    private var _targetNumStr: String? = null
    /**
     * Holds no value until clearGuess sets it, so any read through !! before initGame throws.
     */
    private val _numberOnScreenStr = MutableLiveData<String>()

    private val _gameState = MutableLiveData<Int>(0)
    /*
        -1 : game is never started
        0 : game is abandoned
        1 : game is gonna start
        2 : user can type guess now
        3 : game is ended, won
     */

    val targetNumStr: String?
        get() = _targetNumStr

    /**
     * The newest trial sits at index 0, since checkGuess inserts at the front.
     */
    private val _trials = mutableListOf<Trial>()
    val trials: List<Trial>
        get() = _trials

    init {
        _gameState.value = 1
    }

    val numberOnScreenStr: LiveData<String>
        get() = _numberOnScreenStr

    val gameState: LiveData<Int>
        get() = _gameState

    fun onGameStarted() {
        _gameState.value = 2
    }

    private var intNumArray: ArrayList<Int>? = null

    fun initGame(startTime: Long) {
        _startTime = startTime
        _gameState.value = 2
        _trials.clear()
        createTargetNumber()
        clearGuess()
    }

    val startTime: Long
        get() = _startTime

    fun addNewNumber(number: String): Boolean {
        // Once the guess holds four characters, it is left unchanged and false is returned.
        if(_numberOnScreenStr.value!!.length < 4) {
            _numberOnScreenStr.value += number
            return true
        } else {
            return false
        }
    }

    fun removeLastNumber(): Char {
        // '-' is returned when there is nothing to remove.
        var last_c = '-'
        if(_numberOnScreenStr.value!!.length > 0)
        {
            last_c = _numberOnScreenStr.value!![_numberOnScreenStr.value!!.length-1]
            _numberOnScreenStr.value = _numberOnScreenStr.value!!.substring(0,_numberOnScreenStr.value!!.length-1)
        }
        return last_c
    }

    fun clearGuess() {
        _numberOnScreenStr.value = ""
    }

    // Create new target number
    // the number contains 4 unique digits.
    fun createTargetNumber() {
        intNumArray = object : ArrayList<Int>() {
            init {
                add(0)
                add(1)
                add(2)
                add(3)
                add(4)
                add(5)
                add(6)
                add(7)
                add(8)
                add(9)
            }
        }
        // Digits go in least significant first: picks 3, 7, 0, 5 give 3 + 70 + 0 + 5000 = 5073,
        // and each pick leaves the pool, so no digit repeats.
        var intNum = 0
        for (i in 0..3) {
            val position = Random().nextInt(10 - i)
            intNum += (intNumArray!![position] * 10.0.pow(i.toDouble())).toInt()
            intNumArray!!.removeAt(position)
        }
        Log.i(TAG, "target number:$intNum")
        // A zero drawn last leaves a three-digit number, e.g. 321, which is padded to "0321"; only
        // one zero can be drawn, so one pad is enough.
        _targetNumStr = if (intNum < 1000) "0$intNum" else "" + intNum
        Log.i(TAG, "target number str:" + _targetNumStr)
    }

    fun computeScore(duration: Long): Long {
        val attemptCount: Int = _trials.size
        // Integer division: 5 trials and a duration of 50 give 1000000 / 100 = 10000.
        val score: Long = 1000000 / (attemptCount * 10 + duration)
        Log.i(TAG, "elapsedSeconds:" + duration + " attempt_count:" + attemptCount + " score:" + score)
        return score
    }

    // 回傳值：
    // 1: won
    // 0: no error, keep playing
    // -1: error, need to type 4-digit guess, or the game is already won
    fun checkGuess(): Int {
        if (_gameState.value == 3) return -1 // The game is won
        if (_numberOnScreenStr.value!!.length < 4) return -1 // The entered number is less than 4
        val targetChars = targetNumStr!!.toCharArray()
        var goodCount = 0
        // Exact matches are counted first and masked with 'x', so the second pass cannot count
        // them again as misplaced.
        for (i in 0..3) {
            if (targetChars[i] == _numberOnScreenStr.value!![i]) {
                goodCount++
                targetChars[i] = 'x'
            }
        }
        var exist = 0
        // For target 1234 and guess 1243, the first pass gives 2 and leaves xx34; then 4 and 3
        // each match once, giving 2.
        for (i in 0..3) {
            for (j in 0..3) {
                if (targetChars[j] == numberOnScreenStr.value!![i]) {
                    exist++
                    targetChars[j] = 'x'
                    break
                }
            }
        }
        val resultStr = "+$goodCount -$exist"
        Log.i(TAG, resultStr)


        val currTrial = Trial(numberOnScreenStr.value!!.toInt(), goodCount, exist)
        _trials.add(0, currTrial)

        Log.d(TAG, "onCheckBtnClick: trials.size: ${trials.size}")

        if(goodCount == 4) {
            _gameState.value = 3
            return 1
        } else {
            // Only a losing guess is cleared; a winning guess stays on screen.
            clearGuess()
        }

        return 0
    }
}
