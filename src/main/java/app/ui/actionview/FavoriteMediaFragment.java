/*
 * Fills the shared media grid with favourites: loadItems starts the favourites routine on the view
 * model and titles the toolbar, and createDataSource returns that view model's category LiveData
 * as the grid's list.
 */
package app.ui.actionview;

import androidx.lifecycle.MutableLiveData;

import com.fenletix.photos.R;

import java.util.List;

import app.items.MediaItem;
import app.media.MediaFragment;
import gallery.viewmodel.ProvideFavoriteRoutineKt;

/** The Favorites screen (also named app.favorite.FavoriteMediaFragment): the media marked favourite. */
public final class FavoriteMediaFragment extends MediaFragment {

    @Override
    public void loadItems() {
        ProvideFavoriteRoutineKt.provideFavorite(getMediaViewModel());
        setToolbarTitle(getString(R.string.favorites));
    }

    @Override
    public MutableLiveData<List<MediaItem>> createDataSource() {
        return getMediaViewModel().getCategoryData();
    }
}
