/*
 * Builds a row for one EXIF field from a layout with an icon, a title, a subtitle and an
 * add-or-edit button. The row is filled at first from ExifEditItem XML attributes. setTitle and
 * setSubTitle replace the texts later. setEditStatus records whether the field has a value and
 * swaps the button image between an overflow icon and an add icon. Taps on the button go to an
 * ExifEditItemClickListener built with this row, while editClickListener and editStatus are public
 * fields kept beside it.
 */
package com.fenletix.photos.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import kotlin.jvm.internal.Intrinsics;

import ads.dialog.ExifEditItemClickListener;

public final class ExifEditItem extends LinearLayoutCompat {

    public final AppCompatTextView subTitleView;

    public final AppCompatTextView titleView;

    public final AppCompatImageButton editButton;

    /**
     * Null until setOnEditClickListener is called, and a later call replaces it.
     */
    public ExifEditItem.OnEditClickListener editClickListener;

    /**
     * False until setEditStatus is called. Until then the button shows whatever image the layout
     * gives it.
     */
    public boolean editStatus;

    public final void setEditStatus(boolean hasValue) {
        this.editStatus = hasValue;
        if (hasValue) {
            this.editButton.setImageResource(com.fenletix.photos.R.drawable.ic_more_vert);
        } else {
            this.editButton.setImageResource(com.fenletix.photos.R.drawable.ic_baseline_add_24);
        }
    }

    public final void setOnEditClickListener(ExifEditItem.OnEditClickListener onEditClickListener) {
        Intrinsics.checkNotNullParameter(onEditClickListener, "onEditClickListener");
        this.editClickListener = onEditClickListener;
    }

    public final void setSubTitle(String label) {
        Intrinsics.checkNotNullParameter(label, "subTitle");
        this.subTitleView.setText(label);
    }

    public final void setTitle(String label) {
        Intrinsics.checkNotNullParameter(label, "title");
        this.titleView.setText(label);
    }

    public interface OnEditClickListener {
        void onEditClick(View view, boolean hasValue);
    }

    public ExifEditItem(Context context, AttributeSet attributeSet) {
        // Delegates with defStyleAttr 0, meaning no default style attribute.
        this(context, attributeSet, 0);
    }

    public ExifEditItem(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        ExifEditItemClickListener exifEditItemClickListener = new ExifEditItemClickListener(this);
        View.inflate(context, com.fenletix.photos.R.layout.layout_exif_edit_item, this);
        View findViewById = findViewById(com.fenletix.photos.R.id.icon);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.icon)");
        // The icon view is held only in this local, so its image can be set only from the XML
        // attribute below.
        AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById;
        View findViewById2 = findViewById(com.fenletix.photos.R.id.title);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.title)");
        this.titleView = (AppCompatTextView) findViewById2;
        View findViewById3 = findViewById(com.fenletix.photos.R.id.sub_title);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.sub_title)");
        this.subTitleView = (AppCompatTextView) findViewById3;
        View findViewById4 = findViewById(com.fenletix.photos.R.id.btn_add_or_edit);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.btn_add_or_edit)");
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) findViewById4;
        this.editButton = appCompatImageButton;
        // Only the edit button gets a click handler here; the row and its other children get none.
        appCompatImageButton.setOnClickListener(exifEditItemClickListener);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, com.fenletix.photos.R.styleable.ExifEditItem);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr\u2026R.styleable.ExifEditItem)");
        // Index 0: icon, 1: sub title, 2: title
        int resourceId = obtainStyledAttributes.getResourceId(0, -1);
        // A default id of -1, or a null string below, means the attribute is absent, and the
        // layout's own value then stays.
        if (resourceId != -1) {
            appCompatImageView.setImageResource(resourceId);
        }
        String titleText = obtainStyledAttributes.getString(2);
        if (titleText != null) {
            this.titleView.setText(titleText);
        }
        String subTitleText = obtainStyledAttributes.getString(1);
        if (subTitleText != null) {
            this.subTitleView.setText(subTitleText);
        }
        // The TypedArray is recycled only after every index is read, because it must not be used
        // after recycling.
        obtainStyledAttributes.recycle();
    }
}
