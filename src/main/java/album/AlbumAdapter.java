/*
 * Shows albums in a RecyclerView as cover, name and count cells, optionally preceded by one header
 * view at position 0. When headerView is set, each album index is the adapter position minus one,
 * both when binding and when handing a position to clickListener. Check state lives outside the
 * adapter: cells ask checkListener whether they are checked, and in selectionMode a tap toggles
 * that state instead of reporting a click. layoutStyle picks between two cell layouts, and only
 * style 0 shows the check and pin icons.
 */
package album;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.fenletix.photos.R;

import app.items.Item;
import app.items.MediaItem;
import app.listener.ItemClickListener;
import app.listener.ItemLongClickListener;
import selection.CheckListener;
import app.media.MediaTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type values returned by getItemViewType; onCreateViewHolder builds a header holder for
     * 1 only while headerView is still set.
     */
    private static final int VIEW_TYPE_DEFAULT = 0;
    private static final int VIEW_TYPE_HEADER = 1;

    /**
     * Read by index on each bind; its size, plus one with a header, is the item count, so the
     * adapter must be notified after the list changes.
     */
    public final List<Item> albumList;

    public final ItemClickListener clickListener;

    public final ItemLongClickListener longClickListener;

    /**
     * 0 inflates rv_item_album and enables the check and pin icons; any other value inflates
     * rv_item_album_horizontal with neither.
     */
    public final int layoutStyle;

    public final CheckListener checkListener;

    /**
     * Read by each cell's onClick: true sends taps to checkListener, false sends them to
     * clickListener.
     */
    public boolean selectionMode;

    /**
     * A non-null value adds one row at position 0 and shifts every album down by one; changing it
     * alters the item count, so a full notify is needed afterwards, as MenuListener's search
     * branch does.
     */
    public View headerView;

    // Bits 4, 8 and 0x10 of defaultsMask replace the matching argument with its default value.
    public AlbumAdapter(@NonNull ArrayList<Item> albumList, @NonNull ItemClickListener adapterOnClickListener, ItemLongClickListener longClickListener, int layoutStyle, CheckListener checkListener, int defaultsMask) {
        this.albumList = albumList;
        this.clickListener = adapterOnClickListener;
        // Example: defaultsMask 12 (4 | 8) drops the given long-click listener and forces
        // layoutStyle 0, while checkListener keeps its argument; clickListener has no bit and is
        // always kept.
        this.longClickListener = (defaultsMask & 4) != 0 ? null : longClickListener;
        this.layoutStyle = (defaultsMask & 8) != 0 ? 0 : layoutStyle;
        this.checkListener = (defaultsMask & 0x10) != 0 ? null : checkListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header holder wraps the one shared headerView; with headerView null an album cell is
        // built instead.
        if (viewType == VIEW_TYPE_HEADER && headerView != null) {
            return new HeaderViewHolder(headerView);
        }
        int layoutId = layoutStyle == 0 ? R.layout.rv_item_album : R.layout.rv_item_album_horizontal;
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new AlbumViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof AlbumViewHolder) {
            // With a header, adapter position 3 binds albumList[2]; the header holder never
            // reaches this branch.
            int albumPosition = headerView != null ? position - 1 : position;
            AlbumViewHolder holder = (AlbumViewHolder) viewHolder;
            Item album = albumList.get(albumPosition);
            List<MediaItem> items = album.items;
            // Requires a non-null, non-empty items list: the first media item supplies the cover,
            // and requireNonNull throws NullPointerException for a null list.
            Uri uri = Objects.requireNonNull(items).get(0).getUri();
            RequestManager manager = Glide.with(holder.coverImage);
            RequestBuilder<Drawable> builder;
            // A video's cover is its frame at time 0 (TARGET_FRAME is in microseconds); images
            // load directly, both center-cropped into the cover view.
            if (MediaTypes.isVideo(items.get(0))) {
                builder = manager.asDrawable()
                        .load(uri)
                        .centerCrop()
                        .set(VideoDecoder.TARGET_FRAME, 0L);
            } else {
                builder = manager.asDrawable()
                        .load(uri)
                        .centerCrop();
            }
            builder.into(holder.coverImage);
            holder.nameView.setText(album.name);
            // The count shown is the album's itemCount field, not the size of its items list.
            holder.countView.setText(String.valueOf(album.itemCount));

            if (layoutStyle == 0) {
                // Check state is looked up by album index, so the header offset is removed here
                // too; a null checkListener leaves every cell unchecked.
                int adapterPosition = headerView != null ? holder.getAdapterPosition() - 1 : holder.getAdapterPosition();
                holder.isChecked = checkListener != null && checkListener.isItemChecked(adapterPosition);
                // Both icons are set on every bind because a recycled holder keeps the visibility
                // left by its previous album.
                AppCompatImageView checkIcon = holder.itemView.findViewById(R.id.btn_checked);
                if (holder.isChecked) {
                    checkIcon.setVisibility(View.VISIBLE);
                    checkIcon.setImageResource(R.drawable.ic_baseline_check_circle_24);
                } else {
                    checkIcon.setVisibility(View.GONE);
                }
                AppCompatImageView pinIcon = holder.itemView.findViewById(R.id.iv_pin);
                if (album.pinned) {
                    pinIcon.setVisibility(View.VISIBLE);
                } else {
                    pinIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 albums give 5 rows, or 6 with a header.
        return headerView == null ? albumList.size() : albumList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a header, and only while headerView is set.
        return headerView == null ? VIEW_TYPE_DEFAULT : (position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_DEFAULT);
    }

    public final class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public final ImageView coverImage;
        public final AppCompatTextView nameView;
        public final AppCompatTextView countView;
        /**
         * Refreshed on each bind in layout style 0; onClick sends its negation to checkListener,
         * so a tap flips the current state.
         */
        public boolean isChecked;

        public AlbumViewHolder(@NonNull View view) {
            super(view);
            coverImage = view.findViewById(R.id.albumCover);
            nameView = view.findViewById(R.id.albumName);
            countView = view.findViewById(R.id.albumCount);
            // The whole cell is the touch target for both tap and long press.
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == null) return;
            if (selectionMode) {
                if (checkListener != null) {
                    // In selection mode the tap only toggles the check; clickListener is not
                    // called.
                    checkListener.setItemChecked(getAdapterPosition(), !isChecked);
                }
            } else {
                // Outside selection mode the listener receives the album index with the header
                // offset removed.
                int position = headerView != null ? getAdapterPosition() - 1 : getAdapterPosition();
                clickListener.onItemClick(v, position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (v != null && longClickListener != null) {
                longClickListener.onItemLongClick(v, getAdapterPosition());
            }
            // Returns true even without a listener, so a long press is always consumed and does
            // not also deliver a click.
            return true;
        }
    }

    /**
     * Plain holder for the header row; it binds nothing because headerView arrives already built.
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View headerView) {
            super(headerView);
        }
    }
}
