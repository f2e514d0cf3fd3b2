/*
 * Implemented by the fragment component; BaseDialogFragment.injectFragment casts to it to inject.
 */
package app.injection.ui;

public interface DialogFragmentInjector {
	void inject(InjectableDialogFragment anInjectableDialogFragment);
}
