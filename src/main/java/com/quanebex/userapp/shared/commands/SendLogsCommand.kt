/*
 * Sends a support ticket naming the current user so that user's logs can be requested, then logs
 * whether the send succeeded. It reads the user once from UserService, asks the LDManager client
 * for a flag that picks the queued path, and passes the ticket and flag to
 * SupportTicketService.sendTicket.
 */
package com.quanebex.userapp.shared.commands

import android.content.Context
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.shared.data.SupportTicketService
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import command.BaseCommand
import logging.AppLogger

class SendLogsCommand(
    private val supportTicketService: SupportTicketService,
    private val userService: UserService,
    private val ldManager: LDManager,
    private val context: Context
) : BaseCommand() {
    override suspend fun execute() {
        AppLogger.info("Requested to send logs")
        // The flow's current value is read once, not collected. If no user is loaded yet, no
        // ticket is sent and only an error is logged.
        val localUser = userService.userFlow.value
        if (localUser != null) {
            val ticket = SupportTicketService.Ticket(
                email = "dev.app.logs@mail.example",
                subject = "App Logs Requested",
                body = (
                    "The developer logs were requested to help diagnose an issue. " +
                        "Please let the dev team know.\n\n" +
                        "These logs are from user ${localUser.email} (${localUser.id}) for Member App Android"
                    ),
                attachments = emptyList()
            )
            val sendToNewService =
                ldManager.ldClient.boolVariation(LDFlag.QUEUED_SUPPORT_ENDPOINTS.key, false)
            val result = supportTicketService.sendTicket(
                ticket,
                context = context,
                queued = sendToNewService
            )
            // Any result other than ApiResult.Success counts as a failure. The outcome is only
            // logged and is not returned to the caller.
            if (result is ApiResult.Success<*>) {
                AppLogger.info("Request to send logs completed")
            } else {
                AppLogger.error("Request to send logs failed")
            }
        } else {
            AppLogger.error("Unable to find user")
        }
    }
}
