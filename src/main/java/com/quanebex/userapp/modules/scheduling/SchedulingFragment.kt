/*
 * Sets up the fragment for the Scheduling screen with its screen name.
 */
package com.quanebex.userapp.modules.scheduling

import app.injection.ui.InjectableFragment

class SchedulingFragment : InjectableFragment() {
    override fun getScreenName() = "Scheduling"
}
