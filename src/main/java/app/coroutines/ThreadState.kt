package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * The values saved by prepareThreadContext when two or more ThreadContextElements were installed,
 * stored by index next to their elements.
 */
public class ThreadState(@JvmField public val context: CoroutineContext, n: Int) {
    @JvmField public val values: Array<Any?> = arrayOfNulls(n)
    @JvmField public val elements: Array<ThreadContextElement<Any?>?> = arrayOfNulls(n)
    @JvmField public var index: Int = 0
}
