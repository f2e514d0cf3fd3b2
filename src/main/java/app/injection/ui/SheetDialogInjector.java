/*
 * Cast target of BaseSheetDialogFragment.injectFragment for injecting InjectableSheetDialog
 * instances.
 */
package app.injection.ui;

public interface SheetDialogInjector {
	void inject(InjectableSheetDialog anInjectableSheetDialog);
}
