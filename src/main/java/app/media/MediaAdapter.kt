/*
 * Adapts a list of media items and date headers into a RecyclerView grid, and also feeds Glide's
 * list preloader. The AsyncListDiffer holds the current list: submitList diffs new lists into it,
 * and getItemCount, getItem and getItemViewType all read its currentList. Binding loads each
 * thumbnail through the shared Glide request builder, then shows the duration, favorite and
 * selection marks, asking dragSelectReceiver whether the position is selected. While selectionMode
 * is on, tapping a thumbnail toggles its selection; otherwise taps go to the click listener, and
 * long presses go to the long-click listener.
 */
package app.media

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.items.MediaItem
import app.items.TimeGroupItem
import app.types.MediaTypes
import app.util.DateFormats
import app.util.FeatureFlags
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.fenletix.photos.R
import com.bumptech.glide.load.resource.bitmap.VideoDecoder

class MediaAdapter(
    private val requestBuilder: RequestBuilder<Drawable>,
    private val itemSize: Int,
    private val adapterOnClickListener: MediaFragment.ItemClickListener,
    private val adapterOnLongClickListener: MediaFragment.ItemLongClickListener,
    private val dragSelectReceiver: MediaFragment.SelectionReceiver
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ListPreloader.PreloadModelProvider<MediaItem> {

    /**
     * Checked on every tap in MediaViewHolder.onClick to choose between toggling selection and
     * opening the item.
     */
    @JvmField
    var selectionMode: Boolean = false
    /**
     * Set in onAttachedToRecyclerView and cleared to null on detach.
     */
    var recyclerView: RecyclerView? = null
    /**
     * Stays off until setup() is called. When it is on, and FeatureFlags has not disabled
     * transitions, thumbnails load from MediaTypes.getSource instead of item.uri.
     */
    var transitionEnabled: Boolean = false

    var active = true

    /**
     * Diffs submitted lists in the background and dispatches the changes to this adapter; its
     * currentList then backs every lookup.
     */
    @Suppress("UNCHECKED_CAST") @JvmField val differ = AsyncListDiffer(this, MediaDiffCallback() as DiffUtil.ItemCallback<MediaItem>)

    override fun getPreloadRequestBuilder(item: MediaItem): RequestBuilder<Drawable>? {
        // Headers return null, so nothing is preloaded for them. Media preloads are itemSize by
        // itemSize pixels.
        return if (item is TimeGroupItem) {
            null
        } else {
            requestBuilder.load(item.uri).override(itemSize, itemSize)
        }
    }

    /** The differ under the name MediaFragment reads. */
    val mDiffer get() = differ

    /** Thumbnails are loaded from MediaTypes.getSource, the model the detail page's transition uses. */
    fun setup() {
        transitionEnabled = true
    }

    /**
     * Passing a null list clears the grid. Updates appear once the differ's diff finishes.
     */
    fun submitList(list: List<MediaItem>?) = differ.submitList(list)

    /** Rebinds the cell, which reads its selected state from dragSelectReceiver. */
    fun toggleSelection(position: Int) = notifyItemChanged(position)

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MediaViewHolder) {
            // The !! throws if position falls outside the differ's current list.
            val item = getItem(position)!!

            // The item id, as text, names the thumbnail for shared-element transitions.
            holder.thumbnail.transitionName = item.id.toString()

            // In both branches, video items ask Glide for the frame at time 0 through
            // VideoDecoder.TARGET_FRAME; the two branches differ only in the model they load.
            val request = if (transitionEnabled && !FeatureFlags.transitionsDisabled) {
                val isVideo = MediaTypes.isVideo(item)
                if (!isVideo) {
                    requestBuilder.load(MediaTypes.getSource(item, holder.itemView.context))
                } else {
                    val builder = requestBuilder.load(MediaTypes.getSource(item, holder.itemView.context))
                    builder.set(VideoDecoder.TARGET_FRAME, 0L)
                }
            } else {
                val isVideo = MediaTypes.isVideo(item)
                if (!isVideo) {
                    requestBuilder.load(item.uri)
                } else {
                    val builder = requestBuilder.load(item.uri)
                    builder.set(VideoDecoder.TARGET_FRAME, 0L)
                }
            }

            request.into(holder.thumbnail)

            val duration = item.duration

            if (duration != null) {
                holder.durationText.visibility = View.VISIBLE
                holder.durationText.text = DateFormats.formatDuration(duration)
            } else {
                holder.durationText.visibility = View.GONE
            }

            holder.favoriteIcon.visibility = if (item.isFavorite) View.VISIBLE else View.GONE

            // Selection is looked up by bindingAdapterPosition rather than by the position
            // argument.
            val isSelected = dragSelectReceiver.isSelected(holder.bindingAdapterPosition)
            // selected survives recycling, so this compares with whatever the holder last showed.
            // A holder reused from a selected item for an unselected one scales back to 1 and
            // drops its highlight. A fresh holder bound to an unselected item does neither.
            val changed = holder.selected != isSelected
            holder.selected = isSelected

            if (holder.selected) {
                holder.checkedIcon.visibility = View.VISIBLE
                holder.checkedIcon.setImageResource(R.drawable.ic_baseline_check_circle_24)
            } else {
                holder.checkedIcon.visibility = View.GONE
            }

            // animate and highlight only when the selection state flips
            if (changed) {
                val scale = if (holder.selected) {
                    0.75f
                } else {
                    1f
                }

                holder.thumbnail.animate().scaleX(scale).scaleY(scale).start()

                if (holder.selected) {
                    holder.itemView.setBackgroundResource(R.color.image_list_selected_background)
                } else {
                    holder.itemView.background = null
                }
            }

            // Grid cells never show the day label.
            holder.dayText.visibility = View.GONE
        } else {
            // Any holder that is not a MediaViewHolder is treated as a header; the casts throw if
            // the item at that position is not a TimeGroupItem.
            val dateHolder = holder as DateViewHolder
            val item = getItem(position)

            val timeGroup = item as TimeGroupItem

            dateHolder.dateText.text = timeGroup.title
        }
    }

    /**
     * Returns null for positions outside the current list, such as -1 or itemCount, instead of
     * throwing.
     */
    fun getItem(position: Int): MediaItem? {
        return if (position !in differ.currentList.indices) {
            null
        } else {
            differ.currentList[position]
        }
    }

    // the item at position and up to four items after it
    override fun getPreloadItems(position: Int): MutableList<MediaItem> {
        val list = ArrayList<MediaItem>()

        // With 10 items and position 7, remaining is 2 and the loop adds positions 7 to 9. At
        // position 9 only item 9 is returned, and past the end the range is empty.
        val remaining = itemCount - (position + 1)
        val count = if (remaining < 4) {
            remaining
        } else {
            4
        }

        for (index in position..position + count) {
            list.add(getItem(index)!!)
        }

        return list
    }

    /**
     * The id is the position itself, so it follows the slot, not the item in it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // 1 for date headers, 0 for media items
    override fun getItemViewType(position: Int): Int {
        // An out-of-range position gives a null item and so type 0.
        val item = getItem(position)

        return if (item is TimeGroupItem) {
            1
        } else {
            0
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 inflates the grid cell; every other type inflates the date header layout.
        return if (viewType == 0) {
            MediaViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_grid_img, parent, false))
        } else {
            DateViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_day_catagory, parent, false))
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    inner class MediaViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener,
        View.OnLongClickListener {

        val thumbnail: AppCompatImageView = itemView.findViewById(R.id.iv_thumb)
        val checkedIcon: AppCompatImageView = itemView.findViewById(R.id.btn_checked)
        val durationText: AppCompatTextView = itemView.findViewById(R.id.tvDuration)
        val dayText: AppCompatTextView = itemView.findViewById(R.id.tv_recycler_day)
        val favoriteIcon: AppCompatImageView = itemView.findViewById(R.id.iv_favorite)

        var selected: Boolean = false

        /**
         * Only the thumbnail listens for clicks, not the whole item view.
         */
        init {
            thumbnail.setOnClickListener(this)
            thumbnail.setOnLongClickListener(this)
        }

        override fun onClick(view: View?) {
            if (selectionMode) {
                // Asks the receiver to set the opposite of the state this cell currently shows.
                dragSelectReceiver.toggleSelection(
                    bindingAdapterPosition,
                    !selected
                )
            } else if (view != null) {
                adapterOnClickListener.onItemClick(view, bindingAdapterPosition)
            }
        }

        override fun onLongClick(view: View?): kotlin.Boolean {
            view?.let { adapterOnLongClickListener.onItemLongClick(it, bindingAdapterPosition) }
            // Returning true consumes the long press, so no click follows it.
            return true
        }
    }

    class DateViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val dateText: AppCompatTextView = itemView.findViewById(R.id.tvDate)

    }

}
