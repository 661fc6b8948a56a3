/*
 * Shows photos and videos in a full-screen pager with a toolbar and a bottom action bar, and runs
 * the actions for one item: share, edit, favourite, trash, restore, delete forever, copy or move
 * to an album, rename, print, set as, open with and EXIF editing. The item list comes from the
 * MediaState.mediaList LiveData. The current index lives in currentPosition, which both the
 * page-change callback and the MediaState.selectedCount observer write, and currentMediaItem and
 * currentPageFragment resolve the actions against it. On API 30 and above, actions that need user
 * consent go out as system requests with numeric request codes and finish in onActivityResult,
 * using pendingAlbum, pendingAlbumName or newName stored beforehand. Views are bound in
 * onCreateView and the adapter is built in onViewCreated, so neither may be used earlier.
 */
package app.detail

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.transition.Transition
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.print.PrintHelper
import androidx.viewpager2.widget.ViewPager2
import app.album.AlbumSelectFragment
import app.anim.TransitionListenerAdapter
import app.base.BaseFragment
import app.data.AutoMuteFlow
import app.data.AutoPlayFlow
import app.data.MediaState
import app.data.dataStore
import app.files.FileNames
import app.format.getMediaTypeLabel
import app.items.Item
import app.items.ItemProcessState
import app.items.MediaItem
import app.transition.DetailTransition
import app.ui.actionview.ActionViewFragment
import app.util.MediaTypes
import app.dialog.MaterialAlertDialogBuilder
import com.fenletix.photos.R
import com.fenletix.photos.common.ui.exif.ExifEditorActivity
import com.fenletix.photos.common.widget.DetailBottomBar
import gallery.viewmodel.CommonViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import photos.media.confirmDeleteForever
import photos.media.createWriteRequest
import photos.media.requestRestore
import photos.media.startWriteRequest
import ads.dialog.RenameCollectionDialog
import ads.utils.VolumeMuter
import java.io.File
import java.io.FileNotFoundException

/**
 * One instance serves as the pager's page callback, the album picker's listener and the
 * rename-result listener, so pages, the picker dialog and the view model all report back here and
 * share the same currentPosition and flags.
 */
