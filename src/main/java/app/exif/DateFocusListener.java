/*
 * Edit-click handler for the date row of ExifEditorFragment. When isFocused is true it records the
 * row's view id in selectedIndex and opens the fragment's popup menu on the clicked view; when
 * false it clicks the row through callOnClick.
 */
package app.exif;

import android.view.View;

import com.fenletix.photos.common.widget.ExifEditItem;

import kotlin.jvm.internal.Intrinsics;

public final class DateFocusListener implements ExifEditItem.OnEditClickListener {

    public final ExifEditorFragment fragment;

    public DateFocusListener(ExifEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEditClick(View view, boolean isFocused) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (isFocused) {
            ExifEditorFragment editor = this.fragment;
            View exifEditItem = editor.dateItem;
            if (exifEditItem != null) {
                // selectedIndex receives a view id from getId(), not a position.
                editor.selectedIndex = exifEditItem.getId();
                ExifEditorFragment.showPopupMenu(this.fragment, view);
                return;
            }
            // Only reached while dateItem is null; the helper always throws, so throw null is
            // never reached.
            Intrinsics.throwUninitializedPropertyAccessException("mExifDate");
            throw null;
        } else {
            View dateItem = this.fragment.dateItem;
            if (dateItem != null) {
                dateItem.callOnClick();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mExifDate");
                throw null;
            }
        }
    }
}
