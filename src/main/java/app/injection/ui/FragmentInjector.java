/*
 * Cast target of BaseFragment.injectFragment; the fragment component implements it to inject.
 */
package app.injection.ui;

public interface FragmentInjector {
	void inject(InjectableFragment anInjectableFragment);
}
