/*
 * Feeds each settings flow a one-value source twice: first empty preferences, then preferences
 * holding every key. It then compares the first values emitted. Each pair gives a key's default
 * and shows that a stored value wins over it.
 */
package app.data

import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.preferencesOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The settings flows: their defaults when nothing is stored, and the stored values otherwise. */
class SettingsFlowsTest {
    /**
     * Returns a two-element list, the value from empty preferences followed by the value from the
     * stored ones. flowOf wraps each Preferences, so no DataStore file is involved.
     */
    private fun <T> read(flow: (kotlinx.coroutines.flow.Flow<androidx.datastore.preferences.core.Preferences>) -> kotlinx.coroutines.flow.Flow<T>) =
        listOf(emptyPreferences(), preferencesOf(
            SORT_BY_KEY to 5, ALBUM_COLUMN_COUNT_KEY to 4, AUTO_PLAY_KEY to false, AUTO_MUTE_KEY to false,
            DARK_MODE_KEY to 1, REMOVE_ADS_COINS_KEY to 30, IS_REMOVE_ADS_KEY to true,
        )).map { runBlocking { flow(flowOf(it)).first() } }

    @Test
    fun flowsGiveDefaultsThenStoredValues() {
        assertEquals(listOf(0, 5), read(::SortByFlow))
        assertEquals(listOf(3, 4), read(::AlbumColumnCountFlow))
        assertEquals(listOf(true, false), read(::AutoPlayFlow))
        assertEquals(listOf(true, false), read(::AutoMuteFlow))
        assertEquals(listOf(2, 1), read(::DarkModeFlow))
        assertEquals(listOf(0, 30), read(::RemoveAdsCoinsFlow))
        assertEquals(listOf(false, true), read(::RemoveAdsFlow))
    }
}
