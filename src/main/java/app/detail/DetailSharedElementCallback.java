/*
 * Shared element callback that, during a transition, replaces the mapped shared element with the
 * thumbnail image of the detail pager's current page.
 */
package app.detail;

import android.view.View;
import android.widget.ImageView;

import androidx.core.app.SharedElementCallback;

import com.fenletix.photos.R;

import java.util.List;
import java.util.Map;

public final class DetailSharedElementCallback extends SharedElementCallback {

    public final PhotoDetailFragment owner;

    public DetailSharedElementCallback(PhotoDetailFragment owner) {
        super();
        this.owner = owner;
    }

    // Maps the shared element to the thumbnail of the page currently shown.
    @Override
    public final void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        PhotoDetailFragment owner = this.owner;
        int currentPosition = owner.currentPosition;
        // An out-of-range position, such as -1 or one equal to the list size, leaves the names and
        // the map untouched.
        if (currentPosition >= 0 && currentPosition < owner.mediaItems.size()) {
            View viewPager = owner.viewPager;
            // Pages are found by a tag equal to the media item's id; if no view carries it, the
            // default mapping stays.
            View itemView = viewPager.findViewWithTag(owner.mediaItems.get(owner.currentPosition).id);
            if (itemView == null) {
                return;
            }

            ImageView imageView = itemView.findViewById(R.id.iv_thumb_image);

            // Both collections are cleared so the thumbnail becomes the only shared element, keyed
            // by its own transition name; without a transition name nothing changes.
            if (imageView != null && imageView.getTransitionName() != null) {
                sharedElements.clear();
                names.clear();
                String transitionName = imageView.getTransitionName();
                names.add(transitionName);
                String transitionName2 = imageView.getTransitionName();
                sharedElements.put(transitionName2, imageView);
            }
        }
    }
}
