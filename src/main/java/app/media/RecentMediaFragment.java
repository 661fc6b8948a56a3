package app.media;

import androidx.lifecycle.MutableLiveData;

import com.fenletix.photos.R;

import java.util.List;

import app.items.MediaItem;
import gallery.viewmodel.ProvideTimeLineRoutineKt;

/** The Recent timeline: every photo and video, newest first, under a header per day. */
public final class RecentMediaFragment extends MediaFragment {

    @Override
    public void loadItems() {
        ProvideTimeLineRoutineKt.provideTimeLine(getMediaViewModel());
        setToolbarTitle(getString(R.string.recent));
    }

    @Override
    public MutableLiveData<List<MediaItem>> createDataSource() {
        return getMediaViewModel().getTimeLineData();
    }
}
