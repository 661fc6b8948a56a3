/*
 * Exposes one shared preferences DataStore named "ad_strategy" as an extension property on
 * Context. The static initializer builds the property reference and the singleton delegate, and
 * class initialization finishes both before any getter call can reach them. getAdStrategyStore
 * hands the receiver context and that reference to the delegate, which returns the same store for
 * every caller.
 */
package ads.utils;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate;

import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.datastore.preferences.core.Preferences;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * 扩展属性 {@code Context.adStrategyStore}：名为 "ad_strategy" 的偏好 {@link DataStore}。
 */
public final class AdStrategyStoreKt {

    public static final PreferenceDataStoreSingletonDelegate adStrategyStore;

    /**
     * One-element array whose entry is the property reference passed to the delegate's getValue as
     * its second argument.
     */
    public static final KProperty<Object>[] adStrategyStoreProperty;

    static {
        KProperty<Object>[] arr = new KProperty[1];
        PropertyReference1Impl ref =
                new PropertyReference1Impl(AdStrategyStoreKt.class,
                        "adStrategyStore",
                        "getAdStrategyStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1);
        arr[0] = ref;
        adStrategyStoreProperty = arr;
        // The migrations lambda returns an empty list, so no migrations run, and the corruption
        // handler is null. The store's work runs on the IO dispatcher under a SupervisorJob, so
        // one failing child job does not cancel the scope.
        adStrategyStore = (PreferenceDataStoreSingletonDelegate) PreferenceDataStoreDelegateKt.preferencesDataStore("ad_strategy", null,
                context -> CollectionsKt.emptyList(), CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
    }

    /**
     * 属性 {@code adStrategyStore} 的 getter，通过委托取得 {@link DataStore}。
     */
    public static final DataStore<Preferences> getAdStrategyStore(Context context) {
        // A null receiver fails here with an exception before the delegate is touched.
        Intrinsics.checkNotNullParameter(context, "<this>");
        return (DataStore) adStrategyStore.getValue(
                context,
                adStrategyStoreProperty[0]
        );
    }
}
