/*
 * Drives the billing info screen from the gym membership page against a backend that answers only
 * the billing-info request. That reply holds contact, address, card and vendor details. The test
 * checks the read-only view, then the edit form filled from the same data, then that clearing the
 * first name disables Done. Last, it checks that cancel restores the read-only view with the data
 * unchanged.
 */
package com.quanebex.userapp.start

import com.quanebex.userapp.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 29: a member opens profile, gym membership, then billing info, sees the card on file and the contact details the server holds, edits them (an emptied first name keeps Done off) and cancels. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BillingInfoJobTest {
    @Test
    fun membershipShowsBillingInfo() {
        // Every other path returns null from the handler; of this body only the card's last four
        // digits, the first name and the street are asserted.
        val backend = memberBackend { _, path ->
            if (path == "/mobile/api/me/membership/billing-info") 200 to """{"userId":"u1","firstName":"Ann","lastName":"Lee",
                "phoneNumber":"+16502530000","email":"ann@example.com","address":{"city":"Minneapolis","stateProvince":"MN","postCode":"55401",
                "address":"12 Oak Ave","address2":null,"country":"US"},"paymentInfo":{"accountNumberLastFour":"4242","expirationMonth":4,
                "expirationYear":2028,"dateCreated":"2023-01-15","paymentTypeName":"Visa","paymentType":1},
                "vendorInfo":{"id":7,"name":"ABC Financial","phone":"+18005550199","email":"billing@example.com"}}""" else null
        }
        val (activity, home) = openFromProfile(backend, R.string.profile_gym_membership, R.id.gymMembershipFragment)
        val root = activity.window.decorView
        clickText(root, activity.getString(R.string.gym_membership_billing_info))
        awaitDestination(home, R.id.billingInfoFragment)
        // The last four digits are shown through a string resource, so the check formats that same
        // resource.
        assertTrue(showsText(root, activity.getString(R.string.billing_info_account_last_four, "4242")))
        assertTrue(showsText(root, "12 Oak Ave"))
        clickText(root, "edit")
        assertTrue(showsText(root, "Ann") && showsText(root, "12 Oak Ave"))
        // Typing an empty string into the field labelled by the first-name resource clears it.
        typeText(root, activity.getString(R.string.billing_info_first_name), "")
        assertFalse(isEnabled(root, activity.getString(R.string.done)))
        clickText(root, "cancel")
        // After cancel the edit button and the original first name show again, so nothing typed
        // was kept.
        assertTrue(showsText(root, "edit") && showsText(root, "Ann"))
        assertTrue(showsText(root, activity.getString(R.string.billing_info_account_last_four, "4242")))
        assertTrue(backend.requests.contains("GET /mobile/api/me/membership/billing-info"))
    }
}
