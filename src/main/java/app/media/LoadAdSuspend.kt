package app.media

import androidx.activity.l_2
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.manager.g_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import y3.a_2

suspend fun loadAdSuspend(activity: FragmentActivity, fragment: MediaFragment, ad: a_2) {
    val source = g_2.e(activity)

    val skipAd: Boolean = l_2.b(source)

    // The field is set on the main thread in a new scope. The function returns without waiting for
    // that assignment.
    CoroutineScope(Dispatchers.Main).launch {
        fragment.interstitialAd = if (skipAd) {
            null
        } else {
            ad
        }
    }
}
