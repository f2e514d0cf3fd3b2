/*
 * Plain key-value string pair with no parent type, unlike the color entries.
 */
package sdk.theme

data class SdkStrings(
  val key: String,
  val value: String
)
