/*
 * Payment method details whose account suffix and numeric type default to null.
 */
package billing

data class PaymentBillingInfo(
  val accountNumberLastFour: String? = null,
  val paymentTypeName: String = "",
  val paymentType: Int? = null,
)
