/*
 * Supplies navigation actions from the menu to the game and help screens, each as an argument-free
 * NavDirections.
 */
package com.belrarel.break4digitcode

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The private constructor leaves only the companion factory functions for use.
 */
class MenuFragmentDirections private constructor() {
  companion object {
    fun actionMenuFragmentToGameFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menuFragment_to_gameFragment)

    fun actionMenuFragmentToHelpFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menuFragment_to_helpFragment)
  }
}
