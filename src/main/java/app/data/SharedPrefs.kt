package app.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow

/**
 * The app's settings: the DataStore "settings", its seven keys and the flows read from it.
 */

/** The one settings store (its delegate lives in SettingsDataStoreKt). */
val Context.dataStore: DataStore<Preferences>
    get() = SettingsDataStoreKt.getDataStore(this)

/** Same store as Context.dataStore, for callers that pass the context. */
fun settingsDataStore(context: Context): DataStore<Preferences> = context.dataStore

/** Album sort code 0..7 (default 0). */
@JvmField
val SORT_BY_KEY = intPreferencesKey("sort_by")

/** Album list columns (default 3). */
@JvmField
val ALBUM_COLUMN_COUNT_KEY = intPreferencesKey("album_column_count")

/** Play videos on open (default true). */
@JvmField
val AUTO_PLAY_KEY = booleanPreferencesKey("auto_play")

/** Start videos muted (default true). */
@JvmField
val AUTO_MUTE_KEY = booleanPreferencesKey("auto_mute")

/** 0 light, 1 dark, 2 follow the system (default 2). */
@JvmField
val DARK_MODE_KEY = intPreferencesKey("dark_mode")

/** Coins earned towards removing ads (default 0). */
@JvmField
val REMOVE_ADS_COINS_KEY = intPreferencesKey("remove_ads_coins")

/** Ads removed (default false). */
@JvmField
val IS_REMOVE_ADS_KEY = booleanPreferencesKey("is_remove_ads")

fun autoMuteFlow(context: Context): Flow<Boolean> = AutoMuteFlow(context.dataStore.data)

fun removeAdsFlow(context: Context): Flow<Boolean> = RemoveAdsFlow(context.dataStore.data)

fun removeAdsCoinsFlow(context: Context): Flow<Int> = RemoveAdsCoinsFlow(context.dataStore.data)

fun sortByFlow(context: Context): Flow<Int> = SortByFlow(context.dataStore.data)
