/*
 * Edit-click handler for the address row of ExifEditorFragment. With isFocused true it stores the
 * row's view id in selectedIndex and opens the fragment's popup menu anchored on the clicked view;
 * with false it clicks the row itself via callOnClick.
 */
package app.exif;

import android.view.View;

import com.fenletix.photos.common.widget.ExifEditItem;

import kotlin.jvm.internal.Intrinsics;

public final class AddressFocusListener implements ExifEditItem.OnEditClickListener {

    public final ExifEditorFragment fragment;

    public AddressFocusListener(ExifEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEditClick(View view, boolean isFocused) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (isFocused) {
            ExifEditorFragment fragment = this.fragment;
            View exifEditItem = fragment.addressItem;
            if (exifEditItem != null) {
                // selectedIndex receives a view id from getId(), not a list position.
                fragment.selectedIndex = exifEditItem.getId();
                ExifEditorFragment.showPopupMenu(this.fragment, view);
                return;
            }
            // Runs only while addressItem is null; the Kotlin helper always throws, so throw null
            // is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("mExifAddress");
            throw null;
        } else {
            View row = this.fragment.addressItem;
            if (row != null) {
                row.callOnClick();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mExifAddress");
                throw null;
            }
        }
    }
}
