/*
 * Edit-click handler for the aperture row of ExifEditorFragment. When isFocused is true it puts
 * the row's view id into selectedIndex and opens the fragment's popup menu on the clicked view;
 * when false it triggers the row's own click through callOnClick.
 */
package app.exif;

import android.view.View;

import com.fenletix.photos.common.widget.ExifEditItem;

import kotlin.jvm.internal.Intrinsics;

public final class ApertureFocusListener implements ExifEditItem.OnEditClickListener {

    public final ExifEditorFragment fragment;

    public ApertureFocusListener(ExifEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEditClick(View view, boolean isFocused) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (isFocused) {
            ExifEditorFragment fragment = this.fragment;
            View exifEditItem = fragment.apertureItem;
            if (exifEditItem != null) {
                // The value stored is a view id from getId(), despite the field's name.
                fragment.selectedIndex = exifEditItem.getId();
                ExifEditorFragment.showPopupMenu(this.fragment, view);
                return;
            }
            // Reached only with apertureItem still null; the helper always throws, so throw null
            // never runs.
            Intrinsics.throwUninitializedPropertyAccessException("mExifCameraAperture");
            throw null;
        } else {
            View apertureItem = this.fragment.apertureItem;
            if (apertureItem != null) {
                apertureItem.callOnClick();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mExifCameraAperture");
                throw null;
            }
        }
    }
}
