package com.belrarel.break4digitcode

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * The start: its NavHostFragment shows the menu first and moves to the game and help screens.
 */
class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
