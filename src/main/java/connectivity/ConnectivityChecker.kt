/*
 * Asks ConnectivityManager for the active network's capabilities afresh on each check, and
 * isOnline asks twice: first for the internet capability, then for validation.
 */
package connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object ConnectivityChecker {
    private fun capabilities(context: Context): NetworkCapabilities? {
        // Without a ConnectivityManager there are no capabilities, so both checks answer false.
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return null
        return manager.getNetworkCapabilities(manager.activeNetwork)
    }

    fun isNetworkAvailable(context: Context): Boolean =
        capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    /** A network that the system has also validated as reaching the internet. */
    fun isOnline(context: Context): Boolean =
        isNetworkAvailable(context) &&
            capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
}
