package app.selection

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.dragselectrecyclerview.DragSelectTouchListener

/** Drag selection over a grid: drag-select-recyclerview's touch listener, started by a long press. */
class SelectionHelper private constructor(private val touchListener: DragSelectTouchListener) :
    RecyclerView.OnItemTouchListener by touchListener {

    /** Selects the long-pressed position; dragging from there selects the range passed over. */
    fun select(position: Int) = touchListener.setIsActive(true, position)

    companion object {
        @JvmStatic
        fun create(context: Context, listener: SelectionListener) =
            SelectionHelper(DragSelectTouchListener.create(context, listener))
    }
}
