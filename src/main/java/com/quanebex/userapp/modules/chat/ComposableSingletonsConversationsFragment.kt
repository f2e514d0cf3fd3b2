/*
 * Keeps the composable text labels for chat message actions and for their resend-or-remove prompt,
 * each read from a string resource when it composes. The button labels take a RowScope they never
 * use, so they fit row-scoped content slots.
 */
package com.quanebex.userapp.modules.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R

internal val resendButtonLambda: @Composable (RowScope) -> Unit = { _rowScope ->
    Text(text = stringResource(R.string.coach_chat_message_resend_button))
}

/**
 * Unlike the other labels, this one is drawn in MaterialTheme's error colour instead of the
 * default text colour.
 */
internal val removeButtonLambda: @Composable (RowScope) -> Unit = { _rowScope ->
    Text(
        text = stringResource(R.string.coach_chat_message_remove_button),
        color = MaterialTheme.colors.error,
    )
}

internal val cancelButtonLambda: @Composable (RowScope) -> Unit = { _rowScope ->
    Text(text = stringResource(R.string.cancel))
}

/**
 * This lambda takes no RowScope, so it fits a plain composable slot rather than a row-scoped one.
 */
internal val resendRemoveLambda: @Composable () -> Unit = {
    Text(text = stringResource(R.string.coach_chat_message_resend_remove))
}

internal val copyButtonLambda: @Composable (RowScope) -> Unit = { _rowScope ->
    Text(text = stringResource(R.string.copy))
}

internal val openButtonLambda: @Composable (RowScope) -> Unit = { _rowScope ->
    Text(text = stringResource(R.string.open))
}
