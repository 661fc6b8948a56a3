/*
 * Builds a comma-separated address line from a geocoder Address in the order locality, admin area,
 * thoroughfare, skipping null parts, and sets it as the title of the fragment's address row. As a
 * Runnable it can be posted to run later.
 */
package app.exif;

import android.location.Address;

import com.fenletix.photos.common.widget.ExifEditItem;

import kotlin.jvm.internal.Intrinsics;

public final class AddressFormatter implements Runnable {

    public final Address address;

    public final ExifEditorFragment fragment;

    public AddressFormatter(Address address, ExifEditorFragment fragment) {
        this.address = address;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Address address = this.address;
        ExifEditorFragment editor = this.fragment;
        StringBuilder sb = new StringBuilder();
        if (address.getLocality() != null) {
            sb.append(address.getLocality());
        }
        if (address.getAdminArea() != null) {
            // The separator comes before each later part even if nothing precedes it. A null
            // locality with admin area "Ontario" gives ", Ontario" until that separator goes below.
            sb.append(new StringBuilder(", ").append(address.getAdminArea()).toString());
        }
        if (address.getThoroughfare() != null) {
            sb.append(new StringBuilder(", ").append(address.getThoroughfare()).toString());
        }
        // Only one leading separator is stripped. With locality and admin area null and
        // thoroughfare "Main St", the text ", Main St" becomes "Main St"; with all three null the
        // title gets no text.
        if (sb.indexOf(", ") == 0) {
            sb.delete(0, 2);
        }
        ExifEditItem exifEditItem = editor.addressItem;
        // If the address row is still null, formatting finishes but the Kotlin helper throws
        // instead of setting a title.
        if (exifEditItem != null) {
            String it = sb.toString();
            Intrinsics.checkNotNullExpressionValue(it, "sb.toString()");
            exifEditItem.setTitle(it);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mExifAddress");
            throw null;
        }
    }
}
