package recyclebin;

import androidx.lifecycle.MutableLiveData;

import com.fenletix.photos.R;

import java.util.List;

import app.items.MediaItem;
import app.media.MediaFragment;
import gallery.viewmodel.ProvideRecycleBinRoutineKt;

/** The recycle bin (also named app.trash.TrashFragment): the media moved to trash. */
public final class RecycleBinFragment extends MediaFragment {

    @Override
    public void loadItems() {
        ProvideRecycleBinRoutineKt.provideRecycleBin(getMediaViewModel());
        setToolbarTitle(getString(R.string.recycle_bin));
    }

    @Override
    public MutableLiveData<List<MediaItem>> createDataSource() {
        return getMediaViewModel().getCategoryData();
    }
}
