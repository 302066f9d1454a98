/*
 * Supplies the navigation action from the help screen to the menu screen, reachable only through
 * the companion factory.
 */
package com.belrarel.break4digitcode

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class HelpFragmentDirections private constructor() {
    companion object {
        fun actionHelpFragmentToMenuFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_helpFragment_to_menuFragment)

    }
}
