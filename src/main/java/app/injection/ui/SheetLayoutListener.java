/*
 * On every global layout pass, looks up the bottom sheet behavior of the view and makes it
 * draggable unless lockDragging is true; BottomSheetBehavior.from throws IllegalArgumentException
 * if the view has no such behavior.
 */
package app.injection.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final boolean lockDragging;
	public final View view;

	public SheetLayoutListener(View view, boolean lockDragging) {
		this.view = view;
		this.lockDragging = lockDragging;
	}

	@Override
	public void onGlobalLayout() {
		BottomSheetBehavior.from(this.view).setDraggable(!this.lockDragging);
	}
}
