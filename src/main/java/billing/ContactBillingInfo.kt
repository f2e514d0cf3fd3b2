/*
 * Holds a billing contact's name, phone, email and postal address, every field defaulting to an
 * empty string.
 */
package billing

data class ContactBillingInfo(
  val firstName: String = "",
  val lastName: String = "",
  val phoneNumber: String = "",
  val email: String = "",
  val country: String = "",
  val address: String = "",
  val unit: String = "",
  val city: String = "",
  val state: String = "",
  val postalCode: String = "",
)
