/*
 * Handles the album detail toolbar's share, delete, copy and move items for the selected media of
 * its fragment. Copy and move open the fragment's album picker with the matching request code.
 * Delete uses the system trash request from API level R, whose result the fragment handles, and
 * below that a confirmation dialog whose OK button runs TrashConfirmListener. Share sends one item
 * through ShareCompat with a read grant, or several through ACTION_SEND_MULTIPLE. Every click,
 * matched or not, is reported as handled.
 */
package album;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.fragment.app.FragmentActivity;

import com.fenletix.photos.R;

import photos.media.MediaActionsKt;
import app.items.MediaItem;
import app.ui.CustomTabsHelperKt;
import utils.MediaTypes;

import java.util.ArrayList;
import java.util.List;

public final class AlbumMenuListener implements Toolbar.OnMenuItemClickListener {

    @NonNull
    public final AlbumDetailFragment fragment;

    public AlbumMenuListener(@NonNull AlbumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(@Nullable MenuItem item) {
        AlbumDetailFragment that = this.fragment;
        // Boxed so a null menu item matches no branch; each comparison below rules out null before
        // unboxing.
        Integer menuItemId = item != null ? item.getItemId() : null;
        if (menuItemId == null || menuItemId != R.id.menu_share) {
            if (menuItemId == null || menuItemId != R.id.menu_delete) {
                if (menuItemId == null || menuItemId != R.id.copy) {
                    if (menuItemId != null && menuItemId == R.id.move) {
                        that.openAlbumPicker(that.getString(R.string.title_move_item_to_album), AlbumDetailFragment.REQUEST_MOVE_ALBUM);
                    }
                } else {
                    that.openAlbumPicker(that.getString(R.string.title_copy_item_to_album), AlbumDetailFragment.REQUEST_COPY_ALBUM);
                }
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    List<Uri> uris = MediaActionsKt.toUriList(that, that.getSelectedItems());
                    // The result returns to AlbumDetailFragment.onActivityResult under
                    // REQUEST_TRASH_ALBUM, which ends selection mode.
                    MediaActionsKt.requestTrash(that, uris, AlbumDetailFragment.REQUEST_TRASH_ALBUM);
                } else {
                    FragmentActivity activity = that.getActivity();
                    // Without an attached activity no dialog is shown and nothing is trashed.
                    if (activity != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(R.string.trash);
                        builder.setMessage(R.string.trash_tips);
                        // Cancel has no listener and only closes the dialog.
                        builder.setNegativeButton(android.R.string.cancel, null);
                        builder.setPositiveButton(android.R.string.ok, new TrashConfirmListener(that));
                        builder.create().show();
                    }
                }
            }
        } else {
            ArrayList<MediaItem> sharedItems = that.getSelectedItems();
            // An empty selection shares nothing.
            if (!sharedItems.isEmpty()) {
                if (sharedItems.size() > 1) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    ArrayList<Parcelable> uris = new ArrayList<Parcelable>(MediaActionsKt.toUriList(that, sharedItems));
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    boolean isVideos = false;
                    for (MediaItem sharedItem : sharedItems) {
                        if (MediaTypes.isVideo(sharedItem)) {
                            isVideos = true;
                            break;
                        }
                    }
                    // Any video makes the whole set application/octet-stream; otherwise the first
                    // item's MIME type stands for all. Example: two photos of types image/jpeg and
                    // image/png are sent as image/jpeg.
                    shareIntent.setType(isVideos ? "application/octet-stream" : sharedItems.get(0).mimeType);
                    that.startActivity(Intent.createChooser(shareIntent, that.getString(R.string.share)));
                } else {
                    MediaItem mediaItem = sharedItems.get(0);
                    FragmentActivity shareActivity = that.getActivity();
                    if (shareActivity != null) {
                        // The chooser title fills the share_item format with the item's media-type
                        // label.
                        final String format = that.getString(R.string.share_item);
                        Object[] args = {CustomTabsHelperKt.getMediaTypeLabel(mediaItem, shareActivity)};
                        final String titleForChooser = String.format(format, args);
                        ShareCompat.IntentBuilder builder = new ShareCompat.IntentBuilder(shareActivity);
                        builder.addStream(mediaItem.getUri());
                        builder.setType(mediaItem.mimeType);
                        Intent shareIntent = builder.getIntent();
                        // Grants the receiving app read access to the content URI.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // With no app able to handle the intent, a toast built from share_error is
                        // shown instead of the chooser.
                        if (shareIntent.resolveActivity(shareActivity.getPackageManager()) != null) {
                            that.startActivity(Intent.createChooser(shareIntent, titleForChooser));
                        } else {
                            final String errorFormat = that.getString(R.string.share_error);
                            Object[] errorArgs = {CustomTabsHelperKt.getMediaTypeLabel(mediaItem, shareActivity)};
                            final String msg = String.format(errorFormat, errorArgs);
                            Toast.makeText(shareActivity, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
        return true;
    }
}
