/*
 * Runnable that lets the recycler view's parent intercept touches again and turns vertical
 * scrolling back on when the layout manager is a MediaLayoutManager.
 */
package ads.dialog

import androidx.recyclerview.widget.RecyclerView
import com.fenletix.photos.common.ui.media.MediaLayoutManager
import com.fenletix.photos.common.widget.ScaleRecyclerView

class ScaleTouchResetTask(private val recyclerView: ScaleRecyclerView) : Runnable {
    override fun run() {
        recyclerView.parent.requestDisallowInterceptTouchEvent(false)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is MediaLayoutManager) {
            layoutManager.verticalScrollAllowed = true
        }
    }
}
