/*
 * Checks that SerialExecutor hands its tasks to the wrapped executor one at a time, in submission
 * order, and keeps going after a task throws. The wrapped executor here only adds each runnable to
 * the handed queue, so the test decides when each handed runnable runs.
 */
package app.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SerialExecutorTest {
    /** Holds what it is handed until the test runs it. */
    private final ArrayDeque<Runnable> handed = new ArrayDeque<>();
    private final SerialExecutor serial = new SerialExecutor(handed::add);
    private final List<String> ran = new ArrayList<>();

    @Test
    public void runsTasksOneAtATimeInOrder() {
        serial.execute(() -> ran.add("first"));
        serial.execute(() -> ran.add("second"));
        serial.execute(() -> ran.add("third"));
        // Three tasks are submitted but only one is handed on; running a handed runnable hands on
        // the next, which is why the loop drains the queue until it is empty.
        assertEquals(1, handed.size());
        while (!handed.isEmpty()) {
            handed.poll().run();
        }
        assertEquals(Arrays.asList("first", "second", "third"), ran);
    }

    @Test
    public void goesOnAfterATaskThrows() {
        serial.execute(() -> {
            throw new IllegalStateException("boom");
        });
        serial.execute(() -> ran.add("after"));
        assertThrows(IllegalStateException.class, () -> handed.poll().run());
        // The throwing task still hands on the next one, so polling again finds the task that adds
        // "after".
        handed.poll().run();
        assertEquals(Arrays.asList("after"), ran);
        // With the queue drained, a new submission is handed on straight away.
        serial.execute(() -> ran.add("later"));
        handed.poll().run();
        assertEquals(Arrays.asList("after", "later"), ran);
    }
}
