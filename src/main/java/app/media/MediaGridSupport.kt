package app.media

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.data.removeAdsFlow
import app.items.MediaItem
import com.bumptech.glide.RequestManager
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.util.FixedPreloadSizeProvider
import kotlinx.coroutines.flow.Flow

/** MediaFragment's names for the interstitial load callback and the copy/move progress dialog. */
typealias MediaAdLoadCallback = InterstitialLoadHandler
typealias CopyProgressBinding = progress.ProgressDialogHelper

/** The stored remove-ads flag: true once ads are removed. */
fun FragmentActivity.isPro(): Flow<Boolean> = removeAdsFlow(this)

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/** The repository's whole media list, under the names MediaFragment reads it by. */
internal val app.data.MediaManager.source get() = dataSource
internal val app.data.DataSource.cache get() = store
internal val app.engine.DataEngine.items get() = mediaItems

/** Glide's preloader in the form MediaFragment builds it: a grid's thumbnails, up to ten ahead of the scroll. */
fun RecyclerViewPreloader(
    requestManager: RequestManager,
    adapter: MediaAdapter,
    sizes: FixedPreloadSizeProvider<MediaItem>
) = RecyclerViewPreloader(requestManager, adapter, sizes, 10)
