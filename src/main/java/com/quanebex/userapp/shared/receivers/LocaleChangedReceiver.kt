/*
 * A receiver created by the system, which injects its own dependency on each broadcast and then
 * tells the tracker that the locale changed.
 */
package com.quanebex.userapp.shared.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import measurementsource.LocationProvider
import receivers.ReceiverInjector
import javax.inject.Inject

/**
 * Takes the system's LOCALE_CHANGED broadcast, so a measurement system that follows the locale is
 * worked out again.
 */
class LocaleChangedReceiver : BroadcastReceiver() {
    @Inject
    lateinit var localeTracker: LocationProvider

    override fun onReceive(context: Context, intent: Intent) {
        (BroadcastReceiverComponentManager.generatedComponent(context) as ReceiverInjector).injectLocaleReceiver(this)
        // Injection has to run first, or reading the lateinit field throws.
        localeTracker.onLocaleChanged()
    }
}
