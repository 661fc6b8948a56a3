/*
 * Shows the media of one album, passed in the arguments under "album", and runs copy, move and
 * trash on the selected items. loadItems asks the view model for the album's children by its
 * label, and the grid reads them from mediaState. Copy and move start in openAlbumPicker, whose
 * dialog calls back onAlbumCreated or onAlbumSelected with the same action code. From API level R
 * a move first requests write access and parks its target in pendingMoveAlbum or pendingMoveName,
 * which onActivityResult consumes; earlier levels move at once. Copy and move both show the shared
 * progress dialog before the view model call.
 */
package album;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import photos.media.MediaActionsKt;
import app.items.Item;
import app.items.MediaItem;
import app.media.MediaFragment;
import app.album.AlbumSelectFragment;
import progress.ProgressDialogHelper;
import utils.MediaTypes;
import gallery.viewmodel.CommonViewModel;
import gallery.viewmodel.GalleryHomeViewModel;
import viewmodel.MediaViewModel;
import gallery.viewmodel.ProvideAlbumChildrenRoutine;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.Iterator;
import java.util.List;

import com.fenletix.photos.R;

public class AlbumDetailFragment extends MediaFragment implements AlbumSelectFragment.AlbumSelectListener {

    /**
     * These codes serve both as the picker's action value and as the request code of the system
     * write and trash requests, so onActivityResult tells the results apart by them.
     */
    public static final int REQUEST_COPY_ALBUM = 0;

    public static final int REQUEST_MOVE_ALBUM = 1;

    public static final int REQUEST_TRASH_ALBUM = 2;

    /**
     * Installed as the toolbar's menu handler in onViewCreated.
     */
    public final AlbumMenuListener menuListener = new AlbumMenuListener(this);

    /**
     * Read from the "album" argument in onCreate; it stays null without arguments, and loadItems
     * then does nothing.
     */
    public Item currentAlbum;

    /**
     * At most one of these two targets is set, since each move path clears the other; they are
     * held here while the write-access request is open.
     */
    public Item pendingMoveAlbum;

