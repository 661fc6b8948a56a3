package recyclebin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;

import com.fenletix.photos.R;

import java.util.List;

import app.items.MediaItem;
import app.media.MediaFragment;
import gallery.viewmodel.ProvideRecycleBinRoutineKt;
import photos.media.MediaActionsKt;

/**
 * The recycle bin (also named app.trash.TrashFragment): the media moved to trash. Its selection
 * menu restores them or deletes them for good; on Android 11 and later both go through a media
 * store request whose result comes back under the matching code.
 */
public final class RecycleBinFragment extends MediaFragment implements Toolbar.OnMenuItemClickListener {

    public static final int REQUEST_RESTORE = 3;

    public static final int REQUEST_DELETE_FOREVER = 4;

    @Override
    public void loadItems() {
        ProvideRecycleBinRoutineKt.provideRecycleBin(getMediaViewModel());
        setToolbarTitle(getString(R.string.recycle_bin));
    }

    @Override
    public MutableLiveData<List<MediaItem>> createDataSource() {
        return getMediaViewModel().getCategoryData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getToolbar().setOnMenuItemClickListener(this);
    }

    @Override
    public void onItemClicked(@NonNull View view) {
        if (!getMediaAdapter().selectionMode) {
            getToolbar().inflateMenu(R.menu.recycle_bin_menu);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_restore) {
            MediaActionsKt.restoreMedia(this, getSelectedItems(), REQUEST_RESTORE, getOperationViewModel());
        } else if (item.getItemId() == R.id.menu_delete_forever) {
            MediaActionsKt.confirmDeleteForever(this, getSelectedItems(), REQUEST_DELETE_FOREVER, getOperationViewModel());
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A granted request leaves selection mode; the media store's change then reloads the bin.
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_RESTORE || requestCode == REQUEST_DELETE_FOREVER)) {
            exitSelectionMode();
            reload();
        }
    }
}
