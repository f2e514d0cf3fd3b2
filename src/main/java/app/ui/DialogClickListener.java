/*
 * Forwards each dialog button click, with the dialog and the which index, unchanged to UiUtil.
 */
package app.ui;

import android.content.DialogInterface;

import com.crowdin.platform.util.UiUtil;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UiUtil.c(dialog, /* which= */ which);
    }
}
