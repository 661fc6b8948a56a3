/*
 * Handles the detail screen's bottom-bar actions for the activity's current item, reading and
 * updating the activity's fields directly. Mute toggles app-level audio and info opens a detail
 * dialog. Share and edit send intents that carry the item's URI with read access. Delete either
 * asks the system to trash the item or shows a confirm dialog, depending on the platform level.
 * The seek callbacks drive the video fragment together with the activity's handler: seek start
 * cancels the progress and control-toggle messages and pauses, and seek stop restarts playback and
 * schedules both messages again.
 */
package app.ui.actionview;

import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.fenletix.photos.R;
import com.fenletix.photos.common.ui.other.ActionViewActivity;
import com.fenletix.photos.common.widget.DetailBottomBar;

import java.util.ArrayList;

import ads.utils.VolumeMuter;
import app.detail.MediaDetailDialog;
import app.detail.PhotoItemFragment;
import app.items.MediaItem;
import app.ui.CustomTabsHelperKt;
import errors.UnimplementedError;
import media.MediaChecks;
import photos.media.MediaTrashRequests;
import share.ShareIntentBuilder;

public final class BottomBarActionHandler implements DetailBottomBar.DetailBottomBarListener {
    public final ActionViewActivity activity;

    public BottomBarActionHandler(ActionViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRestore() {
        throw new UnimplementedError();
    }

    @Override
    public final void onFavorite() {
        throw new UnimplementedError();
    }

    @Override
    public final void onMuteToggled() {
        ActionViewActivity activity = this.activity;
        // Flips the flag and keeps the new value in one step, so the muter and the activity's
        // callback see the same state.
        boolean muted = activity.appMute = !activity.appMute;
        VolumeMuter audioManager = activity.mHeaAudioManager;
        audioManager.setMuted(muted);
        activity.onMuteChanged();
    }

    @Override
    public final void onForeverDelete() {
        throw new UnimplementedError();
    }

    @Override
    public final void onInfo() {
        ActionViewActivity activity = this.activity;
        MediaItem detailItem = activity.detailItem;
        if (detailItem != null) {
            MediaDetailDialog dialog = new MediaDetailDialog();
            Bundle bundle = new Bundle();
            // The item is stored as a Parcelable argument so the dialog can be rebuilt from its
            // arguments after recreation; with no item set, no dialog is shown.
            bundle.putParcelable("media_item", detailItem);
            dialog.setArguments(bundle);
            dialog.show(activity.getSupportFragmentManager(), null);
        }
    }

    @Override
    public final void onShare() {
        ActionViewActivity activity = this.activity;
        MediaItem detailItem = activity.detailItem;
        if (detailItem != null) {
            Uri itemUri = detailItem.uri;
            // Uses the item's own URI when it has one and otherwise the content URI built from the
            // item.
            Uri uri = itemUri == null ? detailItem.getContentUri() : itemUri;
            ShareIntentBuilder builder = new ShareIntentBuilder(activity);
            builder.setStream(uri);
            builder.intent.setType(detailItem.mimeType);
            Intent intent = builder.getIntent();
            // Lets the receiving app read the content URI without holding storage permission
            // itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String title = activity.getString(R.string.share_item, CustomTabsHelperKt.getType(detailItem, activity));
            // Checks for a receiving activity first, because starting an intent that nothing can
            // handle throws; when there is none, a toast naming the item type is shown.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(Intent.createChooser(intent, title));
            } else {
                String error = activity.getString(R.string.share_error, CustomTabsHelperKt.getType(detailItem, activity));
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onSeek(int progress) {
        ActionViewActivity activity = this.activity;
        PhotoItemFragment videoFragment = activity.videoFragment;
        if (videoFragment != null) {
            MediaItem detailItem = activity.detailItem;
            // Only an item known to be non-video stops the seek; a null item falls through to
            // seeking.
            if (detailItem != null && !MediaChecks.isVideo(detailItem)) {
                return;
            }
            // Maps the 0 to 100 bar progress onto the duration, e.g. progress 25 with duration
            // 8000 gives 2000; float math keeps progress / 100 from truncating to zero.
            int position = (int) (progress / 100.0F * videoFragment.getDuration());
            videoFragment.seekTo(position);
            DetailBottomBar bar = activity.bottomBar;
            bar.setCurrentTime(position);
        }
    }

    @Override
    public final void onSeekStart() {
        ActionViewActivity activity = this.activity;
        PhotoItemFragment videoFragment = activity.videoFragment;
        if (videoFragment != null) {
            // Stops progress polling and cancels any pending control toggle while the user drags.
            activity.handler.removeMessages(256);
            activity.handler.removeMessages(257);
            MediaItem detailItem = activity.detailItem;
            if (detailItem != null && !MediaChecks.isVideo(detailItem)) {
                return;
            }
            videoFragment.pause();
        }
    }

    @Override
    public final void onEdit() {
        ActionViewActivity activity = this.activity;
        MediaItem detailItem = activity.detailItem;
        if (detailItem != null) {
            Intent intent = new Intent("android.intent.action.EDIT");
            Uri itemUri = detailItem.uri;
            intent.setDataAndType(itemUri == null ? detailItem.getContentUri() : itemUri, detailItem.mimeType);
            if (Build.VERSION.SDK_INT >= 30) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(activity, activity.getString(R.string.edit_error, CustomTabsHelperKt.getType(detailItem, activity)), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onDelete() {
        ActionViewActivity activity = this.activity;
        if (Build.VERSION.SDK_INT >= 30) {
            // Android 11+: ask the system to move the item to the trash
            ArrayList<Uri> list = new ArrayList<>();
            MediaItem detailItem = activity.detailItem;
            if (detailItem != null) {
                String mimeType = detailItem.mimeType;
                Uri contentUri;
                // Picks the media table by MIME prefix: image, video, or the general files table
                // for anything else or null; e.g. video/mp4 goes to the video table.
                if (mimeType != null && mimeType.startsWith("image")) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (mimeType == null || !mimeType.startsWith("video")) {
                    contentUri = MediaStore.Files.getContentUri("external");
                } else {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                // Appending the item's id to the table URI addresses that single row.
                list.add(ContentUris.withAppendedId(contentUri, detailItem.id));
            }
            // Trashing needs the user's consent, so the request is launched as an intent sender
            // and its answer comes back to the activity under request code 10010.
            PendingIntent intent = MediaTrashRequests.createTrashRequest(activity.getContentResolver(), list);
            try {
                activity.startIntentSenderForResult(intent.getIntentSender(), 10010, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                // A failed send is rethrown unchecked, because this listener method cannot throw
                // checked exceptions.
                throw new IllegalStateException(e);
            }
        } else {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            builder.setTitle(R.string.trash);
            builder.setMessage(R.string.trash_tips);
            builder.setNegativeButton(android.R.string.cancel, null);
            // Before API 30 the item is deleted only after the user confirms in this dialog.
            builder.setPositiveButton(android.R.string.ok, new DeleteConfirmListener(activity));
            builder.create().show();
        }
    }

    @Override
    public final void onSeekStop() {
        ActionViewActivity activity = this.activity;
        PhotoItemFragment videoFragment = activity.videoFragment;
        if (videoFragment != null) {
            MediaItem detailItem = activity.detailItem;
            if (detailItem != null && !MediaChecks.isVideo(detailItem)) {
                return;
            }
            videoFragment.start();
            // Resumes progress polling after 100 ms and schedules a control toggle after 3
            // seconds, the same two messages that seek start cancelled.
            activity.handler.sendEmptyMessageDelayed(256, 100L);
            activity.handler.sendEmptyMessageDelayed(257, 3000L);
        }
    }
}
