/*
 * Contract for a composable that shows a dialog from a title, a message, confirm and dismiss
 * callbacks, and the Compose composer with its change flags.
 */
package ui;

import androidx.compose.runtime.Composer;

import gx.Function0;

import tw.Unit;

public interface DialogContent {
    void show(String title, String message, Function0<Unit> onConfirm, Function0<Unit> onDismiss, Composer composer, int changed, int defaultCondition);
}
