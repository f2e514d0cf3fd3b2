/*
 * Routes a click to one of three actions picked by kind, with first and second holding that
 * action's arguments.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.crowdin.platform.util.UiUtil;
import com.google.android.material.snackbar.Snackbar;
import com.mikepenz.aboutlibraries.ui.item.HeaderItem;

public final class ActionClickListener implements View.OnClickListener {

  public final int kind;
  public final Object first;
  public final Object second;

  public ActionClickListener(int kind, Object first, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void onClick(View view) {
    // kind 0 expects a WindowManager and a View, 1 a Snackbar and a click listener, and any other
    // value a HeaderItem and a Context; a wrong pair throws ClassCastException.
    switch (this.kind) {
      case 0:
        UiUtil.d((WindowManager) this.first, (View) this.second, view);
        return;
      case 1:
        Snackbar snackbar = (Snackbar) this.first;
        View.OnClickListener listener = (View.OnClickListener) this.second;
        int[] array = Snackbar.D;
        com.dynatrace.android.callback.a_2.e(view);
        try {
          snackbar.getClass();
          // The snackbar call after it runs only if the listener returns without throwing.
          listener.onClick(view);
          snackbar.b(1);
          return;
        } finally {
          com.dynatrace.android.callback.a_2.f();
        }
      default:
        HeaderItem headerItem = (HeaderItem) this.first;
        Context context = (Context) this.second;
        com.dynatrace.android.callback.a_2.e(view);
        try {
          HeaderItem.n(headerItem, context);
          return;
        } finally {
          com.dynatrace.android.callback.a_2.f();
        }
    }
  }
}
