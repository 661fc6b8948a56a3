/*
 * Fills the shared media grid with videos: loadItems starts the videos routine on the view model
 * and titles the toolbar, and createDataSource returns that view model's category LiveData as the
 * grid's list.
 */
package app.ui.actionview;

import androidx.lifecycle.MutableLiveData;

import com.fenletix.photos.R;

import java.util.List;

import app.items.MediaItem;
import app.media.MediaFragment;
import gallery.viewmodel.ProvideVideosRoutineKt;

/** The Videos screen: every video, newest first. */
public final class VideoMediaFragment extends MediaFragment {

    @Override
    public void loadItems() {
        ProvideVideosRoutineKt.provideVideos(getMediaViewModel());
        setToolbarTitle(getString(R.string.videos));
    }

    @Override
    public MutableLiveData<List<MediaItem>> createDataSource() {
        return getMediaViewModel().getCategoryData();
    }
}
