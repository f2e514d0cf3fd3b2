/*
 * Each call returns a fresh instance of the client package's a_2 class.
 */
package di;

import functions.Function0;

public final class HttpClientFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new com.okta.authfoundation.client.a_2();
    }
}
