/*
 * Holds a coroutine context as a left-leaning chain, where each node pairs one element with
 * everything added before it, so the newest element sits at the outermost node. fold visits the
 * innermost left side first, while get and size walk the chain with loops instead of recursion.
 * minusKey rebuilds only the nodes above the removed element. equals compares two chains by size
 * and by lookup of every element, so the same elements in another order compare equal.
 */
package app.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
    val left: CoroutineContext,
    val element: CoroutineContext.Element
) : CoroutineContext, Serializable {

    /**
     * Folds the left side first, so operation sees the oldest element first: for a chain of A, B,
     * C it runs op(op(op(initial, A), B), C).
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            // The newest element is checked first, so the outer match wins.
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The chain ends in a non-combined context, whose own get finishes the lookup.
                return next[key]
            }
        }
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // The key matched the outermost element, so dropping it leaves exactly the left side.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Nothing was removed below, so this node is reused unchanged.
            newLeft === left -> this
            // Removing the last element on the left leaves only this element rather than a
            // one-sided node.
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    fun size(): Int {
        var cur = this
        // Starts at 2 because the innermost node holds two elements: a chain of A, B, C has two
        // nodes and yields 3.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            // Each element of the argument must be found in this chain with an equal value.
            if (get(cur.element.key) != cur.element) return false
            // the innermost left side is a single element
            val next = cur.left as? CombinedContext
                ?: return (cur.left as CoroutineContext.Element).let { get(it.key) == it }
            cur = next
        }
    }

    override fun equals(other: Any?): Boolean =
        this === other || other is CombinedContext && other.size() == size() && other.containsAll(this)

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String =
        "[" + fold("") { acc, element -> if (acc.isEmpty()) element.toString() else "$acc, $element" } + "]"

}
