/*
 * Shows media items in a grid screen that subclasses fill through createDataSource and loadItems.
 * The base sets up the list, grid layout, image preloading, fast scrolling, pinch zoom and
 * multi-select. A tap can first show a cached interstitial ad; it then publishes the list and
 * start index through MediaState and opens PhotoDetailActivity with a shared-element transition.
 * On return, a MediaReenterEvent scrolls back to the item and remaps that transition. onCreateView
 * must bind the views and onViewCreated must build the adapter and layout manager before any
 * listener here runs, since they use those lateinit fields.
 */
package app.media

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.app.SharedElementCallback
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.util.FixedPreloadSizeProvider
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.fenletix.photos.R
import com.fenletix.photos.common.ui.detail.PhotoDetailActivity
import com.fenletix.photos.common.ui.media.MediaLayoutManager
import com.fenletix.photos.common.widget.ScaleRecyclerView

import java.util.Collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import me.zhanghai.android.fastscroll.FastScrollerBuilder

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.base.BaseFragment
import app.data.MediaState
import app.event.MediaReenterEvent
import app.event.RemoveAdsEvent
import app.favorite.FavoriteMediaFragment
import app.items.TimeGroupItem
import app.items.ItemProcessState
import app.items.MediaItem
import app.listener.AnimatorListener
import app.listener.ItemClickListener
import app.listener.ItemLongClickListener
import app.selection.SelectionHelper
import app.selection.SelectionListener
import app.transition.MediaTransition
import com.afollestad.dragselectrecyclerview.DragSelectReceiver
import app.trash.TrashFragment
import gallery.viewmodel.CommonViewModel
import gallery.viewmodel.GalleryHomeViewModel

abstract class MediaFragment : BaseFragment() {

	lateinit var mRecyclerView: RecyclerView
	lateinit var mMediaAdapter: MediaAdapter
	lateinit var mLayoutManager: MediaLayoutManager
	lateinit var mAppBarLayout: AppBarLayout
	lateinit var mToolbar: Toolbar
	lateinit var mFavoriteButton: FloatingActionButton
	lateinit var emptyView: AppCompatImageView
	/**
	 * Index in the adapter's current list of the item returned to from the detail page;
	 * onActivityReenterEvent sets it and sharedElementCallback reads it to find the view to map.
	 */
	private var scrollPosition: Int = 0
	/**
	 * Stays null until onViewCreated, and stays null if the fragment has no context there.
	 */
	var selectionHelper: SelectionHelper? = null

	/**
	 * 标题
	 */
	var title: String? = null

	/**
	 * 数据源
	 */
	private lateinit var mDataSource: MutableLiveData<List<MediaItem>>
	/**
	 * Rebuilt by setSpanCount, because the preload size is fixed to the cell width of the current
	 * column count.
	 */
	private lateinit var preload: RecyclerViewPreloader<MediaItem>
	@JvmField
	var progressDialog: CopyProgressBinding? = null

	val mediaViewModel by activityViewModels<GalleryHomeViewModel>()

	val operationViewModel by activityViewModels<CommonViewModel>()

	/**
	 * Holds adapter positions, not item ids, in the order they were selected; SelectionCallback
	 * keeps out duplicates.
	 */
	@JvmField val selectedIds = ArrayList<Int>()

	@JvmField
	var interstitialAd: InterstitialAd? = null
	/**
	 * Set once any ad load has started; onRemoveAdsEvent drops the cached ad only while this is
	 * still false.
	 */
	@JvmField
	var adRequested = false
	private val adUnitId = "ca-app-pub-0000000000000000/0000000000"

	/**
	 * Set in the constructor, so the transitions are in place before the fragment is attached;
	 * overlap lets enter and return transitions run alongside the outgoing ones.
	 */
	init {
		sharedElementEnterTransition = MediaTransition()
		sharedElementReturnTransition = MediaTransition()
		allowEnterTransitionOverlap = true
		allowReturnTransitionOverlap = true
	}

