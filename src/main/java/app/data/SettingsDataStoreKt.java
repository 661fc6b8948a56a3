/*
 * Exposes the preferences DataStore named settings as getDataStore(context), backed by a read-only
 * property delegate. The static initializer builds the property reference array first and then the
 * delegate. Both are assigned before any call can reach getDataStore, so properties[0] is always
 * present there.
 */
package app.data;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.datastore.preferences.core.Preferences;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class SettingsDataStoreKt {
    public static final DataStore<Preferences> getDataStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // The delegate takes the receiver Context and the KProperty that describes the dataStore
        // property.
        return dataStoreDelegate.getValue(context, properties[0]);
    }

    public static final ReadOnlyProperty<Context, DataStore<Preferences>> dataStoreDelegate;
    public static final KProperty<Object>[] properties;

    static {
        KProperty[] propertyArray = new KProperty[1];
        // The final argument 1 marks this as a property reference with a Context receiver,
        // matching the JVM signature given in the string.
        PropertyReference1Impl dataStoreProperty = new PropertyReference1Impl(SettingsDataStoreKt.class, "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1);
        Reflection.property1(dataStoreProperty);
        propertyArray[0] = dataStoreProperty;
        properties = propertyArray;
        // preferencesDataStore("settings") with its default migrations and scope.
        dataStoreDelegate = PreferenceDataStoreDelegateKt.preferencesDataStore("settings", null,
                ctx -> CollectionsKt.emptyList(), CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
    }
}
