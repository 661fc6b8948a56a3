/*
 * Computes spacing for each item in a grid laid out by GridLayoutManager, splitting the gap
 * between columns so every column ends up with the same total width. getItemOffsets reads the
 * item's span index, span size and adapter position, then fills outRect through one of two local
 * helpers. Left and right are swapped when the default locale reads right to left.
 */
package album

import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import androidx.core.text.TextUtilsCompat

class GridSpacingDecoration(
	var spanCount: Int,
	var spacing: Int
) : RecyclerView.ItemDecoration() {
	val includeEdge = true
	@JvmField
	var includeTop = true
	
	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		val isContentDirectionRtl =
			TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL
		// These casts throw a ClassCastException unless the RecyclerView uses a GridLayoutManager.
		val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
		val layoutManager = parent.layoutManager as GridLayoutManager
		val spanIndex = layoutParams.spanIndex
		val spanSize = layoutParams.spanSize
		val pos = parent.getChildAdapterPosition(view)
		fun innerOffsets() {
			val size = spacing * spanIndex
			val left = size / spanCount
			val right = spacing - (spanIndex + 1) * spacing / spanCount
			outRect.left = left
			outRect.right = right
			if (pos >= spanCount) {
				outRect.top = spacing
			}
			if (isContentDirectionRtl) {
				outRect.left = right
				outRect.right = left
			}
		}
		fun edgeOffsets() {
			// Example with spanCount 3 and spacing 30: span 0 gets left 30 and right 10, span 1
			// gets 20 and 20, and span 2 gets 10 and 30, so each column totals 40.
			outRect.left = spacing - spanIndex * spacing / spanCount
			outRect.right = (spanIndex + 1) * spacing / spanCount
			// Top spacing applies to positions below spanCount, and also to the position equal to
			// spanCount when includeTop is set.
			if (if (includeTop) pos <= spanCount else pos < spanCount) {
				outRect.top = spacing
			}
			outRect.bottom = spacing
			// Direction comes from the default locale, not from the RecyclerView's own layout
			// direction.
			if (isContentDirectionRtl) {
				outRect.left = (spanIndex + 1) * spacing / spanCount
				outRect.right = spacing - spanIndex * spacing / spanCount
			}
		}
		// Items spanning the full width get no offsets here. includeEdge is always true, so
		// edgeOffsets always runs.
		if (spanSize != layoutManager.spanCount) {
			if (includeEdge) edgeOffsets() else innerOffsets()
		}
	}
}
