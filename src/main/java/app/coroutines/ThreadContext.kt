/*
 * Installs the thread context elements of a coroutine context on the current thread and later
 * undoes them. prepareThreadContext returns a token: NO_THREAD_ELEMENTS, a lone element's saved
 * value, or a ThreadState holding each element and its value. updateThreadContext must then get
 * that token with the same context to restore them.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Token from prepareThreadContext when the context holds no thread context elements; restoring it
 * does nothing.
 */
public val NO_THREAD_ELEMENTS: Symbol = Symbol("NO_THREAD_ELEMENTS")

@Suppress("UNCHECKED_CAST")
public fun updateThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return // nothing was installed
    if (oldState is ThreadState) {
        // Restore the elements in reverse order of installation
        for (i in oldState.elements.size - 1 downTo 0) {
            oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
        }
        return
    }

    // A single element: find it and restore its state
    (context.fold<ThreadContextElement<Any?>?>(null) { acc, element ->
        when {
            acc != null -> acc // already found
            element is ThreadContextElement<*> -> element as ThreadContextElement<Any?>
            else -> null
        }
    })!!.restoreThreadContext(context, oldState)
}

@Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
public fun prepareThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    val resulting = when (oldState) {
        // Null means the elements are counted here; any other oldState is taken as that count or
        // as the lone element.
        null -> {
            // Count the thread context elements; a lone element is kept itself
            val initialState = context.fold<Any?>(0) { acc, element ->
                when {
                    // The first element replaces the starting 0; the next one sees a non-Int acc,
                    // treats it as 1 and gives 2, so three elements yield 3.
                    element is ThreadContextElement<*> -> (acc as? Int ?: 1).let {
                        if (it == 0) element else it + 1
                    }
                    else -> acc
                }
            }
            initialState!!
        }
        else -> oldState
    }
    // No elements at all
    return if (resulting == 0) {
        NO_THREAD_ELEMENTS
    } else {
        if (resulting is Int) {
            context.fold(ThreadState(context, resulting)) { state, element ->
                if (element is ThreadContextElement<*>) {
                    element as ThreadContextElement<Any?>
                    val index = state.index
                    state.values[index] = element.updateThreadContext(state.context)
                    state.index = index + 1
                    state.elements[index] = element
                }
                state
            }
        } else (resulting as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}
