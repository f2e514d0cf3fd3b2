/*
 * Each invocation creates a new DefaultIdTokenValidator using its no-argument constructor.
 */
package di;

import com.okta.authfoundation.client.DefaultIdTokenValidator;
import functions.Function0;

public final class IdTokenValidatorFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new DefaultIdTokenValidator();
    }
}
