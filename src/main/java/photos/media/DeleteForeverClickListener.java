/*
 * Carries out the confirmed delete-forever action when the dialog's OK button is pressed. On API
 * 30 and later it asks MediaStore for a delete request covering the items' URIs and starts it for
 * a result under the stored request code, so the system shows its own confirmation. Below API 30
 * it updates the view model's media state and starts the app's own delete job. In both cases the
 * dialog is then dismissed.
 */
package photos.media;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.os.Build;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import base.BaseFragment;

import app.items.ItemProcessState;

import java.util.ArrayList;
import java.util.List;

import gallery.viewmodel.CommonViewModel;
import gallery.viewmodel.DeleteForeverJob;

public final class DeleteForeverClickListener implements DialogInterface.OnClickListener {
   public final Fragment fragment;
   public final List mediaList;
   public final int requestCode;
   public final CommonViewModel viewModel;

   @Override public final void onClick(DialogInterface dialog, int which) {
      final Fragment owner = fragment;
      final List list = mediaList;
      int code = requestCode;
      final CommonViewModel commonViewModel = viewModel;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
         // Only images and videos become URIs, so the request may cover fewer
         // items than mediaList.
         ArrayList uriList = MediaActionsKt.toUriList(owner, list);
         Context context = owner.getActivity();
         // With no attached activity no request is started, but the dialog below is still
         // dismissed.
         if (context != null) {
            PendingIntent createDeleteRequest = MediaStore.createDeleteRequest(context.getContentResolver(), uriList);
            try {
               owner.startIntentSenderForResult(createDeleteRequest.getIntentSender(), code, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
               // The request's PendingIntent was cancelled, so there is nothing to confirm.
               throw new IllegalStateException(e);
            }
         }
      } else {
         // postValue queues the state change for the main thread, so observers see it only when
         // the main looper runs, possibly after the delete job has begun.
         commonViewModel.mediaState.postValue(new ItemProcessState(6));
         DeleteForeverJob.deleteForever(commonViewModel, list);
      }
      if (dialog != null) {
         dialog.dismiss();
      }
   }

   public DeleteForeverClickListener(BaseFragment baseFragment, List list, int i, CommonViewModel commonViewModel) {
      fragment = baseFragment;
      mediaList = list;
      requestCode = i;
      viewModel = commonViewModel;
   }
}
