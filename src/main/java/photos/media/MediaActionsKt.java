package photos.media;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import base.BaseFragment;

import com.fenletix.photos.R;

import d8.i_2;

import app.items.MediaItem;

import java.util.ArrayList;
import java.util.List;

import m0.t1_2;

import gallery.viewmodel.CommonViewModel;

public final class MediaActionsKt {

   /**
    * On API 30 and later this asks the system to untrash the URIs under result code i, with no app
    * dialog. Below API 30 it shows a dialog whose OK starts the restore.
    */
   public static final void restoreMedia(BaseFragment baseFragment, List list, int i, CommonViewModel commonViewModel) {
      i_2.e(baseFragment, "<this>");
      i_2.e(commonViewModel, "commonViewModel");
      if (Build.VERSION.SDK_INT >= 30) {
         ArrayList uriList = MediaActionsKt.toUriList(baseFragment, list);
         Context context = baseFragment.P();
         if (context != null) {
            PendingIntent untrashRequest = t1_2.a(context.getContentResolver(), uriList);
            i_2.d(untrashRequest, "createTrashRequest(it.co…entResolver, uris, false)");
            baseFragment.startIntentSenderForResult(untrashRequest.getIntentSender(), i, null, 0, 0, 0, null);
            return;
         }
         // No context means no request and no dialog.
         return;
      }
      FragmentActivity activity = baseFragment.P();
      if (activity != null) {
         AlertDialog.Builder builder = new AlertDialog.Builder(activity);
         builder.e(R.string.restore);
         builder.b(R.string.restore_tips);
         builder.c(android.R.string.cancel, null);
         builder.d(android.R.string.ok, new RestoreClickListener(commonViewModel, list));
         builder.a().show();
      }
   }

   /**
    * Keeps input order and drops items that fail both checks. Empty input yields an empty list.
    * Every element must be a MediaItem, or the loop throws ClassCastException.
    */
   public static final ArrayList toUriList(Fragment fragment, List list) {
      i_2.e(fragment, "<this>");
      ArrayList arrayList = new ArrayList();
      for (MediaItem mediaItem : (List<MediaItem>) list) {
         // The non-short-circuit | evaluates both checks for every item.
         if (c1.a_2.c(mediaItem) | c1.a_2.e(mediaItem)) {
            arrayList.add(mediaItem.getUri());
         }
      }
      return arrayList;
   }

   /**
    * Always asks for confirmation first. The API-level split happens later, in
    * DeleteForeverClickListener.
    */
   public static final void confirmDeleteForever(BaseFragment baseFragment, List list, int i, CommonViewModel commonViewModel) {
      i_2.e(baseFragment, "<this>");
      i_2.e(commonViewModel, "commonViewModel");
      FragmentActivity activity = baseFragment.P();
      if (activity != null) {
         AlertDialog.Builder builder = new AlertDialog.Builder(activity);
         builder.e(R.string.delete_forever);
         builder.b(R.string.delete_forever_tips);
         builder.c(android.R.string.cancel, null);
         builder.d(android.R.string.ok, new DeleteForeverClickListener(baseFragment, list, i, commonViewModel));
         builder.a().show();
      }
   }

   /**
    * MediaStore.createWriteRequest needs API 30 or later, and no version check happens here, so
    * the caller must ensure it.
    */
   public static final void requestWriteAccess(Fragment fragment, ArrayList arrayList, int i) {
      i_2.e(fragment, "<this>");
      Context context = fragment.P();
      if (context != null) {
         PendingIntent createWriteRequest = MediaStore.createWriteRequest(context.getContentResolver(), arrayList);
         i_2.d(createWriteRequest, "createWriteRequest(it.contentResolver, uris)");
         // The result arrives in onActivityResult with code i. No fill-in intent, flags or options
         // are passed.
         fragment.startIntentSenderForResult(createWriteRequest.getIntentSender(), i, null, 0, 0, 0, null);
      }
   }

   /**
    * Goes through MediaTrashRequests, which needs API 30 or later. There is no version check here.
    */
   public static final void requestTrash(Fragment fragment, ArrayList arrayList, int i) {
      i_2.e(fragment, "<this>");
      Context context = fragment.P();
      if (context != null) {
         PendingIntent createTrashRequest = MediaTrashRequests.createTrashRequest(context.getContentResolver(), arrayList);
         i_2.d(createTrashRequest, "createTrashRequest(it.contentResolver, uris, true)");
         fragment.startIntentSenderForResult(createTrashRequest.getIntentSender(), i, null, 0, 0, 0, null);
      }
   }
}
