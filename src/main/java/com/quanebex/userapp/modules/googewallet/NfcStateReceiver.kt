/*
 * Turns NFC adapter state-change broadcasts into an on/off value in the shared pass state, which
 * the receiver writes in place.
 */
package com.quanebex.userapp.modules.googewallet

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import kotlinx.coroutines.flow.update

class NfcStateReceiver(
    private val passesManager: PassesManager
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (NfcAdapter.ACTION_ADAPTER_STATE_CHANGED == intent?.action) {
            val state = intent.extras?.getInt(NfcAdapter.EXTRA_ADAPTER_STATE)
            // Bundle.getInt gives 0 when the extra is absent, so both a missing bundle and a
            // missing extra leave the state untouched.
            if (state != null && state != 0) {
                passesManager.mutablePassState.update {
                    it.copy(
                        nfcState = when (state) {
                            // Both "on" and "turning on" count as ON; every other adapter state
                            // maps to OFF.
                            NfcAdapter.STATE_ON, NfcAdapter.STATE_TURNING_ON -> PassesManager.NfcState.ON
                            else -> PassesManager.NfcState.OFF
                        }
                    )
                }
            }
        }
    }
}
