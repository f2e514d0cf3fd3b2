/*
 * Shows one shared, non-cancellable spinner dialog under the tag "md.i" while work is pending.
 * acquire shows the dialog or marks it pending again, and release removes the mark and takes the
 * dialog away once nothing is pending. The pending set goes to the fragment through its arguments
 * and is saved across state restores. A check shortly after creation closes a dialog whose set was
 * emptied before it appeared.
 */
package oblania.listeners;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.quanebex.userapp.R;

import java.util.HashSet;

public class ProgressDialogFragment extends DialogFragment {
   public static final int INITIAL_STATE = 0;
   public HashSet<String> pendingTags;

   public ProgressDialogFragment() {
      this.pendingTags = new HashSet<>();
   }

   public static void acquire(FragmentManager manager) {
      if(manager != null) {
         ProgressDialogFragment dialog = (ProgressDialogFragment)manager.findFragmentByTag("md.i");
         if(dialog != null) {
            // The set holds only the one tag, so repeated acquires are not counted and a single
            // release empties it.
            dialog.pendingTags.add("md.i");
         } else {
            dialog = new ProgressDialogFragment();
            Bundle arguments = new Bundle();
            HashSet pendingTags = new HashSet();
            pendingTags.add("md.i");
            arguments.putSerializable(HashSet.class.getName(), pendingTags);
            dialog.setArguments(arguments);
            dialog.show(manager, "md.i");
            // Runs the add at once so a following acquire or release finds the fragment by its
            // tag.
            manager.executePendingTransactions();
         }
      }

   }

   public static void release(FragmentManager manager) {
      // Unlike acquire, this has no null check, so manager must be non-null.
      ProgressDialogFragment dialog = (ProgressDialogFragment)manager.findFragmentByTag("md.i");
      if(dialog != null) {
         dialog.pendingTags.remove("md.i");
         if(dialog.pendingTags.size() == 0) {
            manager.beginTransaction().remove(dialog).commitAllowingStateLoss();
         }
      }

   }

   @Override
   public final Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = new Dialog(this.getActivity(), R.style.ProgressDialog);
      dialog.setContentView(R.layout.fragment_spinner);
      setCancelable(false);

      if(savedInstanceState == null) {
         // On first creation there is no saved state, so the pending set is read from the
         // arguments written by acquire.
         savedInstanceState = this.getArguments();
      }

      this.pendingTags = (HashSet)savedInstanceState.getSerializable(HashSet.class.getName());
      return dialog;
   }

   @Override
   public final void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // A dialog whose last release came before it was shown closes itself.
      (new Handler(Looper.getMainLooper())).postDelayed(() -> {
         // Runs on the main thread 500 ms after activity creation.
         if (pendingTags.isEmpty()) {
            dismissAllowingStateLoss();
         }
      }, 500L);
   }

   @Override
   public final void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putSerializable(HashSet.class.getName(), this.pendingTags);
   }

   @Override
   public final void show(FragmentManager manager, String tag) {
      // Commits allowing state loss, so showing does not fail after state has been saved.
      manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
   }
}