class PhotoDetailFragment : BaseFragment(),
    MediaPagerAdapter.PagerCallback,
    AlbumSelectFragment.AlbumSelectListener,
    ItemSelectionListener {
    
    /**
     * Assigned in onCreateView, so it is unset until the view exists and must not be touched from
     * onCreate.
     */
    lateinit var viewPager: ViewPager2
    
    lateinit var bottomBar: DetailBottomBar
    
    /**
     * Created in onViewCreated over mediaItems; closeCurrentItem and currentPageFragment read it,
     * so they only work once the view has been created.
     */
    private lateinit var pagerAdapter: PhotoDetailPagerAdapter
    
    lateinit var toolbar: Toolbar
    
    /**
     * Index into mediaItems that is never range-checked when written, so each reader checks 0
     * until mediaItems.size itself before indexing.
     */
    @JvmField var currentPosition: Int = 0
    
    /**
     * Becomes true when the activity's shared-element enter transition ends, or at once when
     * restoring; until then updateCurrentItemUi skips starting the page's image or video.
     */
    private var fromActivityTransition: Boolean = false
    
    /**
     * Only one of pendingAlbum and pendingAlbumName is set before a move write request goes out,
     * and onActivityResult reads them for request 136 to pick an existing album or a new one.
     */
    private var pendingAlbum: Item? = null
    
    private var pendingAlbumName: String? = null
    
    /**
     * The three menu item references stay null until onCreateOptionsMenu runs, and for good in
     * search mode, which is why they are only reached through safe calls.
     */
    private var printMenuItem: MenuItem? = null
    
    private var setAsMenuItem: MenuItem? = null
    
    private var exifMenuItem: MenuItem? = null
    
    /**
     * Holds the simple class name of the screen that opened this one; matching ActionViewFragment
     * switches on search mode.
     */
    private var fromFragment: String? = null
    
    /**
     * The item passed in as detail_item; it decides whether the enter transition is postponed, and
     * onMediaSelected compares ids against it.
     */
    private var currentItem: MediaItem? = null
    
    private var isFromSearch = false
    
    /**
     * True while the toolbar and bottom bar are hidden; pages read it through setHidePlayButton.
     */
    @JvmField var controlsHidden = false
    
    /**
     * Assigned only in setupAudio, which may run later inside a coroutine after a datastore read,
     * so onPause and onResume check isInitialized first.
     */
    private lateinit var audioManager: VolumeMuter
    
    /**
     * Whether the music stream was at volume zero when audio was set up; onPause puts this mute
     * state back.
     */
    private var systemMute: Boolean = false
    
    /**
     * Starts as true and is replaced in onViewCreated, either by the app_mute argument or by the
     * stored AutoMuteFlow value.
     */
    private var appMute: Boolean = true
    
    @JvmField var videoPosition = 0
    
    /**
     * Derived from videoPosition in onCreate: a saved position of 0 gives false and any positive
     * position gives true.
     */
    @JvmField var hasVideoPosition = false
    
    /**
     * Set by onDismiss and cleared by onHide; updateCurrentItemUi uses it to choose between
     * auto-start and showing a paused first frame.
     */
    private var videoPlaying = false
    
    /**
     * A one-shot flag: updateCurrentItemUi clears it after the first page start-up, so later page
     * changes depend on fromActivityTransition alone.
     */
    private var restoreFromActivity = false
    
    val commonViewModel: CommonViewModel by activityViewModels()
    
    /**
     * Filled wholesale by the mediaList observer and handed to the pager adapter when it is
     * constructed.
     */
    @JvmField val mediaItems = ArrayList<MediaItem>()
    
    /**
     * Set only on the API 30+ rename path, right before write request 145; onActivityResult reads
     * it after consent, so it must be set before that result arrives.
     */
    private lateinit var newName: String
    
    /**
     * Runs on the main looper with PlaybackProgressHandler as its callback; messages 256 and 257
     * are cancelled and rescheduled across the seek, play, dismiss and controls callbacks.
     */
    @JvmField val handler: Handler
    
    private val bottomBarListener: DetailBottomBar.ClickListener
    
    private val renameListener: RenameCollectionDialog.RenameCallback
    
    /**
     * Transitions and listeners are created in the initializer, so they exist before any lifecycle
     * callback; bottomBarListener is attached to the bar in onCreateView.
     */
    init {
        sharedElementEnterTransition = DetailTransition()
        sharedElementReturnTransition = DetailTransition()
        // Overlap lets the enter and return transitions run together with the other fragment's
        // transitions rather than waiting for them to finish.
        allowEnterTransitionOverlap = true
        allowReturnTransitionOverlap = true
        handler = Handler(Looper.getMainLooper(), PlaybackProgressHandler(this))
        bottomBarListener = object : DetailBottomBar.ClickListener {
            
            override fun onSeekStart() {
                // Both pending messages are cancelled while the user drags, so neither fires in
                // the middle of a seek.
                handler.removeMessages(256)
                handler.removeMessages(257)
                // The same guard appears in all three seek callbacks: the list must be non-empty,
                // the index in range and the current item a video, so seeking on a photo does
                // nothing.
                if (mediaItems.size > 0 && currentPosition < mediaItems.size && MediaTypes.isVideo(
                        mediaItems[currentPosition]
                    )
                ) {
                    currentPageFragment()?.pauseVideo()
                }
            }
            
            override fun onSeekStop() {
                if (mediaItems.size > 0 && currentPosition < mediaItems.size && MediaTypes.isVideo(
                        mediaItems[currentPosition]
                    )
                ) {
                    currentPageFragment()?.resumeVideo()
                    // Releasing the seek bar restarts both timers, with 256 after 100 ms and 257
                    // after 3000 ms.
                    handler.sendEmptyMessageDelayed(256, 100L)
                    handler.sendEmptyMessageDelayed(257, 3000L)
                }
            }
            
            override fun onSeek(newPosition: Int) {
                if (mediaItems.size > 0 && currentPosition < mediaItems.size && MediaTypes.isVideo(
                        mediaItems[currentPosition]
                    )
                ) {
                    val fragment = currentPageFragment()
                    if (fragment != null) {
                        // The seek bar reports a percentage of the video duration.
                        val position = (newPosition / 100.0f * fragment.duration).toInt()
                        // With newPosition 25 and a duration of 8000, position is 0.25 × 8000 =
                        // 2000, which goes both to the player and to the bar's time display.
                        fragment.seekTo(position)
                        bottomBar.setCurrentPosition(position)
                    }
                }
            }
            
            override fun onMuteToggled() {
                // Flips the app-level mute and applies it right away; calling onPlayPauseToggled
                // only pushes message 257 back another 3000 ms.
                appMute = !appMute
                audioManager.setMuted(appMute)
                onPlayPauseToggled()
            }
            
            override fun onInfo() {
                val mediaItem = currentMediaItem() ?: return
                val dialog = MediaDetailDialog()
                val args = Bundle()
                // The details dialog gets the item as a parcelable under media_item and is shown
                // as a child of this fragment.
                args.putParcelable("media_item", mediaItem)
                dialog.arguments = args
                dialog.show(childFragmentManager, null)
            }
            
            override fun onShare() {
                val mediaItem = currentMediaItem() ?: return
                val ac = activity ?: return
                val shareIntent = ShareCompat.IntentBuilder.from(ac)
                    .setStream(mediaItem.getUri())
                    .setType(mediaItem.mimeType)
                    .intent
                // The receiver is granted read access to the item's content URI, so it can open
                // the stream without its own storage permission.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val chooserTitle: CharSequence = String.format(
                    getString(R.string.share_item),
                    getMediaTypeLabel(mediaItem, ac)
                )
                // If no app can handle the share intent, the chooser is never started and a toast
                // naming the media type is shown instead.
                if (shareIntent.resolveActivity(ac.packageManager) != null) {
                    startActivity(Intent.createChooser(shareIntent, chooserTitle))
                } else {
                    Toast.makeText(
                        ac,
                        String.format(
                            getString(R.string.share_error),
                            getMediaTypeLabel(
                                mediaItem,
                                ac
                            )
                        ), 0
                    ).show()
                }
            }
            
            override fun onRestore() {
                val mediaItem = currentMediaItem() ?: return
                // The restore result comes back under request code 144; onActivityResult closes
                // the current item when it is RESULT_OK.
                requestRestore(
                    this@PhotoDetailFragment,
                    listOf(mediaItem),
                    144,
                    commonViewModel
                )
            }
            
            override fun onFavorite() {
                val mediaItem = currentMediaItem() ?: return
                // Favouriting toggles: the current isFavorite flag decides whether the item is
                // added or removed.
                if (mediaItem.isFavorite) {
                    commonViewModel.cancelFavorite(listOf(mediaItem))
                } else {
                    commonViewModel.addToFavorite(listOf(mediaItem))
                }
            }
            
            override fun onEdit() {
                val mediaItem = currentMediaItem() ?: return
                val context: Context = this@PhotoDetailFragment.activity ?: return
                val intent = Intent("android.intent.action.EDIT")
                intent.setDataAndType(mediaItem.getUri(), mediaItem.mimeType)
                // From API 30 only read access is granted to the editor, while older versions
                // grant write access as well.
                intent.flags = if (Build.VERSION.SDK_INT >= 30)
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                else
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                // Any exception from launching the editor, including no matching activity, ends in
                // an edit_error toast.
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(
                        this@PhotoDetailFragment.activity,
                        R.string.edit_error,
                        0
                    ).show()
                }
            }
            
            override fun onForeverDelete() {
                val mediaItem = currentMediaItem() ?: return
                // The permanent delete goes through confirmDeleteForever with request code 137,
                // and its OK result closes the current item.
                confirmDeleteForever(
                    this@PhotoDetailFragment,
                    listOf(mediaItem),
                    137,
                    commonViewModel
                )
            }
            
            override fun onDelete() {
                // On API 30 and above the item goes to the system trash request with true for
                // trashing, and the outcome returns as request 134. Older versions show a
                // confirmation dialog whose OK is handled by TrashConfirmListener.
                if (Build.VERSION.SDK_INT >= 30) {
                    val context: Context = activity ?: return
                    val urisToModify = ArrayList<Uri>()
                    val mediaItem = currentMediaItem()
                    if (mediaItem != null) {
                        urisToModify.add(mediaItem.getUri())
                    }
                    val pendingIntent =
                        MediaStore.createTrashRequest(context.contentResolver, urisToModify, true)
                    startIntentSenderForResult(pendingIntent.intentSender, 134, null, 0, 0, 0, null)
                } else {
                    activity?.let {
                        val dialog = AlertDialog.Builder(it)
                        dialog.setTitle(R.string.trash)
                        dialog.setMessage(R.string.trash_tips)
                        dialog.setNegativeButton(android.R.string.cancel, null)
                        dialog.setPositiveButton(
                            android.R.string.ok,
                            TrashConfirmListener(this@PhotoDetailFragment)
                        )
                        dialog.create().show()
                    }
                }
            }
        }
        renameListener = object : RenameCollectionDialog.RenameCallback {
            // Receives the name chosen in the rename dialog, without an extension, and keeps the
            // file's current extension.
            override fun onRename(mediaItem: MediaItem, newName: String) {
                val activity: Context = activity ?: return
                val extension = FileNames.extensionOf(mediaItem.displayName)
                val messageRes: Int
                // If the display name is IMG_1.jpg and extensionOf gives jpg, typing img_1 matches
                // case-insensitively, so success is shown without touching the file.
                if (mediaItem.displayName.equals("$newName.$extension", true)) {
                    messageRes = R.string.rename_success
                } else {
                    // The target path is the parent path plus newName, a dot and the old
                    // extension; an existing file at that path ends in the file_exists toast.
                    val destPath: String =
                        FileNames.parentPath(mediaItem.dataPath) + newName + "." + extension
                    if (!File(destPath).exists()) {
                        // No file with the new name exists yet.
                        if (Build.VERSION.SDK_INT >= 30) {
                            // On API 30+ the name is stored and a write request with code 145 goes
                            // out, and the rename itself runs in onActivityResult. Below 30
                            // renameItem runs at once and reports through onItemSelected.
                            this@PhotoDetailFragment.newName = newName
                            startWriteRequest(
                                this@PhotoDetailFragment,
                                createWriteRequest(this@PhotoDetailFragment, arrayListOf(mediaItem)),
                                145
                            )
                            return
                        }
                        commonViewModel.renameItem(
                            mediaItem,
                            newName,
                            this@PhotoDetailFragment
                        )
                        return
                    }
                    messageRes = R.string.file_exists
                }
                Toast.makeText(activity, messageRes, 0).show()
            }
        }
    }
    
    /**
     * Drops the current page after a trash, restore or permanent delete: with a single item the
     * whole activity finishes, otherwise the item is removed from the adapter's list and the UI is
     * rebound for whatever is now at currentPosition.
     */
    fun closeCurrentItem() {
        if (this.mediaItems.size == 1) {
            // If there is only one item, just finish the activity.
            activity?.finish()
        } else {
            val position = currentPosition
            if (position >= 0 && position < pagerAdapter.items.size) {
                pagerAdapter.items.removeAt(position)
                // The range-changed notice covers the removed index through the end of the list,
                // and notifyDataSetChanged follows so that the pager rebinds fully.
                pagerAdapter.notifyItemRangeChanged(position, pagerAdapter.items.size)
                pagerAdapter.notifyDataSetChanged()
            }
            this.updateCurrentItemUi()
        }
    }
    
    /**
     * Rebinds the bottom bar and menu visibility for the current item. Once the enter transition
     * has finished or a restore is in progress, it also starts the current page's image or video.
     */
    fun updateCurrentItemUi() {
        if (currentPosition < 0 || currentPosition >= mediaItems.size) {
            return
        }
        val mediaItem: MediaItem = mediaItems[currentPosition]
        bottomBar.bindMediaItem(mediaItem)
        // EXIF editing shows only for MIME types starting with image/jpeg, image/png or
        // image/webp, ignoring case; a null MIME type hides it.
        exifMenuItem?.setVisible(
            mediaItem.mimeType?.startsWith("image/jpeg", true) == true ||
                mediaItem.mimeType?.startsWith("image/png", true) == true ||
                mediaItem.mimeType?.startsWith("image/webp", true) == true
        )
        // Print and set-as stay visible if the item passes either isImage or isEditableImage, and
        // are hidden only when it fails both.
        if (!MediaTypes.isImage(mediaItem) && !MediaTypes.isEditableImage(mediaItem)) {
            printMenuItem?.setVisible(false)
            setAsMenuItem?.setVisible(false)
        } else {
            printMenuItem?.setVisible(true)
            setAsMenuItem?.setVisible(true)
        }
        // Before the transition ends, only the bar and menu are refreshed, so playback does not
        // start under the animating shared element.
        if (!this.fromActivityTransition && !this.restoreFromActivity) {
            return
        }
        restoreFromActivity = false
        val fragment: PhotoItemFragment = currentPageFragment() ?: return
        if (MediaTypes.isImage(mediaItem)) {
            fragment.onPageShown()
        }
        if (MediaTypes.isVideo(mediaItem)) {
            // The auto-play setting comes from the datastore, so it is read in a main-thread
            // coroutine and the video decision is made only after that read completes.
            CoroutineScope(Dispatchers.Main).launch {
                val context = activity ?: return@launch
                val autoPlay = AutoPlayFlow(context.dataStore.data).first()
                
                // With auto-play off, nothing playing and no saved position, the player loads the
                // file and pauses, showing the play button checked, instead of starting playback.
                if (!autoPlay && !this@PhotoDetailFragment.videoPlaying && !this@PhotoDetailFragment.hasVideoPosition) {
                    // Show the first frame paused instead of starting playback.
                    if (MediaTypes.isVideo(fragment.mediaItem)) {
                        fragment.mPlayPauseBtn.visibility = if (fragment.hidePlayButton) View.GONE else View.VISIBLE
                        fragment.mPlayPauseBtn.isChecked = true
                        fragment.videoView.visibility = View.VISIBLE
                        fragment.videoView.resetPlayback()
                        fragment.videoView.setVideoPath(fragment.mediaItem?.dataPath)
                        fragment.videoView.pause()
                    }
                } else {
                    fragment.onPageShown()
                }
            }
        }
        // This runs before the coroutine body, so the play button's hidden state is applied even
        // while the auto-play setting is still being read.
        fragment.setHidePlayButton(this.controlsHidden)
    }
    
    /**
     * Wraps the system audio service in VolumeMuter, records whether music volume was already
     * zero, then applies appMute to the player and the bar's mute icon.
     */
    private fun setupAudio() {
        val context = activity ?: return
        val applicationContext = context.applicationContext ?: return
        val systemAudio = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager = VolumeMuter(systemAudio)
        // This overwrites any system_mute value read from the arguments in onCreate.
        systemMute = systemAudio.getStreamVolume(AudioManager.STREAM_MUSIC) == 0
        audioManager.setMuted(appMute)
        bottomBar.setMute(appMute)
    }
    
    /**
     * Opens the album picker as a child dialog; the request code is passed back through
     * onAlbumSelected or onAlbumCreated to tell copy from move.
     */
    private fun showAlbumPicker(title: String?, requestCode: Int) {
        val item: MediaItem? = currentMediaItem()
        // Video items ask the picker to also offer the movies directory; without a current item
        // this is false.
        val supportMoviesDir = if (item != null) MediaTypes.isVideo(item) else false
        val commonViewModel: CommonViewModel = commonViewModel
        val albumSelectFragment = AlbumSelectFragment()
        albumSelectFragment.viewModel = commonViewModel
        val args = Bundle()
        args.putInt("requestCode", requestCode)
        if (title != null) {
            args.putString("title", title)
        }
        args.putBoolean("support_movies_dir", supportMoviesDir)
        albumSelectFragment.arguments = args
        albumSelectFragment.listener = this
        albumSelectFragment.show(childFragmentManager, AlbumSelectFragment::class.simpleName)
    }
    
    /**
     * A page reports that its media is ready; only the page for the item this screen was opened
     * with resumes the postponed activity enter transition.
     */
    override fun onMediaSelected(mediaItem: MediaItem) {
        val item = this.currentItem
        if (item != null && item.id == mediaItem.id) {
            val activity = activity
            if (activity != null) {
                ActivityCompat.startPostponedEnterTransition(activity)
            }
        }
    }
    
    /**
     * Reads the launch arguments and, on a fresh open with a detail item, postpones the activity
     * enter transition until that item's page is ready.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args: Bundle? = arguments
        if (args != null) {
            currentItem = args.getParcelable("detail_item")
            fromFragment = args.getString("detail_from_fragment")
            // The key is read exactly as restore_form_activity; launchers must put it under this
            // spelling.
            restoreFromActivity = args.getBoolean("restore_form_activity")
            systemMute = args.getBoolean("system_mute", false)
            videoPlaying = args.getBoolean("video_playing", false)
            videoPosition = args.getInt("video_position", 0)
            // For example, video_position 4500 gives hasVideoPosition true, while a missing key
            // gives 0 and false.
            hasVideoPosition = videoPosition > 0
            // Search mode applies when the opener's simple class name equals ActionViewFragment's,
            // and it changes the bottom bar mode, the menu and the pager adapter.
            isFromSearch =
                TextUtils.equals(fromFragment, ActionViewFragment::class.simpleName)
        }
        if (!restoreFromActivity) {
            if (this.currentItem != null) {
                val fragmentActivity = activity
                if (fragmentActivity != null) {
                    ActivityCompat.postponeEnterTransition(fragmentActivity)
                }
                val callbackActivity = activity
                if (callbackActivity != null) {
                    ActivityCompat.setEnterSharedElementCallback(
                        callbackActivity,
                        DetailSharedElementCallback(this)
                    )
                }
                val window: Window? = activity?.window
                if (window != null) {
                    val transition: Transition? = window.sharedElementEnterTransition
                    // When the window's shared-element enter transition ends,
                    // fromActivityTransition is set and the UI is rebound, which starts the first
                    // page's media.
                    transition?.addListener(object : TransitionListenerAdapter() {
                        override fun onTransitionEnd(transition: Transition) {
                            fromActivityTransition = true
                            updateCurrentItemUi()
                        }
                    })
                }
            }
        } else {
            // On a restore there is no transition to wait for, so page start-up is allowed
            // straight away.
            fromActivityTransition = true
        }
        setHasOptionsMenu(true)
    }
    
    /**
     * Copy and move fall through to the album picker with request codes 135 and 136; all other ids
     * are handled inline. Every path returns true, unknown ids included.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val itemId: Int = menuItem.itemId
        if (itemId == android.R.id.home) {
            activity?.onBackPressed()
            return true
        }
        val requestCode: Int
        val titleRes: Int
        if (itemId != R.id.copy) {
            if (itemId != R.id.move) {
                if (itemId == R.id.set_as) {
                    val mediaItem = currentMediaItem()
                    if (mediaItem != null) {
                        // ATTACH_DATA offers apps that can use the image, for example as wallpaper
                        // or a contact photo, through a chooser with read access granted.
                        val intent = Intent("android.intent.action.ATTACH_DATA")
                        intent.setDataAndType(mediaItem.getUri(), mediaItem.mimeType)
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        startActivity(
                            Intent.createChooser(
                                intent,
                                getString(R.string.set_as)
                            )
                        )
                    }
                } else if (itemId == R.id.print) {
                    val mediaItem = currentMediaItem()
                    if (mediaItem != null && MediaTypes.isImage(mediaItem)) {
                        val activity = activity
                        if (activity != null) {
                            // The image is scaled to fit the page, and the file path is passed as
                            // the print job name alongside the content URI.
                            val printHelper = PrintHelper(activity)
                            printHelper.scaleMode = PrintHelper.SCALE_MODE_FIT
                            try {
                                printHelper.printBitmap(mediaItem.dataPath!!, mediaItem.getUri())
                            } catch (e: FileNotFoundException) {
                                Toast.makeText(
                                    activity, "Error (FileNotFoundException)", 0
                                ).show()
                                e.printStackTrace()
                            }
                        }
                    }
                } else if (itemId == R.id.open_with) {
                    val mediaItem = currentMediaItem()
                    if (mediaItem != null) {
                        val newIntent = Intent("android.intent.action.VIEW")
                        newIntent.setDataAndType(mediaItem.getUri(), mediaItem.mimeType)
                        newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        // A SecurityException and a missing activity each end in their own toast
                        // instead of crashing the screen.
                        try {
                            startActivityForResult(
                                Intent.createChooser(
                                    newIntent,
                                    getString(R.string.open_with)
                                ), 13
                            )
                        } catch (e: SecurityException) {
                            Toast.makeText(
                                activity, "Error (SecurityException)", 0
                            ).show()
                            e.printStackTrace()
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(
                                activity, String.format(
                                    getString(R.string.open_with_error),
                                    mediaItem.title
                                ), 0
                            ).show()
                            e.printStackTrace()
                        }
                    }
                } else if (itemId == R.id.rename) {
                    val hostActivity = activity
                    if (hostActivity != null) {
                        val mediaItem = currentMediaItem()
                        if (mediaItem != null) {
                            // RenameCollectionDialog supplies the input view and the OK handler,
                            // and the handler reports the entered name to renameListener.
                            val renameDialog =
                                RenameCollectionDialog(hostActivity, mediaItem, renameListener)
                            val builder = MaterialAlertDialogBuilder(
                                renameDialog.context,
                                R.style.MaterialAlertDialog
                            )
                            builder.setView(renameDialog.view)
                            builder.setTitle(R.string.rename)
                            builder.setPositiveButton(android.R.string.ok, renameDialog.clickListener)
                            builder.setNegativeButton(android.R.string.cancel, null)
                            builder.create().show()
                        }
                    }
                } else if (itemId == R.id.edit_exif) {
                    val activity = activity
                    if (activity != null) {
                        val mediaItem = currentMediaItem()
                        if (mediaItem != null) {
                            // The EXIF editor receives the content URI as data and the file path
                            // as the path extra.
                            val intent = Intent(activity, ExifEditorActivity::class.java)
                            intent.data = mediaItem.getUri()
                            intent.putExtra("path", mediaItem.dataPath)
                            startActivity(intent)
                        }
                    }
                }
                return true
            }
            requestCode = 136
            titleRes = R.string.title_move_item_to_album
        } else {
            requestCode = 135
            titleRes = R.string.title_copy_item_to_album
        }
        showAlbumPicker(getString(titleRes), requestCode)
        return true
    }
    
    /**
     * Pauses the current page's video and restores the system mute state, so other apps are not
     * left muted while this screen is away.
     */
    override fun onPause() {
        super.onPause()
        currentPageFragment()?.pauseVideo()
        // The music volume goes back to what the system had when the screen goes.
        if (::audioManager.isInitialized) {
            audioManager.setMuted(systemMute)
        }
    }

    override fun onResume() {
        super.onResume()
        // Applies the app's own mute state again on return, but only if setupAudio has already
        // run.
        if (::audioManager.isInitialized) {
            audioManager.setMuted(appMute)
        }
    }
    
    /**
     * The rename result arrives here: a non-null item means success. If it is the item on screen,
     * its path and name are patched in place so later actions use the new file.
     */
    override fun onItemSelected(mediaItem: MediaItem?) {
        val activity: Context = activity ?: return
        if (mediaItem != null) {
            val currentItem: MediaItem? = currentMediaItem()
            if (currentItem != null && currentItem.id == mediaItem.id) {
                // If this is the same media item as currently seen, just update the
                // dataPath and the displayName.
                currentItem.dataPath = mediaItem.dataPath
                currentItem.displayName = mediaItem.displayName
            }
            Toast.makeText(activity, R.string.rename_success, 0).show()
        } else {
            Toast.makeText(activity, R.string.rename_failed, 0).show()
        }
    }
    
    /**
     * Wires the bottom bar mode, audio, toolbar, system UI, pager and the LiveData observers; it
     * relies on the views bound in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (this.isFromSearch) {
            // Mode 1 is used when opened from search and mode 0 otherwise.
            bottomBar.setUIMode(1)
        } else {
            bottomBar.setUIMode(0)
        }
        val viewArgs = arguments
        if (viewArgs != null) {
            // An explicit app_mute argument wins; otherwise the stored AutoMuteFlow value is read
            // asynchronously, and setupAudio waits for that value.
            if (viewArgs.containsKey("app_mute")) {
                appMute = viewArgs.getBoolean("app_mute", true)
                setupAudio()
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    activity?.let {
                        appMute = AutoMuteFlow(it.dataStore.data).first()
                        setupAudio()
                    }
                }
            }
        }
        val context: Context = requireContext()
        toolbar.navigationIcon =
            ContextCompat.getDrawable(context, R.drawable.ic_arrow_white)
        toolbar.setNavigationOnClickListener(BackClickListener(this))
        toolbar.title = ""
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).setSupportActionBar(toolbar)
        }
        // WindowInsetsPadder receives window insets for the root view.
        view.setOnApplyWindowInsetsListener(WindowInsetsPadder(this, view))
        // The layout flags let the content draw behind the status and navigation bars from the
        // start, so later hiding or showing them does not move the layout.
        activity?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
        pagerAdapter =
            PhotoDetailPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, this.mediaItems, isFromSearch)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Message 256 is cancelled before any page switch, so it is not handled for the
                // page being left.
                handler.removeMessages(256)
                // Stop the video of the page that is being left.
                if (mediaItems.size > 0 && currentPosition < mediaItems.size) {
                    // The page being left is found by its ViewPager2 tag; if it is a video, its
                    // thumbnail is shown again and its player reset.
                    if (MediaTypes.isVideo(mediaItems[currentPosition])) {
                        val pageTag = "f" + pagerAdapter.getItemId(currentPosition)
                        val leftPage = childFragmentManager.findFragmentByTag(pageTag)
                        if (leftPage != null && leftPage is PhotoItemFragment) {
                            if (MediaTypes.isVideo(leftPage.mediaItem)) {
                                leftPage.ivThumb.visibility = View.VISIBLE
                                leftPage.videoView.resetPlayback()
                            }
                        }
                    }
                }
                // The index is updated only after the old page is reset, because that step needs
                // the previous position.
                currentPosition = position
                // Publishing to selectedCount echoes back through the observer below, which writes
                // the same value into currentPosition again.
                MediaState.selectedCount.value = position
                // Posting runs ControlsRunnable after the pager finishes handling the page change.
                viewPager.post(ControlsRunnable(this@PhotoDetailFragment))
            }
        })
        viewPager.adapter = pagerAdapter
        // Only one page on each side is kept alive, so currentPageFragment can find neighbours but
        // not pages further away.
        viewPager.offscreenPageLimit = 1
        MediaState.selectedCount.observe(viewLifecycleOwner, Observer<Int> { position ->
            currentPosition = position
        })
        // Each new non-empty list replaces mediaItems, refreshes the adapter's ids, jumps without
        // animation to currentPosition and rebinds the bar. An empty or null list closes the
        // screen.
        MediaState.mediaList.observe(viewLifecycleOwner, Observer<List<MediaItem>?> { items ->
            if (!items.isNullOrEmpty()) {
                mediaItems.clear()
                mediaItems.addAll(items)
                pagerAdapter.refreshIds()
                pagerAdapter.notifyDataSetChanged()
                viewPager.setCurrentItem(currentPosition, false)
                bottomBar.bindMediaItem(mediaItems[currentPosition])
            } else {
                activity?.onBackPressed()
            }
        })
        // Result codes 1, 2, 4 and 5 map to copy and move success or failure toasts. Other codes
        // apart from -1 show nothing but are still reset.
        commonViewModel.mediaState.observe(viewLifecycleOwner, Observer<ItemProcessState> { state ->
            val action: Int = state.action
            if (action != -1) {
                val stringRes: Int?
                stringRes = when (action) {
                    1 -> R.string.copy_success
                    2 -> R.string.copy_failed
                    4 -> R.string.move_success
                    5 -> R.string.move_failed
                    else -> null
                }

                if (stringRes != null) {
                    Toast.makeText(context, stringRes, 0).show()
                }

                // Reset the action so the message is only shown once.
                state.action = -1
                // Posting the reset state fires this observer again, and it then sees -1 and does
                // nothing, so each result is shown once.
                commonViewModel.mediaState.value = state
            }
        })
        // Sets MediaState.loaded to true once the pager and observers are set up.
        MediaState.loaded = true
    }
    
    /**
     * Request 135 copies the current item at once. Request 136 moves it, directly below API 30 and
     * after a write-consent request from API 30 on.
     */
    override fun onAlbumSelected(album: Item, requestCode: Int) {
        if (requestCode == 135) {
            // Copy current media item to selected album.
            val mediaItem: MediaItem? = currentMediaItem()
            if (mediaItem != null) {
                commonViewModel.copyItemsToAlbum(listOf(mediaItem), album)
            }
        } else if (requestCode == 136) {
            // Move current media item to selected album.
            val mediaItem: MediaItem? = currentMediaItem()
            if (mediaItem != null) {
                if (Build.VERSION.SDK_INT >= 30) {
                    // The target album is stored and the name is cleared, so onActivityResult
                    // takes the existing-album branch only.
                    pendingAlbum = album
                    pendingAlbumName = null
                    startWriteRequest(
                        this,
                        createWriteRequest(this, listOf(mediaItem)),
                        136
                    )
                } else {
                    commonViewModel.moveItemsToAlbum(arrayListOf(mediaItem), album)
                }
            }
        }
    }
    
    /**
     * Handles the same two request codes as onAlbumSelected, but with a new album name, which is
     * stored in pendingAlbumName for the API 30+ consent path.
     */
    override fun onAlbumCreated(name: String, requestCode: Int) {
        if (requestCode == 135) {
            // Copy current media item to the new album.
            val mediaItem: MediaItem? = currentMediaItem()
            if (mediaItem != null) {
                commonViewModel.copyItemsToNewAlbum(name, listOf(mediaItem))
            }
        } else if (requestCode == 136) {
            // Move current media item to the new album.
            val mediaItem: MediaItem? = currentMediaItem()
            if (mediaItem != null) {
                if (Build.VERSION.SDK_INT >= 30) {
                    pendingAlbum = null
                    pendingAlbumName = name
                    startWriteRequest(
                        this,
                        createWriteRequest(this, listOf(mediaItem)),
                        136
                    )
                } else {
                    commonViewModel.moveItemsToNewAlbum(name, arrayListOf(mediaItem))
                }
            }
        }
    }
    
    /**
     * Pages call this to redraw the bar, for example after an item's state changes; it does
     * nothing when the index is out of range.
     */
    override fun refreshBottomBar() {
        val mediaItem: MediaItem = currentMediaItem() ?: return
        bottomBar.bindMediaItem(mediaItem)
    }
    
    /**
     * Flips the visibility of the controls. Showing them reschedules message 257 for 3000 ms on
     * videos, and hiding them cancels it.
     */
    override fun onBackClicked() {
        setControlsVisible(!this.controlsHidden)
        if (!this.controlsHidden) {
            val mediaItem: MediaItem? = currentMediaItem()
            if (mediaItem != null && MediaTypes.isVideo(mediaItem) && !this.controlsHidden) {
                handler.removeMessages(257)
                handler.sendEmptyMessageDelayed(257, 3000L)
            }
        } else {
            handler.removeMessages(257)
        }
    }
    
    /**
     * Each toggle cancels any pending 257 and queues a fresh one, so repeated taps keep pushing it
     * 3000 ms further out.
     */
    override fun onPlayPauseToggled() {
        handler.removeMessages(257)
        handler.sendEmptyMessageDelayed(257, 3000L)
    }
    
    override fun onHide() {
        videoPlaying = false
    }
    
    /**
     * Marks the video as playing and replaces any queued 256 with an immediate one, so only one is
     * pending.
     */
    override fun onDismiss() {
        videoPlaying = true
        handler.removeMessages(256)
        handler.sendEmptyMessage(256)
    }
    
    /**
     * Once the current page's player is ready, the bar receives the duration, and DetailBarUpdater
     * is posted with that page.
     */
    override fun onVideoPrepared() {
        activity ?: return
        val fragment: PhotoItemFragment? = currentPageFragment()
        if (fragment != null) {
            bottomBar.setVideoDuration(fragment.duration)
            viewPager.post(DetailBarUpdater(this, fragment))
        }
        // With the controls visible, message 257 is rescheduled for 3000 ms after preparation.
        if (!controlsHidden) {
            handler.removeMessages(257)
            handler.sendEmptyMessageDelayed(257, 3000L)
        }
    }
    
    /**
     * Playback completion triggers no action on this screen.
     */
    override fun onPlaybackComplete() {
    }
    
    /**
     * Only RESULT_OK is acted on; cancelled consent dialogs leave the item and the pending fields
     * as they are.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Request codes 134, 144 and 137 are trash, restore and permanent delete; each removes
            // the current page.
            if (requestCode == 134 || requestCode == 144 || requestCode == 137) {
                // Get consent from the user, close the current item.
                closeCurrentItem()
            } else if (requestCode == 145) {
                val mediaItem: MediaItem? = currentMediaItem()
                if (mediaItem != null) {
                    // Finishes the API 30+ rename with the name stored before the write request;
                    // the outcome comes back through onItemSelected.
                    commonViewModel.renameItem(mediaItem, this.newName, this)
                }
            } else if (requestCode == 136) {
                // Get consent from the user, move to another album.
                val album = pendingAlbum
                // pendingAlbum and pendingAlbumName are checked independently; the move callers
                // set only one of them.
                if (album != null) {
                    // Move to an existing album
                    val mediaItem: MediaItem? = currentMediaItem()
                    if (mediaItem != null) {
                        commonViewModel.moveItemsToAlbum(
                            arrayListOf(mediaItem),
                            album
                        )
                    }
                }
                val name = pendingAlbumName
                if (name != null) {
                    // Move to a new album
                    val mediaItem: MediaItem? = currentMediaItem()
                    if (mediaItem != null) {
                        commonViewModel.moveItemsToNewAlbum(name, arrayListOf(mediaItem))
                    }
                }
            }
        }
    }
    
    /**
     * Returns null when the index is out of range, or when the fragment manager has no page
     * fragment under that tag.
     */
    fun currentPageFragment(): PhotoItemFragment? {
        if (currentPosition < 0 || currentPosition >= this.mediaItems.size) {
            return null
        }
        // ViewPager2 tags its page fragments with "f" followed by the item id.
        val tag = "f" + pagerAdapter.getItemId(currentPosition)
        val fragment = childFragmentManager.findFragmentByTag(tag)
        if (fragment is PhotoItemFragment) {
            return fragment
        }
        return null
    }
    
    /**
     * Bounds-checked lookup that returns null for an empty list or a stale index, so the actions
     * return early instead of throwing.
     */
    fun currentMediaItem(): MediaItem? {
        if (currentPosition < 0 || currentPosition >= this.mediaItems.size) {
            return null
        }
        return mediaItems[currentPosition]
    }
    
    /**
     * The parameter means hide. It stores the state, animates the bars, tells the current page and
     * then rewrites the system UI flags.
     */
    fun setControlsVisible(hide: Boolean) {
        this.controlsHidden = hide
        if (this.controlsHidden) {
            hideControls()
        } else {
            showControls()
        }
        currentPageFragment()?.setHidePlayButton(this.controlsHidden)
        val window: Window = activity?.window ?: return
        val decor = window.decorView
        val flags = decor.systemUiVisibility
        val newFlags: Int
        if (hide) {
            // Hiding adds fullscreen, hide-navigation and immersive to the current flags, so the
            // system bars go away together with the app's own bars.
            newFlags = flags or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
            hideControls()
        } else {
            // Showing keeps the stable layout flags but clears the three hiding flags, so the
            // system bars return without the content shifting.
            newFlags = (flags or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) and
                View.SYSTEM_UI_FLAG_FULLSCREEN.inv() and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.inv() and View.SYSTEM_UI_FLAG_IMMERSIVE.inv()
            showControls()
        }
        decor.systemUiVisibility = newFlags
    }
    
    /**
     * Starts both bars at full opacity and fades them to 0; ToolbarHider and BottomBarHider are
     * notified as each animation runs.
     */
    private fun hideControls() {
        val window: Window = activity?.window ?: return
        
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        toolbar.alpha = 1f
        bottomBar.alpha = 1f
        toolbar
            .animate()
            .setListener(ToolbarHider(this))
            .alpha(0f)
            .start()
        bottomBar
            .animate()
            .setListener(BottomBarHider(this))
            .alpha(0f)
            .start()
    }
    
    /**
     * Makes both bars visible at 0.3 opacity first, so the fade up to 1 is seen, and clears the
     * window's fullscreen flag so the status bar can show.
     */
    private fun showControls() {
        val window: Window = activity?.window ?: return
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        toolbar.alpha = 0.3f
        bottomBar.alpha = 0.3f
        toolbar.visibility = View.VISIBLE
        bottomBar.visibility = View.VISIBLE
        toolbar
            .animate()
            .setListener(ToolbarShower(this))
            .alpha(1f)
            .start()
        bottomBar
            .animate()
            .setListener(BottomBarShower(this))
            .alpha(1f)
            .start()
    }
    
    /**
     * Inflates the layout, binds the three views and attaches the bottom-bar listener;
     * onViewCreated relies on all of these.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(
            R.layout.fragment_photo_detail, container,
            false
        )
        viewPager = root.findViewById(R.id.viewPager)
        toolbar = root.findViewById(R.id.toolbar)
        bottomBar = root.findViewById(R.id.bottom_bar)
        bottomBar.setClickListener(bottomBarListener)
        return root
    }
    
    /**
     * Pending messages are dropped with the view, so neither 256 nor 257 is delivered after the
     * views are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeMessages(256)
        handler.removeMessages(257)
    }
    
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // In search mode no menu is inflated, and the menu item fields stay null.
        if (!isFromSearch) {
            inflater.inflate(R.menu.image_detail_menu, menu)
            printMenuItem = menu.findItem(R.id.print)
            setAsMenuItem = menu.findItem(R.id.set_as)
            exifMenuItem = menu.findItem(R.id.edit_exif)
        }
    }
    
    /**
     * Every item's title is rewrapped in a span with the primary text color each time the menu is
     * prepared.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        // Tint the menu item titles with the primary text color.
        val color: Int = ContextCompat.getColor(
            requireContext(),
            R.color.textColorPrimary
        )
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            val spannableString = SpannableString(menuItem.title)
            spannableString.setSpan(
                ForegroundColorSpan(color), 0, spannableString.length,
                0
            )
            menuItem.title = spannableString
        }
    }
    
    /** The screen's state under the names PhotoDetailActivity saves it by. */
    val isAppMute: Boolean get() = appMute

    /**
     * Exposes the mute and playing state read-only, so the host can save it when the screen is
     * recreated.
     */
    val isSystemMute: Boolean get() = systemMute

    val isVideoPlaying: Boolean get() = videoPlaying

    /**
     * Reading this before onViewCreated throws, because the adapter is lateinit.
     */
    val photoDetailPagerAdapter: PhotoDetailPagerAdapter get() = pagerAdapter

    companion object {
        const val NO_RESULT_CODE: Int = 0
    }
}
