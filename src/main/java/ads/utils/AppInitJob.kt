package ads.utils

import android.content.Context
import androidx.datastore.preferences.core.edit
import ads.client.k2_2
import ads.client.l2_2
import ads.client.n2_2
import ads.client.o2_2
import ads.client.o_2
import app.impl.er
import app.impl.f90
import app.impl.n90
import app.impl.os
import app.impl.p00
import com.bumptech.glide.manager.g_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import android.os.RemoteException

suspend fun appInitJob(context: Context) {
    val hasLoaded = g_2.e(context).first()

    // Only the SDK setup depends on this flag. The steps below it run on every call.
    if (!hasLoaded) {
        GlobalScope.launch(Dispatchers.Main) {
            // initialize the mobile ads SDK
            val listener = InitCompleteListener()
            val manager = o2_2.b()
            // If c is set, the listener is only queued. If d is set, the listener runs at once.
            // Otherwise c is set first, so concurrent calls only queue.
            synchronized(manager.a) {
                if (manager.c) {
                    manager.b.add(listener)
                    return@launch
                }
                if (manager.d) {
                    manager.a()
                    listener.a()
                    return@launch
                }
                manager.c = true
                manager.b.add(listener)
            }
            if (context == null) {
                throw IllegalArgumentException("Context cannot be null.")
            }
            synchronized(manager.e) {
                try {
                    manager.e(context)
                    manager.f.c2(n2_2(manager))
                    manager.f.n1(p00())
                } catch (e: RemoteException) {
                    n90.h("MobileAdsSettingManager initialization failed", e)
                }
                er.b(context)
                // Off-thread initialization needs the er.Y7 setting. Otherwise it runs in this
                // main-thread coroutine.
                if (os.a.d() as Boolean && o_2.d.c.a(er.Y7) as Boolean) {
                    n90.b("Initializing on bg thread")
                    f90.a.execute(k2_2(manager, context, listener))
                } else if (os.b.d() as Boolean && o_2.d.c.a(er.Y7) as Boolean) {
                    f90.b.execute(l2_2(manager, context, listener))
                } else {
                    n90.b("Initializing on calling thread")
                    manager.d(context)
                }
            }
        }
    }


    // get the first time open this app
    val raw = getAdStrategyStore(context).data
    val firstOpenTimeFlow = FirstOpenTimeFlow(raw).first()
    // 0 means no time is stored yet, so the first open is recorded only once.
    if (firstOpenTimeFlow == 0L) {
        val firstOpenTime = System.currentTimeMillis()
        getAdStrategyStore(context).edit(SaveAppFirstOpenTimeLambda(firstOpenTime, null))
    }

    // run times
    val rawOpenTimes = getAdStrategyStore(context).data
    val opens = OpenTimesFlow(rawOpenTimes).first()
    // A stored 3 becomes 4.
    getAdStrategyStore(context).edit(SaveOpenTimesLambda(opens + 1, null))
}
