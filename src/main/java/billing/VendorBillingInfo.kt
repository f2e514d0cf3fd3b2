/*
 * Vendor billing details where only the name is non-nullable, defaulting to empty.
 */
package billing

data class VendorBillingInfo(
  val name: String = "",
  val phone: String? = null,
  val email: String? = null
)
