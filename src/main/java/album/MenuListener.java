/*
 * Dispatches menu clicks for two hosts chosen by kind: 0 needs an AlbumFragment host and any other
 * value an ExifEditorFragment host, and a mismatched host throws ClassCastException on the first
 * click. For the album list it opens the sort sheet, a column-count dialog, the recycle bin or
 * settings, or switches the screen into search mode. For the EXIF editor it acts on the row whose
 * view id is in selectedIndex: modify replays that row's click and remove clears its tags. Unknown
 * ids do nothing, and every click is reported handled.
 */
package album;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import com.fenletix.photos.R;
import com.fenletix.photos.common.ui.settings.SettingsActivity;

import app.exif.ExifEditorFragment;
import recyclebin.RecycleBinFragment;
import ads.dialog.SortByDialogFragment;
import app.ui.CustomTabsHelperKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Implements both the toolbar and popup listener interfaces with one method, so the same instance
 * can serve either kind of menu.
 */
public final class MenuListener implements Toolbar.OnMenuItemClickListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Fixed at construction; picks both the host cast and the branch in onMenuItemClick.
     */
    public final int kind;

    @NonNull
    public final Fragment host;

    public MenuListener(int kind, @NonNull Fragment host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final boolean onMenuItemClick(@NonNull final MenuItem item) {
        switch (kind) {
            case 0: {
                AlbumFragment f = (AlbumFragment) host;
                int itemId = item.getItemId();
                if (itemId == R.id.menu_sort_by) {
                    SortByDialogFragment fragment = new SortByDialogFragment();
                    // The sheet goes to the activity's manager, so it has no parent fragment to tell.
                    fragment.setCallback(f);
                    // Tagged with the sheet class's simple name in the fragment manager.
                    fragment.show(f.getParentFragmentManager(), Reflection.getOrCreateKotlinClass(SortByDialogFragment.class).getSimpleName());
                } else if (itemId == R.id.menu_column_count) {
                    // The column-count dialog is built only while the fragment has an activity.
                    FragmentActivity activity = f.getActivity();
                    if (activity != null) {
                        // A custom title view replaces the dialog's plain title; its padding is
                        // 16dp on the left, top and right and none at the bottom.
                        AppCompatTextView textView = new AppCompatTextView(activity, null);
                        textView.setText(activity.getText(R.string.column_count));
                        textView.setTextColor(ContextCompat.getColor(activity, R.color.textColorPrimary));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                        textView.setTextAppearance(activity, R.style.TextAppearance_Dialog_Title);
                        // Example: at density 2.0, 16dp becomes 32 pixels; the cast truncates
                        // fractions, so at density 1.33125 the 21.3 pixels become 21.
                        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics());
                        textView.setPadding(padding, padding, padding, 0);
                        app.dialog.MaterialAlertDialogBuilder builder = new app.dialog.MaterialAlertDialogBuilder(activity, 0);
                        builder.setCustomTitle(textView);
                        // Three labels in row order; the tapped row's index goes to
                        // SortDialogClickListener, which holds the album fragment.
                        String[] columns = new String[]{
                                f.getString(R.string.column_count_2),
                                f.getString(R.string.column_count_3),
                                f.getString(R.string.column_count_4)
                        };
                        builder.setAdapter(new ColumnAdapter(activity, columns), new SortDialogClickListener(f));
                        builder.create().show();
                    }
                } else if (itemId == R.id.menu_recycle_bin) {
                    FragmentActivity activity = f.getActivity();
                    // Requires an AppCompatActivity, otherwise the item does nothing; the recycle
                    // bin fragment is added under its class's simple name as tag.
                    if (activity != null && activity instanceof AppCompatActivity) {
                        AppCompatActivity appActivity = (AppCompatActivity) activity;
                        RecycleBinFragment fragment = new RecycleBinFragment();
                        String simpleName = Reflection.getOrCreateKotlinClass(RecycleBinFragment.class).getSimpleName();
                        CustomTabsHelperKt.addFragment(appActivity, fragment, simpleName);
                    }
                } else if (itemId == R.id.menu_settings) {
                    // Settings open as a separate activity, started from the fragment.
                    FragmentActivity activity = f.getActivity();
                    if (activity != null) {
                        Intent intent = new Intent(activity, SettingsActivity.class);
                        f.startActivity(intent);
                    }
                } else if (itemId == R.id.menu_search) {
                    // The search steps run in order, each needing a host view or field; the first
                    // null one throws UninitializedPropertyAccessException naming it.
                    View view = f.mToolbar;
                    if (view != null) {
                        // The toolbar is hidden and the search bar shown in its place.
                        view.setVisibility(View.GONE);
                        View searchBar = f.layoutSearchBar;
                        if (searchBar != null) {
                            searchBar.setVisibility(View.VISIBLE);
                            View searchField = f.edtSearch;
                            if (searchField != null) {
                                searchField.requestFocus();
                                // Without an activity the keyboard request is skipped, though
                                // focus was already requested.
                                Context context = f.getActivity();
                                if (context != null) {
                                    // checkNotNull throws if the input method service lookup
                                    // returns null.
                                    Object systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    Intrinsics.checkNotNull((InputMethodManager) systemService);
                                    ((InputMethodManager) systemService).showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
                                }
                                AlbumAdapter albumAdapter = f.albumAdapter;
                                if (albumAdapter != null) {
                                    // Dropping the header shifts every album up one position and
                                    // changes the item count, so the whole adapter is refreshed
                                    // rather than single rows.
                                    albumAdapter.headerView = null;
                                    albumAdapter.notifyDataSetChanged();
                                    // Both lists receive a copy of the albums now displayed,
                                    // appended after whatever they already hold.
                                    f.backupAlbums.addAll(f.displayedAlbums);
                                    f.allAlbums.addAll(f.displayedAlbums);
                                    GridSpacingDecoration gridSpacingDecoration = f.itemDecoration;
                                    if (gridSpacingDecoration != null) {
                                        gridSpacingDecoration.includeTop = false;
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("itemDecoration");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("albumAdapter");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("edtSearch");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("layoutSearchBar");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mToolbar");
                        throw null;
                    }
                }
                break;
            }

            default: {
                // selectedIndex holds a row view id, compared below against each EXIF row id.
                ExifEditorFragment f = (ExifEditorFragment) host;
                int itemId = item.getItemId();
                // modify does not edit anything itself: it replays the matched row's click, so
                // that row's own click handler does the work.
                if (itemId == R.id.modify) {
                    View rowView;
                    int selectedRow = f.selectedIndex;
                    // Each branch reads one row view field; a null field throws
                    // UninitializedPropertyAccessException naming it, and an id matching no row
                    // does nothing.
                    if (selectedRow == R.id.exif_address) {
                        rowView = f.mExifAddress;
                        if (rowView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mExifAddress");
                            throw null;
                        } else {
                            rowView.callOnClick();
                        }
                    } else if (selectedRow == R.id.exif_date) {
                        rowView = f.mExifDate;
                        if (rowView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mExifDate");
                            throw null;
                        } else {
                            rowView.callOnClick();
                        }
                    } else if (selectedRow == R.id.exif_camera_brand) {
                        rowView = f.mExifCameraBrand;
                        if (rowView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mExifCameraBrand");
                            throw null;
                        } else {
                            rowView.callOnClick();
                        }
                    } else if (selectedRow == R.id.exif_camera_model) {
                        rowView = f.mExifCameraModel;
                        if (rowView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mExifCameraModel");
                            throw null;
                        } else {
                            rowView.callOnClick();
                        }
                    } else if (selectedRow == R.id.exif_aperture) {
                        rowView = f.mExifCameraAperture;
                        if (rowView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mExifCameraAperture");
                            throw null;
                        } else {
                            rowView.callOnClick();
                        }
                    } else if (selectedRow == R.id.exif_focal_length) {
                        rowView = f.mExifCameraFocalLength;
                        if (rowView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mExifCameraFocalLength");
                            throw null;
                        } else {
                            rowView.callOnClick();
                        }
                    } else if (selectedRow == R.id.exif_iso) {
                        rowView = f.mExifCameraISO;
                        if (rowView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mExifCameraISO");
                            throw null;
                        } else {
                            rowView.callOnClick();
                        }
                    } else if (selectedRow == R.id.exif_exposure_time) {
                        rowView = f.mExifCameraExposureTime;
                        if (rowView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mExifCameraExposureTime");
                            throw null;
                        } else {
                            rowView.callOnClick();
                        }
                    } else if (selectedRow == R.id.exif_artist) {
                        rowView = f.mExifArtist;
                        if (rowView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mExifArtist");
                            throw null;
                        } else {
                            rowView.callOnClick();
                        }
                    }
                } else if (itemId == R.id.remove) {
                    // remove writes null for the row's EXIF data; the address row alone spans four
                    // GPS tags.
                    int selectedRow = f.selectedIndex;
                    if (selectedRow == R.id.exif_address) {
                        // The four GPS tags are nulled on the ExifInterface directly, skipped when
                        // it is null, and loadExif then runs either way.
                        androidx.exifinterface.media.ExifInterface exifInterface = f.exifInterface;
                        if (exifInterface != null) {
                            exifInterface.setAttribute("GPSLatitude", null);
                            exifInterface.setAttribute("GPSLongitude", null);
                            exifInterface.setAttribute("GPSLatitudeRef", null);
                            exifInterface.setAttribute("GPSLongitudeRef", null);
                        }
                        f.loadExif();
                    } else if (selectedRow == R.id.exif_date) {
                        // Every other row goes through onSave with its one standard EXIF tag name
                        // and a null value.
                        f.onSave("DateTime", null);
                    } else if (selectedRow == R.id.exif_camera_brand) {
                        f.onSave("Make", null);
                    } else if (selectedRow == R.id.exif_camera_model) {
                        f.onSave("Model", null);
                    } else if (selectedRow == R.id.exif_aperture) {
                        f.onSave("FNumber", null);
                    } else if (selectedRow == R.id.exif_focal_length) {
                        f.onSave("FocalLength", null);
                    } else if (selectedRow == R.id.exif_iso) {
                        // The ISO row uses the PhotographicSensitivity tag name.
                        f.onSave("PhotographicSensitivity", null);
                    } else if (selectedRow == R.id.exif_exposure_time) {
                        f.onSave("ExposureTime", null);
                    } else if (selectedRow == R.id.exif_artist) {
                        f.onSave("Artist", null);
                    }
                }
                break;
            }
        }
        // Returns true for every id, matched or not, so the menu treats each click as consumed.
        return true;
    }
}
