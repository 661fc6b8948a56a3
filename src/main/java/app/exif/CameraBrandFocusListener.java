/*
 * Edit-click handler for the camera brand row of ExifEditorFragment. If isFocused is true it saves
 * the row's view id into selectedIndex and opens the fragment's popup menu on the clicked view;
 * otherwise it fires the row's click handler through callOnClick.
 */
package app.exif;

import android.view.View;

import com.fenletix.photos.common.widget.ExifEditItem;

import kotlin.jvm.internal.Intrinsics;

public final class CameraBrandFocusListener implements ExifEditItem.OnEditClickListener {

    public final ExifEditorFragment fragment;

    public CameraBrandFocusListener(ExifEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEditClick(View view, boolean isFocused) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (isFocused) {
            ExifEditorFragment fragment = this.fragment;
            View exifEditItem = fragment.cameraBrandItem;
            if (exifEditItem != null) {
                // What is stored is a view id returned by getId(), not an index.
                fragment.selectedIndex = exifEditItem.getId();
                ExifEditorFragment.showPopupMenu(this.fragment, view);
                return;
            }
            // Happens only while cameraBrandItem is null; the helper always throws, so throw null
            // is never executed.
            Intrinsics.throwUninitializedPropertyAccessException("mExifCameraBrand");
            throw null;
        } else {
            View cameraBrandItem = this.fragment.cameraBrandItem;
            if (cameraBrandItem != null) {
                cameraBrandItem.callOnClick();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mExifCameraBrand");
                throw null;
            }
        }
    }
}
