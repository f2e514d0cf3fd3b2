/*
 * Shows a warning row with an alert icon and a caption that explains why NFC cannot be used. The
 * caption text is chosen from the NfcState passed in.
 */
package com.quanebex.userapp.modules.accesstype.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.googewallet.PassesManager
import com.quanebex.userapp.shared.theme.currentAppDimens

@Composable
fun NoNfcLabel(state: PassesManager.NfcState) {
    // Vertical centering keeps the 20dp icon level with the caption, whatever the text height.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(R.drawable.ic_alert),
            contentDescription = null,
            modifier = Modifier
                .width(20.dp)
                .padding(end = currentAppDimens().spacing.iconSpacing)
        )

        Text(
            text = stringResource(if (state == PassesManager.NfcState.NOT_PRESENT) R.string.access_type_no_nfc else R.string.access_type_nfc_disabled),
            textAlign = TextAlign.Justify,
            style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.Medium),
        )
    }
}
