package app.listener;

import android.view.View;

/** A tap on a list row; position is the item's index in the list the adapter shows. */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
