/*
 * Computes per-item offsets for a RecyclerView laid out by a GridLayoutManager, splitting a fixed
 * spacing between neighbouring columns and swapping left and right when the default locale reads
 * right-to-left. Items that span the full row are handled first and return early. Every other item
 * gets column offsets from its span index and a bottom gap of spacing.
 */
package app.media

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat

class GridEdgeDecoration(private var spanCount: Int, private val spacing: Int) :
    RecyclerView.ItemDecoration() {

    private val includeEdge = false

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val rtl = isRtl()

        // Both casts need a GridLayoutManager; with any other layout manager they throw.
        val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams

        val manager = parent.layoutManager as GridLayoutManager

        val spanSize = layoutParams.spanSize
        val column = layoutParams.spanIndex

        // items spanning the whole row are pulled up, except the first one
        if (spanSize == manager.spanCount) {
            if (parent.getChildAdapterPosition(view) != 0) {
                // Shifting the row-wide item up by spacing cancels the bottom gap that the row
                // above it adds.
                outRect.top = -spacing
            }
            return
        }

        if (includeEdge) {
            val position = parent.getChildAdapterPosition(view)

            val left = spacing - (column * spacing) / spanCount
            val right = ((column + 1) * spacing) / spanCount
            outRect.left = left
            outRect.right = right

            if (position < spanCount) {
                outRect.top = spacing
            }

            outRect.bottom = spacing

            if (rtl) {
                outRect.left = right
                outRect.right = left
            }
        } else {
            // Each cell gives up spacing*(spanCount-1)/spanCount in total, so all columns keep the
            // same width and the outer edges get no offset. With spanCount 3 and spacing 12, the
            // columns get left/right of 0/8, 4/4 and 8/0, so each inner gap is 8+4=12.
            val left = (column * spacing) / spanCount
            val right = spacing - ((column + 1) * spacing / spanCount)
            outRect.left = left
            outRect.right = right

            outRect.bottom = spacing

            if (rtl) {
                outRect.left = right
                outRect.right = left
            }
        }

    }

    /**
     * Reads the direction from the default locale, not from the RecyclerView's own layout
     * direction.
     */
    private inline fun isRtl(): Boolean {
        val locale = Locale.getDefault()

        return TextUtilsCompat.getLayoutDirectionFromLocale(locale) == ViewCompat.LAYOUT_DIRECTION_RTL
    }

}
