/*
 * Checks that toArray sizes its result by what the iterator yields rather than by the reported
 * size. It uses a collection whose size disagrees with its elements.
 */
package app.util.kotlin

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class CollectionToArrayTest {
    /** Reports size but yields the given elements, as a collection changed while copying does. */
    private class Lying(override val size: Int, private val elements: List<Any?>) : AbstractCollection<Any?>() {
        override fun iterator() = elements.iterator()
    }

    @Test
    fun copiesWhatTheIteratorYields() {
        // Yielding nothing gives the shared EMPTY_ARRAY instance, even when the size claims two
        // elements.
        assertSame(EMPTY_ARRAY, toArray(emptyList<Any>()))
        assertSame(EMPTY_ARRAY, toArray(Lying(2, emptyList())))
        assertArrayEquals(arrayOf<Any?>(1, 2), toArray(Lying(4, listOf(1, 2))))
        // Fewer elements than claimed trims the array to two; more than claimed grows it to hold
        // all five.
        assertArrayEquals(arrayOf<Any?>(1, 2, 3, 4, 5), toArray(Lying(2, listOf(1, 2, 3, 4, 5))))
    }

    @Test
    fun fillsTheGivenArrayOrANewOne() {
        val reused = arrayOf<Any?>("x", "x", "x", "x")
        assertSame(reused, toArray(listOf(1, 2), reused))
        // With room to spare, the given array is filled in place. Only the slot right after the
        // last element is set to null, so the fourth slot keeps "x".
        assertArrayEquals(arrayOf<Any?>(1, 2, null, "x"), reused)
        assertNull(toArray(emptyList<Any>(), reused)[0])

        val small = arrayOfNulls<String>(1)
        @Suppress("UNCHECKED_CAST")
        val grown = toArray(Lying(2, listOf("a", "b", "c")), small as Array<Any?>)
        assertArrayEquals(arrayOf<Any?>("a", "b", "c"), grown)
        // A too-small array is replaced by a new one of the same component type, String here,
        // sized to the three elements yielded.
        assertSame(String::class.java, grown.javaClass.componentType)
    }
}
