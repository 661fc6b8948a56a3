/*
 * Presents a bottom sheet listing albums in a two-column grid, where the user can pick an album or
 * create one. Both outcomes are reported through AlbumSelectListener with the request code taken
 * from the arguments. onCreate reads the arguments, and onCreateView inflates and binds the three
 * views. onViewCreated sets up the grid, observes the view model's albums LiveData, wires the add
 * button and starts loading. Each list the LiveData emits replaces the contents of albums, which
 * is the same list the adapter displays. viewModel is not assigned in this class, so it must be
 * set before onViewCreated runs.
 */
package app.album;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import album.AlbumAdapter;
import album.GridSpacingDecoration;

import app.callback.Function1;
import app.items.Item;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenletix.photos.R;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import gallery.viewmodel.CommonViewModel;
import gallery.viewmodel.LoadAlbumDataForSelectJob;

import listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public final class AlbumSelectFragment extends BottomSheetDialogFragment {
	public static final int DEFAULT_INDEX = 0;
	/**
	 * The adapter and the item click handler both read this list by reference. It must be changed
	 * in place and never reassigned.
	 */
	public final ArrayList<Item> albums = new ArrayList();
	public final AlbumAdapter adapter;
	public RecyclerView albumList;
	public AppCompatImageView addButton;
	public AppCompatTextView selectAlbumTitle;
	public CommonViewModel viewModel;
	/**
	 * Stays null when the fragment has no arguments, and then neither selection nor creation is
	 * reported to the listener.
	 */
	public Integer requestCode;
	public String title;
	public boolean supportMoviesDir;
	public AlbumSelectListener listener;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle arguments = getArguments();
		if (arguments != null) {
			// getInt returns 0 for a missing key, so any arguments bundle yields a non-null
			// request code, 0 if the key was absent.
			this.requestCode = arguments.getInt("requestCode");
			this.title = arguments.getString("title");
			this.supportMoviesDir = arguments.getBoolean("support_movies_dir");
		}

	}


	public void onViewCreated(View view, Bundle savedInstanceState) {
		// For example, 16dp at density 3.0 gives 48 px of gap between the grid cells.
		int spacing = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, this.requireContext().getResources().getDisplayMetrics());
		RecyclerView list = this.albumList;
		// The span count of 2 must match the 2 given to GridSpacingDecoration so the gaps line up
		// with the columns.
		list.setLayoutManager(new GridLayoutManager(getContext(), 2));
		list = this.albumList;
		list.addItemDecoration(new GridSpacingDecoration(2, spacing));
		list = this.albumList;
		list.setAdapter(this.adapter);
		list = this.albumList;
		list.setHasFixedSize(true);
		final String title = this.title;
		// With no title argument, the title view keeps whatever text the layout gave it.
		if (title != null) {
			TextView titleView = this.selectAlbumTitle;
			titleView.setText(title);
		}

		final CommonViewModel viewModel = this.viewModel;
		final LiveData albumData = viewModel.albums;
		final LifecycleOwner owner = this.getViewLifecycleOwner();
		final class AlbumListUpdater extends Lambda implements Function1 {
			public Object invoke(Object value) {
				final List list = (List)value;
				// The list is cleared first so each emission replaces the shown albums rather than
				// appending to them. A full data set change is then signalled because every
				// position may differ.
				AlbumSelectFragment.this.albums.clear();
				final ArrayList albums = AlbumSelectFragment.this.albums;
				albums.addAll(list);
				AlbumSelectFragment.this.adapter.notifyDataSetChanged();
				return Unit.INSTANCE;
			}

			AlbumListUpdater() {
				// An arity of 1 matches the single value argument that invoke receives.
				super(1);
			}
		}
		final AlbumListUpdater updater = new AlbumListUpdater();
		// Because the observer is bound to the view's lifecycle, updates stop when the view is
		// destroyed, even if the fragment itself lives on.
		albumData.observe(owner, new ChangeObserver(updater));
		View button = this.addButton;
		button.setOnClickListener(new AddAlbumClickListener(this));
		final CommonViewModel model = this.viewModel;
		final boolean supportMoviesDir = this.supportMoviesDir;
		LoadAlbumDataForSelectJob.loadAlbumDataForSelect(model, supportMoviesDir);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is not attached to the container here because the fragment returns it and the
		// framework attaches it.
		final View view = inflater.inflate(R.layout.fragment_select_album, container, false);
		View found = view.findViewById(R.id.albumList);
		this.albumList = (RecyclerView)found;
		found = view.findViewById(R.id.btn_add);
		this.addButton = (AppCompatImageView)found;
		found = view.findViewById(R.id.select_album_title);
		this.selectAlbumTitle = (AppCompatTextView)found;
		return view;
	}

	public AlbumSelectFragment() {
		OnItemClickListener itemClickListener = new OnItemClickListener() {
			public void onItemClick(View view, int position) {
				// The position indexes albums directly, which is only correct while the adapter
				// shows that same list.
				final Item album = AlbumSelectFragment.this.albums.get(position);
				final AlbumSelectFragment fragment = AlbumSelectFragment.this;
				final Number requestCode = fragment.requestCode;
				// Without a request code no selection is reported, but the sheet is still dismissed.
				if (requestCode != null) {
					final int code = requestCode.intValue();
					final AlbumSelectFragment.AlbumSelectListener listener = fragment.listener;
					if (listener != null) {
						listener.onAlbumSelected(album, code);
					}
				}

				AlbumSelectFragment.this.dismiss();
			}
		};
		// The click handler is created before the adapter, since the adapter receives it at
		// construction.
		this.adapter = new AlbumAdapter(this.albums, itemClickListener, null, 1, null, 16);
	}

	/**
	 * Both callbacks carry the request code from the arguments so that one listener can tell
	 * several pickers apart.
	 */
	public interface AlbumSelectListener {
		void onAlbumSelected(Item album, int requestCode);
		void onAlbumCreated(String name, int requestCode);
	}
}
