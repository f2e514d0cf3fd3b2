/*
 * Picks what to build from the kind fixed at construction. Kind 0 makes a new
 * DefaultTokenEncryptionHandler(0). Any other kind passes f_2.p to OAuth2Client.Companion.a and
 * throws IllegalStateException when that field is null. Anything thrown inside is rethrown
 * unchanged, whether checked or not.
 */
package di;

import com.okta.authfoundation.client.OAuth2Client;
import com.okta.authfoundation.credential.DefaultTokenEncryptionHandler;
import core.Lazy;
import functions.Function0;

public final class TokenHandlerFactory implements Function0 {
    public final int kind;

    public TokenHandlerFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        try {
            switch (kind) {
                case 0:
                    return new DefaultTokenEncryptionHandler(0);
                default:
                    {
                        // Reading these static fields initialises OAuth2Client and f_2 before p is
                        // read.
                        Lazy<OAuth2Client> lazyClient = OAuth2Client.d;
                        com.okta.authfoundation.client.f_2.Companion.getClass();
                        com.okta.authfoundation.client.f_2 config = com.okta.authfoundation.client.f_2.p;
                        if (config != null) {
                            return OAuth2Client.Companion.a(config);
                        }
                        // Reached when p has not been assigned yet, so p must be set before this
                        // kind is invoked.
                        throw new IllegalStateException("Attempted to use OidcConfiguration.default without setting it");
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns, so this throw is never reached; it only lets the method
            // end without a return value.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
