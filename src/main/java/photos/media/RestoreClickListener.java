/*
 * Starts a restore from the trash when the dialog's OK button is pressed. It sets the view model's
 * media state to an ItemProcessState of 8, runs the restore job on the stored list, then dismisses
 * the dialog.
 */
package photos.media;

import android.content.DialogInterface;

import app.items.ItemProcessState;

import java.util.List;

import gallery.viewmodel.CommonViewModel;
import gallery.viewmodel.RestoreFromTrashJob;

public final class RestoreClickListener implements DialogInterface.OnClickListener {
   public final List mediaList;
   public final CommonViewModel viewModel;

   @Override public final void onClick(DialogInterface dialog, int which) {
      final CommonViewModel commonViewModel = viewModel;
      final List list = mediaList;
      // setValue updates the value at once and must run on the main thread, where dialog click
      // callbacks are delivered.
      commonViewModel.mediaState.setValue(new ItemProcessState(8));
      RestoreFromTrashJob.restoreFromTrash(commonViewModel, list);
      if (dialog != null) {
         dialog.dismiss();
      }
   }

   public RestoreClickListener(CommonViewModel commonViewModel, List list) {
      viewModel = commonViewModel;
      mediaList = list;
   }
}
