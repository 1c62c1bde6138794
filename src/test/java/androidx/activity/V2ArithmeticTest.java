/*
 * Unit tests of the v_2 helpers that rest only on the inputs and expected outputs below. Each
 * group pairs a call whose expected result sits exactly at an int or long limit, or at a range
 * edge, with a call just past that edge, which must throw.
 */
package androidx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public class V2ArithmeticTest {
    @Test
    public void checkedArithmeticThrowsOnOverflowAndPassesAtTheEdges() {
        // Each pair expects the first call to return exactly the limit and the second, one step
        // further, to throw ArithmeticException.
        assertEquals(Long.MIN_VALUE, v_2.A(Long.MIN_VALUE + 1, 1));
        assertThrows(ArithmeticException.class, () -> v_2.A(Long.MIN_VALUE, 1));
        assertEquals(Integer.MAX_VALUE, v_2.B(2147483647L));
        assertThrows(ArithmeticException.class, () -> v_2.B(2147483648L));
        assertEquals(Integer.MAX_VALUE, v_2.v(Integer.MAX_VALUE - 1, 1));
        ArithmeticException intSum = assertThrows(ArithmeticException.class, () -> v_2.v(Integer.MAX_VALUE, 1));
        // The expected message names both operands as given: 2147483647 and 1.
        assertEquals("Addition overflows an int: 2147483647 + 1", intSum.getMessage());
        assertEquals(Long.MAX_VALUE, v_2.w(Long.MAX_VALUE - 1, 1));
        assertThrows(ArithmeticException.class, () -> v_2.w(Long.MAX_VALUE, 1));
        // The expected -2147483648 is Integer.MIN_VALUE. The throwing case uses 65536 and 65536,
        // whose product is 2^32.
        assertEquals(-2147483648, v_2.x(-65536, 32768));
        assertThrows(ArithmeticException.class, () -> v_2.x(65536, 65536));
        assertEquals(-Long.MAX_VALUE, v_2.y(-1, Long.MAX_VALUE));
        assertThrows(ArithmeticException.class, () -> v_2.y(-1, Long.MIN_VALUE));
        assertThrows(ArithmeticException.class, () -> v_2.y(2, Long.MAX_VALUE));
        assertEquals(Long.MIN_VALUE, v_2.z(Long.MIN_VALUE, 1));
        assertThrows(ArithmeticException.class, () -> v_2.z(Long.MIN_VALUE, -1));
        assertThrows(ArithmeticException.class, () -> v_2.z(-1, Long.MIN_VALUE));
        assertThrows(ArithmeticException.class, () -> v_2.z(Long.MAX_VALUE, 2));
    }

    @Test
    public void coercionClampsAndRejectsAnEmptyRange() {
        // The arguments are a value, a low bound and a high bound. 5 above 3 is expected to come
        // back as 3, and -1 below 0 as 0.
        assertEquals(3f, v_2.c(5f, 0f, 3f), 0f);
        assertEquals(0f, v_2.c(-1f, 0f, 3f), 0f);
        assertEquals(7, v_2.d(10, 0, 7));
        // Equal bounds are accepted and give that single value. A low bound above the high bound,
        // 2 over 1, must throw IllegalArgumentException.
        assertEquals(4, v_2.d(4, 4, 4));
        assertThrows(IllegalArgumentException.class, () -> v_2.d(1, 2, 1));
        assertThrows(IllegalArgumentException.class, () -> v_2.c(1f, 2f, 1f));
    }

    @Test
    public void floorDivisionRoundsTowardNegativeInfinity() {
        // Plain Java division of -7 by 2 truncates to -3, but the expected result is -4, the next
        // lower integer. An exact quotient such as -6 by 2 gives -3 either way.
        assertEquals(-4, v_2.l(-7, 2));
        assertEquals(-3, v_2.l(-6, 2));
        assertEquals(3, v_2.l(7, 2));
        assertEquals(0, v_2.l(0, 5));
    }

    @Test
    public void rangeHelpersBuildHalfOpenRangesAndSteps() {
        // The expected range stops one below the second argument: 0 and 3 give 0 to 2. With 5 and
        // Integer.MIN_VALUE, the test expects an empty range.
        IntRange range = v_2.E(0, 3);
        assertEquals(0, range.getFirst());
        assertEquals(2, range.getLast());
        assertEquals(true, v_2.E(5, Integer.MIN_VALUE).isEmpty());
        // Stepping 0..9 by 3 is expected to keep first 0 and last 9 with step 3, while a step of 0
        // must be rejected.
        IntProgression stepped = v_2.D(new IntRange(0, 9), 3);
        assertEquals(0, stepped.getFirst());
        assertEquals(9, stepped.getLast());
        assertEquals(3, stepped.getStep());
        assertThrows(IllegalArgumentException.class, () -> v_2.D(range, 0));
        // "ab" with 5 is expected to give five characters, "ababa", and an empty string stays
        // empty for any count.
        assertEquals("ababa", v_2.b(5, "ab"));
        assertEquals("", v_2.b(3, ""));
    }
}
