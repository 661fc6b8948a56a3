/*
 * Builds an album bottom action bar from a layout holding five text buttons: pin, rename, copy,
 * move and delete. The bar is the click handler of every button, and onClick maps the tapped
 * view's id to the matching OnActionClickListener callback. Clicks are ignored until an action
 * listener is registered through setOnClickListener.
 */
package com.fenletix.photos.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.fenletix.photos.R;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumBottomBar extends LinearLayoutCompat implements View.OnClickListener {

    /**
     * Each of the five button fields is looked up once from the inflated layout, and each has this
     * bar as its click listener.
     */
    public final AppCompatTextView pinButton;

    public final AppCompatTextView renameButton;

    public final AppCompatTextView copyButton;

    public final AppCompatTextView moveButton;

    public final AppCompatTextView deleteButton;

    /**
     * Null until setOnClickListener is called. Only one listener is held, and a later call
     * replaces the earlier one.
     */
    public AlbumBottomBar.OnActionClickListener listener;

    public interface OnActionClickListener {
        void onMoveClick();

        void onDeleteClick();

        void onPinClick();

        void onRenameClick();

        void onCopyClick();
    }

    @Override
    public void onClick(View v) {
        // A null view gives a null id, which matches no branch, so the click is dropped.
        Integer clickedId = v != null ? v.getId() : null;
        if (clickedId != null && clickedId == R.id.btn_pin) {
            AlbumBottomBar.OnActionClickListener actionListener = this.listener;
            if (actionListener != null) {
                actionListener.onPinClick();
                return;
            }
            return;
        }
        // The nested negations send rename and move ids to the blocks at the end. A rename id
        // falls to the last block, and a move id falls to the block right after the delete check.
        if (!(clickedId != null && clickedId == R.id.btn_rename)) {
            if (clickedId != null && clickedId == R.id.btn_copy) {
                AlbumBottomBar.OnActionClickListener actionListener = this.listener;
                if (actionListener != null) {
                    actionListener.onCopyClick();
                    return;
                }
                return;
            }
            if (!(clickedId != null && clickedId == R.id.btn_move)) {
                if (clickedId != null && clickedId == R.id.btn_delete) {
                    AlbumBottomBar.OnActionClickListener actionListener = this.listener;
                    if (actionListener != null) {
                        actionListener.onDeleteClick();
                        return;
                    }
                    return;
                }
                // Any id other than the five buttons is ignored.
                return;
            }
            AlbumBottomBar.OnActionClickListener actionListener = this.listener;
            if (actionListener != null) {
                actionListener.onMoveClick();
                return;
            }
            return;
        }
        AlbumBottomBar.OnActionClickListener actionListener = this.listener;
        if (actionListener != null) {
            actionListener.onRenameClick();
        }
    }

    /**
     * This overloads View.setOnClickListener with a different parameter type, so it leaves the
     * bar's own View click listener untouched. A null argument fails the not-null check with an
     * exception.
     */
    public final void setOnClickListener(AlbumBottomBar.OnActionClickListener actionListener) {
        Intrinsics.checkNotNullParameter(actionListener, "onClickListener");
        this.listener = actionListener;
    }

    public AlbumBottomBar(Context context, AttributeSet attributeSet) {
        // Delegates with defStyleAttr 0, meaning no default style attribute.
        this(context, attributeSet, 0);
    }

    public AlbumBottomBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflation into this bar must come first, because the lookups below search its children.
        // A missing id fails the not-null check, and a view of another type fails the cast.
        View.inflate(context, R.layout.layout_album_bottom_bar, this);
        View findViewById = findViewById(R.id.btn_pin);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.btn_pin)");
        AppCompatTextView appCompatTextView = (AppCompatTextView) findViewById;
        this.pinButton = appCompatTextView;
        appCompatTextView.setOnClickListener(this);
        View findViewById2 = findViewById(R.id.btn_rename);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.btn_rename)");
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) findViewById2;
        this.renameButton = appCompatTextView2;
        appCompatTextView2.setOnClickListener(this);
        View findViewById3 = findViewById(R.id.btn_copy);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.btn_copy)");
        AppCompatTextView appCompatTextView3 = (AppCompatTextView) findViewById3;
        this.copyButton = appCompatTextView3;
        appCompatTextView3.setOnClickListener(this);
        View findViewById4 = findViewById(R.id.btn_move);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.btn_move)");
        AppCompatTextView appCompatTextView4 = (AppCompatTextView) findViewById4;
        this.moveButton = appCompatTextView4;
        appCompatTextView4.setOnClickListener(this);
        View findViewById5 = findViewById(R.id.btn_delete);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.btn_delete)");
        AppCompatTextView appCompatTextView5 = (AppCompatTextView) findViewById5;
        this.deleteButton = appCompatTextView5;
        appCompatTextView5.setOnClickListener(this);
    }
}
