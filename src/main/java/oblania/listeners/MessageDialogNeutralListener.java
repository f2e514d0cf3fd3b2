/*
 * Handles a MessageDialogFragment's neutral button: it sets the fragment's negativeFired flag,
 * dismisses the fragment, and passes the model's position to the listener's onNeutral when a
 * listener is set.
 */
package oblania.listeners;

import android.content.DialogInterface;

import com.quanebex.userapp.modules.oblania.components.MessageDialogFragment;

public final class MessageDialogNeutralListener implements DialogInterface.OnClickListener {
    public final MessageDialogFragment dialog;

    public MessageDialogNeutralListener(MessageDialogFragment messageDialogFragment) {
        this.dialog = messageDialogFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int requestCode = MessageDialogFragment.REQUEST_CODE;
        MessageDialogFragment messageDialogFragment = this.dialog;
        messageDialogFragment.negativeFired = true;
        messageDialogFragment.dismiss();
        MessageDialogFragment.MessageListener listener = messageDialogFragment.getListener();
        // The listener is called only after dismiss, so it sees the dialog already asked to close;
        // without a listener nothing is reported.
        if (listener != null) {
            int position = messageDialogFragment.getModel().position;
            messageDialogFragment.getPayload();
            listener.onNeutral(position);
        }
    }
}
