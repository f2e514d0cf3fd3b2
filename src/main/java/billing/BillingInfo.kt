/*
 * Groups payment, vendor and contact billing details, each defaulting to an empty instance.
 */
package billing

data class BillingInfo(
  val paymentMethod: PaymentBillingInfo = PaymentBillingInfo(),
  val vendor: VendorBillingInfo = VendorBillingInfo(),
  val contact: ContactBillingInfo = ContactBillingInfo(),
)
