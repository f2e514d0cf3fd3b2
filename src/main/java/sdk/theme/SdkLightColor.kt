/*
 * Key-value pair that overrides LorsaVik's members and passes both to its constructor.
 */
package sdk.theme

data class SdkLightColor(
  override val key: String,
  override val value: String
): LorsaVik(key, value)
