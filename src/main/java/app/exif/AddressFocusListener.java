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
        // Focused: remembers the address item's view id as the selection and opens the popup on
        // the clicked view.
        if (isFocused) {
            ExifEditorFragment fragment = this.fragment;
            View view$0 = fragment.addressItem;
            if (view$0 != null) {
                fragment.selectedIndex = view$0.getId();
                ExifEditorFragment.showPopupMenu(this.fragment, view);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mExifAddress");
            throw null;
        } else {
            // Unfocused: forwards a click to the address item. A missing item throws in both
            // paths.
            View view1 = this.fragment.addressItem;
            if (view1 != null) {
                view1.callOnClick();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mExifAddress");
                throw null;
            }
        }
    }
}
