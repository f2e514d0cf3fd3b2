package util

import androidx.compose.runtime.Composable
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.theme.SdkStrings
import com.norvorio.programenginesdk.theme.localizedString

/** Unit of a duration as privevio.formatDuration writes it: minutes ("1:30") from 60 s, else seconds. */
@Composable
fun formatSecondsLabel(seconds: Int): String = localizedString(
    SdkStrings,
    if (seconds >= 60) LocalizationKey.ExerciseLabelDurationMinuteAbbr else LocalizationKey.ExerciseLabelDurationSecondAbbr
)
