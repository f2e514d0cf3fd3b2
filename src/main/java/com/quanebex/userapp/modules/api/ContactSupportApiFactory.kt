/*
 * Behind ApiProvider's contactSupport lazy this runs only once, the first time that field's value
 * is read.
 */
package com.quanebex.userapp.modules.api

import com.quanebex.userapp.modules.api.apiservice.SupportTicketApi

/**
 * Lazily creates the SupportTicketApi proxy from the provider's Retrofit whenever invoked.
 */
internal class ContactSupportApiFactory(private val provider: ApiProvider) : Function0<SupportTicketApi> {
    override fun invoke(): SupportTicketApi = provider.retrofit.create(SupportTicketApi::class.java)
}
