/*
 * Passes the response's light and dark colour sets straight into SdkColors, with no conversion.
 */
package themes

import app.data.mapper.Mapper
import app.workout2.SdkColors
import data.model.remote2.ConfigsColorsResponse

class ThemeMapper : Mapper<ConfigsColorsResponse, SdkColors> {
    override fun transform(input: ConfigsColorsResponse) = SdkColors(input.lightModeColors, input.darkModeColors)
}
