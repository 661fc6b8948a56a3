/*
 * Edit-click handler for the artist row of ExifEditorFragment. A true isFocused records the row's
 * view id in selectedIndex and shows the fragment's popup menu anchored on the clicked view; a
 * false one performs the row's click via callOnClick.
 */
package app.exif;

import android.view.View;

import com.fenletix.photos.common.widget.ExifEditItem;

import kotlin.jvm.internal.Intrinsics;

public final class ArtistFocusListener implements ExifEditItem.OnEditClickListener {

    public final ExifEditorFragment fragment;

    public ArtistFocusListener(ExifEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEditClick(View view, boolean isFocused) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (isFocused) {
            ExifEditorFragment fragment = this.fragment;
            View exifEditItem = fragment.artistItem;
            if (exifEditItem != null) {
                // selectedIndex takes the view id from getId(), not a position.
                fragment.selectedIndex = exifEditItem.getId();
                ExifEditorFragment.showPopupMenu(this.fragment, view);
                return;
            }
            // Only reached while artistItem is null; the Kotlin helper always throws, so throw
            // null is dead.
            Intrinsics.throwUninitializedPropertyAccessException("mExifArtist");
            throw null;
        } else {
            View artistItem = this.fragment.artistItem;
            if (artistItem != null) {
                artistItem.callOnClick();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mExifArtist");
                throw null;
            }
        }
    }
}
