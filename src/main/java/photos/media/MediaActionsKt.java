/*
 * Starts media actions from a fragment: restoring from trash, permanent deletion, write-access
 * requests and trashing. The MediaStore request paths turn items into content URIs with toUriList
 * or take URIs directly, build a system PendingIntent and launch it with
 * startIntentSenderForResult. The outcome then reaches the fragment's onActivityResult under the
 * given request code. Restore below API 30, and deletion at every API level, first show an app
 * dialog whose OK button hands the list to RestoreClickListener or DeleteForeverClickListener.
 * Each path does nothing when the fragment has no activity.
 */
package photos.media;

import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.os.Build;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import base.BaseFragment;

import com.fenletix.photos.R;

import app.items.MediaItem;

import java.util.ArrayList;
import java.util.List;

import app.media.MediaTypes;

import gallery.viewmodel.CommonViewModel;

public final class MediaActionsKt {

   /**
    * On API 30 and later this asks the system to untrash the URIs under requestCode, with no app
    * dialog. Below API 30 it shows a dialog whose OK starts the restore.
    */
   public static final void restoreMedia(BaseFragment baseFragment, List list, int requestCode, CommonViewModel commonViewModel) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
         ArrayList uriList = MediaActionsKt.toUriList(baseFragment, list);
         Context context = baseFragment.getActivity();
         if (context != null) {
            // Passing false to createTrashRequest asks to take the items out of the trash, the
            // reverse of MediaTrashRequests, which passes true.
            PendingIntent untrashRequest = MediaStore.createTrashRequest(context.getContentResolver(), uriList, false);
            try {
               baseFragment.startIntentSenderForResult(untrashRequest.getIntentSender(), requestCode, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
               // The request's PendingIntent was cancelled, so there is nothing to confirm.
               throw new IllegalStateException(e);
            }
            return;
         }
         // Reached when the fragment has no activity; returning here keeps API 30 and later from
         // falling through to the dialog path.
         return;
      }
      FragmentActivity activity = baseFragment.getActivity();
      if (activity != null) {
         AlertDialog.Builder builder = new AlertDialog.Builder(activity);
         builder.setTitle(R.string.restore);
         builder.setMessage(R.string.restore_tips);
         builder.setNegativeButton(android.R.string.cancel, null);
         // The listener keeps the view model and the list, so the restore runs only if the user
         // presses OK; cancel just closes the dialog.
         builder.setPositiveButton(android.R.string.ok, new RestoreClickListener(commonViewModel, list));
         builder.create().show();
      }
   }

   public static final ArrayList toUriList(Fragment fragment, List list) {
      ArrayList uris = new ArrayList();
      // Elements are read as MediaItem; an element of any other type makes the loop throw
      // ClassCastException.
      for (MediaItem mediaItem : (List<MediaItem>) list) {
         // The non-short-circuit | evaluates both type checks for every item, and the item counts
         // if either is true. Other media types are left out, so an empty list, or one with
         // neither images nor videos, yields an empty ArrayList.
         if (MediaTypes.isImage(mediaItem) | MediaTypes.isVideo(mediaItem)) {
            uris.add(mediaItem.getUri());
         }
      }
      return uris;
   }

   public static final void confirmDeleteForever(BaseFragment baseFragment, List list, int requestCode, CommonViewModel commonViewModel) {
      FragmentActivity activity = baseFragment.getActivity();
      if (activity != null) {
         AlertDialog.Builder builder = new AlertDialog.Builder(activity);
         builder.setTitle(R.string.delete_forever);
         builder.setMessage(R.string.delete_forever_tips);
         builder.setNegativeButton(android.R.string.cancel, null);
         // Unlike restore, deletion shows this app dialog at every API level; the version check
         // happens later, in DeleteForeverClickListener.
         builder.setPositiveButton(android.R.string.ok, new DeleteForeverClickListener(baseFragment, list, requestCode, commonViewModel));
         builder.create().show();
      }
   }

   public static final void requestWriteAccess(Fragment fragment, ArrayList uris, int requestCode) {
      Context context = fragment.getActivity();
      if (context != null) {
         PendingIntent createWriteRequest = MediaStore.createWriteRequest(context.getContentResolver(), uris);
         // The result arrives in onActivityResult with requestCode. No fill-in intent, flags or options
         // are passed.
         try {
            fragment.startIntentSenderForResult(createWriteRequest.getIntentSender(), requestCode, null, 0, 0, 0, null);
         } catch (IntentSender.SendIntentException e) {
            // The request's PendingIntent was cancelled, so there is nothing to confirm.
            throw new IllegalStateException(e);
         }
      }
   }

   public static final void requestTrash(Fragment fragment, ArrayList uris, int requestCode) {
      Context context = fragment.getActivity();
      if (context != null) {
         // Goes through MediaTrashRequests, which sets the trash flag to true and so moves the
         // items into the trash.
         PendingIntent createTrashRequest = MediaTrashRequests.createTrashRequest(context.getContentResolver(), uris);
         try {
            fragment.startIntentSenderForResult(createTrashRequest.getIntentSender(), requestCode, null, 0, 0, 0, null);
         } catch (IntentSender.SendIntentException e) {
            // The request's PendingIntent was cancelled, so there is nothing to confirm.
            throw new IllegalStateException(e);
         }
      }
   }

   /** requestWriteAccess and requestTrash for the List that their callers hold. */
   public static final void requestWriteAccess(Fragment fragment, List uris, int requestCode) {
      // The List is copied into a new ArrayList in the same order, because the overloads above
      // take an ArrayList.
      requestWriteAccess(fragment, new ArrayList(uris), requestCode);
   }

   public static final void requestTrash(Fragment fragment, List uris, int requestCode) {
      requestTrash(fragment, new ArrayList(uris), requestCode);
   }
}
