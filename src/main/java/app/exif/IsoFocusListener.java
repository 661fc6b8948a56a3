/*
 * Edit-click handler for the ISO row of ExifEditorFragment. With isFocused true it writes the
 * row's view id into selectedIndex and opens the fragment's popup menu anchored on the clicked
 * view; with false it fires the row's click via callOnClick.
 */
package app.exif;

import android.view.View;

import com.fenletix.photos.common.widget.ExifEditItem;

import kotlin.jvm.internal.Intrinsics;

public final class IsoFocusListener implements ExifEditItem.OnEditClickListener {

    public final ExifEditorFragment fragment;

    public IsoFocusListener(ExifEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEditClick(View view, boolean isFocused) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (isFocused) {
            ExifEditorFragment fragment = this.fragment;
            View exifEditItem = fragment.isoItem;
            if (exifEditItem != null) {
                // The value kept is a view id from getId(), not an index.
                fragment.selectedIndex = exifEditItem.getId();
                ExifEditorFragment.showPopupMenu(this.fragment, view);
                return;
            }
            // Only hit while isoItem is null; the Kotlin helper always throws, so throw null never
            // runs.
            Intrinsics.throwUninitializedPropertyAccessException("mExifCameraISO");
            throw null;
        } else {
            View isoItem = this.fragment.isoItem;
            if (isoItem != null) {
                isoItem.callOnClick();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mExifCameraISO");
                throw null;
            }
        }
    }
}