	/**
	 * The back callback is tied to this fragment's lifecycle. In selection mode, back only leaves
	 * selection. Otherwise the callback disables itself and calls onBackPressed again, so the next
	 * handler runs; it stays disabled from then on.
	 */
	final override fun onAttach(context: Context) {
		super.onAttach(context)
		(activity as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(
			this,
			object : OnBackPressedCallback(true) {
				override fun handleOnBackPressed() {
					if (mMediaAdapter.selectionMode) {
						exitSelectionMode()
					} else {
						isEnabled = false
						(activity as? ComponentActivity)?.onBackPressed()
					}
				}
			})

		// Reads the first value of activity.isPro() on the IO dispatcher, then switches to Main
		// and starts an ad load only when that value is false.
		activity?.let { activity ->
			CoroutineScope(Dispatchers.IO).launch {
				val isPro = activity.isPro().first()
				CoroutineScope(Dispatchers.Main).launch {
					if (!isPro) {
						showInterstitialAd(this@MediaFragment)
					}
				}
			}
		}
	}

	/**
	 * Binds the views that later setup uses; recyclerView is an alias set to the same list.
	 */
	final override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_media, container, false).also {
			mRecyclerView = it.findViewById(R.id.rv_list)
			mAppBarLayout = it.findViewById(R.id.app_bar_layout)
			mToolbar = it.findViewById(R.id.toolbar)
			mFavoriteButton = it.findViewById(R.id.favorite_button)
			emptyView = it.findViewById(R.id.empty_view)
			recyclerView = mRecyclerView
		}
	}

	/**
	 * If an ad is cached, it is shown and the detail page opens only after the ad is dismissed or
	 * fails to show. Either way the cache is cleared, so each ad shows once; a dismissal also
	 * starts loading the next ad.
	 */
	private val itemClickListener = object : ItemClickListener {
		override fun onItemClick(view: View, position: Int) {
			// 如果有广告缓存，则先显示广告，关闭后再打开详情
			activity?.let { activity ->
				val ad = interstitialAd
				if (ad != null) {
					ad.fullScreenContentCallback = object : FullScreenContentCallback() {
						override fun onAdDismissedFullScreenContent() {
							interstitialAd = null
							showInterstitialAd(this@MediaFragment)
							openDetail(view, position)
						}

						override fun onAdFailedToShowFullScreenContent(adError: AdError) {
							interstitialAd = null
							openDetail(view, position)
						}

						override fun onAdShowedFullScreenContent() {
						}
					}
					interstitialAd?.show(activity)
				} else {
					openDetail(view, position)
				}
			}
		}
	}

	/**
	 * A long press calls the onItemClicked hook and, on the first press, enters selection mode.
	 * Entering selection mode pops the favorite button in (except in TrashFragment) and plays the
	 * navigation icon animation. The clicked position is selected on every long press.
	 */
	private val itemLongClickListener = object : ItemLongClickListener {
		override fun onItemLongClick(view: View, position: Int) {
			onItemClicked(view)

			if (!mMediaAdapter.selectionMode) {
				//进入多选模式
				mMediaAdapter.selectionMode = true

				//显示favoriteButton
				if (this@MediaFragment.javaClass.name != TrashFragment::class.java.name) {
					mFavoriteButton.apply {
						alpha = 0.5f
						scaleX = 0f
						scaleY = 0f
						visibility = View.VISIBLE
						animate().alpha(1f).scaleX(1f).scaleY(1f).start()
					}
				}

				// 切换到多选模式时，首先改变返回取消切换动画
				mToolbar.navigationIcon?.let {
					if (it is Animatable) {
						it.start()
					}
				}

				// Swaps the navigation icon after the 500 ms animation has had time to finish.
				mRecyclerView.postDelayed(CancelToBackIconRunnable(this@MediaFragment), 500)
			}

			selectionHelper?.select(position)
			mMediaAdapter.toggleSelection(position)
		}
	}

	/**
	 * Publishes the list and start index through MediaState before the detail activity starts. On
	 * the favorite screen, the index comes from a binary search of the repository cache. That
	 * search needs the cache sorted in MediaItem's order and gives a negative result for a missing
	 * item; an empty cache posts nothing. On other screens the index is the adapter position in
	 * currentList, time headers included.
	 */
	private fun openDetail(view: View, position: Int) {
		mMediaAdapter.getItem(position)?.let { openedItem ->
			if (isFavoriteScreen()) {
				val itemList = mediaViewModel.repository.source.cache.items
				if (itemList.isNotEmpty()) {
					val selectedPos = Collections.binarySearch(itemList, openedItem)
					MediaState.selectedCount.postValue(selectedPos)
					MediaState.mediaList.postValue(itemList)
				}
			} else {
				MediaState.selectedCount.postValue(position)
				MediaState.mediaList.postValue(mMediaAdapter.mDiffer.currentList)
			}

			activity?.let { activity ->
				val intent = Intent(activity, PhotoDetailActivity::class.java).apply {
					val bundle = Bundle().apply {
						putParcelable("detail_item", openedItem)
						putString("detail_from_fragment", this@MediaFragment::class.simpleName)
					}
					putExtra("detail_bundle", bundle)
				}
				// Request code 1. The view is paired with the item id as the shared-element name.
				startActivityForResult(
					intent,
					1,
					ActivityOptionsCompat.makeSceneTransitionAnimation(
						activity,
						Pair.create(view, openedItem.id.toString())
					).toBundle()
				)
			}
		}
	}

	/**
	 * 加载界面数据
	 */
	abstract fun loadItems()

	/** The grid's list observer: the adapter, the empty view, and the list an open detail page follows. */
	private val listObserver = MediaListObserver(this)

	private val dataObserver = object : Observer<List<MediaItem>?> {
		override fun onChanged(mediaItems: List<MediaItem>?) {
			mMediaAdapter.submitList(mediaItems)

			if (mediaItems == null || mediaItems.isEmpty()) {
				emptyView.show()
			} else {
				emptyView.hide()
			}
		}
	}

	/**
	 * 创建recyclerView数据源
	 *
	 * @return 数据源
	 */
	abstract fun createDataSource(): MutableLiveData<List<MediaItem>>

	/**
	 * 从详情页返回时，定位到对应的item
	 *
	 * @param event event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	open fun onActivityReenterEvent(event: MediaReenterEvent) {
		// Both the event and detail_from_fragment use the class simple name, so only fragments of
		// the class that opened the page react, all instances of that class included.
		if (event.fragmentName != this::class.simpleName) {
			return
		}

		val item = event.item
		var index = -1
		// Linear search by id, because positions may have shifted while the detail page was open.
		for (i in mMediaAdapter.mDiffer.currentList.indices) {
			val listItem = mMediaAdapter.mDiffer.currentList[i]
			if (item.id == listItem.id) {
				index = i
				break
			}
		}

		// A missing item returns here, before the enter transition is postponed, so nothing is
		// left waiting.
		if (index < 0 || index >= mMediaAdapter.mDiffer.currentList.size) {
			return
		} else {
			scrollPosition = index
		}

		val firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition()
		val lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition()

		// The callback goes in before the postpone so that it maps the element once the transition
		// resumes.
		activity?.let { ActivityCompat.setEnterSharedElementCallback(it, sharedElementCallback) }
		activity?.let { ActivityCompat.postponeEnterTransition(it) }

		// 不在取值范围内
		if (index in 0 until firstVisibleItemPosition || index > lastVisibleItemPosition) {
			// The target is off screen, for example index 40 with rows 10 to 25 visible. The list
			// scrolls there and the transition resumes after the next layout, once the target's
			// holder exists.
			mRecyclerView.scrollToPosition(index)

			// 主动请求布局
			mRecyclerView.requestLayout()

			// 添加监听器
			mRecyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
				ViewTreeObserver.OnGlobalLayoutListener {
				// Removed first so a later layout pass cannot start the transition again.
				override fun onGlobalLayout() {
					// 移除监听器以避免多次调用
					mRecyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
					activity?.startPostponedEnterTransition()
				}
			})
		} else {
			activity?.let { ActivityCompat.startPostponedEnterTransition(it) }
		}

	}

	/**
	 * Points the returning shared element at the thumbnail at scrollPosition. If that holder is
	 * not laid out, this returns before unregistering itself.
	 */
	private val sharedElementCallback: SharedElementCallback =
		object : SharedElementCallback() {
			override fun onMapSharedElements(
				names: MutableList<String>,
				sharedElements: MutableMap<String, View>
			) {
				val holder = mRecyclerView.findViewHolderForAdapterPosition(scrollPosition) ?: return
				if (holder is MediaAdapter.MediaViewHolder) {
					val imageView = holder.itemView.findViewById<View>(R.id.iv_thumb)
					if (imageView != null && imageView.transitionName != null) {
						// Keeps only the thumbnail's own transition name, so the detail element
						// lands on this view.
						names.clear()
						names.add(imageView.transitionName)
						sharedElements[names[0]] = imageView
					}
				}

				// 映射完成后移除回调
				activity?.let { ActivityCompat.setEnterSharedElementCallback(it, null) }
			}
		}

	private val selectionCallback = SelectionCallback()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// setup fast scroller
		val fastScroller = FastScrollerBuilder(mRecyclerView)
			.useMd2Style()
			.setThumbDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_scroll_bar)!!)
			.build()

		// The inset listener is given both the list and the fast scroller so it can apply insets
		// to each.
		mRecyclerView.setOnApplyWindowInsetsListener(
			WindowInsetsPaddingListener(
				mRecyclerView,
				fastScroller
			)
		)

		// favorite button
		mFavoriteButton.setOnClickListener(SelectAllClickListener(this))
		// Set on the button's single view animator, so it also fires after the fade-out in
		// exitSelectionMode; the button is hidden only once alpha reaches 0.
		mFavoriteButton.animate().setListener(object : AnimatorListener() {
			override fun onAnimationEnd(animation: Animator) {
				if (mFavoriteButton.alpha == 0f) {
					mFavoriteButton.visibility = View.GONE
				}
			}
		})

		mAppBarLayout.visibility = View.VISIBLE
		// An animated back-to-cancel icon; starting it plays the switch between the two states.
		mToolbar.navigationIcon =
			ContextCompat.getDrawable(requireContext(), R.drawable.back_to_cancel_avd)
		mToolbar.setNavigationOnClickListener(NavigationClickListener(this))

		// setup adapter & recyclerView
		val padding = TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP,
			3f,
			requireContext().resources.displayMetrics
		).toInt()
		// Width minus the gaps, divided by the column count, in integer pixels. For example, 1080
		// px with 3 dp = 9 px and 4 columns gives (1080 - 27) / 4 = 263.
		val itemSize =
			(Resources.getSystem().displayMetrics.widthPixels - padding * (spanCount - 1)) / spanCount

		mRecyclerView.addItemDecoration(createItemDecoration())
		mLayoutManager = MediaLayoutManager(requireContext(), spanCount)

		mRecyclerView.layoutManager = mLayoutManager
		mMediaAdapter =
			MediaAdapter(
				Glide.with(this).asDrawable().centerCrop(),
				itemSize,
				itemClickListener,
				itemLongClickListener,
				selectionCallback
			)
		mMediaAdapter.setup()
		mRecyclerView.adapter = mMediaAdapter
		preload =
			RecyclerViewPreloader(
				Glide.with(this),
				mMediaAdapter,
				FixedPreloadSizeProvider(itemSize, itemSize)
			)
		mRecyclerView.addOnScrollListener(preload)
		mRecyclerView.setItemViewCacheSize(0)

		selectionHelper = context?.let { SelectionHelper.create(it, selectionCallback) }
		selectionHelper?.let {
			mRecyclerView.addOnItemTouchListener(it)
		}

		// A TimeGroupItem takes the whole row; every other item takes one column.
		mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
			override fun getSpanSize(position: Int): Int {
				val rowItem = mMediaAdapter.getItem(position)
				return if (rowItem is TimeGroupItem) {
					spanCount
				} else {
					1
				}
			}
		}

		// The source is created anew for each view and observed forever, not by lifecycle, so
		// onDestroyView must remove listObserver.
		mDataSource = createDataSource()
		mDataSource.observeForever(listObserver)

		// Runs after the observer is attached, so the first loaded list reaches the grid.
		loadItems()

		(mRecyclerView as? ScaleRecyclerView)?.let {
			// Zooming in means fewer, larger columns; setSpanCount ignores counts outside 3 to 5.
			it.onScaleListener = (object : ScaleRecyclerView.ScaleListener {
				override fun zoomIn() {
					setSpanCount(mLayoutManager.spanCount - 1)
				}

				override fun zoomOut() {
					setSpanCount(mLayoutManager.spanCount + 1)
				}
			})
		}

		// setup viewModel
		operationViewModel.mediaState.observe(viewLifecycleOwner, object : Observer<ItemProcessState> {
			// -1 marks a state already handled. The progress states 0 and 3 return before the
			// marking, so later updates still arrive. The other codes show their message, close
			// the dialog where one applies, and then fall through to the marking.
			override fun onChanged(state: ItemProcessState) {
				when (state.state) {
					// 已处理过的状态
					-1 -> return
					// 进度更新
					0, 3 -> {
						progressDialog?.progressBar?.progress = state.progress
						return
					}
					1 -> {
						Toast.makeText(context, R.string.copy_success, Toast.LENGTH_SHORT).show()
						progressDialog?.dialog?.dismiss()
					}
					2 -> {
						Toast.makeText(context, R.string.copy_failed, Toast.LENGTH_SHORT).show()
						progressDialog?.dialog?.dismiss()
					}
					4 -> {
						Toast.makeText(context, R.string.move_success, Toast.LENGTH_SHORT).show()
						progressDialog?.dialog?.dismiss()
					}
					5 -> {
						Toast.makeText(context, R.string.move_failed, Toast.LENGTH_SHORT).show()
						progressDialog?.dialog?.dismiss()
					}
					7 -> {
						Toast.makeText(context, R.string.delete_success, Toast.LENGTH_SHORT).show()
					}
					8 -> {
						// 恢复进行中，无需处理
					}
					9 -> {
						Toast.makeText(context, R.string.restore_success, Toast.LENGTH_SHORT).show()
					}
					11 -> {
						if (mMediaAdapter.selectionMode) {
							exitSelectionMode()
						}
					}
				}

				// Writing the marked state back means that a repeat delivery, such as this
				// setValue itself, hits the -1 branch and does nothing.
				state.state = -1
				operationViewModel.mediaState.value = state
				if (mMediaAdapter.selectionMode) {
					exitSelectionMode()
				}
			}
		})
	}

	final override fun reload() {
		loadItems()
	}

	/**
	 * Without this removal, the source would keep feeding a grid whose views are gone.
	 */
	final override fun onDestroyView() {
		super.onDestroyView()
		mDataSource.removeObserver(listObserver)
	}

	/**
	 * Maps the selected positions to adapter items, in the order they were selected.
	 */
	fun getSelectedItems(): ArrayList<MediaItem> {
		return ArrayList<MediaItem>().apply {
			selectedIds.forEach {
				add(mMediaAdapter.getItem(it)!!)
			}
		}
	}

	/**
	 * Compares simple class names, so any class named like FavoriteMediaFragment also counts.
	 */
	fun isFavoriteScreen(): Boolean {
		return this::class.simpleName == FavoriteMediaFragment::class.simpleName
	}

	open fun onItemClicked(view: View) {

	}

	fun showTitle(title: String) {
		this.title = title
		mToolbar.title = this.title
	}

	/** The names the Java subclasses and listeners use for the adapter, toolbar, list and title. */
	val mediaAdapter get() = mMediaAdapter
	val toolbar get() = mToolbar
	/**
	 * Assigned in onCreateView to the same view as mRecyclerView.
	 */
	lateinit var recyclerView: RecyclerView

	fun setToolbarTitle(title: String) = showTitle(title)

	/**
	 * One instance is shared by the adapter and selectionHelper, so both read and change the same
	 * selectedIds.
	 */
	inner class SelectionCallback : SelectionListener {
		override fun toggleSelection(position: Int, selected: Boolean) {
			if (!canSelect(position)) {
				return
			}

			// A select adds the position only if it is absent. A deselect removes the value and
			// toggles the adapter even when the position was not stored.
			if (selected && !selectedIds.contains(position)) {
				selectedIds.add(position)
				mMediaAdapter.toggleSelection(position)
			} else if (!selected) {
				selectedIds.remove(position)
				mMediaAdapter.toggleSelection(position)
			}

			// The toolbar shows the selection count while selecting, for example "3".
			mToolbar.title = "${selectedIds.size}"

			//改变收藏按钮背景
			if (this@MediaFragment.javaClass.name != TrashFragment::class.java.name) {
				// The button is marked selected only when every selected item is a favorite; with
				// none selected it stays marked.
				var allHasFavorite = true
				getSelectedItems().forEach {
					if (!it.isFavorite) {
						allHasFavorite = false
					}
				}
				mFavoriteButton.isSelected = allHasFavorite
			}
		}

		override fun isSelected(position: Int): Boolean {
			return selectedIds.contains(position)
		}

		override fun getItemCount() = mMediaAdapter.itemCount

		override fun canSelect(position: Int): Boolean {
			// Only rows whose adapter view type is 0 can be selected.
			return mMediaAdapter.getItemViewType(position) == 0
		}
	}

	/** The adapter's names for the listeners it is handed: one type each with app.listener's and app.selection's. */
	interface ItemClickListener : app.listener.ItemClickListener

	interface ItemLongClickListener : app.listener.ItemLongClickListener

	/** A grid's selection state, which drag-select-recyclerview reads and sets as its receiver. */
	interface SelectionReceiver : DragSelectReceiver {
		fun toggleSelection(position: Int, selected: Boolean)

		fun canSelect(position: Int): Boolean

		/**
		 * Maps the drag-select library's calls onto the two methods above.
		 */
		override fun setSelected(index: Int, selected: Boolean) = toggleSelection(index, selected)

		override fun isIndexSelectable(index: Int) = canSelect(index)
	}

	/**
	 * Marks that an ad was requested and starts the load; the result goes to MediaAdLoadCallback.
	 */
	private fun showInterstitialAd(fragment: MediaFragment) {
		fragment.activity?.let {
			adRequested = true
			val adRequest = AdRequest.Builder().build()
			InterstitialAd.load(
				it,
				adUnitId,
				adRequest,
				MediaAdLoadCallback(fragment)
			)
		}
	}

	// 退出多选模式
	fun exitSelectionMode() {
		// Undoes selection mode. It clears the menu and restores the title, then fades the button
		// to 0 so the end listener hides it. It also clears the positions, rebinds every row so
		// the marks disappear, and plays the icon animation, swapping the icon after 500 ms.
		mToolbar.menu.clear()
		mMediaAdapter.apply {
			selectionMode = false
		}
		this.mToolbar.title = this.title

		//隐藏favoriteButton
		if (javaClass.name != "javaClass") {
			this.mFavoriteButton.animate()
				.alpha(0f).scaleX(0f).scaleY(0f)
				.start()
		}

		this.selectedIds.clear()
		this.mMediaAdapter.notifyItemRangeChanged(0, this.mMediaAdapter.itemCount)
		this.mToolbar.navigationIcon?.let {
			if (it is Animatable) {
				it.start()
			}
		}
		mRecyclerView.postDelayed(BackToCancelIconRunnable(this), 500)
	}

	/**
	 * Same 3 dp gap as the one used to work out the cell size in onViewCreated.
	 */
	open fun createItemDecoration(): RecyclerView.ItemDecoration {
		// Spacing between items in dp
		val padding = TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP,
			3f,
			requireContext().resources.displayMetrics
		).toInt()
		return GridSpacingDecoration(padding)
	}

	/**
	 * 改变列数
	 *
	 * @param spanCount 列数
	 */
	open fun setSpanCount(spanCount: Int) {
		// If the span count falls out of the limitation
		if (spanCount > 5 || spanCount < 3) {
			// Allowed column counts are 3 to 5, so pinching past either end does nothing.
			return
		}

		// Stored in the companion, so every MediaFragment and any later screen starts with the
		// last chosen count.
		MediaFragment.spanCount = spanCount

		val padding = TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP,
			3f,
			requireContext().resources.displayMetrics
		).toInt()

		val itemSize =
			(Resources.getSystem().displayMetrics.widthPixels - padding * (MediaFragment.spanCount - 1)) / MediaFragment.spanCount

		// 改变preloader的尺寸
		mRecyclerView.removeOnScrollListener(preload)
		// A new preloader with the new cell size replaces the old one, which was removed as a
		// scroll listener just above.
		preload =
			RecyclerViewPreloader(
				Glide.with(this),
				mMediaAdapter,
				FixedPreloadSizeProvider(itemSize, itemSize)
			)
		mRecyclerView.addOnScrollListener(preload)

		// The rebind and the decoration refresh below lay every cell out again at the new column
		// width.
		mLayoutManager.spanCount = spanCount
		// 通知数据改变
		mMediaAdapter.notifyItemRangeChanged(0, mMediaAdapter.itemCount)
		// 刷新item间距
		mRecyclerView.invalidateItemDecorations()
	}

	/**
	 * The default column count is 4 until the user zooms.
	 */
	companion object {
		/**
		 * 在全局中的列数
		 */
		@JvmField
		var spanCount: Int = 4
	}

	/**
	 * Delivered on the main thread. A cached ad is dropped only when no load has started; once one
	 * has started, the cached ad is kept.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onRemoveAdsEvent(event: RemoveAdsEvent) {
		if (!adRequested) {
			interstitialAd = null
		}
	}
}
