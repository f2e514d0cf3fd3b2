/*
 * Holds a wallet pass's added and active flags and an optional pass URL.
 */
package com.quanebex.userapp.modules.api.apiservice

class WalletPass(
    val isAddedInGooglePay: Boolean,
    val isActive: Boolean,
    val passUrl: String?
) {

    companion object
}
