/*
 * Exercises three pieces of app code: the edit extension over a PreferenceDataStore wrapping an
 * in-memory DataStore, the helpers that install and restore ThreadLocal context elements, and
 * SaveOpenTimesLambda started by hand through create and resume with a recording completion. No
 * state is shared between tests.
 */
package app

import ads.utils.AdStrategy
import ads.utils.SaveOpenTimesLambda
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.mutablePreferencesOf
import app.coroutines.NO_THREAD_ELEMENTS
import app.coroutines.prepareThreadContext
import app.coroutines.updateThreadContext
import app.datastore.PreferenceDataStore
import app.datastore.edit
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class CoroutineContextCopiesTest {
    @Test
    fun editThroughPreferenceDataStoreStoresAFrozenValue(): Unit = runBlocking {
        val key = intPreferencesKey("open_times")
        // Keeps one Preferences value: updateData runs the transform on it and stores the result,
        // and each read of data emits whatever is stored at that moment.
        val plain = object : DataStore<Preferences> {
            var value: Preferences = emptyPreferences()
            override val data: Flow<Preferences> get() = flowOf(value)
            override suspend fun updateData(transform: suspend (t: Preferences) -> Preferences) =
                transform(value).also { value = it }
        }
        val saved = PreferenceDataStore(plain).edit { it[key] = 3 }
        assertEquals(3, saved[key])
        // edit returns preferences that read 3, yet writing through them fails with
        // IllegalStateException, as androidx MutablePreferences does once frozen.
        assertThrows(IllegalStateException::class.java) { (saved as MutablePreferences)[key] = 4 }
    }

    @Test
    fun threadContextInstallsElementsAndRestoresThem() {
        val a = ThreadLocal<String>()
        val b = ThreadLocal<String>()
        // A context with no thread-context elements and no previous state yields the shared
        // NO_THREAD_ELEMENTS marker.
        assertSame(NO_THREAD_ELEMENTS, prepareThreadContext(EmptyCoroutineContext, null))
        val one = a.asContextElement("alone")
        // The returned state carries the thread's earlier value, here null, which
        // updateThreadContext puts back.
        val oneState = prepareThreadContext(one, null)
        assertEquals("alone", a.get())
        updateThreadContext(one, oneState)
        assertNull(a.get())
        // Two elements joined with + are installed together and both restored by the one state.
        val both = a.asContextElement("A") + b.asContextElement("B")
        val state = prepareThreadContext(both, null)
        assertEquals("A" to "B", a.get() to b.get())
        updateThreadContext(both, state)
        assertNull(a.get())
        assertNull(b.get())
    }

    /** An app suspend lambda, started as the coroutine library starts one: create(receiver, completion), then resume. */
    @Test
    fun appLambdaHandsItsOutcomeOrFailureToItsCompletion() {
        val outcomes = mutableListOf<Result<Any?>>()
        // Records every Result it receives, in order; its Unconfined context is what the started
        // lambda must report.
        val completion = Continuation<Any?>(Dispatchers.Unconfined) { outcomes += it }
        val prefs = mutablePreferencesOf()
        val started = SaveOpenTimesLambda(5, null).create(prefs, completion)
        assertSame(Dispatchers.Unconfined, started.context)
        // Runs the body on prefs, the receiver given to create, writing 5 under openTimesKey.
        started.resume(Unit)
        assertEquals(5, prefs[AdStrategy.openTimesKey])
        // A failed resume is rethrown before the write and reaches the completion as that failure.
        val untouched = mutablePreferencesOf()
        val failure = IllegalStateException("read failed")
        SaveOpenTimesLambda(5, null).create(untouched, completion).resumeWithException(failure)
        assertNull(untouched[AdStrategy.openTimesKey])
        // One success with Unit for the first run, then the failure itself for the second.
        assertEquals(listOf(Result.success<Any?>(Unit), Result.failure(failure)), outcomes)
    }
}
