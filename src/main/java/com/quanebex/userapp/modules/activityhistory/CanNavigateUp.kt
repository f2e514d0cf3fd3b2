/*
 * Reports whether the fragment's navigation back stack has an entry below the current one.
 */
package com.quanebex.userapp.modules.activityhistory

import androidx.navigation.fragment.findNavController

class CanNavigateUp(
  private val fragment: ActivityHistoryFragment
) : () -> Boolean {
  override fun invoke(): Boolean {
    val navController = fragment.findNavController()
    return navController.previousBackStackEntry != null
    
  }
}
