package app.listener;

import android.view.View;

/** A long press on a list row, at its adapter position. */
public interface ItemLongClickListener {
    void onItemLongClick(View view, int position);
}
