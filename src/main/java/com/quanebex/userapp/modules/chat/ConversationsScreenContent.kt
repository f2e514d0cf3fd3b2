/*
 * Bundles everything ConversationsScreen needs into one composable function object: the navigation
 * icon, view model, resolver, media cache, data source factory, and the callbacks for received and
 * sent messages. Invoking it renders the screen with those values, passed in that fixed order.
 */
package com.quanebex.userapp.modules.chat

import android.content.ContentResolver
import androidx.compose.runtime.Composable
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache

class ConversationsScreenContent(
    private val navigationIcon: (@Composable () -> Unit),
    private val viewModel: ConversationsViewModel,
    private val resolver: ContentResolver,
    private val cache: Cache,
    private val dataSourceFactory: DataSource.Factory,
    private val onMessageReceived: () -> Unit,
    private val onMessageSent: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ConversationsScreen(
            navigationIcon, viewModel, resolver, cache, dataSourceFactory,
            onMessageReceived, onMessageSent
        )
    }
}
