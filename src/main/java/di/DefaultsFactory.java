package di;

import com.okta.authfoundation.AuthFoundationDefaults;
import functions.Function0;
import support.SharedDefaults;

public final class DefaultsFactory implements Function0 {
    @Override
    public final Object invoke() {
        // Makes sure AuthFoundationDefaults is initialised before the shared defaults are read.
        AuthFoundationDefaults defaults = AuthFoundationDefaults.a;
        // Every call returns the same shared instance. Nothing new is built.
        return SharedDefaults.INSTANCE;
    }
}
