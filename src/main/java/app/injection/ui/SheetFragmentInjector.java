/*
 * Cast target of BaseBottomSheetFragment.injectFragment for injecting InjectableSheetFragment
 * instances.
 */
package app.injection.ui;

public interface SheetFragmentInjector {
	void inject(InjectableSheetFragment anInjectableSheetFragment);
}
