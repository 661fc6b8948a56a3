package com.fenletix.photos

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import album.AlbumDetailFragment
import app.data.DataSource
import app.data.MediaManager
import app.media.MediaFragment
import com.android.providers.media.MediaStoreTestSupport
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The media grids (J7-J9) from the launcher: album detail, its selection actions, Recent, Videos, Favorites. */
@RunWith(RobolectricTestRunner::class)
class GridsTest {
    @Before
    fun freshProcess() {
        MediaManager.instance = null
        DataSource.instance = null
        MediaStoreTestSupport.register()
    }

    /** Launcher -> home album list (storage allowed) once the given number of albums show. */
    private fun home(albums: Int): Activity {
        val splash = AppRun.launch().get()
        AppRun.idle(Duration.ofMillis(600))
        val home = AppRun.follow(splash).get()
        AppRun.answerStoragePrompt(home, true)
        AppRun.waitFor { AppRun.albumList(home)?.displayedAlbums?.size == albums }
        return home
    }

    private fun grid(home: Activity, tag: String) =
        (home as FragmentActivity).supportFragmentManager.findFragmentByTag(tag) as MediaFragment?

    /** Taps the album cell of the home list (position 0 is the header row). */
    private fun openAlbum(home: Activity, index: Int): MediaFragment {
        val list = AppRun.albumList(home)!!
        list.albumList.findViewHolderForAdapterPosition(index + 1)!!.itemView.performClick()
        AppRun.waitFor { grid(home, "AlbumDetailFragment")?.view != null }
        return grid(home, "AlbumDetailFragment")!!
    }

    private fun cell(grid: MediaFragment, position: Int) =
        grid.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun tappingAnAlbumShowsItsMediaWithVideoDurations() {
        MediaStoreTestSupport.addImage("DCIM/Camera", "a.jpg", 40, 30, 1_000_000)
        MediaStoreTestSupport.addVideo("DCIM/Camera", "v.mp4", 65_000, 2_000_000)
        MediaStoreTestSupport.addImage("Pictures/Saved", "c.png", 30, 30, 3_000_000)
        val home = home(2)
        val grid = openAlbum(home, AppRun.albumList(home)!!.displayedAlbums.indexOfFirst { it.name == "Camera" })
        assert(grid is AlbumDetailFragment)
        AppRun.waitFor { grid.mediaAdapter.itemCount == 2 }
        assertEquals("Camera", grid.toolbar.title)
        // Newest first: the video, with its duration.
        assertEquals("1:05", cell(grid, 0).findViewById<TextView>(R.id.tvDuration).text.toString())
        // The photo's thumbnail comes through Glide.
        AppRun.waitFor { cell(grid, 1).findViewById<ImageView>(R.id.iv_thumb).drawable != null }
    }
}
