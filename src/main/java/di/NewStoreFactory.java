/*
 * Returns a new CredentialStoreFactory of kind 0, which builds DefaultStore instances.
 */
package di;

import functions.Function0;

public final class NewStoreFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new CredentialStoreFactory(0);
    }
}
