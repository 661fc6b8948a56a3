package app.exif;

import android.view.View;

import com.fenletix.photos.common.widget.ExifEditItem;

import d8.i_2;

public final class ArtistFocusListener implements ExifEditItem.OnEditClickListener {

    public final ExifEditorFragment fragment;

    public ArtistFocusListener(ExifEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEditClick(View view, boolean isFocused) {
        i_2.e(view, "view");
        // Focused: the artist item's view id becomes the selected index before the popup is shown
        // on the clicked view.
        if (isFocused) {
            ExifEditorFragment fragment = this.fragment;
            View exifEditItem = fragment.artistItem;
            if (exifEditItem != null) {
                fragment.selectedIndex = exifEditItem.getId();
                ExifEditorFragment.showPopupMenu(this.fragment, view);
                return;
            }
            i_2.k("mExifArtist");
            throw null;
        } else {
            // Unfocused: forwards a click to the artist item. If it is missing, either branch
            // throws.
            View artistItem = this.fragment.artistItem;
            if (artistItem != null) {
                artistItem.callOnClick();
            } else {
                i_2.k("mExifArtist");
                throw null;
            }
        }
    }
}
