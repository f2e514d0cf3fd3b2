/*
 * Member-injection entry point for the locale change receiver.
 */
package receivers;

import com.quanebex.userapp.shared.receivers.LocaleChangedReceiver;

/**
 * Injects the app's broadcast receivers from the app component.
 */
public interface ReceiverInjector {
    void injectLocaleReceiver(LocaleChangedReceiver localeChangedReceiver);
}
