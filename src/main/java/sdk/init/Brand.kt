/*
 * Lists the two brand values, First and Second, of the SDK init settings.
 */
package sdk.init

enum class Brand { First, Second }
