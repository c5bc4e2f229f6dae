/*
 * Checks a left-nested CombinedContext of three keyed elements, (a, b) then c. The tests cover
 * lookup by key, removal of one key, left-to-right folding, size, order-independent equality and
 * hashing, and the bracketed text form.
 */
package app.context

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class CombinedContextTest {
    /**
     * The key comes from the constructor, so four key objects can share one element class.
     * toString yields only the name, so fold results and text read as plain letters.
     */
    class Element(val name: String, key: CoroutineContext.Key<Element>) : AbstractCoroutineContextElement(key) {
        override fun toString() = name
    }

    object KeyA : CoroutineContext.Key<Element>
    object KeyB : CoroutineContext.Key<Element>
    object KeyC : CoroutineContext.Key<Element>
    object KeyD : CoroutineContext.Key<Element>

    private val a = Element("a", KeyA)
    private val b = Element("b", KeyB)
    private val c = Element("c", KeyC)
    private val abc = CombinedContext(CombinedContext(a, b), c)

    @Test
    fun getWalksTheChain() {
        assertSame(a, abc[KeyA])
        assertSame(c, abc[KeyC])
        /**
         * KeyD is never added, so a walk that reaches the end of the chain must give null.
         */
        assertNull(abc[KeyD])
    }

    @Test
    fun minusKeyDropsOneElement() {
        assertSame(abc.left, abc.minusKey(KeyC))
        // An absent key must return the very same instance, not an equal rebuilt one.
        assertSame(abc, abc.minusKey(KeyD))
        // Removing the innermost key makes a new node holding the other two, so this check uses
        // equality rather than identity.
        assertEquals(CombinedContext(b, c), abc.minusKey(KeyA))
        // A pair with one element removed collapses to the remaining bare element. A lone element
        // without its own key becomes the empty context.
        assertSame(b, CombinedContext(a, b).minusKey(KeyA))
        assertSame(a, CombinedContext(a, b).minusKey(KeyB))
        assertSame(EmptyCoroutineContext, a.minusKey(KeyA))
    }

    @Test
    fun foldSizeEqualityAndText() {
        assertEquals("abc", abc.fold("") { acc, element -> acc + element })
        assertEquals(3, abc.size())
        val cba = CombinedContext(CombinedContext(c, b), a)
        // Equality and hash ignore nesting order, so c, b, a equals abc. A missing element, or a
        // different element under the same key, makes the contexts unequal.
        assertEquals(abc, cba)
        assertEquals(abc.hashCode(), cba.hashCode())
        assertNotEquals(abc, CombinedContext(a, b))
        assertNotEquals(abc, CombinedContext(CombinedContext(a, b), Element("c2", KeyC)))
        assertEquals("[a, b, c]", abc.toString())
    }
}
