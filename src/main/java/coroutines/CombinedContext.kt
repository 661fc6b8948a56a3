/*
 * Represents a coroutine context as a chain. Each node holds one element plus a left context, and
 * the chain ends in a plain Element. get and minusKey walk leftward from the newest element. fold
 * visits the leftmost element first. equals first compares element counts, then checks that each
 * element of this chain is found in the other chain.
 */
package coroutines

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
    val element: CoroutineContext.Element,
    val left: CoroutineContext
) : CoroutineContext, Serializable {
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is CombinedContext) return false
		// Number of elements in the chain
		fun size(context: CombinedContext): Int {
			// Starts at 2 because each node holds its own element and at least one more to its
			// left. For example, CombinedContext(a, CombinedContext(b, c)) counts 3.
			var size = 2
			var cur: CombinedContext = context
			while (true) {
				cur = cur.left as? CombinedContext ?: return size
				size++
			}
		}
		if (size(other) != size(this)) return false
		// Every element of this chain must be present in the other context
		fun contains(context: CombinedContext): Boolean {
			var cur: CombinedContext = this
			while (true) {
				val element = cur.element
				if (context[element.key] != element) return false
				val next = cur.left
				if (next !is CombinedContext) {
					// The chain is expected to end in an Element, so that last element is checked
					// as well.
					next as CoroutineContext.Element
					return context[next.key] == next
				}
				cur = next
			}
		}
		return contains(other)
	}
	
	override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
		var cur: CombinedContext = this
		while (true) {
			// The element of this node is checked before moving left, so the rightmost match wins.
			cur.element[key]?.let { return it }
			val next = cur.left
			if (next !is CombinedContext) return next[key]
			cur = next
		}
	}
	
	/**
	 * The result is the sum of the element hashes, so chains holding the same elements in a
	 * different order hash alike, which matches equals.
	 */
	override fun hashCode(): Int = left.hashCode() + element.hashCode()
	
	override fun toString(): String = buildString {
		append('[')
		// For elements a and b this gives "[a, b]", with the oldest element first.
		append(this@CombinedContext.fold("") { acc, element ->
			if (acc.isEmpty()) element.toString() else "$acc, $element"
		})
		append(']')
	}
	
	override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
		operation(left.fold(initial, operation), element)
	
	override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
		// Only this node is dropped, and the rest of the chain is returned unchanged.
		element[key]?.let { return left }
		val newLeft = left.minusKey(key)
		return when {
			// Returning the same instance when nothing was removed avoids building a new chain,
			// and an emptied left collapses the result to the single remaining element.
			newLeft === left -> this
			newLeft === EmptyCoroutineContext -> element
			else -> CombinedContext(element, newLeft)
		}
	}
}
