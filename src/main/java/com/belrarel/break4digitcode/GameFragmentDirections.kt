/*
 * Gives the navigation action from the game screen to the menu screen as argument-free
 * NavDirections; the class itself is never instantiated.
 */
package com.belrarel.break4digitcode

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class GameFragmentDirections private constructor() {
  companion object {
    fun actionGameFragmentToMenuFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_gameFragment_to_menuFragment)
  }
}
