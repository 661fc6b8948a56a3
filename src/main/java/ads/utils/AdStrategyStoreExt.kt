package ads.utils

import android.content.Context

/** `context.getAdStrategyStore()` as AdStrategy calls it: the "ad_strategy" store of AdStrategyStoreKt. */
fun Context.getAdStrategyStore() = AdStrategyStoreKt.getAdStrategyStore(this)
