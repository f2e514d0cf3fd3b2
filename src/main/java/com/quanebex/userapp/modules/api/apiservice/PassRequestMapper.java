/*
 * Converts a billing DTO plus the home gym's details into the billing model used for pass
 * requests. Payment data comes from the DTO's payment info, vendor contact data comes from the
 * home gym, and personal contact data comes from the DTO's name, phone, email and address fields.
 * Null strings become empty strings, except the account's last four digits, which become null
 * unless valid.
 */
package com.quanebex.userapp.modules.api.apiservice;

import billing.BillingInfo;
import billing.ContactBillingInfo;
import billing.PaymentBillingInfo;
import billing.VendorBillingInfo;
import com.quanebex.userapp.modules.gymmembership.billinginfo.HomeGymModel;

public final class PassRequestMapper {
    /**
     * Both arguments, and the DTO's payment info and address objects, must be non-null because
     * each is dereferenced without a check. The payment type name falls back to "" and the payment
     * type is passed through as is. For the last four digits, "1234" is kept, while "123", "12345"
     * and "    " all become null.
     */
    public static final BillingInfo toModel(final BillingInfoDTO billingInfoDTO, final HomeGymModel homeGymModel) {
        // Only a non-blank value of exactly four characters is kept as the last four digits
        final PaymentBillingInfo paymentBillingInfo = new PaymentBillingInfo(
                ((billingInfoDTO.getPaymentInfo().getAccountNumberLastFour() == null
                        || kotlin.text.StringsKt.isBlank(billingInfoDTO.getPaymentInfo().getAccountNumberLastFour())
                        || billingInfoDTO.getPaymentInfo().getAccountNumberLastFour().length() != 4) ? null
                        : billingInfoDTO.getPaymentInfo().getAccountNumberLastFour()),
                ((billingInfoDTO.getPaymentInfo().getPaymentTypeName() == null) ? ""
                        : billingInfoDTO.getPaymentInfo().getPaymentTypeName()),
                billingInfoDTO.getPaymentInfo().getPaymentType());
        // The vendor's first field is always empty; only the gym's phone number and email are
        // carried over.
        final VendorBillingInfo vendorBillingInfo = new VendorBillingInfo("", homeGymModel.getPhoneNumber(), homeGymModel.getEmail());
        // Contact fields follow the order first name, last name, phone, email, country, address,
        // address2, city, state/province, post code. Each null is replaced with "", so a missing
        // city yields "" rather than null.
        return new BillingInfo(paymentBillingInfo, vendorBillingInfo,
                new ContactBillingInfo(((billingInfoDTO.getFirstName() == null) ? ""
                        : billingInfoDTO.getFirstName()), ((billingInfoDTO.getLastName() == null)
                        ? "" : billingInfoDTO.getLastName()), ((billingInfoDTO.getPhoneNumber() == null)
                        ? "" : billingInfoDTO.getPhoneNumber()), ((billingInfoDTO.getEmail() == null)
                        ? "" : billingInfoDTO.getEmail()), ((billingInfoDTO.getAddress().getCountry() == null)
                        ? "" : billingInfoDTO.getAddress().getCountry()), ((billingInfoDTO.getAddress().getAddress() == null)
                        ? "" : billingInfoDTO.getAddress().getAddress()), ((billingInfoDTO.getAddress().getAddress2() == null)
                        ? "" : billingInfoDTO.getAddress().getAddress2()), ((billingInfoDTO.getAddress().getCity() == null)
                        ? "" : billingInfoDTO.getAddress().getCity()), ((billingInfoDTO.getAddress().getStateProvince() == null)
                        ? "" : billingInfoDTO.getAddress().getStateProvince()), ((billingInfoDTO.getAddress().getPostCode() == null)
                        ? "" : billingInfoDTO.getAddress().getPostCode())));
    }
}
