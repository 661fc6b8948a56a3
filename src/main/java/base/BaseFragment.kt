package base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.base.MemoryUpdateEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base of the media grids and the detail page (also named app.base.BaseFragment). While its view
 * exists it is registered on the EventBus, so its subclasses' @Subscribe methods get their events,
 * and a media change (MemoryUpdateEvent) reloads it.
 */
open class BaseFragment : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /** Loads the screen's data again. */
    open fun reload() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoryUpdateEvent(@Suppress("UNUSED_PARAMETER") event: MemoryUpdateEvent) {
        reload()
    }
}
