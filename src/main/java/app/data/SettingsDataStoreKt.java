package app.data;

import android.content.Context;

import app.impl.u72;

/**
 * Every caller reaches the data store named "settings" through one static delegate.
 */
public final class SettingsDataStoreKt {
    public static final u0.i_2<x0.d_2> getDataStore(Context context) {
        d8.i_2.e(context, "<this>");
        return (u0.i_2) dataStoreDelegate.a(context, properties[0]);
    }

    public static final w0.c_2 dataStoreDelegate;
    public static final j8.f_2<Object>[] properties;

    static {
        // properties[0] describes the dataStore property and must be set before getDataStore reads
        // it.
        j8.f_2[] propertyArray = new j8.f_2[1];
        d8.q_2 dataStoreProperty = new d8.q_2(SettingsDataStoreKt.class, "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;");
        d8.v_2.a.getClass();
        propertyArray[0] = dataStoreProperty;
        properties = propertyArray;
        dataStoreDelegate = u72.g("settings");
    }
}
