/*
 * Single-method callback that receives the MediaItem that was selected.
 */
package app.detail;

import app.items.MediaItem;

public interface ItemSelectionListener {
  void onItemSelected(MediaItem item);
}
