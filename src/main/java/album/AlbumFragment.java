package album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenletix.photos.R;

import java.util.ArrayList;
import java.util.List;

import ads.utils.AdStrategy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.fragment.app.FragmentActivity;

import app.items.Item;
import app.ui.CustomTabsHelperKt;
import gallery.viewmodel.GalleryHomeViewModel;

/**
 * The home album list: one cell per folder (cover, name, count) under a header row, fed by the
 * activity's GalleryHomeViewModel.albumsData, which reloads whenever the media change.
 */
public final class AlbumFragment extends Fragment {
    /** Adapter position meaning "none". */
    public static final int NO_POSITION = RecyclerView.NO_POSITION;

    /** Default number of album columns. */
    public static final int DEFAULT_COLUMN_COUNT = 3;

    public Toolbar mToolbar;

    public RecyclerView albumList;

    public AlbumAdapter albumAdapter;

    public GridSpacingDecoration itemDecoration;

    public GridLayoutManager layoutManager;

    /** The albums the adapter shows, in the order the view model delivered them. */
    public final ArrayList<Item> displayedAlbums = new ArrayList<>();

    public GalleryHomeViewModel homeViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_album, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar = view.findViewById(R.id.toolbar);
        albumList = view.findViewById(R.id.album_list);
        albumAdapter = new AlbumAdapter(displayedAlbums, (v, position) -> openAlbum(displayedAlbums.get(position)), null, 0, null, 0x14);
        layoutManager = new GridLayoutManager(requireContext(), DEFAULT_COLUMN_COUNT);
        // The header row spans every column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return albumAdapter.getItemViewType(position) == 1 ? layoutManager.getSpanCount() : 1;
            }
        });
        itemDecoration = new GridSpacingDecoration(DEFAULT_COLUMN_COUNT, getResources().getDimensionPixelSize(R.dimen.album_spacing));
        albumList.setLayoutManager(layoutManager);
        albumAdapter.headerView = getLayoutInflater().inflate(R.layout.layout_album_header, albumList, false);
        albumList.addItemDecoration(itemDecoration);
        albumList.setAdapter(albumAdapter);
        homeViewModel = new ViewModelProvider(requireActivity()).get(GalleryHomeViewModel.class);
        homeViewModel.getAlbumsData().observe(getViewLifecycleOwner(), this::showAlbums);
    }

    /** Opens an album's media grid over the list, the album as its "album" argument. */
    public void openAlbum(Item album) {
        AlbumDetailFragment fragment = new AlbumDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("album", album);
        fragment.setArguments(arguments);
        CustomTabsHelperKt.addFragment((AppCompatActivity) requireActivity(), fragment, AlbumDetailFragment.class.getSimpleName());
    }

    /** Shows a new album list; the header stays in front. */
    public void showAlbums(@Nullable List<Item> albums) {
        displayedAlbums.clear();
        if (albums != null) {
            for (Item album : albums) {
                if (album != null) {
                    displayedAlbums.add(album);
                }
            }
        }
        albumAdapter.notifyDataSetChanged();
    }

    /** Asks for the review prompt when AdStrategy says so (ReviewRequest.kt). */
    @Override
    public void onResume() {
        super.onResume();
        ReviewRequestKt.requestReview(this);
    }

    /** The review flow's bookkeeping in the ad-strategy store, launched by ActionCallback and ResultCallback. */
    public static final class TaskListeners {
        /** The flow failed: now becomes the prompt's last show time, so it is asked again days later. */
        public static final class RecordTimeJob implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
            private final FragmentActivity activity;

            public RecordTimeJob(FragmentActivity activity, Continuation<?> completion) {
                this.activity = activity;
            }

            @Override
            public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
                return AdStrategy.INSTANCE.saveLastShowTime(activity, System.currentTimeMillis(), completion);
            }
        }

        /** The flow went through: already_review is set, and the prompt is not asked for again. */
        public static final class ForceSyncJob implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
            private final FragmentActivity activity;

            public ForceSyncJob(FragmentActivity activity, Continuation<?> completion) {
                this.activity = activity;
            }

            @Override
            public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
                return AdStrategy.INSTANCE.saveReview(activity, true, completion);
            }
        }
    }
}
