package album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenletix.photos.R;
import com.fenletix.photos.common.widget.AlbumBottomBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import ads.utils.AdStrategy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import ads.dialog.RenameAlbumDialog;
import ads.dialog.SortByDialogFragment;
import app.album.AlbumSelectFragment;
import app.dialog.MaterialAlertDialogBuilder;
import app.items.Item;
import app.items.MediaItem;
import app.media.ForwardingObserver;
import app.ui.CustomTabsHelperKt;
import gallery.viewmodel.CancelStickAlbumRoutineKt;
import gallery.viewmodel.CommonViewModel;
import gallery.viewmodel.GalleryHomeViewModel;
import gallery.viewmodel.StickAlbumRoutineKt;
import photos.media.MediaActionsKt;
import progress.ProgressDialogHelper;
import selection.CheckListener;
import utils.MediaTypes;

/**
 * The home album list: one cell per folder (cover, name, count) under a header row, fed by the
 * activity's GalleryHomeViewModel.albumsData, which reloads whenever the media change. Its toolbar
 * searches, sorts, sets the column count and opens the recycle bin and settings; a long press
 * selects albums for the bottom bar's pin, rename, copy, move and delete.
 */
public final class AlbumFragment extends Fragment implements CheckListener, AlbumBottomBar.OnActionClickListener,
        AlbumSelectFragment.AlbumSelectListener, SortByDialogFragment.SortChangeCallback, RenameAlbumDialog.AlbumRenameCallback {
    /** Default number of album columns. */
    public static final int DEFAULT_COLUMN_COUNT = 3;

    /** Request codes of the album picker and of the media store's write and trash confirmations. */
    public static final int REQUEST_COPY_ALBUM = 0;

    public static final int REQUEST_MOVE_ALBUM = 1;

    public static final int REQUEST_TRASH_ALBUM = 2;

    public Toolbar mToolbar;

    public View layoutSearchBar;

    public View edtSearch;

    public RecyclerView albumList;

    public AlbumAdapter albumAdapter;

    public GridSpacingDecoration itemDecoration;

    public GridLayoutManager layoutManager;

    public AlbumBottomBar bottomBar;

    /** The Recent/Videos/Favorites row; search takes it off the list and puts it back. */
    public View headerView;

    /** The albums the adapter shows, in the order the view model delivered them (or a search's matches). */
    public final ArrayList<Item> displayedAlbums = new ArrayList<>();

    /** The list as it was when search began, shown again when it ends. */
    public final ArrayList<Item> backupAlbums = new ArrayList<>();

    /** The albums a search filters by name. */
    public final ArrayList<Item> allAlbums = new ArrayList<>();

    /** Labels (folder paths) of the albums checked in selection mode, so a reload or a search keeps them. */
    public final HashSet<String> checkedAlbums = new HashSet<>();

    public GalleryHomeViewModel homeViewModel;

    /** The list's own copy/move/trash operations, so their states reach only this screen's observer. */
    public CommonViewModel commonViewModel;

    public ProgressDialogHelper progressDialog;

    /** True while a move is an album rename, so its result toasts say "rename". */
    public boolean renameMode;

    /** The medias and target of a move waiting for the media store's write confirmation. */
    public List<MediaItem> pendingMoveItems;

    public Item pendingMoveAlbum;

    public String pendingMoveName;

    public final OnBackPressedCallback selectionBackCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            exitSelectionMode();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_album, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar = view.findViewById(R.id.toolbar);
        mToolbar.setOnMenuItemClickListener(new MenuListener(0, this));
        layoutSearchBar = view.findViewById(R.id.layout_search_bar);
        edtSearch = view.findViewById(R.id.edt_search);
        ((EditText) edtSearch).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filterAlbums(s.toString());
            }
        });
        view.findViewById(R.id.btn_close).setOnClickListener(new ClickListener(0, this));
        bottomBar = view.findViewById(R.id.album_bottom_bar);
        bottomBar.setOnClickListener(this);
        albumList = view.findViewById(R.id.album_list);
        albumAdapter = new AlbumAdapter(displayedAlbums, (v, position) -> openAlbum(displayedAlbums.get(position)),
                (v, position) -> onAlbumLongClick(position), 0, this, 0);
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
        headerView = getLayoutInflater().inflate(R.layout.layout_album_header, albumList, false);
        SwitchClickListener headerListener = new SwitchClickListener(0, this);
        headerView.findViewById(R.id.btn_recent).setOnClickListener(headerListener);
        headerView.findViewById(R.id.btn_video).setOnClickListener(headerListener);
        headerView.findViewById(R.id.btn_favorite).setOnClickListener(headerListener);
        albumAdapter.headerView = headerView;
        albumList.addItemDecoration(itemDecoration);
        albumList.setAdapter(albumAdapter);
        AlbumColumnCountKt.loadColumnCount(this);
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), selectionBackCallback);
        homeViewModel = new ViewModelProvider(requireActivity()).get(GalleryHomeViewModel.class);
        homeViewModel.getAlbumsData().observe(getViewLifecycleOwner(), this::showAlbums);
        commonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);
        commonViewModel.mediaState.observe(getViewLifecycleOwner(), new ForwardingObserver(new TaskStateObserver(this)));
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

    /** Shows the albums whose name contains the text, ignoring case; empty text shows them all. */
    public void filterAlbums(String text) {
        if (layoutSearchBar.getVisibility() != View.VISIBLE) {
            return;
        }
        String query = text.trim().toLowerCase(Locale.ROOT);
        displayedAlbums.clear();
        for (Item album : allAlbums) {
            if (album.name != null && album.name.toLowerCase(Locale.ROOT).contains(query)) {
                displayedAlbums.add(album);
            }
        }
        albumAdapter.notifyDataSetChanged();
    }

    /** Closes the search bar and shows the list, with its header, as it was before the search. */
    public void exitSearchMode() {
        Context context = requireContext();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
        layoutSearchBar.setVisibility(View.GONE);
        ((EditText) edtSearch).setText("");
        mToolbar.setVisibility(View.VISIBLE);
        displayedAlbums.clear();
        displayedAlbums.addAll(backupAlbums);
        backupAlbums.clear();
        allAlbums.clear();
        albumAdapter.headerView = headerView;
        itemDecoration.includeTop = true;
        albumAdapter.notifyDataSetChanged();
    }

    /** Applies a column count to the grid and stores it. */
    public void setColumnCount(int columnCount) {
        applyColumnCount(columnCount);
        AlbumColumnCountKt.storeColumnCount(this, columnCount);
    }

    public void applyColumnCount(int columnCount) {
        layoutManager.setSpanCount(columnCount);
        itemDecoration.setSpanCount(columnCount);
        albumList.invalidateItemDecorations();
    }

    /** Called off the main thread once the sheet has stored a new sort code: the albums load again in that order. */
    @Override
    public void onSortChanged() {
        homeViewModel.loadAlbumData();
    }

    public CommonViewModel getCommonViewModel() {
        return commonViewModel;
    }

    /** The header, when shown, takes adapter position 0. */
    private int albumIndex(int adapterPosition) {
        return albumAdapter.headerView != null ? adapterPosition - 1 : adapterPosition;
    }

    /** A long press starts selection mode with the album checked, or toggles it in selection mode. */
    public void onAlbumLongClick(int adapterPosition) {
        if (!albumAdapter.selectionMode) {
            albumAdapter.selectionMode = true;
            bottomBar.setVisibility(View.VISIBLE);
            selectionBackCallback.setEnabled(true);
        }
        setItemChecked(adapterPosition, !isItemChecked(albumIndex(adapterPosition)));
    }

    /** Takes the album's index. */
    @Override
    public boolean isItemChecked(int position) {
        return position >= 0 && position < displayedAlbums.size() && checkedAlbums.contains(displayedAlbums.get(position).label);
    }

    /** Takes the adapter position, as AlbumAdapter's rows report it. */
    @Override
    public void setItemChecked(int position, boolean checked) {
        int index = albumIndex(position);
        if (index < 0 || index >= displayedAlbums.size()) {
            return;
        }
        if (checked) {
            checkedAlbums.add(displayedAlbums.get(index).label);
        } else {
            checkedAlbums.remove(displayedAlbums.get(index).label);
        }
        albumAdapter.notifyItemChanged(position);
    }

    public void exitSelectionMode() {
        albumAdapter.selectionMode = false;
        checkedAlbums.clear();
        bottomBar.setVisibility(View.GONE);
        selectionBackCallback.setEnabled(false);
        albumAdapter.notifyDataSetChanged();
    }

    public ArrayList<Item> getSelectedAlbums() {
        ArrayList<Item> albums = new ArrayList<>();
        for (Item album : displayedAlbums) {
            if (checkedAlbums.contains(album.label)) {
                albums.add(album);
            }
        }
        return albums;
    }

    /** Every media item of the selected albums. */
    public ArrayList<MediaItem> getSelectedMedias() {
        ArrayList<MediaItem> medias = new ArrayList<>();
        for (Item album : getSelectedAlbums()) {
            if (album.items != null) {
                medias.addAll(album.items);
            }
        }
        return medias;
    }

    /** Unpins the selection when every selected album is pinned, otherwise pins the unpinned ones. */
    @Override
    public void onPinClick() {
        ArrayList<Item> albums = getSelectedAlbums();
        ArrayList<Item> unpinned = new ArrayList<>();
        for (Item album : albums) {
            if (!album.pinned) {
                unpinned.add(album);
            }
        }
        if (unpinned.isEmpty()) {
            CancelStickAlbumRoutineKt.cancelStickAlbum(homeViewModel, albums);
        } else {
            StickAlbumRoutineKt.stickAlbum(homeViewModel, unpinned);
        }
        exitSelectionMode();
    }

    /** Renames the one selected album. */
    @Override
    public void onRenameClick() {
        ArrayList<Item> albums = getSelectedAlbums();
        FragmentActivity activity = getActivity();
        if (albums.size() != 1 || activity == null) {
            return;
        }
        RenameAlbumDialog renameDialog = new RenameAlbumDialog(activity, albums.get(0), this);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 0);
        builder.setTitleText(R.string.rename);
        builder.setView(renameDialog.view);
        builder.setOkButton(renameDialog.clickListener);
        builder.setCancelButton();
        builder.create().show();
    }

    /** A rename moves the album's media into a new album of that name. */
    @Override
    public void onRename(Item album, String name) {
        renameMode = true;
        startMove(album.items != null ? new ArrayList<>(album.items) : new ArrayList<>(), null, name);
    }

    @Override
    public void onCopyClick() {
        openAlbumPicker(getString(R.string.title_copy_item_to_album), REQUEST_COPY_ALBUM);
    }

    @Override
    public void onMoveClick() {
        openAlbumPicker(getString(R.string.title_move_item_to_album), REQUEST_MOVE_ALBUM);
    }

    /** On Android 11 and later the media store asks the user to trash; before, the app asks and trashes itself. */
    @Override
    public void onDeleteClick() {
        ArrayList<MediaItem> medias = getSelectedMedias();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            MediaActionsKt.requestTrash(this, MediaActionsKt.toUriList(this, medias), REQUEST_TRASH_ALBUM);
        } else {
            new AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.trash)
                    .setMessage(R.string.trash_tips)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DialogClickListener(0, this, medias))
                    .create().show();
        }
    }

    /** The album picker; the movies folder is offered only when no image is selected. */
    public void openAlbumPicker(String title, int requestCode) {
        boolean supportMovies = true;
        for (MediaItem item : getSelectedMedias()) {
            if (MediaTypes.isImage(item)) {
                supportMovies = false;
                break;
            }
        }
        AlbumSelectFragment picker = new AlbumSelectFragment();
        picker.viewModel = commonViewModel;
        Bundle arguments = new Bundle();
        arguments.putInt("requestCode", requestCode);
        arguments.putString("title", title);
        arguments.putBoolean("support_movies_dir", supportMovies);
        picker.setArguments(arguments);
        picker.listener = this;
        picker.show(getParentFragmentManager(), AlbumSelectFragment.class.getSimpleName());
    }

    @Override
    public void onAlbumSelected(@NonNull Item album, int requestCode) {
        renameMode = false;
        if (requestCode == REQUEST_COPY_ALBUM) {
            showProgress(R.string.copying_title);
            commonViewModel.copyItemToExistAlbum(getSelectedMedias(), album);
        } else if (requestCode == REQUEST_MOVE_ALBUM) {
            startMove(getSelectedMedias(), album, null);
        }
    }

    @Override
    public void onAlbumCreated(String name, int requestCode) {
        renameMode = false;
        if (requestCode == REQUEST_COPY_ALBUM) {
            showProgress(R.string.copying_title);
            commonViewModel.copyItemToNewAlbum(name, getSelectedMedias());
        } else if (requestCode == REQUEST_MOVE_ALBUM) {
            startMove(getSelectedMedias(), null, name);
        }
    }

    /** On Android 11 and later a move first asks the media store for write access; it runs in onActivityResult. */
    public void startMove(List<MediaItem> medias, @Nullable Item album, @Nullable String name) {
        pendingMoveItems = medias;
        pendingMoveAlbum = album;
        pendingMoveName = name;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            MediaActionsKt.requestWriteAccess(this, MediaActionsKt.toUriList(this, medias), REQUEST_MOVE_ALBUM);
        } else {
            runPendingMove();
        }
    }

    public void runPendingMove() {
        ArrayList<MediaItem> medias = new ArrayList<>(pendingMoveItems);
        showProgress(R.string.moving_title);
        if (pendingMoveAlbum != null) {
            commonViewModel.moveItemToExistAlbum(medias, pendingMoveAlbum);
        } else {
            commonViewModel.moveItemToNewAlbum(pendingMoveName, medias);
        }
        pendingMoveItems = null;
        pendingMoveAlbum = null;
        pendingMoveName = null;
    }

    public void showProgress(int titleId) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialogHelper(activity);
        }
        progressDialog.titleView.setText(titleId);
        progressDialog.progressBar.setProgress(0);
        progressDialog.dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A denied move leaves no move pending.
        if (resultCode != Activity.RESULT_OK) {
            pendingMoveItems = null;
            return;
        }
        if (requestCode == REQUEST_MOVE_ALBUM && pendingMoveItems != null) {
            runPendingMove();
        } else if (requestCode == REQUEST_TRASH_ALBUM) {
            exitSelectionMode();
        }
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
        public static final class SaveReviewJob implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
            private final FragmentActivity activity;

            public SaveReviewJob(FragmentActivity activity, Continuation<?> completion) {
                this.activity = activity;
            }

            @Override
            public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
                return AdStrategy.INSTANCE.saveReview(activity, true, completion);
            }
        }
    }
}
