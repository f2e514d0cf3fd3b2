package com.quanebex.userapp.modules.api.apiservice

import billing.BillingInfo
import billing.ContactBillingInfo
import billing.PaymentBillingInfo
import billing.VendorBillingInfo
import com.quanebex.userapp.modules.gymmembership.billinginfo.HomeGymModel

/** The billing screen's model; a vendor without phone or email is reached through the home gym's. */
fun BillingInfoDTO.toModel(homeGym: HomeGymModel) = BillingInfo(
    paymentMethod = PaymentBillingInfo(
        accountNumberLastFour = paymentInfo.accountNumberLastFour,
        paymentTypeName = paymentInfo.paymentTypeName ?: "",
        paymentType = paymentInfo.paymentType,
    ),
    vendor = VendorBillingInfo(
        name = vendorInfo.name ?: "",
        phone = vendorInfo.phone ?: homeGym.phoneNumber,
        email = vendorInfo.email ?: homeGym.email,
    ),
    contact = ContactBillingInfo(
        firstName = firstName ?: "",
        lastName = lastName ?: "",
        phoneNumber = phoneNumber ?: "",
        email = email ?: "",
        country = address.country ?: "",
        address = address.address ?: "",
        unit = address.address2 ?: "",
        city = address.city ?: "",
        state = address.stateProvince ?: "",
        postalCode = address.postCode ?: "",
    ),
)