    public String pendingMoveName;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            currentAlbum = args.getParcelable("album");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Posts null to the view model's media LiveData so observers drop the current list before
        // the reload.
        createDataSource().setValue(null);
        // It is then loaded again, or a load that finished before this resume would stay cleared.
        loadItems();
    }

    @Override
    public final void onItemClicked(@NonNull View view) {
        boolean isSelected = getMediaAdapter().selectionMode;
        if (!isSelected) {
            getToolbar().inflateMenu(R.menu.album_children_menu);
        }
    }

    @Override
    public void loadItems() {
        Item album = currentAlbum;
        if (album != null) {
            // The album's label is the id for the children query; the cast requires the media view
            // model to be a GalleryHomeViewModel, or ClassCastException is thrown.
            String id = album.label;
            if (id != null) {
                MediaViewModel viewModel = getMediaViewModel();
                ProvideAlbumChildrenRoutine.provideAlbumChildren((GalleryHomeViewModel) viewModel, id);
            }
            // A null name keeps the current toolbar title.
            String title = album.name;
            if (title != null) {
                setToolbarTitle(title);
            }
        }
    }

    @Override
    public MutableLiveData<List<MediaItem>> createDataSource() {
        return getMediaViewModel().mediaState;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getToolbar().setOnMenuItemClickListener(menuListener);
    }

    /**
     * Creates one ProgressDialogHelper on first use and afterwards only changes its title; with no
     * attached activity nothing is shown.
     */
    public final void showCopyProgress() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialogHelper(activity);
            }
            ProgressDialogHelper progressDialogHelper = progressDialog;
            if (progressDialogHelper != null) {
                String string = getString(R.string.copying_title);
                progressDialogHelper.titleView.setText(string);
            }
            ProgressDialogHelper progressDialogHelper2 = progressDialog;
            if (progressDialogHelper2 != null) {
                progressDialogHelper2.dialog.show();
            }
        }
    }

    /**
     * Same steps as showCopyProgress with the moving title; both share the progressDialog field,
     * so one dialog serves both operations.
     */
    public final void showMoveProgress() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialogHelper(activity);
            }
            ProgressDialogHelper progressDialogHelper = progressDialog;
            if (progressDialogHelper != null) {
                String string = getString(R.string.moving_title);
                progressDialogHelper.titleView.setText(string);
            }
            ProgressDialogHelper progressDialogHelper2 = progressDialog;
            if (progressDialogHelper2 != null) {
                progressDialogHelper2.dialog.show();
            }
        }
    }

    public final void openAlbumPicker(String title, int action) {
        // Movie folders are offered only when no selected item is an image, and the loop stops at
        // the first image. Example: a video and a photo give false; an empty selection gives true.
        boolean supportMovies = true;
        Iterator<?> it = selectedIds.iterator();
        while (true) {
            if (it.hasNext()) {
                // Each selected id is an adapter position, read back through getMediaAdapter; a
                // null item there throws.
                int i = ((Number) it.next()).intValue();
                MediaItem mediaItem = getMediaAdapter().getItem(i);
                Intrinsics.checkNotNull(mediaItem);
                if (MediaTypes.isImage(mediaItem)) {
                    supportMovies = false;
                    break;
                }
            } else {
                break;
            }
        }
        CommonViewModel commonViewModel = getOperationViewModel();
        AlbumSelectFragment albumSelectFragment = new AlbumSelectFragment();
        albumSelectFragment.viewModel = commonViewModel;
        Bundle bundle = new Bundle();
        // requestCode comes back as the action argument of onAlbumCreated and onAlbumSelected.
        bundle.putInt("requestCode", action);
        if (title != null) {
            bundle.putString("title", title);
        }
        bundle.putBoolean("support_movies_dir", supportMovies);
        albumSelectFragment.setArguments(bundle);
        // This fragment receives the picker's choice through onAlbumCreated or onAlbumSelected.
        albumSelectFragment.listener = this;
        albumSelectFragment.show(getParentFragmentManager(), Reflection.getOrCreateKotlinClass(AlbumSelectFragment.class).getSimpleName());
    }

    @Override
    public final void onAlbumCreated(String name, int action) {
        // Only copy and move are handled; any other action code is ignored.
        if (action != REQUEST_COPY_ALBUM) {
            if (action == REQUEST_MOVE_ALBUM) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    // From API level R the new album name is parked and write access requested for
                    // the selected URIs; the move itself runs in onActivityResult once access is
                    // granted.
                    pendingMoveName = name;
                    pendingMoveAlbum = null;
                    List<Uri> uris = MediaActionsKt.toUriList(this, getSelectedItems());
                    MediaActionsKt.requestWriteAccess(this, uris, REQUEST_MOVE_ALBUM);
                } else {
                    // Below API level R the move starts at once.
                    showMoveProgress();
                    getOperationViewModel().moveItemToNewAlbum(name, getSelectedItems());
                }
            }
        } else {
            showCopyProgress();
            getOperationViewModel().copyItemToNewAlbum(name, getSelectedItems());
        }
    }

    @Override
    public final void onAlbumSelected(@NonNull Item item, int action) {
        if (action == REQUEST_COPY_ALBUM) {
            showCopyProgress();
            // Copy needs no write request at any API level and starts at once.
            getOperationViewModel().copyItemToAlbum(getSelectedItems(), item);
        } else if (action == REQUEST_MOVE_ALBUM) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                // Clearing the pending name makes onActivityResult move only into this existing
                // album.
                pendingMoveName = null;
                pendingMoveAlbum = item;
                List<Uri> uris = MediaActionsKt.toUriList(this, getSelectedItems());
                MediaActionsKt.requestWriteAccess(this, uris, REQUEST_MOVE_ALBUM);
            } else {
                showMoveProgress();
                getOperationViewModel().moveItemToAlbum(getSelectedItems(), item);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed request does nothing, and a denied move leaves no target pending.
        if (resultCode != Activity.RESULT_OK) {
            pendingMoveAlbum = null;
            pendingMoveName = null;
            return;
        }
        // Other request codes, including copy, do nothing here.
        if (requestCode != REQUEST_MOVE_ALBUM) {
            if (requestCode == REQUEST_TRASH_ALBUM) {
                // A granted trash request only needs selection mode ended here; no view model call
                // follows.
                exitSelectionMode();
            }
        } else {
            Item item = pendingMoveAlbum;
            if (item != null) {
                // For a move started in this fragment only one of the two branches runs, since the
                // other target was cleared when this one was set.
                showMoveProgress();
                getOperationViewModel().moveItemToAlbum(getSelectedItems(), item);
            }
            String newAlbumName = pendingMoveName;
            if (newAlbumName != null) {
                showMoveProgress();
                getOperationViewModel().moveItemToNewAlbum(newAlbumName, getSelectedItems());
            }
            // The detail page opens under this request code too, so the targets are cleared once
            // used; its result would otherwise repeat the last move.
            pendingMoveAlbum = null;
            pendingMoveName = null;
        }
    }
}
