/*
 * One method that fills the injected members of the BillingInfoFragment passed to it.
 */
package billing;

import com.quanebex.userapp.modules.gymmembership.billinginfo.BillingInfoFragment;

/**
 * Member-injection entry point for the billing info screen.
 */
public interface BillingFragmentInjector {
    void injectBillingInfoFragmentInjectable(BillingInfoFragment billingInfoFragment);
}
