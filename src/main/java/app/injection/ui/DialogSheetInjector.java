/*
 * Cast target of BaseDialogSheetFragment.injectFragment; the component implements it to inject the
 * sheet.
 */
package app.injection.ui;

public interface DialogSheetInjector {
	void inject(InjectableDialogSheet anInjectableDialogSheet);
}
