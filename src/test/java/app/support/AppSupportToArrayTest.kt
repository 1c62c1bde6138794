/*
 * Checks AppSupport.toArray and toArrayInto against collections whose size() matches, overstates
 * or understates what their iterator yields. The private Misreporting collection lets each test
 * set the reported size and the iterated items apart. The tests show that both methods go by the
 * iterator: they grow the result when more items arrive than size() promised, and trim it when
 * fewer arrive.
 */
package app.support

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class AppSupportToArrayTest {
    /** A collection whose size() reports [reported] while its iterator yields [items]. */
    private class Misreporting(private val reported: Int, private val items: List<Any?>) : AbstractCollection<Any?>() {
        override val size get() = reported
        override fun iterator() = items.iterator()
    }

    @Test
    fun toArrayHandlesEmptyExactGrownAndTrimmedCollections() {
        assertSame(AppSupport.EMPTY_ARRAY, AppSupport.toArray(emptyList<Any>()))
        // Even with size() claiming 2, an iterator that yields nothing gives back the shared empty
        // array, not a fresh array of length 2.
        assertSame(AppSupport.EMPTY_ARRAY, AppSupport.toArray(Misreporting(2, emptyList())))
        assertArrayEquals(arrayOf<Any?>("a", "b", "c"), AppSupport.toArray(listOf("a", "b", "c")))
        val grown = (1..10).toList()
        // Size 4 is reported but ten items arrive, so the result grows to hold all ten.
        assertArrayEquals(grown.toTypedArray<Any?>(), AppSupport.toArray(Misreporting(4, grown)))
        assertArrayEquals(arrayOf<Any?>(1, 2, 3), AppSupport.toArray(Misreporting(5, listOf(1, 2, 3))))
    }

    @Test
    fun toArrayIntoFillsTheGivenArrayAndMarksTheEnd() {
        val empty = arrayOf<Any?>("x", "y")
        assertSame(empty, AppSupport.toArrayInto(emptyList<Any>(), empty))
        assertNull(empty[0])

        val roomy = arrayOf<Any?>("old", "old", "old", "old", "old")
        assertSame(roomy, AppSupport.toArrayInto(listOf("a", "b", "c"), roomy))
        // Three items go into a five-slot array: slots 0 to 2 take the items, slot 3 is set to
        // null to mark the end, and slot 4 keeps its old value.
        assertArrayEquals(arrayOf<Any?>("a", "b", "c", null, "old"), roomy)

        val exact = arrayOfNulls<Any?>(2)
        assertSame(exact, AppSupport.toArrayInto(listOf("a", "b"), exact))

        @Suppress("UNCHECKED_CAST")
        val strings = arrayOfNulls<String>(1) as Array<Any?>
        // An array of length 1 is too small for three items, so a new array is made, and its
        // runtime class stays String[], the component type of the array passed in.
        val bigger = AppSupport.toArrayInto(listOf("a", "b", "c"), strings)
        assertEquals(Array<String>::class.java, bigger.javaClass)
        assertArrayEquals(arrayOf<Any?>("a", "b", "c"), bigger)

        val grown = AppSupport.toArrayInto(Misreporting(3, (1..8).toList()), arrayOfNulls(1))
        assertArrayEquals((1..8).toList().toTypedArray<Any?>(), grown)
        val trimmed = AppSupport.toArrayInto(Misreporting(6, listOf(1, 2)), arrayOfNulls(1))
        assertArrayEquals(arrayOf<Any?>(1, 2), trimmed)
    }
}
