/*
 * Holds a shared composable that draws the ic_map drawable tinted onPrimary. It has a null content
 * description, so accessibility services treat the icon as decorative.
 */
package com.quanebex.userapp.modules.gymbusymeter

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R

internal object MapIconLambda {
    /**
     * Size comes before padding, so the 2dp padding is taken from inside the 24dp box and the
     * drawn icon is 20dp across.
     */
    val instance: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_map),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .padding(2.dp),
            tint = MaterialTheme.colorScheme.onPrimary,
        )
    }
}
