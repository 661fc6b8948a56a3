/*
 * Adds gaps between the cells of a GridLayoutManager grid while keeping the grid's outer edges
 * flush. Columns share the spacing between neighbours, and every item after the first spanCount
 * adapter positions gets spacing above it. Row-wide items get no offsets, and left and right swap
 * when the default locale reads right-to-left.
 */
package app.media

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat

class GridSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    private val reversed = false

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val rtl = isRtl()

        // The casts throw unless the view belongs to a GridLayoutManager. spanCount is read from
        // the manager on every call, so a change in span count is picked up.
        val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams

        val manager = parent.layoutManager as GridLayoutManager

        val spanSize = layoutParams.spanSize
        val spanIndex = layoutParams.spanIndex
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        val spanCount = manager.spanCount

        // items spanning the whole row get no offsets
        if (spanSize == spanCount) return

        if (reversed) {
            val left = spacing - spanIndex * spacing / spanCount
            val right = (spanIndex + 1) * spacing / spanCount
            outRect.left = left
            outRect.right = right

            if (childAdapterPosition < spanCount) { // top edge
                outRect.top = spacing
            }

            outRect.bottom = spacing // item bottom

            if (rtl) {
                // mirror the horizontal offsets
                outRect.left = right
                outRect.right = left
            }
        } else {
            // With spanCount 4 and spacing 16, span indexes 0 to 3 get left/right of 0/12, 4/8,
            // 8/4 and 12/0, so each gap between neighbours is 16 and the outer edges get none.
            val left = spanIndex * spacing / spanCount
            val right = spacing - (spanIndex + 1) * spacing / spanCount
            outRect.left = left
            outRect.right = right

            // Positions 0 to spanCount-1 keep a top of 0, so the first row sits against the list's
            // top edge.
            if (childAdapterPosition >= spanCount) {
                outRect.top = spacing
            } // item top

            if (rtl) {
                // mirror the horizontal offsets
                outRect.left = right
                outRect.right = left
            }
        }

    }

    private inline fun isRtl(): Boolean {
        val locale = Locale.getDefault()

        return TextUtilsCompat.getLayoutDirectionFromLocale(locale) == ViewCompat.LAYOUT_DIRECTION_RTL
    }

}
